// Stand-in for ActiveAndroid's From clause, which no registry here serves: runs a Select or a
// Delete, with the where clause's values bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** Returns the selected rows; a Delete returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = Model.getTableName(type);
        if (delete) {
            db.delete(table, where, args);
            return null;
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(table, null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a new object, unlike ActiveAndroid, which reuses a cached model
                // with the same Id.
                rows.add((T) Model.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
