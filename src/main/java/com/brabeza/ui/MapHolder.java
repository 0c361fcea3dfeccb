/*
 * Keeps a fixed number of HashMap slots for one owner; setMap silently ignores out-of-range slots,
 * while getMap throws on them.
 */
package com.brabeza.ui;

import java.util.HashMap;

class MapHolder {

    public MapHolder(MapOwner owner, int size) {
        this.owner = owner;
        maps = new HashMap[size];
    }

    public void setMap(int slot, HashMap map) {
        if (slot > -1 && slot < maps.length) {
            maps[slot] = map;
        }
    }

    public HashMap getMap(int slot) {
        return maps[slot];
    }
    HashMap[] maps;
    final MapOwner owner;
}
