/*
 * Maps LaunchAdModel objects to and from tb_launch_adv. Inserts and the delete-all each run in
 * their own transaction. queryAll reads every row by column name into new models, and it always
 * closes its cursor and releases its query.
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

import com.ralrobex.room.entity.LaunchAdModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of LaunchAdDao over tb_launch_adv (the database builds it for getMailBookingliveDao);
 * inserts replace a row with the same advId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscribeLivingDaoImpl implements LaunchAdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LaunchAdModel> __insertionAdapterOfLaunchAdModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscribeLivingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLaunchAdModel = new EntityInsertionAdapter<LaunchAdModel>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, so advId is written exactly as given, including 0.
        return "INSERT OR REPLACE INTO `tb_launch_adv` (`advId`,`displayRound`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LaunchAdModel value) {
        // Both int fields are bound as longs, in the order of the column list.
        stmt.bindLong(1, value.advId);
        stmt.bindLong(2, value.displayRound);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_launch_adv";
      }
    };
  }

  @Override
  public void insertAll(final LaunchAdModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models go into one transaction, so if one insert fails none of them are kept. An empty
      // array commits nothing.
      __insertionAdapterOfLaunchAdModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LaunchAdModel> queryAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_launch_adv", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking the columns up by name throws if tb_launch_adv lacks advId or displayRound.
      final int _cursorIndexOfAdvId = CursorUtil.getColumnIndexOrThrow(_cursor, "advId");
      final int _cursorIndexOfDisplayRound = CursorUtil.getColumnIndexOrThrow(_cursor, "displayRound");
      // An empty table gives an empty list, not null.
      final List<LaunchAdModel> _result = new ArrayList<LaunchAdModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LaunchAdModel _item = new LaunchAdModel();
        _item.advId = _cursor.getInt(_cursorIndexOfAdvId);
        _item.displayRound = _cursor.getInt(_cursorIndexOfDisplayRound);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query is released only after the cursor closes, and both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete is reused across calls and is released only after the transaction ends.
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

  // The two int columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
