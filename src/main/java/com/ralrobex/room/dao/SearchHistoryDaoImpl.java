/*
 * Maps SearchHistoryModel objects to and from tb_search through Room's runtime classes. The
 * constructor prepares one insertion adapter and two shared delete statements. Each delete
 * acquires its statement, binds the argument, runs it in a transaction, and releases it once the
 * transaction ends. getByUserIdPaged reads one page of a user's words and rebuilds each model from
 * name and userId before setting its id.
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

import com.ralrobex.room.entity.SearchHistoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SearchHistoryDao over tb_search; the id of a new row is given by the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryModel> __insertionAdapterOfSearchHistoryModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryModel = new EntityInsertionAdapter<SearchHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting insert fail with an exception instead of replacing the row.
        // nullif maps id 0 to NULL, so a freshly constructed model, whose id is still 0, gets a
        // new id from the database. An id of 5 is written as 5.
        return "INSERT OR ABORT INTO `tb_search` (`id`,`userId`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryModel value) {
        stmt.bindLong(1, value.id);
        // userId and name are private, so they are read through their getters; a null value is
        // bound as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_search WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_search WHERE userId = ?";
      }
    };
  }

  @Override
  public void insert(final SearchHistoryModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is not marked successful and endTransaction rolls it
      // back.
      __insertionAdapterOfSearchHistoryModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // An id that matches no row deletes nothing and raises no error.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByUserId(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    // With a null userId the condition userId = NULL matches no row, so nothing is deleted.
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<SearchHistoryModel> getByUserIdPaged(final String userId, final long limit, final int offset) {
    // Example: limit 10 with offset 20 skips the 20 newest rows by id and returns the next 10. An
    // offset past the end gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_search WHERE userId = ? ORDER BY id DESC LIMIT ? OFFSET ?", 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // limit is bound from a long and offset from an int. A negative LIMIT in SQLite means no
    // limit.
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<SearchHistoryModel> _result = new ArrayList<SearchHistoryModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes name first and userId second, so the arguments must stay in that
        // order.
        final SearchHistoryModel _item = new SearchHistoryModel(
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        // The id is set after construction because the constructor does not take it.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
