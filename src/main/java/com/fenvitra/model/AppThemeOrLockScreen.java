package com.fenvitra.model;

/**
 * One entry of a catalogue: a theme, an app, a live wallpaper or a lock screen, by name.
 */
public class AppThemeOrLockScreen {
    /**
     * Gson fills this from each entry's "name" key.
     */
    public String name;

    public AppThemeOrLockScreen(String name) {
        this.name = name;
    }
}
