package com.brabeza.ui;

/** Holds the one list of predecessor entries that PageStore works on. */
public class ListHolder {
    private static ListHolder holder = new ListHolder();
    private ItemList list = null;

    public static ListHolder instance() {
        return holder;
    }

    public ItemList list() {
        return list;
    }

    public void setList(ItemList list) {
        this.list = list;
    }
}
