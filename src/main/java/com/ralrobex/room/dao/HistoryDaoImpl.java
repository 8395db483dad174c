/*
 * Implements HistoryDao with Room's low-level classes. The adapters and shared statements are
 * created once in the constructor. All row reads go through one private query helper, which maps
 * cursor columns by name onto HistoryLocalModel setters and releases the statement afterwards.
 * queryAll, getByKey and queryOverflow differ only in their SQL.
 */
package com.ralrobex.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralrobex.room.entity.HistoryLocalModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of HistoryDao over tb_history; every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
  private final RoomDatabase __db;

  // Replaces any row that clashes on a unique column; the eight placeholders follow the order of
  // the column list.
  private final EntityInsertionAdapter<HistoryLocalModel> __insertionAdapterOfHistoryLocalModel;

  // Deletes by keys alone, so only that field of a passed model matters.
  private final EntityDeletionOrUpdateAdapter<HistoryLocalModel> __deletionAdapterOfHistoryLocalModel;

  // Reused across deleteByKey calls; acquire and release must pair so the next call can bind it
  // again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryLocalModel = new EntityInsertionAdapter<HistoryLocalModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_history` (`keys`,`contentId`,`contentType`,`value`,`time`,`contentRelId`,`relType`,`relId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryLocalModel value) {
        bindString(stmt, 1, value.getKeys());
        bindString(stmt, 2, value.getContentId());
        bindString(stmt, 3, value.getContentType());
        bindString(stmt, 4, value.getValue());
        bindString(stmt, 5, value.getTime());
        bindString(stmt, 6, value.getContentRelId());
        stmt.bindLong(7, value.getRelType());
        bindString(stmt, 8, value.getRelId());
      }
    };
    this.__deletionAdapterOfHistoryLocalModel = new EntityDeletionOrUpdateAdapter<HistoryLocalModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_history` WHERE `keys` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryLocalModel value) {
        bindString(stmt, 1, value.getKeys());
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_history WHERE keys = ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_history";
      }
    };
  }

  // Null strings are bound as SQL NULL, since the statement's bindString does not accept null.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final HistoryLocalModel model) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfHistoryLocalModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistoryLocalModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each model is deleted by its keys in the same transaction; an empty array deletes nothing.
      __deletionAdapterOfHistoryLocalModel.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final String keys) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    // Bound before the transaction begins. A null key is bound as NULL, which matches no row, so
    // nothing is deleted.
    bindString(_stmt, 1, keys);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement is free for the next call.
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public long count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tb_history", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryLocalModel getByKey(final String keys) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_history WHERE keys = ?", 1);
    if (keys == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keys);
    }
    // Takes the first mapped row, or null when none match.
    final List<HistoryLocalModel> _list = query(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<HistoryLocalModel> queryAll() {
    // Loads every row into memory in one list.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM tb_history ORDER BY time DESC", 0));
  }

  @Override
  public HistoryLocalModel[] queryOverflow() {
    // Rows from position 200 on, newest first: with 230 rows, 31 come back; with 199 or fewer, the
    // array is empty.
    final List<HistoryLocalModel> _list = query(RoomSQLiteQuery.acquire("SELECT * FROM tb_history ORDER BY time DESC LIMIT -1 OFFSET 199", 0));
    return _list.toArray(new HistoryLocalModel[0]);
  }

  // Owns the statement it is given: it runs the query, maps every row and releases the statement.
  // Callers must pass a freshly acquired statement and must not use it afterwards.
  private List<HistoryLocalModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfContentRelId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRelId");
      final int _cursorIndexOfRelType = CursorUtil.getColumnIndexOrThrow(_cursor, "relType");
      final int _cursorIndexOfRelId = CursorUtil.getColumnIndexOrThrow(_cursor, "relId");
      // Sized to the row count up front, so the list does not grow while it fills.
      final List<HistoryLocalModel> _result = new ArrayList<HistoryLocalModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryLocalModel _item = new HistoryLocalModel();
        _item.setKeys(_cursor.isNull(_cursorIndexOfKeys) ? null : _cursor.getString(_cursorIndexOfKeys));
        _item.setContentId(_cursor.isNull(_cursorIndexOfContentId) ? null : _cursor.getString(_cursorIndexOfContentId));
        _item.setContentType(_cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType));
        _item.setValue(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue));
        _item.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime));
        _item.setContentRelId(_cursor.isNull(_cursorIndexOfContentRelId) ? null : _cursor.getString(_cursorIndexOfContentRelId));
        _item.setRelType(_cursor.getInt(_cursorIndexOfRelType));
        _item.setRelId(_cursor.isNull(_cursorIndexOfRelId) ? null : _cursor.getString(_cursorIndexOfRelId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both are freed in finally, so an exception while mapping still closes the cursor and
      // releases the statement.
      _statement.release();
    }
  }

  // No type converters are needed, since every column is read as a string or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
