// Stand-in for ActiveAndroid's Model, which no registry here serves: each subclass is one table,
// made on first use, with an Id key and a column for each field that carries @Column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {
    static final Set<Class<?>> created = new HashSet<>();
    private Long id;

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getAnnotation(Column.class).name(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = getTableName(getClass());
        if (id == null) {
            // ActiveAndroid's save calls SQLiteDatabase.insert, which returns -1 on failure; this
            // stub's insertOrThrow throws instead.
            id = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{id.toString()});
        }
        return id;
    }

    /** Names the table of this model, creating it on the first call since initialize. */
    public static synchronized String getTableName(Class<? extends Model> type) {
        String table = type.getAnnotation(Table.class).name();
        if (created.add(type)) {
            // Tables are made lazily here, typed INTEGER only for primitive fields and TEXT
            // otherwise, boxed numbers included; ActiveAndroid creates its schema when the
            // database is created.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(field.getType().isPrimitive() ? " INTEGER" : " TEXT");
            }
            ActiveAndroid.getDatabase().execSQL(sql.append(")").toString());
        }
        return table;
    }

    /** Builds a model from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            ((Model) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                if (field.getType() == boolean.class) {
                    field.setBoolean(model, cursor.getInt(i) != 0);
                } else if (field.getType() == int.class) {
                    field.setInt(model, cursor.getInt(i));
                } else if (field.getType() == long.class) {
                    field.setLong(model, cursor.getLong(i));
                } else {
                    field.set(model, cursor.getString(i));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
