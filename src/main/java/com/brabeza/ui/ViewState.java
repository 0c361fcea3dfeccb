package com.brabeza.ui;

/** What a view shows: its kind (the event code that shows it), its scope, a title and the selected row. */
public class ViewState {
    private final int type;
    private final Object scope;
    private final String title;
    private final RowBinding selection;

    public ViewState(int type, Object scope, String title, RowBinding selection) {
        this.type = type;
        this.scope = scope;
        this.title = title;
        this.selection = selection;
    }

    public int getType() {
        return type;
    }

    public Object getScope() {
        return scope;
    }

    public String getTitle() {
        return title;
    }

    public RowBinding getSelection() {
        return selection;
    }
}
