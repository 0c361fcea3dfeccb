package com.brabeza;

/** One predecessor link. */
public class FormulaTerm {
    private final Account account;

    public FormulaTerm(Account account) {
        this.account = account;
    }

    /** The predecessor task. */
    public Account getAccount() {
        return account;
    }
}
