/*
 * Stores and reads CornersAdvModel rows in tb_corners_adv through Room's low-level classes. The
 * insertion adapter and the shared delete statement are built once in the constructor and reused
 * on every call. Writes are wrapped in a transaction that commits only when the statement runs
 * without throwing. Reads map cursor columns by name onto the model's public fields.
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

import com.ralrobex.room.entity.CornersAdvModel;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of CornersAdvDao over tb_corners_adv (the database builds it for getSubscribeLivingDao);
 * inserts replace a row with the same keys.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftsDaoImpl implements CornersAdvDao {
  private final RoomDatabase __db;

  // Built once. bind fills the four placeholders in the same order as the column list.
  private final EntityInsertionAdapter<CornersAdvModel> __insertionAdapterOfCornersAdvModel;

  // One shared DELETE statement, acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DraftsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCornersAdvModel = new EntityInsertionAdapter<CornersAdvModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_corners_adv` (`pageId`,`advId`,`keys`,`showCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CornersAdvModel value) {
        bindString(stmt, 1, value.pageId);
        bindString(stmt, 2, value.advId);
        bindString(stmt, 3, value.keys);
        stmt.bindLong(4, value.showCount);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_corners_adv";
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
  public CornersAdvModel queryCornersAdv(final String pageId, final String advId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_corners_adv WHERE pageId=? and advId=?", 2);
    // A null id is bound as NULL. Because pageId=NULL is never true in SQL, such a lookup returns
    // null.
    if (pageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pageId);
    }
    if (advId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, advId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfAdvId = CursorUtil.getColumnIndexOrThrow(_cursor, "advId");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showCount");
      // No match returns null; with several matches, only the first row is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final CornersAdvModel _result = new CornersAdvModel();
      _result.pageId = _cursor.isNull(_cursorIndexOfPageId) ? null : _cursor.getString(_cursorIndexOfPageId);
      _result.advId = _cursor.isNull(_cursorIndexOfAdvId) ? null : _cursor.getString(_cursorIndexOfAdvId);
      _result.keys = _cursor.isNull(_cursorIndexOfKeys) ? null : _cursor.getString(_cursorIndexOfKeys);
      _result.showCount = _cursor.getInt(_cursorIndexOfShowCount);
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement returned to Room even when mapping throws.
      _statement.release();
    }
  }

  @Override
  public void insertAll(final CornersAdvModel... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure partway leaves none of them written.
      __insertionAdapterOfCornersAdvModel.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful rolls the delete back.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    // Same effect as deleteAll.
    deleteAll();
  }

  // No type converters are needed, as every column is a string or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
