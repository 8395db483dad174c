/*
 * Builds the app's Room database once per process and hands out its DAOs through nine abstract
 * getters. Callers get the shared instance from getInstance first, then call a DAO getter on it.
 * The four Migration objects each run one schema statement. They test whether the
 * SupportSQLiteDatabase is also a framework SQLiteDatabase, and run the SQL either directly or
 * through NBSSQLiteInstrumentation.execSQL.
 */
package com.ralrobex.room.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralrobex.room.dao.ChannelDao;
import com.ralrobex.room.dao.CornersAdvDao;
import com.ralrobex.room.dao.DraftsDao;
import com.ralrobex.room.dao.HistoryDao;
import com.ralrobex.room.dao.LaunchAdDao;
import com.ralrobex.room.dao.ReadContentDao2;
import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.dao.SubscribeLivingDao;
import com.ralrobex.room.dao.UserDao;

/**
 * 创建 房间数据库
 */
public abstract class WDDatabase extends RoomDatabase {
    /**
     * Lazily creates the singleton with double-checked locking, so the builder runs at most once
     * even when threads race past the first null check. The application context is used so the
     * database does not keep a short-lived context alive. Only the 13→14 and 14→15 migrations are
     * registered. For any other version jump, fallbackToDestructiveMigration makes Room drop and
     * recreate the tables, which loses stored rows. allowMainThreadQueries lets DAO calls run on
     * the UI thread without Room throwing.
     */
    public static WDDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (WDDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    WDDatabase.class,
                                    "people_china_db"
                            ).fallbackToDestructiveMigration()
                            .addMigrations(migration13To14)
                            .addMigrations(migration14To15)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Written only inside getInstance's synchronized block and read by every getInstance call.
     */
    public static WDDatabase instance;

    /**
     * Getter names do not match the DAO types they return: this one returns UserDao and
     * getChannelDao returns HistoryDao. Callers must go by the return type.
     */
    public abstract UserDao getDraftDao();

    public abstract HistoryDao getChannelDao();
    public abstract SearchHistoryDao getMailMessageDao();
    public abstract ChannelDao getCornersAdvDao();

    public abstract DraftsDao getLaunchAdDao();

    public abstract SubscribeLivingDao getReadContentDao();
    public abstract CornersAdvDao getSubscribeLivingDao();
    public abstract LaunchAdDao getMailBookingliveDao();
    public abstract ReadContentDao2 getMediumDao();


    /**
     * 5-6
     */
    private static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The cast to Object lets the compiler accept an instanceof test between the two
            // unrelated interface and class types. When the object is not a framework
            // SQLiteDatabase, the SQL runs directly and the method returns early.
            if (!((Object) database instanceof SQLiteDatabase)) {
                // IF NOT EXISTS makes the step harmless if tb_drafts is already present. The
                // primary key is the nullable text column keys, not id.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'tb_drafts' (" +
                        "'id'  INTEGER NOT NULL," +
                        "'keys' TEXT," +
                        "'isSelect' INTEGER NOT NULL DEFAULT 0," +
                        "'userId' TEXT," +
                        "'title' TEXT," +
                        "'saveTime' INTEGER NOT NULL DEFAULT 0," +
                        "'type' TEXT," +
                        "'coverPath' TEXT," +
                        "'videoDuration' TEXT," +
                        "'fileData' TEXT, " +
                        "PRIMARY KEY ('keys')) ");
                return;
            }

            // Same statement as above, routed through NBSSQLiteInstrumentation.execSQL on the
            // framework database object.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE IF NOT EXISTS 'tb_drafts' (" +
                    "'id'  INTEGER NOT NULL," +
                    "'keys' TEXT," +
                    "'isSelect' INTEGER NOT NULL DEFAULT 0," +
                    "'userId' TEXT," +
                    "'title' TEXT," +
                    "'saveTime' INTEGER NOT NULL DEFAULT 0," +
                    "'type' TEXT," +
                    "'coverPath' TEXT," +
                    "'videoDuration' TEXT," +
                    "'fileData' TEXT, " +
                    "PRIMARY KEY ('keys')) ");
        }
    };

    /**
     * 10-11
     */
    private static final Migration migration10To11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!((Object) database instanceof SQLiteDatabase)) {
                // New column iconUrlSize is nullable TEXT, so existing channel rows read back as
                // null.
                database.execSQL("ALTER TABLE tb_channelentity ADD COLUMN iconUrlSize TEXT");
                return;
            }

            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE tb_channelentity ADD COLUMN iconUrlSize TEXT");
        }
    };

    /**
     * 13-14
     */
    private static final Migration migration13To14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!((Object) database instanceof SQLiteDatabase)) {
                // Adds nullable firstPublishTime, and old draft rows get null.
                database.execSQL("ALTER TABLE tb_drafts ADD COLUMN firstPublishTime TEXT");
                return;
            }

            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE tb_drafts ADD COLUMN firstPublishTime TEXT");
        }
    };

    /**
     * 14-15
     */
    private static final Migration migration14To15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            if (!((Object) database instanceof SQLiteDatabase)) {
                // SQLite needs a non-null default to add a NOT NULL column, so every existing
                // channel row receives channelStrategy 0.
                database.execSQL("ALTER TABLE tb_channelentity ADD COLUMN channelStrategy INTEGER NOT NULL DEFAULT 0");
                return;
            }

            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "ALTER TABLE tb_channelentity ADD COLUMN channelStrategy INTEGER NOT NULL DEFAULT 0");
        }
    };
}
