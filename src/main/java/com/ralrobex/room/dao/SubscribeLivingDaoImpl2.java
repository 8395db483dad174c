/*
 * Maps SubscribeLivingModel objects to and from tb_subscribe_living. The constructor prepares an
 * insertion adapter and two shared delete statements. Both deletes go through the private execute
 * helper, which binds one string argument and runs the statement in a transaction. Inserts run
 * their whole batch in one transaction. getByUserId maps rows by column name into new models,
 * always closing the cursor and releasing the query.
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

import com.ralrobex.room.entity.SubscribeLivingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SubscribeLivingDao over tb_subscribe_living; inserts replace a row with the same keys.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscribeLivingDaoImpl2 implements SubscribeLivingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscribeLivingModel> __insertionAdapterOfSubscribeLivingModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeys;

  public SubscribeLivingDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscribeLivingModel = new EntityInsertionAdapter<SubscribeLivingModel>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here: keys is a string bound as given. A row with equal keys is
        // overwritten with the new userId, liveId and relationId.
        return "INSERT OR REPLACE INTO `tb_subscribe_living` (`keys`,`userId`,`liveId`,`relationId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribeLivingModel value) {
        // The bind indexes follow the insert's column list: keys, userId, liveId, relationId.
        bindString(stmt, 1, value.keys);
        bindString(stmt, 2, value.userId);
        bindString(stmt, 3, value.liveId);
        bindString(stmt, 4, value.relationId);
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_subscribe_living WHERE userId = ?";
      }
    };
    this.__preparedStmtOfDeleteByKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_subscribe_living WHERE keys = ?";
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
  public void insert(final SubscribeLivingModel... models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If one model fails, the whole batch rolls back. An empty array commits nothing.
      __insertionAdapterOfSubscribeLivingModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(final String userId) {
    execute(__preparedStmtOfDeleteByUserId, userId);
  }

  @Override
  public void deleteByKeys(final String keys) {
    execute(__preparedStmtOfDeleteByKeys, keys);
  }

  // The statement is acquired and bound before the transaction begins and released only after it
  // ends, so the next call can reuse the compiled statement. Each delete has its own
  // SharedSQLiteStatement, so the two never share a binding.
  private void execute(final SharedSQLiteStatement statement, final String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // A null argument binds NULL, and since a comparison with NULL is never true, nothing is
    // deleted.
    bindString(_stmt, 1, arg);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public List<SubscribeLivingModel> getByUserId(final String userId) {
    // A null userId binds NULL, so the method returns an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_subscribe_living WHERE userId = ?", 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, while a NULL in any column becomes a null field.
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "liveId");
      final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId");
      final List<SubscribeLivingModel> _result = new ArrayList<SubscribeLivingModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscribeLivingModel _item = new SubscribeLivingModel();
        _item.keys = _cursor.isNull(_cursorIndexOfKeys) ? null : _cursor.getString(_cursorIndexOfKeys);
        _item.userId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        _item.liveId = _cursor.isNull(_cursorIndexOfLiveId) ? null : _cursor.getString(_cursorIndexOfLiveId);
        _item.relationId = _cursor.isNull(_cursorIndexOfRelationId) ? null : _cursor.getString(_cursorIndexOfRelationId);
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
