/*
 * Describes one table column by name, width, type code and position, and keeps a static map from
 * column names to type codes for lookup.
 */
package com.brabeza.ui;

import java.util.HashMap;

public class ColumnDef {

    public String name = "";
    public int width = 0;
    public int type = 0;
    public int index = 0;

    protected static HashMap codeByName = new HashMap();

    public static int flag = 0;

    public ColumnDef(String name, int width, int type, int index) {
        this.name = name;
        this.width = width;
        this.type = type;
        this.index = index;
    }

    /**
     * Returns the type code mapped to name, or 0 when the map has no entry for it.
     */
    public static int lookup(String name) {
        Integer code = (Integer) codeByName.get(name);
        if(null != code) return code.intValue();
        return 0;
    }

    protected void register(int type, int width) {
        codeByName.put(name, Integer.valueOf(type));
    }

    /**
     * Accepts only codes 1, 2, 4 and 6, so the 0 that lookup returns for an unknown name counts as
     * invalid.
     */
    public static boolean isTypeValid(int type) {
        boolean valid = false;
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 6:
                valid = true;
        }
        return valid;
    }
}
