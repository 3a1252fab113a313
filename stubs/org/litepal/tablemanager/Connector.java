/*
 * Stand-in for LitePal's Connector (org.litepal.tablemanager; no registry serves LitePal): opens the
 * SQLite database named by <dbname> in assets/litepal.xml and makes a table for every <mapping>
 * class there: named after the class, an "id integer primary key autoincrement" column and one
 * column per field (see getColumnFields). Columns that a newer class has and the table lacks are added.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {

    private static SQLiteDatabase sDatabase;
    private static Context sOpenedFor;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (sDatabase != null && sOpenedFor == context && sDatabase.isOpen()) {
            return sDatabase;
        }
        String dbName = null;
        List<String> mappings = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("mapping".equals(parser.getName())) {
                        mappings.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } finally {
                in.close();
            }
            SQLiteDatabase db = context.openOrCreateDatabase(dbName.endsWith(".db") ? dbName : dbName + ".db",
                    Context.MODE_PRIVATE, null);
            for (String mapping : mappings) {
                createOrUpgradeTable(db, Class.forName(mapping));
            }
            sDatabase = db;
            sOpenedFor = context;
            return db;
        } catch (Exception e) {
            throw new RuntimeException("LitePal: cannot open the database of litepal.xml", e);
        }
    }

    private static void createOrUpgradeTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        List<Field> fields = getColumnFields(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (id integer primary key autoincrement");
        for (Field field : fields) {
            sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            String column = field.getName().toLowerCase();
            if (!existing.contains(column)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + ' ' + sqlType(field.getType()));
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return "integer";
    }

    /**
     * The fields stored as columns (used by DataSupport too): the non-static, non-transient fields
     * of the class and its superclasses below DataSupport whose type is a number, a boolean or a
     * String, except "id", which is the primary key. A column is named after its field, lower-cased.
     */
    public static List<Field> getColumnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || !isColumnType(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isColumnType(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == short.class || type == Short.class || type == boolean.class
                || type == Boolean.class || type == float.class || type == Float.class || type == double.class
                || type == Double.class;
    }
}
