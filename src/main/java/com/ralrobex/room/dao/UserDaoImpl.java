/*
 * Maps UserEntity objects to and from the SQLite table user_db through Room's runtime classes. The
 * constructor builds three statement adapters on one shared RoomDatabase: an INSERT, a DELETE and
 * an UPDATE, with the DELETE and UPDATE keyed on the ids column. insertAll runs the INSERT
 * adapter, insert runs the DELETE adapter, and getAll runs a SELECT and turns each row into a new
 * entity. Each write runs inside its own begin, mark-successful, end transaction, so an exception
 * before the success mark rolls the whole call back. All methods block on the calling thread.
 */
package com.ralrobex.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.room.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public method checks the suspending-transaction guard first and then works through __db, so
 * every statement here runs on the connection and transaction state that __db manages.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * The database shared by all three adapters and by getAll; the adapters compile their SQL
   * against it, and the write methods open and close transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one row per entity using the INSERT OR ABORT statement below; the parameter order of
   * its bind method must match the column list in createQuery exactly.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;


  /**
   * Deletes by the ids column only; no other field of the passed entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;


  /**
   * Rewrites every column of the row whose ids matches, binding 34 parameters where the INSERT
   * binds 33.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * Only builds the adapters and does not touch the database; each adapter compiles its SQL from
   * createQuery when it is first used.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholders are positional, so the n-th column named in the INSERT receives the value
    // bound at index n: ids is 1, id (from uid) is 2, phone is 3, and so on up to userNameStatus
    // at 33.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a second row with an existing unique key,
        // stop this statement and throw; inside insertAll that exception skips the success mark,
        // so the whole batch rolls back.
        return "INSERT OR ABORT INTO `user_db` (`ids`,`id`,`phone`,`status`,`userType`,`certCode`,`email`,`userName`,`address`,`birthday`,`city`,`county`,`creatorId`,`deviceId`,`headPhotoUrl`,`introduction`,`lastLoginTime`,`province`,`sex`,`sign`,`source`,`qq_binding`,`wechat_binding`,`weibo_binding`,`facebook_binding`,`twitter_binding`,`google_binding`,`tenancy`,`user_agent`,`os`,`region`,`headPhotoStatus`,`userNameStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // ids, uid and creatorId are primitives and always get a value; every other field is a
        // boxed or String type and goes through a null check that binds SQL NULL instead.
        stmt.bindLong(1, value.ids);
        stmt.bindLong(2, value.uid);
        // Binding NULL explicitly matters because a reused compiled statement would otherwise keep
        // whatever value an earlier entity left at this index.
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        // status and userType are integer wrappers, so they are bound with bindLong after the null
        // check; for example, status 2 is stored as the integer 2, while a null status becomes
        // NULL.
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.status);
        }
        if (value.userType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.userType);
        }
        if (value.certCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.certCode);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        if (value.address == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.address);
        }
        if (value.birthday == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.birthday);
        }
        if (value.city == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.city);
        }
        if (value.county == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.county);
        }
        // creatorId sits between county (12) and deviceId (14) and has no null branch, so an
        // entity with no explicit creatorId stores that primitive's default value.
        stmt.bindLong(13, value.creatorId);
        if (value.deviceId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.deviceId);
        }
        if (value.headPhotoUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.headPhotoUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.introduction);
        }
        if (value.lastLoginTime == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lastLoginTime);
        }
        if (value.province == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.province);
        }
        if (value.sex == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.sex);
        }
        if (value.sign == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sign);
        }
        if (value.source == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.source);
        }
        // The six *_binding columns run from index 22 (qq_binding) to 27 (google_binding), in the
        // same order as the column list.
        if (value.qq_binding == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.qq_binding);
        }
        if (value.wechat_binding == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.wechat_binding);
        }
        if (value.weibo_binding == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.weibo_binding);
        }
        if (value.facebook_binding == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.facebook_binding);
        }
        if (value.twitter_binding == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.twitter_binding);
        }
        if (value.google_binding == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.google_binding);
        }
        if (value.tenancy == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.tenancy);
        }
        if (value.user_agent == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.user_agent);
        }
        if (value.os == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.os);
        }
        if (value.region == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.region);
        }
        if (value.headPhotoStatus == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.headPhotoStatus);
        }
        if (value.userNameStatus == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.userNameStatus);
        }
      }
    };
    // The statement compiles once and is reused; on each call, the entity's ids is bound into the
    // single placeholder.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // When no row has the given ids, the DELETE affects zero rows and raises no error.
        return "DELETE FROM `user_db` WHERE `ids` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Only index 1 exists in this statement, so binding any other index would fail.
        stmt.bindLong(1, value.ids);
      }
    };
    // Shares the insert's column order for indexes 1 to 33 and adds index 34 for the WHERE clause.
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT applies here as well: if the new values break a constraint, the UPDATE is
        // undone and an exception is thrown.
        return "UPDATE OR ABORT `user_db` SET `ids` = ?,`id` = ?,`phone` = ?,`status` = ?,`userType` = ?,`certCode` = ?,`email` = ?,`userName` = ?,`address` = ?,`birthday` = ?,`city` = ?,`county` = ?,`creatorId` = ?,`deviceId` = ?,`headPhotoUrl` = ?,`introduction` = ?,`lastLoginTime` = ?,`province` = ?,`sex` = ?,`sign` = ?,`source` = ?,`qq_binding` = ?,`wechat_binding` = ?,`weibo_binding` = ?,`facebook_binding` = ?,`twitter_binding` = ?,`google_binding` = ?,`tenancy` = ?,`user_agent` = ?,`os` = ?,`region` = ?,`headPhotoStatus` = ?,`userNameStatus` = ? WHERE `ids` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Indexes 1 to 33 repeat the INSERT binding field for field, so a column added to one
        // adapter has to be added to the other at the same position.
        stmt.bindLong(1, value.ids);
        stmt.bindLong(2, value.uid);
        if (value.phone == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.phone);
        }
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.status);
        }
        if (value.userType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.userType);
        }
        if (value.certCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.certCode);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        if (value.address == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.address);
        }
        if (value.birthday == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.birthday);
        }
        if (value.city == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.city);
        }
        if (value.county == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.county);
        }
        stmt.bindLong(13, value.creatorId);
        if (value.deviceId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.deviceId);
        }
        if (value.headPhotoUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.headPhotoUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.introduction);
        }
        if (value.lastLoginTime == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lastLoginTime);
        }
        if (value.province == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.province);
        }
        if (value.sex == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.sex);
        }
        if (value.sign == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sign);
        }
        if (value.source == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.source);
        }
        if (value.qq_binding == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.qq_binding);
        }
        if (value.wechat_binding == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.wechat_binding);
        }
        if (value.weibo_binding == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.weibo_binding);
        }
        if (value.facebook_binding == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.facebook_binding);
        }
        if (value.twitter_binding == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.twitter_binding);
        }
        if (value.google_binding == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.google_binding);
        }
        if (value.tenancy == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.tenancy);
        }
        if (value.user_agent == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.user_agent);
        }
        if (value.os == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.os);
        }
        if (value.region == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.region);
        }
        if (value.headPhotoStatus == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.headPhotoStatus);
        }
        if (value.userNameStatus == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.userNameStatus);
        }
        // The key is bound twice, at index 1 in the SET list and at index 34 in the WHERE clause,
        // so the row is found by its current ids and keeps that same ids after the update.
        stmt.bindLong(34, value.ids);
      }
    };
  }

  /**
   * Takes varargs, so a call with no arguments inserts nothing but still opens and commits an
   * empty transaction.
   */
  @Override
  public void insertAll(final UserEntity... entitys) {
    // Fails fast if this blocking call is made while Room holds a suspending coroutine transaction
    // on the database, instead of letting it deadlock or bypass that transaction.
    __db.assertNotSuspendingTransaction();
    // All entities go in under one transaction, so either every row is written or none is.
    __db.beginTransaction();
    try {
      // The adapter runs its compiled INSERT once per element, rebinding through bind each time.
      __insertionAdapterOfUserEntity.insert(entitys);
      // Must come after the adapter call; if insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed; it commits only when
      // the success mark was set.
      __db.endTransaction();
    }
  }

  /** Deletes the given user row, matched by its {@code ids} key. */
  @Override
  public void insert(final UserEntity user) {
    // Uses the same guard and transaction pattern as insertAll, so a failed delete leaves the
    // table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted (0 or more), and this method discards that
      // count, so callers cannot tell whether a row matched.
      __deletionAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rows in whatever order SQLite yields them, because the query has no ORDER BY; an
   * empty table gives an empty list, not null.
   */
  @Override
  public List<UserEntity> getAll() {
    // SELECT * is safe to map by name only because each column index below is looked up by name
    // rather than assumed by position.
    final String _sql = "SELECT * FROM user_db";
    // Zero bind arguments; the pooled query object taken here must be handed back through release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without copying it into memory first, and null means no
    // cancellation signal, so the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are resolved once, before the loop; if the table lacks any expected column,
      // this throws before any row is read, rather than returning partly filled entities.
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfCertCode = CursorUtil.getColumnIndexOrThrow(_cursor, "certCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfHeadPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headPhotoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQqBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "qq_binding");
      final int _cursorIndexOfWechatBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "wechat_binding");
      final int _cursorIndexOfWeiboBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "weibo_binding");
      final int _cursorIndexOfFacebookBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook_binding");
      final int _cursorIndexOfTwitterBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter_binding");
      final int _cursorIndexOfGoogleBinding = CursorUtil.getColumnIndexOrThrow(_cursor, "google_binding");
      final int _cursorIndexOfTenancy = CursorUtil.getColumnIndexOrThrow(_cursor, "tenancy");
      final int _cursorIndexOfUser_agent = CursorUtil.getColumnIndexOrThrow(_cursor, "user_agent");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfHeadPhotoStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "headPhotoStatus");
      final int _cursorIndexOfUserNameStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "userNameStatus");
      // Pre-sizes the list to the row count, for example capacity 5 for a 5-row result, so adding
      // rows never grows the backing array.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so this loop
      // visits each row exactly once and none when the cursor is empty.
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        // ids is read back as an int and uid as a long, mirroring the primitive fields that the
        // adapters bind without null checks.
        _item.ids = _cursor.getInt(_cursorIndexOfIds);
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        // For nullable columns, isNull is checked first so that a stored NULL becomes a null field
        // instead of a default value such as 0 from getInt.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _item.userType = null;
        } else {
          _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfCertCode)) {
          _item.certCode = null;
        } else {
          _item.certCode = _cursor.getString(_cursorIndexOfCertCode);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _item.birthday = null;
        } else {
          _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCounty)) {
          _item.county = null;
        } else {
          _item.county = _cursor.getString(_cursorIndexOfCounty);
        }
        // creatorId has no isNull check, matching its unconditional bind in the adapters.
        _item.creatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfHeadPhotoUrl)) {
          _item.headPhotoUrl = null;
        } else {
          _item.headPhotoUrl = _cursor.getString(_cursorIndexOfHeadPhotoUrl);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _item.province = null;
        } else {
          _item.province = _cursor.getString(_cursorIndexOfProvince);
        }
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _item.sex = null;
        } else {
          _item.sex = _cursor.getString(_cursorIndexOfSex);
        }
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _item.sign = null;
        } else {
          _item.sign = _cursor.getString(_cursorIndexOfSign);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQqBinding)) {
          _item.qq_binding = null;
        } else {
          _item.qq_binding = _cursor.getString(_cursorIndexOfQqBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWechatBinding)) {
          _item.wechat_binding = null;
        } else {
          _item.wechat_binding = _cursor.getString(_cursorIndexOfWechatBinding);
        }
        if (_cursor.isNull(_cursorIndexOfWeiboBinding)) {
          _item.weibo_binding = null;
        } else {
          _item.weibo_binding = _cursor.getString(_cursorIndexOfWeiboBinding);
        }
        if (_cursor.isNull(_cursorIndexOfFacebookBinding)) {
          _item.facebook_binding = null;
        } else {
          _item.facebook_binding = _cursor.getString(_cursorIndexOfFacebookBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTwitterBinding)) {
          _item.twitter_binding = null;
        } else {
          _item.twitter_binding = _cursor.getString(_cursorIndexOfTwitterBinding);
        }
        if (_cursor.isNull(_cursorIndexOfGoogleBinding)) {
          _item.google_binding = null;
        } else {
          _item.google_binding = _cursor.getString(_cursorIndexOfGoogleBinding);
        }
        if (_cursor.isNull(_cursorIndexOfTenancy)) {
          _item.tenancy = null;
        } else {
          _item.tenancy = _cursor.getString(_cursorIndexOfTenancy);
        }
        if (_cursor.isNull(_cursorIndexOfUser_agent)) {
          _item.user_agent = null;
        } else {
          _item.user_agent = _cursor.getString(_cursorIndexOfUser_agent);
        }
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _item.os = null;
        } else {
          _item.os = _cursor.getString(_cursorIndexOfOs);
        }
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _item.region = null;
        } else {
          _item.region = _cursor.getString(_cursorIndexOfRegion);
        }
        if (_cursor.isNull(_cursorIndexOfHeadPhotoStatus)) {
          _item.headPhotoStatus = null;
        } else {
          _item.headPhotoStatus = _cursor.getString(_cursorIndexOfHeadPhotoStatus);
        }
        if (_cursor.isNull(_cursorIndexOfUserNameStatus)) {
          _item.userNameStatus = null;
        } else {
          _item.userNameStatus = _cursor.getString(_cursorIndexOfUserNameStatus);
        }
        _result.add(_item);
      }
      // The finally block still runs after this return, so the cursor and statement are released
      // even on the success path.
      return _result;
    } finally {
      // Closing the cursor first frees the underlying query result before the statement goes back
      // to the pool.
      _cursor.close();
      // Returns the acquired query to Room's pool for reuse; skipping this on any path, including
      // exceptions, would leak pooled entries.
      _statement.release();
    }
  }

  /**
   * No field needs a type converter, since every column binds directly as a long, a string or
   * NULL, so the list of required converters is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
