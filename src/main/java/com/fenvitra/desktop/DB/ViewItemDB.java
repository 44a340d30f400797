package com.fenvitra.desktop.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.fenvitra.desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop's items, kept in the app's database. An app inside a folder names that folder's
 * label; what stands on the desktop itself names none.
 */
@Table(name = "ViewItem")
public class ViewItemDB extends Model {
    @Column(name = "label")
    public String label;
    @Column(name = "type")
    public String type;
    @Column(name = "Package")
    public String pkg;
    @Column(name = "time")
    public long time;
    /**
     * Null for items on the desktop itself. Otherwise it holds the label of the folder that
     * contains the item.
     */
    @Column(name = "folder")
    public String folder;

    public static void saveItem(String label, String type, String pkg, long time, String folder) {
        ViewItemDB row = new ViewItemDB();
        row.label = label;
        row.type = type;
        row.pkg = pkg;
        row.time = time;
        row.folder = folder;
        // Every call inserts a new row. Nothing looks for an existing row with the same time or
        // label.
        row.save();
    }

    /** The items in a folder, or on the desktop itself when folder is null, oldest first. */
    public static List<ViewItem> getItems(String folder) {
        From query = new Select().from(ViewItemDB.class);
        if (folder == null) {
            // IS NULL is needed here, because in SQL "folder = ?" never matches a null column.
            query.where("folder IS NULL");
        } else {
            query.where("folder = ?", folder);
        }
        List<ViewItem> items = new ArrayList<>();
        // Ordering by time is also what sets each item's slot on the desktop.
        for (ViewItemDB row : query.orderBy("time").<ViewItemDB>execute()) {
            ViewItem item = new ViewItem();
            item.label = row.label;
            item.type = row.type;
            item.pkg = row.pkg;
            item.time = row.time;
            items.add(item);
        }
        return items;
    }

    public static void deleteItem(ViewItem viewItem) {
        // Matches on time alone, so every row with that time is deleted.
        new Delete().from(ViewItemDB.class).where("time = ?", viewItem.time).execute();
    }

    /** Removes every folder with this label, and the apps in them. */
    public static void deleteAppFolder(String label) {
        // For label Work, this deletes each AppFolder row labelled Work and every row whose folder
        // is Work.
        new Delete().from(ViewItemDB.class).where("(type = ? AND label = ?) OR folder = ?", "AppFolder", label, label).execute();
    }

    public static void renameFolder(String label, String newLabel) {
        for (ViewItemDB row : new Select().from(ViewItemDB.class)
                .where("(type = ? AND label = ?) OR folder = ?", "AppFolder", label, label).<ViewItemDB>execute()) {
            // The folder row sits on the desktop, with a null folder, so it takes the new label.
            // Apps inside it take the new folder name instead.
            if (row.folder == null) {
                row.label = newLabel;
            } else {
                row.folder = newLabel;
            }
            row.save();
        }
    }
}
