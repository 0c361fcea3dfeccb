/*
 * Keeps Predecessor entries in the shared ItemList held by ListHolder, grouped into ItemGroups
 * keyed by an integer index. store finds or creates the group for a level and adds an entry to it,
 * reusing an entry found by id. The other methods look entries up, or drop them, by group key and
 * id.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

public class PageStore {

    public static void store(String taskId, String linkType, int level, long entryId) {
        int flg = Predecessor.flag;
        ItemList itemList = ListHolder.instance().list();
        if (itemList == null) {
            itemList = new ItemList();
            ListHolder.instance().setList(itemList);
        }
        // Linear scan for the group whose index equals level; a new group is appended when none
        // matches.
        ItemGroup itemGroup = null;
        int i = 0;
        int groupIndex;
        while (true) {
            if (itemGroup == null) {
                groupIndex = i;
                if (flg != 0) {
                    break;
                }
                if (groupIndex < itemList.getItems().size()) {
                    if (((ItemGroup) itemList.getItems().get(i)).getIndex() == level) {
                        itemGroup = (ItemGroup) itemList.getItems().get(i);
                    }
                    i++;
                    if (flg == 0) {
                        continue;
                    }
                }
            }
            if (itemGroup == null) {
                itemGroup = new ItemGroup();
                itemGroup.setIndex(level);
                itemList.addItem(itemGroup);
            }
            groupIndex = level;
            break;
        }
        // An entryId of zero or less never matches in find, so such calls always add a fresh
        // Predecessor.
        Predecessor predecessor = find(groupIndex, entryId);
        if (predecessor == null) {
            predecessor = new Predecessor();
        }
        predecessor.setTaskId(taskId);
        predecessor.setLinkType(linkType);
        itemGroup.addItem(predecessor);
        if (AppContext.recording) {
            flg++;
            Predecessor.flag = flg;
        }
    }

    public static Predecessor find(int level, long entryId) {
        int flg = Predecessor.flag;
        if (entryId <= 0) {
            return null;
        }
        ItemList itemList = ListHolder.instance().list();
        if (itemList != null) {
            ItemGroup itemGroup = itemList.findItemById(level);
            if (itemGroup != null && itemGroup.getItems() != null) {
                Iterator iterator = itemGroup.getItems().iterator();
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    Predecessor predecessor = (Predecessor) iterator.next();
                    if (predecessor.getId() == entryId) {
                        return predecessor;
                    }
                } while (flg == 0);
            }
        }
        return null;
    }

    public static Vector findAll(int key) {
        ItemList itemList = ListHolder.instance().list();
        if (itemList != null) {
            ItemGroup itemGroup = itemList.findItemById(key);
            if (itemGroup != null) {
                return itemGroup.getItems();
            }
        }
        // A missing list or group yields an empty Vector rather than null.
        return new Vector();
    }

    public static Predecessor findFirst(int key) {
        ItemList itemList = ListHolder.instance().list();
        if (itemList != null) {
            ItemGroup itemGroup = itemList.findItemById(key);
            if (itemGroup != null) {
                // Null comes back for an empty group as well as for a missing list or group.
                return itemGroup.getItems().size() > 0 ? (Predecessor) itemGroup.getItems().get(0) : null;
            }
        }
        return null;
    }

    public static void remove(Integer index, long id) {
        ItemList itemList = ListHolder.instance().list();
        if (itemList != null) {
            ItemGroup itemGroup = itemList.findItemById(index.intValue());
            if (itemGroup != null) {
                // Vector.remove compares with equals, so removal depends on how Predecessor.equals
                // treats this probe, which carries only the id.
                Predecessor predecessor = new Predecessor();
                predecessor.setId(id);
                itemGroup.getItems().remove(predecessor);
            }
        }
    }
}
