package com.brabeza.ui;

/** A level between 0 and a top value: push() steps up, pop() steps down; it starts at the top. */
class LevelStack {
    private final int top;
    private int level;

    LevelStack(int top) {
        this.top = top;
        this.level = top;
    }

    int get() {
        return level;
    }

    void set(int level) {
        this.level = level;
    }

    void push() {
        if (level < top) {
            level++;
        }
    }

    void pop() {
        if (level > 0) {
            level--;
        }
    }
}
