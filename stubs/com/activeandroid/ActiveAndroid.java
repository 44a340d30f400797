// Stand-in for ActiveAndroid, which no registry here serves: a small ORM on android.database.sqlite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        // The name is fixed here; ActiveAndroid reads it from manifest metadata, defaulting to
        // Application.db.
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        Model.created.clear();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }
}
