/*
 * Defines the Room schema for eleven SQLite tables and hands out the data-access objects that work
 * on them. createOpenHelper wires a RoomOpenHelper delegate whose createAllTables, dropAllTables
 * and onValidateSchema must describe the same tables, columns and indexes.
 * createInvalidationTracker and clearAllTables list those same eleven table names. Every execSQL
 * statement goes through NBSSQLiteInstrumentation when the handle is a platform SQLiteDatabase,
 * and straight to the SupportSQLiteDatabase otherwise. Each DAO getter builds its implementation
 * on first call under the database's own monitor and caches it in a volatile field, so later calls
 * return the same object.
 */
package com.ralrobex.room.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.ralrobex.room.dao.ChannelDao;
import com.ralrobex.room.dao.ChannelDaoImpl;
import com.ralrobex.room.dao.CornersAdvDao;
import com.ralrobex.room.dao.DraftsDaoImpl;
import com.ralrobex.room.dao.DraftsDao;
import com.ralrobex.room.dao.DraftsDaoImpl2;
import com.ralrobex.room.dao.HistoryDao;
import com.ralrobex.room.dao.HistoryDaoImpl;
import com.ralrobex.room.dao.LaunchAdDao;
import com.ralrobex.room.dao.SubscribeLivingDaoImpl;
import com.ralrobex.room.dao.ReadContentDao;
import com.ralrobex.room.dao.ReadContentDaoImpl;
import com.ralrobex.room.dao.LaunchAdDao2;
import com.ralrobex.room.dao.LaunchAdDaoImpl;
import com.ralrobex.room.dao.ReadContentDao2;
import com.ralrobex.room.dao.ReadContentDaoImpl2;
import com.ralrobex.room.dao.SearchHistoryDao;
import com.ralrobex.room.dao.SearchHistoryDaoImpl;
import com.ralrobex.room.dao.SubscribeLivingDao;
import com.ralrobex.room.dao.SubscribeLivingDaoImpl2;
import com.ralrobex.room.dao.UserDao;
import com.ralrobex.room.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete RoomDatabase for WDDatabase. Adding or changing a table means editing five places in
 * step: the CREATE statement, the DROP statement, the validation map in onValidateSchema, the
 * DELETE in clearAllTables and the name list in createInvalidationTracker. Any difference between
 * the CREATE text and the validation map makes the schema check fail when the database is opened.
 */
@SuppressWarnings({"unchecked", "deprecation"})
@NBSInstrumented
public final class WDDatabase_Impl extends WDDatabase {
    // Cached UserDao returned by getDraftDao. It is null until the first call. It is volatile so
    // that the unlocked null check in the getter sees a fully constructed UserDaoImpl once another
    // thread has stored it.
    private volatile UserDao userDao;

    // Cached HistoryDao, filled on the first call to getChannelDao and volatile for the same
    // unlocked read.
    private volatile HistoryDao historyDao;

    // Cached SearchHistoryDao, filled on the first call to getMailMessageDao.
    private volatile SearchHistoryDao searchHistoryDao;

    // Holds a ChannelDao (a ChannelDaoImpl), filled on the first call to getCornersAdvDao.
    private volatile ChannelDao mailMessageDao;

    // Holds a DraftsDao (a DraftsDaoImpl2), filled on the first call to getLaunchAdDao.
    private volatile DraftsDao mailBookingDao;

    // Holds a SubscribeLivingDao (a SubscribeLivingDaoImpl2), filled on the first call to
    // getReadContentDao.
    private volatile SubscribeLivingDao channelDao;

    // Holds a CornersAdvDao (a DraftsDaoImpl), filled on the first call to getSubscribeLivingDao.
    private volatile CornersAdvDao draftsDao;

    // Holds a LaunchAdDao (a SubscribeLivingDaoImpl), filled on the first call to
    // getMailBookingliveDao.
    private volatile LaunchAdDao subscribeLivingDao;

    // Holds a ReadContentDao2 (a ReadContentDaoImpl2), filled on the first call to getMediumDao.
    private volatile ReadContentDao2 cornersAdvDao;

