/*
 * Holds an index, label and tooltip for an item owned by an ItemList. The fields change only
 * through private setters, which other package code reaches via the static helpers.
 */
package com.brabeza.ui;

public class ItemInfo
{
	final ItemList owner;
        
	public ItemInfo(ItemList list)
	{
		owner = list;
		// Starts at index -1 with empty label and tooltip until the static helpers assign values.
		index = -1;
		label = "";
		tooltip = "";
	}
        
        int getIndex()
        {
            return index;
        }
        
	private void setIndex(int i)
	{
		index = i;
	}
        
        
        String getLabel()
        {
            return label;
        }

	private void setLabel(String s)
	{
		label = s;
	}

	String getTooltip()
	{
            return tooltip;
	}

	private void setTooltip(String s)
	{
		tooltip = s;
	}
        
        /**
         * Static helpers let package code call the private setters on a given instance.
         */
        static void setTooltipOf(ItemInfo info, String tooltip)
        {
            info.setTooltip(tooltip);
        }
        
        static void setLabelOf(ItemInfo info, String label)
        {
            info.setLabel(label);
        }
        
        static void setIndexOf(ItemInfo info, int index)
        {
            info.setIndex(index);
        }
        

	private int index;
	private String label;
	private String tooltip;
}
