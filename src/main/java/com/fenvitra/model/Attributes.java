package com.fenvitra.model;

/**
 * What a tap on a desktop item hands to MainActivity: the item's label, icon and package.
 */
public class Attributes {
    public String label;
    public boolean isApp;
    public int icon;
    /**
     * MainActivity uses only pkg, to find the app's launch intent.
     */
    public String pkg;

    public Attributes(String label, boolean isApp, int icon, String pkg) {
        this.label = label;
        this.isApp = isApp;
        this.icon = icon;
        this.pkg = pkg;
    }
}
