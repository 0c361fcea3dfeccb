/*
 * A fixed table of 200 task field definitions, each a name and an ItemKind, built once when the
 * class loads and read by index through get. The static block fills every slot by rule and then
 * overrides single slots with their own names.
 */
package com.brabeza;

/** The definitions of the 200 task fields. */
public class Columns {
    /**
     * Indexed by field number 0 to 199; get throws ArrayIndexOutOfBoundsException for any other
     * index.
     */
    private static final Columns[] all = new Columns[200];

    static {
        // Only the first 21 fields take a name from this list; the rest default to "Field " plus
        // their index.
        String[] names = {"ID", "Name", "Start", "Finish", "Duration", "% Complete", "Notes", "Summary",
                "Outline Level", "Predecessors", "WBS", "Milestone", "Actual Start", "Actual Finish",
                "Actual Duration", "Remaining Duration", "Baseline Start", "Baseline Finish",
                "Baseline Duration", "Work", "Deadline"};
        for (int i = 0; i < all.length; i++) {
            String name = i < names.length ? names[i] : "Field " + i;
            ItemKind kind = ItemKind.TASK;
            // Dates and durations are picked by index; every other field is TASK.
            if (i == 2 || i == 3 || i == 12 || i == 13 || i == 16 || i == 17 || i == 20 || i == 26) {
                kind = ItemKind.DATE;
            } else if (i == 4 || i == 14 || i == 15 || i == 18 || i == 19) {
                kind = ItemKind.DURATION;
            }
            // Indices 74 to 96 become Flag1 to Flag23 and 150 to 179 become Text1 to Text30, so 80
            // is "Flag7" and 160 is "Text11".
            if (i >= 74 && i <= 96) {
                name = "Flag" + (i - 73);
            } else if (i >= 150 && i <= 179) {
                name = "Text" + (i - 149);
            }
            all[i] = new Columns(name, kind);
        }
        // These replacements run after the loop, so they win over the generic names; slot 26 stays
        // DATE and only gains its name.
        all[25] = new Columns("Constraint Type", ItemKind.TASK);
        all[26] = new Columns("Constraint Date", ItemKind.DATE);
        all[180] = new Columns("Type", ItemKind.TASK);
        all[181] = new Columns("Unique ID", ItemKind.TASK);
        all[182] = new Columns("Outline Number", ItemKind.TASK);
        all[183] = new Columns("Resource Names", ItemKind.TASK);
        all[184] = new Columns("Contact", ItemKind.TASK);
        all[185] = new Columns("Hyperlink", ItemKind.TASK);
        all[186] = new Columns("Hyperlink Address", ItemKind.TASK);
        all[188] = new Columns("Successors", ItemKind.TASK);
        all[189] = new Columns("Critical", ItemKind.TASK);
        all[190] = new Columns("Indicators", ItemKind.TASK);
    }

    private final String name;
    private final ItemKind kind;

    private Columns(String name, ItemKind kind) {
        this.name = name;
        this.kind = kind;
    }

    public static Columns get(int index) {
        return all[index];
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return name;
    }

    public ItemKind getKind() {
        return kind;
    }
}
