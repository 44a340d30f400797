package com.fenvitra.Entity;

/**
 * An installed app that can be launched: its label and package name.
 */
public class AppInfo {
    private final String appname;
    private final String pname;

    /**
     * appname is the label shown on the desktop; pname is the package name later used to launch
     * the app.
     */
    public AppInfo(String appname, String pname) {
        this.appname = appname;
        this.pname = pname;
    }

    public String getAppname() {
        return appname;
    }

    public String getPname() {
        return pname;
    }
}