    // RoomDatabase calls this while it is being initialised. It returns the helper that opens the
    // file and runs the delegate's create, migrate and validate steps. The helper returned is
    // built by whatever factory the configuration carries.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 15. The two trailing strings are the identity hash
        // and the legacy hash. On an existing file, RoomOpenHelper compares the hash stored in
        // room_master_table with these and refuses to open when neither matches. The first string
        // must therefore equal the value written at the end of createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
            // Runs only when the file has no schema yet, before onCreate. It builds all eleven
            // tables, three unique indexes and the master table in one pass.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // SupportSQLiteDatabase is an interface and SQLiteDatabase is a final class that
                // does not implement it, so the language only accepts the instanceof test and the
                // cast after widening to Object. A platform SQLiteDatabase handle sends the
                // statement to NBSSQLiteInstrumentation.execSQL; any other handle runs it
                // directly. Both branches carry identical SQL, so an edit to one string must be
                // copied to its twin.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    // Keyed by ids. id and creatorId are also NOT NULL, and every other column may
                    // be null. The 33 columns here must match _columnsUserDb one for one. IF NOT
                    // EXISTS turns a rerun against an existing table into a no-op instead of an
                    // error.
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `user_db` (`ids` INTEGER NOT NULL, `id` INTEGER NOT NULL, `phone` TEXT, `status` INTEGER, `userType` INTEGER, `certCode` TEXT, `email` TEXT, `userName` TEXT, `address` TEXT, `birthday` TEXT, `city` TEXT, `county` TEXT, `creatorId` INTEGER NOT NULL, `deviceId` TEXT, `headPhotoUrl` TEXT, `introduction` TEXT, `lastLoginTime` TEXT, `province` TEXT, `sex` TEXT, `sign` TEXT, `source` TEXT, `qq_binding` TEXT, `wechat_binding` TEXT, `weibo_binding` TEXT, `facebook_binding` TEXT, `twitter_binding` TEXT, `google_binding` TEXT, `tenancy` TEXT, `user_agent` TEXT, `os` TEXT, `region` TEXT, `headPhotoStatus` TEXT, `userNameStatus` TEXT, PRIMARY KEY(`ids`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `user_db` (`ids` INTEGER NOT NULL, `id` INTEGER NOT NULL, `phone` TEXT, `status` INTEGER, `userType` INTEGER, `certCode` TEXT, `email` TEXT, `userName` TEXT, `address` TEXT, `birthday` TEXT, `city` TEXT, `county` TEXT, `creatorId` INTEGER NOT NULL, `deviceId` TEXT, `headPhotoUrl` TEXT, `introduction` TEXT, `lastLoginTime` TEXT, `province` TEXT, `sex` TEXT, `sign` TEXT, `source` TEXT, `qq_binding` TEXT, `wechat_binding` TEXT, `weibo_binding` TEXT, `facebook_binding` TEXT, `twitter_binding` TEXT, `google_binding` TEXT, `tenancy` TEXT, `user_agent` TEXT, `os` TEXT, `region` TEXT, `headPhotoStatus` TEXT, `userNameStatus` TEXT, PRIMARY KEY(`ids`))");
                }
                // Keyed by the text column keys. relType is the only NOT NULL column besides the
                // key, which matches the notNull flags in _columnsTbHistory.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_history` (`keys` TEXT NOT NULL, `contentId` TEXT, `contentType` TEXT, `value` TEXT, `time` TEXT, `contentRelId` TEXT, `relType` INTEGER NOT NULL, `relId` TEXT, PRIMARY KEY(`keys`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_history` (`keys` TEXT NOT NULL, `contentId` TEXT, `contentType` TEXT, `value` TEXT, `time` TEXT, `contentRelId` TEXT, `relType` INTEGER NOT NULL, `relId` TEXT, PRIMARY KEY(`keys`))");
                }
                // keys is already the primary key. This named unique index is still required
                // because onValidateSchema expects an index called index_tb_history_keys. Renaming
                // it here without changing the validation fails the check on open.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_history_keys` ON `tb_history` (`keys`)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_history_keys` ON `tb_history` (`keys`)");
                }
                // AUTOINCREMENT makes SQLite hand out ever-rising ids and not reuse the id of a
                // deleted row. Callers therefore insert without supplying id.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `name` TEXT)");
                }
                // Backquotes allow values, an SQL keyword, to serve as a column name. Without them
                // this statement would not parse. ids is assigned by AUTOINCREMENT.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_mailmessage` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `isread` TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_mailmessage` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `isread` TEXT)");
                }
                // Same shape as tb_mailmessage, with an extra nullable userId column between
                // values and isread.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_mailbookinglive` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `userId` TEXT, `isread` TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_mailbookinglive` (`ids` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keys` TEXT, `values` TEXT, `userId` TEXT, `isread` TEXT)");
                }
                // Keyed by channelId, the third of 22 columns. The NOT NULL INTEGER columns
                // (channelType, num, the four Permitted flags, headlinesOn, grayFlag,
                // channelStrategy) must stay flagged notNull in _columnsTbChannelentity.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_channelentity` (`pageId` TEXT, `name` TEXT, `channelId` TEXT NOT NULL, `channelStyle` TEXT, `channelType` INTEGER NOT NULL, `iconUrl` TEXT, `iconCUrl` TEXT, `iconUrlSize` TEXT, `num` INTEGER NOT NULL, `underlineCColor` TEXT, `headlinesOn` INTEGER NOT NULL, `movePermitted` INTEGER NOT NULL, `delPermitted` INTEGER NOT NULL, `defaultPermitted` INTEGER NOT NULL, `grayFlag` INTEGER NOT NULL, `homeChannel` TEXT, `myChannel` TEXT, `moreChannel` TEXT, `localChannel` TEXT, `fontColor` TEXT, `fontCColor` TEXT, `channelStrategy` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_channelentity` (`pageId` TEXT, `name` TEXT, `channelId` TEXT NOT NULL, `channelStyle` TEXT, `channelType` INTEGER NOT NULL, `iconUrl` TEXT, `iconCUrl` TEXT, `iconUrlSize` TEXT, `num` INTEGER NOT NULL, `underlineCColor` TEXT, `headlinesOn` INTEGER NOT NULL, `movePermitted` INTEGER NOT NULL, `delPermitted` INTEGER NOT NULL, `defaultPermitted` INTEGER NOT NULL, `grayFlag` INTEGER NOT NULL, `homeChannel` TEXT, `myChannel` TEXT, `moreChannel` TEXT, `localChannel` TEXT, `fontColor` TEXT, `fontCColor` TEXT, `channelStrategy` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
                }
                // The key is keys, not id. id is NOT NULL but carries no uniqueness, so two drafts
                // may share an id as long as their keys differ. saveTime and videoDuration are the
                // other NOT NULL integers.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_drafts` (`id` INTEGER NOT NULL, `keys` TEXT NOT NULL, `userId` TEXT, `title` TEXT, `contentDesc` TEXT, `saveTime` INTEGER NOT NULL, `type` TEXT, `coverPath` TEXT, `videoDuration` INTEGER NOT NULL, `fileData` TEXT, `coverData` TEXT, `switchSettingBean` TEXT, `publishTime` TEXT, `selectedClassify` TEXT, `activitiesData` TEXT, `saveActivityId` TEXT, `selectLabelList` TEXT, `videoParams` TEXT, `coverParamsH` TEXT, `coverParamsV` TEXT, `articleContent` TEXT, `contentId` TEXT, `contentType` TEXT, `firstPublishTime` TEXT, PRIMARY KEY(`keys`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_drafts` (`id` INTEGER NOT NULL, `keys` TEXT NOT NULL, `userId` TEXT, `title` TEXT, `contentDesc` TEXT, `saveTime` INTEGER NOT NULL, `type` TEXT, `coverPath` TEXT, `videoDuration` INTEGER NOT NULL, `fileData` TEXT, `coverData` TEXT, `switchSettingBean` TEXT, `publishTime` TEXT, `selectedClassify` TEXT, `activitiesData` TEXT, `saveActivityId` TEXT, `selectLabelList` TEXT, `videoParams` TEXT, `coverParamsH` TEXT, `coverParamsV` TEXT, `articleContent` TEXT, `contentId` TEXT, `contentType` TEXT, `firstPublishTime` TEXT, PRIMARY KEY(`keys`))");
                }
                // Keyed by text keys; userId, liveId and relationId are all nullable.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_subscribe_living` (`keys` TEXT NOT NULL, `userId` TEXT, `liveId` TEXT, `relationId` TEXT, PRIMARY KEY(`keys`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_subscribe_living` (`keys` TEXT NOT NULL, `userId` TEXT, `liveId` TEXT, `relationId` TEXT, PRIMARY KEY(`keys`))");
                }
                // Duplicates the primary key's uniqueness under the name the validation step looks
                // for, index_tb_subscribe_living_keys.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_subscribe_living_keys` ON `tb_subscribe_living` (`keys`)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_subscribe_living_keys` ON `tb_subscribe_living` (`keys`)");
                }
                // Keyed by text keys. showCount is NOT NULL, so a row always has a count; pageId
                // and advId may be null.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_corners_adv` (`pageId` TEXT, `advId` TEXT, `keys` TEXT NOT NULL, `showCount` INTEGER NOT NULL, PRIMARY KEY(`keys`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_corners_adv` (`pageId` TEXT, `advId` TEXT, `keys` TEXT NOT NULL, `showCount` INTEGER NOT NULL, PRIMARY KEY(`keys`))");
                }
                // Required by name, index_tb_corners_adv_keys, in the tb_corners_adv validation.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_corners_adv_keys` ON `tb_corners_adv` (`keys`)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_corners_adv_keys` ON `tb_corners_adv` (`keys`)");
                }
                // advId is the primary key without AUTOINCREMENT, so the caller supplies it.
                // displayRound is NOT NULL.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_launch_adv` (`advId` INTEGER NOT NULL, `displayRound` INTEGER NOT NULL, PRIMARY KEY(`advId`))");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_launch_adv` (`advId` INTEGER NOT NULL, `displayRound` INTEGER NOT NULL, PRIMARY KEY(`advId`))");
                }
                // Unlike the text keys columns of the other tables, keys here is an INTEGER
                // assigned by AUTOINCREMENT.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_readcontent_model` (`keys` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` TEXT, `redId` TEXT, `userId` TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `tb_readcontent_model` (`keys` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `objectId` TEXT, `redId` TEXT, `userId` TEXT)");
                }
                // Holds Room's identity hash. It is not in dropAllTables or clearAllTables, so it
                // outlives both.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                // INSERT OR REPLACE against the fixed row id 42 keeps a single row: a rerun
                // overwrites the hash rather than adding a second row. The string must stay equal
                // to the identity hash passed to RoomOpenHelper below.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd50c5b54453a9e25760423497f3e41eb')");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd50c5b54453a9e25760423497f3e41eb')");
                }
            }

            // Room calls this when it falls back to destructive migration. The eleven data tables
            // are dropped, and SQLite drops their indexes with them. room_master_table is left in
            // place, which is harmless because createAllTables overwrites its row. Registered
            // callbacks are told afterwards.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Table order matters little here because no table declares foreign keys. The list
                // must still name every table that createAllTables builds, or a stale table would
                // survive the rebuild.
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `user_db`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `user_db`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_history`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_history`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_search`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_search`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_mailmessage`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_mailmessage`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_mailbookinglive`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_mailbookinglive`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_channelentity`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_channelentity`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_drafts`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_drafts`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_subscribe_living`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_subscribe_living`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_corners_adv`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_corners_adv`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_launch_adv`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_launch_adv`");
                }
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("DROP TABLE IF EXISTS `tb_readcontent_model`");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `tb_readcontent_model`");
                }
                // mCallbacks is the RoomDatabase list of callbacks added through the builder, and
                // it may be null when none were added. The loop caches the size and walks by
                // index, calling each callback once in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once, right after createAllTables on a new file. Its only job is to pass the
            // event to each registered callback.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create or migration and after validation has passed.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the live handle first, so RoomDatabase members that read mDatabase see
                // this connection before the tracker and the callbacks run.
                mDatabase = _db;
                // Sets up the invalidation tracker on this connection before user callbacks run. A
                // callback that writes tables then reaches a tracker that is already initialised.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before Room applies migrations.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers so migration steps can alter tables
                // without them firing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because the schema has no full-text-search tables or views whose helpers
            // would need rebuilding after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks every table against its expected shape after creation or migration. Tables
            // are checked in a fixed sequence, and the first mismatch returns a failed result at
            // once, so later tables are not read. RoomOpenHelper turns a failed result into an
            // IllegalStateException carrying the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // The initial capacity of 33 matches the number of columns put below.
                final HashMap<String, TableInfo.Column> _columnsUserDb = new HashMap<String, TableInfo.Column>(33);
                // The arguments are column name, type affinity, notNull, position in the primary
                // key (1-based, 0 for a non-key column), default value, and origin. Here ids is
                // INTEGER, not null and key position 1. The next line's id is not null but has
                // position 0 because it is outside the key.
                _columnsUserDb.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull false mirrors the plain TEXT declaration without NOT NULL. If the CREATE
                // statement gained NOT NULL without this flag changing, equals would fail.
                _columnsUserDb.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("userType", new TableInfo.Column("userType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("certCode", new TableInfo.Column("certCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("county", new TableInfo.Column("county", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("headPhotoUrl", new TableInfo.Column("headPhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("qq_binding", new TableInfo.Column("qq_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("wechat_binding", new TableInfo.Column("wechat_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("weibo_binding", new TableInfo.Column("weibo_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("facebook_binding", new TableInfo.Column("facebook_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("twitter_binding", new TableInfo.Column("twitter_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("google_binding", new TableInfo.Column("google_binding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("tenancy", new TableInfo.Column("tenancy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("user_agent", new TableInfo.Column("user_agent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("headPhotoStatus", new TableInfo.Column("headPhotoStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserDb.put("userNameStatus", new TableInfo.Column("userNameStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // user_db has no foreign keys and no indexes, so both expected sets stay empty. A
                // stray index created on the real table would make it unequal.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserDb = new HashSet<TableInfo.Index>(0);
                // Expected description assembled from the maps and sets above.
                final TableInfo _infoUserDb = new TableInfo("user_db", _columnsUserDb, _foreignKeysUserDb, _indicesUserDb);
                // Reads the real columns, foreign keys and indexes of user_db from the open
                // database.
                final TableInfo _existingUserDb = TableInfo.read(_db, "user_db");
                // A missing table, or any difference in a column's affinity, nullability, key
                // position or default, or in a key or index, makes equals false.
                if (! _infoUserDb.equals(_existingUserDb)) {
                    // The message names the table and its entity class, then prints both
                    // descriptions so the differing column can be spotted by comparing them.
                    return new RoomOpenHelper.ValidationResult(false, "user_db(com.ralrobex.room.entity.UserEntity).\n"
                            + " Expected:\n" + _infoUserDb + "\n"
                            + " Found:\n" + _existingUserDb);
                }
                // Eight columns for tb_history, matching the count in its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsTbHistory = new HashMap<String, TableInfo.Column>(8);
                _columnsTbHistory.put("keys", new TableInfo.Column("keys", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHistory.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHistory.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHistory.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHistory.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHistory.put("contentRelId", new TableInfo.Column("contentRelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // relType is an INTEGER declared NOT NULL, so notNull is true even though it is
                // not part of the key.
                _columnsTbHistory.put("relType", new TableInfo.Column("relType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbHistory.put("relId", new TableInfo.Column("relId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbHistory = new HashSet<TableInfo.ForeignKey>(0);
                // Sized for the single unique index this table carries.
                final HashSet<TableInfo.Index> _indicesTbHistory = new HashSet<TableInfo.Index>(1);
                // Expected index: name index_tb_history_keys, unique true, one column keys,
                // ascending. All four must agree with the CREATE UNIQUE INDEX statement.
                _indicesTbHistory.add(new TableInfo.Index("index_tb_history_keys", true, Arrays.asList("keys"), Arrays.asList("ASC")));
                final TableInfo _infoTbHistory = new TableInfo("tb_history", _columnsTbHistory, _foreignKeysTbHistory, _indicesTbHistory);
                final TableInfo _existingTbHistory = TableInfo.read(_db, "tb_history");
                if (! _infoTbHistory.equals(_existingTbHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_history(com.ralrobex.room.entity.HistoryLocalModel).\n"
                            + " Expected:\n" + _infoTbHistory + "\n"
                            + " Found:\n" + _existingTbHistory);
                }
                // Three columns. id is declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, which
                // maps to notNull true and key position 1.
                final HashMap<String, TableInfo.Column> _columnsTbSearch = new HashMap<String, TableInfo.Column>(3);
                _columnsTbSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSearch.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSearch.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbSearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbSearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbSearch = new TableInfo("tb_search", _columnsTbSearch, _foreignKeysTbSearch, _indicesTbSearch);
                final TableInfo _existingTbSearch = TableInfo.read(_db, "tb_search");
                if (! _infoTbSearch.equals(_existingTbSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_search(com.ralrobex.room.entity.SearchHistoryModel).\n"
                            + " Expected:\n" + _infoTbSearch + "\n"
                            + " Found:\n" + _existingTbSearch);
                }
                // Four columns for tb_mailmessage. Only ids is not null, and it is the key.
                final HashMap<String, TableInfo.Column> _columnsTbMailmessage = new HashMap<String, TableInfo.Column>(4);
                _columnsTbMailmessage.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailmessage.put("keys", new TableInfo.Column("keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailmessage.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailmessage.put("isread", new TableInfo.Column("isread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbMailmessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbMailmessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbMailmessage = new TableInfo("tb_mailmessage", _columnsTbMailmessage, _foreignKeysTbMailmessage, _indicesTbMailmessage);
                final TableInfo _existingTbMailmessage = TableInfo.read(_db, "tb_mailmessage");
                if (! _infoTbMailmessage.equals(_existingTbMailmessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_mailmessage(com.ralrobex.room.entity.MailMessageModel).\n"
                            + " Expected:\n" + _infoTbMailmessage + "\n"
                            + " Found:\n" + _existingTbMailmessage);
                }
                // Five columns for tb_mailbookinglive, the mail message shape plus userId.
                final HashMap<String, TableInfo.Column> _columnsTbMailbookinglive = new HashMap<String, TableInfo.Column>(5);
                _columnsTbMailbookinglive.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailbookinglive.put("keys", new TableInfo.Column("keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailbookinglive.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailbookinglive.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMailbookinglive.put("isread", new TableInfo.Column("isread", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbMailbookinglive = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbMailbookinglive = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbMailbookinglive = new TableInfo("tb_mailbookinglive", _columnsTbMailbookinglive, _foreignKeysTbMailbookinglive, _indicesTbMailbookinglive);
                final TableInfo _existingTbMailbookinglive = TableInfo.read(_db, "tb_mailbookinglive");
                if (! _infoTbMailbookinglive.equals(_existingTbMailbookinglive)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_mailbookinglive(com.ralrobex.room.entity.MailBookingliveModel).\n"
                            + " Expected:\n" + _infoTbMailbookinglive + "\n"
                            + " Found:\n" + _existingTbMailbookinglive);
                }
                // Twenty-two columns. channelId sits third in the table but has key position 1,
                // because the position counts within the primary key, not within the column list.
                final HashMap<String, TableInfo.Column> _columnsTbChannelentity = new HashMap<String, TableInfo.Column>(22);
                _columnsTbChannelentity.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("channelStyle", new TableInfo.Column("channelStyle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("channelType", new TableInfo.Column("channelType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("iconCUrl", new TableInfo.Column("iconCUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("iconUrlSize", new TableInfo.Column("iconUrlSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("underlineCColor", new TableInfo.Column("underlineCColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("headlinesOn", new TableInfo.Column("headlinesOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("movePermitted", new TableInfo.Column("movePermitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("delPermitted", new TableInfo.Column("delPermitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("defaultPermitted", new TableInfo.Column("defaultPermitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("grayFlag", new TableInfo.Column("grayFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("homeChannel", new TableInfo.Column("homeChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("myChannel", new TableInfo.Column("myChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("moreChannel", new TableInfo.Column("moreChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("localChannel", new TableInfo.Column("localChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("fontColor", new TableInfo.Column("fontColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("fontCColor", new TableInfo.Column("fontCColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbChannelentity.put("channelStrategy", new TableInfo.Column("channelStrategy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbChannelentity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbChannelentity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbChannelentity = new TableInfo("tb_channelentity", _columnsTbChannelentity, _foreignKeysTbChannelentity, _indicesTbChannelentity);
                final TableInfo _existingTbChannelentity = TableInfo.read(_db, "tb_channelentity");
                if (! _infoTbChannelentity.equals(_existingTbChannelentity)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_channelentity(com.ralrobex.room.entity.ChannelBean).\n"
                            + " Expected:\n" + _infoTbChannelentity + "\n"
                            + " Found:\n" + _existingTbChannelentity);
                }
                // Twenty-four columns. keys has key position 1 while id has 0, matching PRIMARY
                // KEY(keys) in the CREATE statement even though id comes first.
                final HashMap<String, TableInfo.Column> _columnsTbDrafts = new HashMap<String, TableInfo.Column>(24);
                _columnsTbDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("keys", new TableInfo.Column("keys", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("contentDesc", new TableInfo.Column("contentDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("videoDuration", new TableInfo.Column("videoDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("fileData", new TableInfo.Column("fileData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("coverData", new TableInfo.Column("coverData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("switchSettingBean", new TableInfo.Column("switchSettingBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("publishTime", new TableInfo.Column("publishTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("selectedClassify", new TableInfo.Column("selectedClassify", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("activitiesData", new TableInfo.Column("activitiesData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("saveActivityId", new TableInfo.Column("saveActivityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("selectLabelList", new TableInfo.Column("selectLabelList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("videoParams", new TableInfo.Column("videoParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("coverParamsH", new TableInfo.Column("coverParamsH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("coverParamsV", new TableInfo.Column("coverParamsV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("articleContent", new TableInfo.Column("articleContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbDrafts.put("firstPublishTime", new TableInfo.Column("firstPublishTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbDrafts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbDrafts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbDrafts = new TableInfo("tb_drafts", _columnsTbDrafts, _foreignKeysTbDrafts, _indicesTbDrafts);
                final TableInfo _existingTbDrafts = TableInfo.read(_db, "tb_drafts");
                if (! _infoTbDrafts.equals(_existingTbDrafts)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_drafts(com.ralrobex.room.entity.publish.DraftsModel).\n"
                            + " Expected:\n" + _infoTbDrafts + "\n"
                            + " Found:\n" + _existingTbDrafts);
                }
                // Four columns for tb_subscribe_living, keyed by text keys.
                final HashMap<String, TableInfo.Column> _columnsTbSubscribeLiving = new HashMap<String, TableInfo.Column>(4);
                _columnsTbSubscribeLiving.put("keys", new TableInfo.Column("keys", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSubscribeLiving.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSubscribeLiving.put("liveId", new TableInfo.Column("liveId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSubscribeLiving.put("relationId", new TableInfo.Column("relationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbSubscribeLiving = new HashSet<TableInfo.ForeignKey>(0);
                // One expected index, the unique index on keys.
                final HashSet<TableInfo.Index> _indicesTbSubscribeLiving = new HashSet<TableInfo.Index>(1);
                // Must match index_tb_subscribe_living_keys as created: unique, on keys,
                // ascending.
                _indicesTbSubscribeLiving.add(new TableInfo.Index("index_tb_subscribe_living_keys", true, Arrays.asList("keys"), Arrays.asList("ASC")));
                final TableInfo _infoTbSubscribeLiving = new TableInfo("tb_subscribe_living", _columnsTbSubscribeLiving, _foreignKeysTbSubscribeLiving, _indicesTbSubscribeLiving);
                final TableInfo _existingTbSubscribeLiving = TableInfo.read(_db, "tb_subscribe_living");
                if (! _infoTbSubscribeLiving.equals(_existingTbSubscribeLiving)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_subscribe_living(com.ralrobex.room.entity.SubscribeLivingModel).\n"
                            + " Expected:\n" + _infoTbSubscribeLiving + "\n"
                            + " Found:\n" + _existingTbSubscribeLiving);
                }
                // Four columns. keys is the key at position 1, and showCount is the other not-null
                // column.
                final HashMap<String, TableInfo.Column> _columnsTbCornersAdv = new HashMap<String, TableInfo.Column>(4);
                _columnsTbCornersAdv.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbCornersAdv.put("advId", new TableInfo.Column("advId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbCornersAdv.put("keys", new TableInfo.Column("keys", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbCornersAdv.put("showCount", new TableInfo.Column("showCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbCornersAdv = new HashSet<TableInfo.ForeignKey>(0);
                // One expected index for tb_corners_adv.
                final HashSet<TableInfo.Index> _indicesTbCornersAdv = new HashSet<TableInfo.Index>(1);
                // Must match index_tb_corners_adv_keys: unique, on keys, ascending.
                _indicesTbCornersAdv.add(new TableInfo.Index("index_tb_corners_adv_keys", true, Arrays.asList("keys"), Arrays.asList("ASC")));
                final TableInfo _infoTbCornersAdv = new TableInfo("tb_corners_adv", _columnsTbCornersAdv, _foreignKeysTbCornersAdv, _indicesTbCornersAdv);
                final TableInfo _existingTbCornersAdv = TableInfo.read(_db, "tb_corners_adv");
                if (! _infoTbCornersAdv.equals(_existingTbCornersAdv)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_corners_adv(com.ralrobex.room.entity.CornersAdvModel).\n"
                            + " Expected:\n" + _infoTbCornersAdv + "\n"
                            + " Found:\n" + _existingTbCornersAdv);
                }
                // Two columns, both INTEGER and not null. advId holds key position 1.
                final HashMap<String, TableInfo.Column> _columnsTbLaunchAdv = new HashMap<String, TableInfo.Column>(2);
                _columnsTbLaunchAdv.put("advId", new TableInfo.Column("advId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbLaunchAdv.put("displayRound", new TableInfo.Column("displayRound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbLaunchAdv = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbLaunchAdv = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbLaunchAdv = new TableInfo("tb_launch_adv", _columnsTbLaunchAdv, _foreignKeysTbLaunchAdv, _indicesTbLaunchAdv);
                final TableInfo _existingTbLaunchAdv = TableInfo.read(_db, "tb_launch_adv");
                if (! _infoTbLaunchAdv.equals(_existingTbLaunchAdv)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_launch_adv(com.ralrobex.room.entity.LaunchAdModel).\n"
                            + " Expected:\n" + _infoTbLaunchAdv + "\n"
                            + " Found:\n" + _existingTbLaunchAdv);
                }
                // keys has INTEGER affinity here, unlike the TEXT keys columns of the other
                // tables.
                final HashMap<String, TableInfo.Column> _columnsTbReadcontentModel = new HashMap<String, TableInfo.Column>(4);
                _columnsTbReadcontentModel.put("keys", new TableInfo.Column("keys", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbReadcontentModel.put("objectId", new TableInfo.Column("objectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbReadcontentModel.put("redId", new TableInfo.Column("redId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbReadcontentModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbReadcontentModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbReadcontentModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbReadcontentModel = new TableInfo("tb_readcontent_model", _columnsTbReadcontentModel, _foreignKeysTbReadcontentModel, _indicesTbReadcontentModel);
                final TableInfo _existingTbReadcontentModel = TableInfo.read(_db, "tb_readcontent_model");
                if (! _infoTbReadcontentModel.equals(_existingTbReadcontentModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_readcontent_model(com.ralrobex.room.entity.ReadContentModel).\n"
                            + " Expected:\n" + _infoTbReadcontentModel + "\n"
                            + " Found:\n" + _existingTbReadcontentModel);
                }
                // Reached only when all eleven tables matched, so the open proceeds to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d50c5b54453a9e25760423497f3e41eb", "0bf836c60b3ca430a75ccc4f1e3adac0");
        // Packs the context, the database name from the Room configuration, and the callback built
        // above. The factory uses these to open the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the concrete helper type is whatever the
        // builder was given.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Builds the tracker that records writes to the listed tables and notifies observers of them.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty because no full-text-search tables are declared, so there are no shadow tables to
        // map.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty because the database defines no views that depend on tables.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these eleven names are tracked. A new table must be added here as well as to the
        // schema callbacks, or changes to it will not reach observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_db","tb_history","tb_search","tb_mailmessage","tb_mailbookinglive","tb_channelentity","tb_drafts","tb_subscribe_living","tb_corners_adv","tb_launch_adv","tb_readcontent_model");
    }

    // Empties all eleven data tables in one transaction, then checkpoints the write-ahead log and
    // compacts the file. room_master_table is not touched, so the identity hash survives.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes and VACUUM can be slow.
        super.assertNotMainThread();
        // Opening a writable handle here also creates or migrates the file if that has not
        // happened yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Groups the deletes so that either all eleven succeed or, on failure, none take
            // effect.
            super.beginTransaction();
            // Uses the same instrumentation branch as createAllTables. The table order does not
            // matter because no foreign keys link the tables.
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `user_db`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `user_db`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_history`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_history`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_search`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_search`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_mailmessage`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_mailmessage`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_mailbookinglive`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_mailbookinglive`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_channelentity`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_channelentity`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_drafts`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_drafts`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_subscribe_living`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_subscribe_living`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_corners_adv`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_corners_adv`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_launch_adv`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_launch_adv`");
            }
            if(!((Object) _db instanceof SQLiteDatabase)) {
                _db.execSQL("DELETE FROM `tb_readcontent_model`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `tb_readcontent_model`");
            }
            // Only reached when every DELETE succeeded. If any DELETE throws, this is skipped and
            // endTransaction rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether the deletes succeeded or failed. The checkpoint and
            // VACUUM below still run before any exception propagates.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead-log content into the main file. The returned
            // cursor is closed at once because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction only closed the nested level, inTransaction stays true,
            // and the VACUUM is skipped. The deletes then commit when the outer transaction ends.
            if (!_db.inTransaction()) {
                if(!((Object) _db instanceof SQLiteDatabase)) {
                    _db.execSQL("VACUUM");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
                }
            }
        }
    }

    // Room uses this map to check that every type converter a DAO needs was supplied to the
    // builder. Each entry pairs a DAO interface with the list returned by the static
    // getRequiredConverters of an implementation class.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keys are interface classes, so each DAO interface can appear only once. A second put
        // with the same key would replace the earlier list.
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        // LaunchAdDao2 is paired with LaunchAdDaoImpl, a class that no getter in this file builds.
        _typeConvertersMap.put(LaunchAdDao2.class, LaunchAdDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ReadContentDao.class, ReadContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChannelDao.class, ChannelDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DraftsDao.class, DraftsDaoImpl2.getRequiredConverters());
        _typeConvertersMap.put(SubscribeLivingDao.class, SubscribeLivingDaoImpl2.getRequiredConverters());
        // CornersAdvDao takes its converter list from DraftsDaoImpl, the same class
        // getSubscribeLivingDao builds.
        _typeConvertersMap.put(CornersAdvDao.class, DraftsDaoImpl.getRequiredConverters());
        // LaunchAdDao takes its converter list from SubscribeLivingDaoImpl, the class that
        // getMailBookingliveDao builds.
        _typeConvertersMap.put(LaunchAdDao.class, SubscribeLivingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ReadContentDao2.class, ReadContentDaoImpl2.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Returns an empty set because no auto-migration specs are declared, so the builder needs to
    // supply none.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns no automatic migrations. Moving between schema versions depends on migrations or
    // fallback settings given to the builder.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    // Double-checked lazy creation. The first check reads the volatile field without locking,
    // which is cheap once it is set. If the field is null, the lock on this database is taken and
    // the field is checked again. For example, when two threads race on a first call, the second
    // waits on the monitor, finds the field set by the first, and returns the same UserDaoImpl.
    @Override
    public UserDao getDraftDao() {
        // Fast path: once the field is set, calls never lock.
        if (userDao != null) {
            return userDao;
        } else {
            // Locks on this database object, the same monitor every getter here uses, so
            // concurrent first calls to different getters also wait for each other briefly.
            synchronized(this) {
                // The repeat check under the lock stops a second instance being built by a thread
                // that passed the first check before the field was set.
                if(userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
                return userDao;
            }
        }
    }

    // Returns the single HistoryDaoImpl, built on first use with the same double-checked locking
    // as getDraftDao.
    @Override
    public HistoryDao getChannelDao() {
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized(this) {
                if(historyDao == null) {
                    historyDao = new HistoryDaoImpl(this);
                }
                return historyDao;
            }
        }
    }

    // Returns the single SearchHistoryDaoImpl, created on first call and cached in
    // searchHistoryDao.
    @Override
    public SearchHistoryDao getMailMessageDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }

    // Returns a ChannelDao backed by ChannelDaoImpl, cached in mailMessageDao after the first
    // call.
    @Override
    public ChannelDao getCornersAdvDao() {
        if (mailMessageDao != null) {
            return mailMessageDao;
        } else {
            synchronized(this) {
                if(mailMessageDao == null) {
                    mailMessageDao = new ChannelDaoImpl(this);
                }
                return mailMessageDao;
            }
        }
    }

    // Returns a DraftsDao backed by DraftsDaoImpl2, cached in mailBookingDao after the first call.
    @Override
    public DraftsDao getLaunchAdDao() {
        if (mailBookingDao != null) {
            return mailBookingDao;
        } else {
            synchronized(this) {
                if(mailBookingDao == null) {
                    mailBookingDao = new DraftsDaoImpl2(this);
                }
                return mailBookingDao;
            }
        }
    }

    // Returns a SubscribeLivingDao backed by SubscribeLivingDaoImpl2, cached in channelDao after
    // the first call.
    @Override
    public SubscribeLivingDao getReadContentDao() {
        if (channelDao != null) {
            return channelDao;
        } else {
            synchronized(this) {
                if(channelDao == null) {
                    channelDao = new SubscribeLivingDaoImpl2(this);
                }
                return channelDao;
            }
        }
    }

    // Returns a CornersAdvDao backed by DraftsDaoImpl, cached in draftsDao after the first call.
    @Override
    public CornersAdvDao getSubscribeLivingDao() {
        if (draftsDao != null) {
            return draftsDao;
        } else {
            synchronized(this) {
                if(draftsDao == null) {
                    draftsDao = new DraftsDaoImpl(this);
                }
                return draftsDao;
            }
        }
    }

    // Returns a LaunchAdDao backed by SubscribeLivingDaoImpl, cached in subscribeLivingDao after
    // the first call.
    @Override
    public LaunchAdDao getMailBookingliveDao() {
        if (subscribeLivingDao != null) {
            return subscribeLivingDao;
        } else {
            synchronized(this) {
                if(subscribeLivingDao == null) {
                    subscribeLivingDao = new SubscribeLivingDaoImpl(this);
                }
                return subscribeLivingDao;
            }
        }
    }

    // Returns a ReadContentDao2 backed by ReadContentDaoImpl2, cached in cornersAdvDao after the
    // first call.
    @Override
    public ReadContentDao2 getMediumDao() {
        if (cornersAdvDao != null) {
            return cornersAdvDao;
        } else {
            synchronized(this) {
                if(cornersAdvDao == null) {
                    cornersAdvDao = new ReadContentDaoImpl2(this);
                }
                return cornersAdvDao;
            }
        }
    }
}
