package org.litepal.crud;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's DataSupport (org.litepal, not served): a model class's non-static fields
 * (text, whole numbers, decimals, flags) are the columns of a SQLite table of the class's name,
 * created on first use in the database "litepal.db", with an "id" key. Only what the old version
 * calls is here: save, saveAll, find (all, first, where), count, updateAll and deleteAll. Values are
 * passed to SQLite as parameters.
 */
public class DataSupport {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static final Set<String> ready = new HashSet<String>();

    protected long id;

    public long getBaseObjId() {
        return id;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(application(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> out = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == short.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static String table(Class<?> cls) {
        String name = cls.getSimpleName().toLowerCase();
        synchronized (ready) {
            if (!ready.contains(name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columns(cls)) {
                    sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(sqlType(f.getType()));
                }
                db().execSQL(sql.append(')').toString());
                ready.add(name);
            }
        }
        return name;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String col = f.getName().toLowerCase();
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Boolean) {
                    values.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Number) {
                    values.put(col, v.toString());
                } else {
                    values.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Inserts this row (or updates it when it was saved before). */
    public synchronized boolean save() {
        try {
            String table = table(getClass());
            if (id > 0) {
                return db().update(table, values(), "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = db().insert(table, null, values());
            return id > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T m : models) {
                m.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    /** conditions: a where clause with '?' followed by its values. */
    public static int deleteAll(Class<?> cls, String... conditions) {
        return db().delete(table(cls), whereClause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> cls, ContentValues values, String... conditions) {
        return db().update(table(cls), values, whereClause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> cls) {
        return query(cls, null, null, null);
    }

    public static <T> T findFirst(Class<T> cls) {
        List<T> list = query(cls, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** isEager (loading associated models) has nothing to load: the tables have no associations. */
    public static <T> T findFirst(Class<T> cls, boolean isEager) {
        return findFirst(cls);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int count(Class<?> cls) {
        return new ClusterQuery(null).count(cls);
    }

    static <T> List<T> query(Class<T> cls, String where, String[] args, String limit) {
        List<T> out = new ArrayList<T>();
        Cursor c = db().query(table(cls), null, where, args, null, null, "id", limit);
        try {
            List<Field> cols = columns(cls);
            while (c.moveToNext()) {
                T row = cls.newInstance();
                ((DataSupport) row).id = c.getLong(c.getColumnIndex("id"));
                for (Field f : cols) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else if (t == short.class) f.set(row, c.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
                }
                out.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return out;
    }
}
