package com.fenvitra.desktop.Entity;

import android.graphics.Bitmap;

/**
 * An item on the desktop. Its type is "App", "AppFolder", or "AppEmpty" once removed; time is
 * when it was placed, which also tells items apart.
 */
public class ViewItem {
    public String label;
    public String type;
    /**
     * Filled by DesktopView.loadItems. Items fresh from ViewItemDB leave it null.
     */
    public Bitmap icon;
    public String pkg;
    public long time;
}
