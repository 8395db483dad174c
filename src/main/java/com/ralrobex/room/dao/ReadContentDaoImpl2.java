/*
 * Maps ReadContentModel objects to and from tb_readcontent_model through Room's runtime classes.
 * The constructor prepares an insertion adapter and a shared delete statement over the given
 * database. Each write runs in its own transaction, which commits only if the statement finishes.
 * Both reads go through the private query helper, which maps rows by column name, so
 * queryReadContent reuses the same mapping and keeps only the first row.
 */
package com.ralrobex.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.room.entity.ReadContentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ReadContentDao2 over tb_readcontent_model; a keys of 0 lets the database give one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadContentDaoImpl2 implements ReadContentDao2 {
  // Every statement, cursor and transaction in this class runs on this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadContentModel> __insertionAdapterOfReadContentModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReadContentDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadContentModel = new EntityInsertionAdapter<ReadContentModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so keys 0 is stored as NULL. keys 12 stays 12 and,
        // through OR REPLACE, overwrites any row it clashes with on a unique or primary key.
        return "INSERT OR REPLACE INTO `tb_readcontent_model` (`keys`,`objectId`,`redId`,`userId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadContentModel value) {
        stmt.bindLong(1, value.keys);
        bindString(stmt, 2, value.objectId);
        bindString(stmt, 3, value.redId);
        bindString(stmt, 4, value.userId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_readcontent_model";
      }
    };
  }

  // A null value is bound as SQL NULL instead of being passed to bindString.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final ReadContentModel model) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadContentModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReadContentModel> queryAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM tb_readcontent_model", 0));
  }

  @Override
  public ReadContentModel queryReadContent(final String publishId, final String appId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_readcontent_model WHERE objectId = ? AND redId = ?", 2);
    // A null id binds NULL, and objectId = NULL is never true in SQL, so the lookup then returns
    // null.
    if (publishId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, publishId);
    }
    if (appId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, appId);
    }
    final List<ReadContentModel> _list = query(_statement);
    // The query has no ORDER BY, so when several rows match, SQLite decides which one comes first.
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<ReadContentModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the table's column order does not matter, but a missing
      // column throws here.
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfRedId = CursorUtil.getColumnIndexOrThrow(_cursor, "redId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // With no rows the loop never runs and the method returns an empty list, not null.
      final List<ReadContentModel> _result = new ArrayList<ReadContentModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadContentModel _item = new ReadContentModel();
        _item.keys = _cursor.getInt(_cursorIndexOfKeys);
        _item.objectId = _cursor.isNull(_cursorIndexOfObjectId) ? null : _cursor.getString(_cursorIndexOfObjectId);
        _item.redId = _cursor.isNull(_cursorIndexOfRedId) ? null : _cursor.getString(_cursorIndexOfRedId);
        _item.userId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and releases the query even when mapping throws. Room
      // may reuse a released query, so it must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete is reused across calls. It is acquired before the transaction and
    // released only after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
