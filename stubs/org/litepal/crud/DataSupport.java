/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud; no registry serves LitePal): the base of the
 * app's stored classes. An object is a row of the table named after its class (made by Connector),
 * its fields are the columns; save() inserts it (or updates its row once saved), update(id) writes
 * its fields to the row with that id, delete() removes its row. The static finders read rows back
 * into new objects. Values always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every call goes through Connector.getDatabase(), so LitePal.initialize must have run first.
 * toValues and find both take their columns from Connector.getColumnFields, so writes and reads
 * match. The row id lives in baseObjId, set by an insert in save() and for each row read by
 * find(), and assignId copies it into a model's own "id" field. save() tries an update only once
 * baseObjId is set, and inserts when no row was updated.
 */
public class DataSupport {

    private long baseObjId;

    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        ContentValues values = toValues(this);
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        assignId(this, id);
        return true;
    }

    public int update(long id) {
        // This stub writes every column, nulls, zeros and false included, unlike LitePal's
        // update(id), which skips fields holding their type's default value unless setToDefault
        // named them.
        return Connector.getDatabase().update(getClass().getSimpleName(), toValues(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = Connector.getDatabase().delete(getClass().getSimpleName(), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, null, null);
    }

    public static int deleteAll(Class<?> modelClass) {
        return Connector.getDatabase().delete(modelClass.getSimpleName(), "1", null);
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are the values, in order. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> find(Class<T> modelClass, String selection, String[] args, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(modelClass.getSimpleName(), null, selection, args,
                null, null, "id", limit);
        try {
            List<Field> fields = Connector.getColumnFields(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                assignId((DataSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal: cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    static String[] values(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Connector.getColumnFields(model.getClass())) {
                String column = field.getName().toLowerCase();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Remembers the row id, and sets it on the class's own "id" field if it has one. */
    private static void assignId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(model, (int) id);
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(model, id);
                }
                return;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not declared on this class: look in its superclass
            }
        }
    }
}
