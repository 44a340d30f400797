/*
 * Maps the ActiveAndroid table "RecentAppPackage" to five columns, and setRecentAppPackageTable
 * fills every field at once but writes nothing until save is called.
 */
package com.fenvitra.desktop.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A row of the recent-apps store kept by RecentAppPackageDAO.
 */
@Table(name = "RecentAppPackage")
public class RecentAppPackageTable extends Model {
    @Column(name = "name")
    public String name;
    /**
     * The column is named "Package" while the field is pkg, so query strings must use the column
     * name.
     */
    @Column(name = "Package")
    public String pkg;
    @Column(name = "infoName")
    public String infoName;
    @Column(name = "isApp")
    public boolean isApp;
    @Column(name = "position")
    public int position;

    public void setRecentAppPackageTable(String name, String pkg, String infoName, boolean isApp, int position) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isApp = isApp;
        this.position = position;
    }
}
