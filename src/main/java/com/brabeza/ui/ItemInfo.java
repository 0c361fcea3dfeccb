package com.brabeza.ui;

public class ItemInfo
{
	final ItemList owner;
        
	public ItemInfo(ItemList list)
	{
		owner = list;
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
        
        static void setTooltipOf(ItemInfo ci, String itooltip)
        {
            ci.setTooltip(itooltip);
        }
        
        static void setLabelOf(ItemInfo ci, String ilabel)
        {
            ci.setLabel(ilabel);
        }
        
        static void setIndexOf(ItemInfo ci, int iindex)
        {
            ci.setIndex(iindex);
        }
        

	private int index;
	private String label;
	private String tooltip;
}
