package com.fenvitra.desktop.Entity;

/**
 * A row of a context menu: its text and its icon's drawable id.
 */
public class MenuItem {
    public String label;
    /**
     * A drawable resource id, not a bitmap.
     */
    public int icon;
}
