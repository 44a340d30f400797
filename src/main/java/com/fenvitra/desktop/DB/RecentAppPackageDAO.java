/*
 * Stores and reads recent-app rows through the ActiveAndroid ORM: single saves, a batch insert
 * inside one transaction, deletes by position or by package value, and a read of every row sorted
 * by position.
 */
package com.fenvitra.desktop.DB;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class RecentAppPackageDAO {
    public void save(String name,String pkg,String infoName,boolean isApp,int position){
        RecentAppPackageTable recentAppPackageTable=new RecentAppPackageTable();
        recentAppPackageTable.setRecentAppPackageTable(name,pkg,infoName,isApp,position);
        recentAppPackageTable.save();
    }
    /**
     * Each source row is copied into a fresh RecentAppPackageTable, so every save inserts a new
     * row and the source objects are left untouched. If an exception is thrown before
     * setTransactionSuccessful, endTransaction rolls back every row already saved. An empty list
     * commits nothing.
     */
    public void bulkInsert(List<RecentAppPackageTable> RecentAppPackageTableList){
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i <RecentAppPackageTableList.size() ; i++) {
                RecentAppPackageTable recentAppPackageTable=new RecentAppPackageTable();
                recentAppPackageTable.name =RecentAppPackageTableList.get(i).name;
                recentAppPackageTable.pkg =RecentAppPackageTableList.get(i).pkg;
                recentAppPackageTable.infoName =RecentAppPackageTableList.get(i).infoName;
                recentAppPackageTable.isApp =RecentAppPackageTableList.get(i).isApp;
                recentAppPackageTable.position =RecentAppPackageTableList.get(i).position;
                recentAppPackageTable.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }finally {
            ActiveAndroid.endTransaction();
        }
    }


    public void deleteAll(){
        new Delete().from(RecentAppPackageTable.class).execute();
    }
    public void deleteItem(int position){
        // Removes every row whose position matches, so rows that share a position are all deleted.
        new Delete().from(RecentAppPackageTable.class).where("position = ?",position).execute();
    }
    public void deleteItemByPkg(String pkg){
        new Delete().from(RecentAppPackageTable.class).where("Package = ?",pkg).execute();
    }
    /**
     * The highest position comes first; for example, rows at 0, 3 and 1 come back as 3, 1, 0.
     */
    public List<RecentAppPackageTable> getAll(){
        // Create instance of select query
        return new Select().from(RecentAppPackageTable.class).orderBy("position DESC").execute();

    }


}
