/*
 * Implements ChannelDao against a RoomDatabase by binding each ChannelBean field to an SQL
 * parameter on the way in and reading each column back into a new ChannelBean on the way out. The
 * constructor builds two reusable statement holders, one for the 22-column INSERT OR REPLACE and
 * one for the table-wide DELETE. insertAll and deleteAll borrow these holders inside a
 * transaction. The three read methods each acquire a pooled query and run it through DBUtil. Each
 * reader resolves every column index once, maps rows to beans, and closes the cursor and releases
 * the query in a finally block. All calls block the caller's thread, and the methods share only
 * the database and the two holders.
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

import com.ralrobex.room.entity.ChannelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDaoImpl implements ChannelDao {
  // Database that every method runs against; it is also handed to both statement holders so they
  // compile their SQL on it.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement together with its bind logic; insertAll reuses
  // it for every element of a list.
  private final EntityInsertionAdapter<ChannelBean> __insertionAdapterOfChannelBean;

  // Reusable DELETE statement; acquired and released around each deleteAll call, so a caller that
  // finds it in use gets its own statement instead of sharing one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds both statement holders up front; neither compiles SQL here, because each holder calls
  // createQuery only when a statement is first acquired.
  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter tied to __db; Room compiles the SQL from createQuery into a statement and
    // calls bind for each entity before executing it.
    this.__insertionAdapterOfChannelBean = new EntityInsertionAdapter<ChannelBean>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 22 placeholders are positional: bind must set index n to the nth
        // column named here, so adding, removing or reordering a column means changing both. OR
        // REPLACE makes a row that collides on a primary or unique key delete and replace the
        // stored row instead of failing.
        return "INSERT OR REPLACE INTO `tb_channelentity` (`pageId`,`name`,`channelId`,`channelStyle`,`channelType`,`iconUrl`,`iconCUrl`,`iconUrlSize`,`num`,`underlineCColor`,`headlinesOn`,`movePermitted`,`delPermitted`,`defaultPermitted`,`grayFlag`,`homeChannel`,`myChannel`,`moreChannel`,`localChannel`,`fontColor`,`fontCColor`,`channelStrategy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelBean value) {
        if (value.getPageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPageId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelId());
        }
        if (value.getChannelStyle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChannelStyle());
        }
        // channelType is a primitive, so it needs no null branch and is widened from int to long.
        stmt.bindLong(5, value.getChannelType());
        if (value.getIconUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIconUrl());
        }
        if (value.getIconCUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconCUrl());
        }
        if (value.getIconUrlSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrlSize());
        }
        // num is read directly as a field rather than through a getter, as are the four channel
        // strings and channelStrategy further down.
        stmt.bindLong(9, value.num);
        if (value.getUnderlineCColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUnderlineCColor());
        }
        // Parameters 11 to 14 are ints bound as longs with no null handling.
        stmt.bindLong(11, value.getHeadlinesOn());
        stmt.bindLong(12, value.getMovePermitted());
        stmt.bindLong(13, value.getDelPermitted());
        stmt.bindLong(14, value.getDefaultPermitted());
        // SQLite has no boolean type, so grayFlag is stored as 1 for true and 0 for false; the
        // readers turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isGrayFlag() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        // homeChannel, myChannel, moreChannel and localChannel are string fields bound as text, or
        // as NULL when unset.
        if (value.homeChannel == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.homeChannel);
        }
        if (value.myChannel == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.myChannel);
        }
        if (value.moreChannel == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.moreChannel);
        }
        if (value.localChannel == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.localChannel);
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFontColor());
        }
        if (value.getFontCColor() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFontCColor());
        }
        // Last placeholder, index 22, matching channelStrategy at the end of the column list.
        stmt.bindLong(22, value.channelStrategy);
      }
    };
    // Holder for the unconditional DELETE; it has no placeholders, so each acquired statement can
    // run as it is.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_channelentity";
        return _query;
      }
    };
  }

  // Inserts every bean of data in one transaction: a failure on any row rolls back the rows
  // already written, so the table receives either the whole list or none of it. An empty list
  // commits an empty transaction.
  @Override
  public void insertAll(List<ChannelBean> data) {
    // Room guard against mixing this blocking call with a suspending transaction; it runs before
    // this method opens its own transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction opens after the guard and before any insert, so all rows commit together at
    // endTransaction.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT once per element, reusing the one compiled statement.
      __insertionAdapterOfChannelBean.insert(data);
      // Marks the transaction for commit; this line is reached only when every insert succeeded,
      // so an exception skips it and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths: it commits if the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  // Empties tb_channelentity in its own transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction starts and returned in the finally block after the
    // transaction ends, so the holder gets the statement back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Wrapping a single DELETE in a transaction still makes the removal of every row one atomic
    // step.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which is ignored here; an already
      // empty table simply deletes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction lets the holder hand the same compiled statement to the
      // next caller.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every row whose myChannel column equals the argument, each mapped to a new bean, or an
  // empty list when no row matches.
  @Override
  public List<ChannelBean> queryByMyChannel(int myChannel) {
    // Same text as the @Query on the interface, with the named parameter turned into a positional
    // placeholder.
    final String _sql = "SELECT * FROM tb_channelentity WHERE myChannel=?";
    // Pooled query with room for one bound argument, matching the single placeholder; it must be
    // returned with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are 1-based, so the only argument goes at index 1, bound as a long.
    _statement.bindLong(_argIndex, myChannel);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal; the
    // live cursor is read row by row below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop instead of once per row. Each lookup
      // throws if the result set lacks that column, so a schema mismatch surfaces before any row
      // is read.
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "channelStyle");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIconCUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconCUrl");
      final int _cursorIndexOfIconUrlSize = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrlSize");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfUnderlineCColor = CursorUtil.getColumnIndexOrThrow(_cursor, "underlineCColor");
      final int _cursorIndexOfHeadlinesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "headlinesOn");
      final int _cursorIndexOfMovePermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "movePermitted");
      final int _cursorIndexOfDelPermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "delPermitted");
      final int _cursorIndexOfDefaultPermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPermitted");
      final int _cursorIndexOfGrayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "grayFlag");
      final int _cursorIndexOfHomeChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "homeChannel");
      final int _cursorIndexOfMyChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "myChannel");
      final int _cursorIndexOfMoreChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "moreChannel");
      final int _cursorIndexOfLocalChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "localChannel");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfFontCColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontCColor");
      final int _cursorIndexOfChannelStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "channelStrategy");
      // Sized from the cursor's row count so the list does not regrow; for 3 matching rows the
      // list starts with capacity 3 and ends holding 3 beans.
      final List<ChannelBean> _result = new ArrayList<ChannelBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop ends when moveToNext returns false; an empty result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final ChannelBean _item;
        // A fresh bean for each row, filled column by column in the same order in which bind sets
        // the parameters on insert.
        _item = new ChannelBean();
        final String _tmpPageId;
        // Each text column is checked with isNull first, so an SQL NULL is stored on the bean as
        // an explicit Java null.
        if (_cursor.isNull(_cursorIndexOfPageId)) {
          _tmpPageId = null;
        } else {
          _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        }
        _item.setPageId(_tmpPageId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpChannelId);
        final String _tmpChannelStyle;
        if (_cursor.isNull(_cursorIndexOfChannelStyle)) {
          _tmpChannelStyle = null;
        } else {
          _tmpChannelStyle = _cursor.getString(_cursorIndexOfChannelStyle);
        }
        _item.setChannelStyle(_tmpChannelStyle);
        // Integer columns are read with getInt and no isNull check, unlike the text columns.
        final int _tmpChannelType;
        _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
        _item.setChannelType(_tmpChannelType);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.setIconUrl(_tmpIconUrl);
        final String _tmpIconCUrl;
        if (_cursor.isNull(_cursorIndexOfIconCUrl)) {
          _tmpIconCUrl = null;
        } else {
          _tmpIconCUrl = _cursor.getString(_cursorIndexOfIconCUrl);
        }
        _item.setIconCUrl(_tmpIconCUrl);
        final String _tmpIconUrlSize;
        if (_cursor.isNull(_cursorIndexOfIconUrlSize)) {
          _tmpIconUrlSize = null;
        } else {
          _tmpIconUrlSize = _cursor.getString(_cursorIndexOfIconUrlSize);
        }
        _item.setIconUrlSize(_tmpIconUrlSize);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        // num is assigned straight to the field; the same holds for the four channel strings and
        // channelStrategy, while every other column goes through a setter.
        _item.num = _tmpNum;
        final String _tmpUnderlineCColor;
        if (_cursor.isNull(_cursorIndexOfUnderlineCColor)) {
          _tmpUnderlineCColor = null;
        } else {
          _tmpUnderlineCColor = _cursor.getString(_cursorIndexOfUnderlineCColor);
        }
        _item.setUnderlineCColor(_tmpUnderlineCColor);
        final int _tmpHeadlinesOn;
        _tmpHeadlinesOn = _cursor.getInt(_cursorIndexOfHeadlinesOn);
        _item.setHeadlinesOn(_tmpHeadlinesOn);
        final int _tmpMovePermitted;
        _tmpMovePermitted = _cursor.getInt(_cursorIndexOfMovePermitted);
        _item.setMovePermitted(_tmpMovePermitted);
        final int _tmpDelPermitted;
        _tmpDelPermitted = _cursor.getInt(_cursorIndexOfDelPermitted);
        _item.setDelPermitted(_tmpDelPermitted);
        final int _tmpDefaultPermitted;
        _tmpDefaultPermitted = _cursor.getInt(_cursorIndexOfDefaultPermitted);
        _item.setDefaultPermitted(_tmpDefaultPermitted);
        final boolean _tmpGrayFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGrayFlag);
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and 2 would also
        // give true.
        _tmpGrayFlag = _tmp != 0;
        _item.setGrayFlag(_tmpGrayFlag);
        // The four channel columns are assigned straight to the bean's fields after the null
        // check, without a temporary variable.
        if (_cursor.isNull(_cursorIndexOfHomeChannel)) {
          _item.homeChannel = null;
        } else {
          _item.homeChannel = _cursor.getString(_cursorIndexOfHomeChannel);
        }
        if (_cursor.isNull(_cursorIndexOfMyChannel)) {
          _item.myChannel = null;
        } else {
          _item.myChannel = _cursor.getString(_cursorIndexOfMyChannel);
        }
        if (_cursor.isNull(_cursorIndexOfMoreChannel)) {
          _item.moreChannel = null;
        } else {
          _item.moreChannel = _cursor.getString(_cursorIndexOfMoreChannel);
        }
        if (_cursor.isNull(_cursorIndexOfLocalChannel)) {
          _item.localChannel = null;
        } else {
          _item.localChannel = _cursor.getString(_cursorIndexOfLocalChannel);
        }
        final String _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        _item.setFontColor(_tmpFontColor);
        final String _tmpFontCColor;
        if (_cursor.isNull(_cursorIndexOfFontCColor)) {
          _tmpFontCColor = null;
        } else {
          _tmpFontCColor = _cursor.getString(_cursorIndexOfFontCColor);
        }
        _item.setFontCColor(_tmpFontCColor);
        final int _tmpChannelStrategy;
        _tmpChannelStrategy = _cursor.getInt(_cursorIndexOfChannelStrategy);
        _item.channelStrategy = _tmpChannelStrategy;
        // Each bean is added to the list only after its last column, channelStrategy, has been
        // set.
        _result.add(_item);
      }
      // The finally block still runs before the caller receives the list, closing the cursor and
      // releasing the query.
      return _result;
    } finally {
      // Closing the cursor frees its database resources, and releasing the query returns it to
      // Room's pool for reuse; the beans already hold their own copies of the column values.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same unfiltered SELECT as queryAll but maps only the row the cursor lands on first,
  // and returns null when the table is empty. The query has no ORDER BY, so which stored row comes
  // first is left to SQLite.
  @Override
  public ChannelBean queryFirst() {
    final String _sql = "SELECT * FROM tb_channelentity";
    // Zero arguments, because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same query path as queryAll, with no filter and no LIMIT, even though only the first row is
    // mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "channelStyle");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIconCUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconCUrl");
      final int _cursorIndexOfIconUrlSize = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrlSize");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfUnderlineCColor = CursorUtil.getColumnIndexOrThrow(_cursor, "underlineCColor");
      final int _cursorIndexOfHeadlinesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "headlinesOn");
      final int _cursorIndexOfMovePermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "movePermitted");
      final int _cursorIndexOfDelPermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "delPermitted");
      final int _cursorIndexOfDefaultPermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPermitted");
      final int _cursorIndexOfGrayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "grayFlag");
      final int _cursorIndexOfHomeChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "homeChannel");
      final int _cursorIndexOfMyChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "myChannel");
      final int _cursorIndexOfMoreChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "moreChannel");
      final int _cursorIndexOfLocalChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "localChannel");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfFontCColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontCColor");
      final int _cursorIndexOfChannelStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "channelStrategy");
      final ChannelBean _result;
      // moveToFirst returns false on an empty result, which leads to the null branch; otherwise
      // only the first row is read and any later rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ChannelBean();
        final String _tmpPageId;
        if (_cursor.isNull(_cursorIndexOfPageId)) {
          _tmpPageId = null;
        } else {
          _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        }
        _result.setPageId(_tmpPageId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setChannelId(_tmpChannelId);
        final String _tmpChannelStyle;
        if (_cursor.isNull(_cursorIndexOfChannelStyle)) {
          _tmpChannelStyle = null;
        } else {
          _tmpChannelStyle = _cursor.getString(_cursorIndexOfChannelStyle);
        }
        _result.setChannelStyle(_tmpChannelStyle);
        final int _tmpChannelType;
        _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
        _result.setChannelType(_tmpChannelType);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _result.setIconUrl(_tmpIconUrl);
        final String _tmpIconCUrl;
        if (_cursor.isNull(_cursorIndexOfIconCUrl)) {
          _tmpIconCUrl = null;
        } else {
          _tmpIconCUrl = _cursor.getString(_cursorIndexOfIconCUrl);
        }
        _result.setIconCUrl(_tmpIconCUrl);
        final String _tmpIconUrlSize;
        if (_cursor.isNull(_cursorIndexOfIconUrlSize)) {
          _tmpIconUrlSize = null;
        } else {
          _tmpIconUrlSize = _cursor.getString(_cursorIndexOfIconUrlSize);
        }
        _result.setIconUrlSize(_tmpIconUrlSize);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _result.num = _tmpNum;
        final String _tmpUnderlineCColor;
        if (_cursor.isNull(_cursorIndexOfUnderlineCColor)) {
          _tmpUnderlineCColor = null;
        } else {
          _tmpUnderlineCColor = _cursor.getString(_cursorIndexOfUnderlineCColor);
        }
        _result.setUnderlineCColor(_tmpUnderlineCColor);
        final int _tmpHeadlinesOn;
        _tmpHeadlinesOn = _cursor.getInt(_cursorIndexOfHeadlinesOn);
        _result.setHeadlinesOn(_tmpHeadlinesOn);
        final int _tmpMovePermitted;
        _tmpMovePermitted = _cursor.getInt(_cursorIndexOfMovePermitted);
        _result.setMovePermitted(_tmpMovePermitted);
        final int _tmpDelPermitted;
        _tmpDelPermitted = _cursor.getInt(_cursorIndexOfDelPermitted);
        _result.setDelPermitted(_tmpDelPermitted);
        final int _tmpDefaultPermitted;
        _tmpDefaultPermitted = _cursor.getInt(_cursorIndexOfDefaultPermitted);
        _result.setDefaultPermitted(_tmpDefaultPermitted);
        final boolean _tmpGrayFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGrayFlag);
        _tmpGrayFlag = _tmp != 0;
        _result.setGrayFlag(_tmpGrayFlag);
        if (_cursor.isNull(_cursorIndexOfHomeChannel)) {
          _result.homeChannel = null;
        } else {
          _result.homeChannel = _cursor.getString(_cursorIndexOfHomeChannel);
        }
        if (_cursor.isNull(_cursorIndexOfMyChannel)) {
          _result.myChannel = null;
        } else {
          _result.myChannel = _cursor.getString(_cursorIndexOfMyChannel);
        }
        if (_cursor.isNull(_cursorIndexOfMoreChannel)) {
          _result.moreChannel = null;
        } else {
          _result.moreChannel = _cursor.getString(_cursorIndexOfMoreChannel);
        }
        if (_cursor.isNull(_cursorIndexOfLocalChannel)) {
          _result.localChannel = null;
        } else {
          _result.localChannel = _cursor.getString(_cursorIndexOfLocalChannel);
        }
        final String _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        _result.setFontColor(_tmpFontColor);
        final String _tmpFontCColor;
        if (_cursor.isNull(_cursorIndexOfFontCColor)) {
          _tmpFontCColor = null;
        } else {
          _tmpFontCColor = _cursor.getString(_cursorIndexOfFontCColor);
        }
        _result.setFontCColor(_tmpFontCColor);
        final int _tmpChannelStrategy;
        _tmpChannelStrategy = _cursor.getInt(_cursorIndexOfChannelStrategy);
        _result.channelStrategy = _tmpChannelStrategy;
      } else {
        // With no rows the caller gets null rather than an empty bean, so it must check the result
        // before use.
        _result = null;
      }
      // Either a fully populated bean or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every row of the table into a list, in whatever order SQLite returns the rows; an empty
  // table gives an empty list, never null.
  @Override
  public List<ChannelBean> queryAll() {
    final String _sql = "SELECT * FROM tb_channelentity";
    // Acquired with zero arguments; as in the other readers, the query is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "channelStyle");
      final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfIconCUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconCUrl");
      final int _cursorIndexOfIconUrlSize = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrlSize");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfUnderlineCColor = CursorUtil.getColumnIndexOrThrow(_cursor, "underlineCColor");
      final int _cursorIndexOfHeadlinesOn = CursorUtil.getColumnIndexOrThrow(_cursor, "headlinesOn");
      final int _cursorIndexOfMovePermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "movePermitted");
      final int _cursorIndexOfDelPermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "delPermitted");
      final int _cursorIndexOfDefaultPermitted = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPermitted");
      final int _cursorIndexOfGrayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "grayFlag");
      final int _cursorIndexOfHomeChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "homeChannel");
      final int _cursorIndexOfMyChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "myChannel");
      final int _cursorIndexOfMoreChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "moreChannel");
      final int _cursorIndexOfLocalChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "localChannel");
      final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final int _cursorIndexOfFontCColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontCColor");
      final int _cursorIndexOfChannelStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "channelStrategy");
      // Capacity is taken from the full row count, so for a table of 10 rows the list is sized
      // once for all 10.
      final List<ChannelBean> _result = new ArrayList<ChannelBean>(_cursor.getCount());
      // Same row-to-bean mapping as queryByMyChannel and queryFirst. A column change must be made
      // in all three readers and in bind.
      while(_cursor.moveToNext()) {
        final ChannelBean _item;
        _item = new ChannelBean();
        final String _tmpPageId;
        if (_cursor.isNull(_cursorIndexOfPageId)) {
          _tmpPageId = null;
        } else {
          _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        }
        _item.setPageId(_tmpPageId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        _item.setChannelId(_tmpChannelId);
        final String _tmpChannelStyle;
        if (_cursor.isNull(_cursorIndexOfChannelStyle)) {
          _tmpChannelStyle = null;
        } else {
          _tmpChannelStyle = _cursor.getString(_cursorIndexOfChannelStyle);
        }
        _item.setChannelStyle(_tmpChannelStyle);
        final int _tmpChannelType;
        _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
        _item.setChannelType(_tmpChannelType);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        _item.setIconUrl(_tmpIconUrl);
        final String _tmpIconCUrl;
        if (_cursor.isNull(_cursorIndexOfIconCUrl)) {
          _tmpIconCUrl = null;
        } else {
          _tmpIconCUrl = _cursor.getString(_cursorIndexOfIconCUrl);
        }
        _item.setIconCUrl(_tmpIconCUrl);
        final String _tmpIconUrlSize;
        if (_cursor.isNull(_cursorIndexOfIconUrlSize)) {
          _tmpIconUrlSize = null;
        } else {
          _tmpIconUrlSize = _cursor.getString(_cursorIndexOfIconUrlSize);
        }
        _item.setIconUrlSize(_tmpIconUrlSize);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.num = _tmpNum;
        final String _tmpUnderlineCColor;
        if (_cursor.isNull(_cursorIndexOfUnderlineCColor)) {
          _tmpUnderlineCColor = null;
        } else {
          _tmpUnderlineCColor = _cursor.getString(_cursorIndexOfUnderlineCColor);
        }
        _item.setUnderlineCColor(_tmpUnderlineCColor);
        final int _tmpHeadlinesOn;
        _tmpHeadlinesOn = _cursor.getInt(_cursorIndexOfHeadlinesOn);
        _item.setHeadlinesOn(_tmpHeadlinesOn);
        final int _tmpMovePermitted;
        _tmpMovePermitted = _cursor.getInt(_cursorIndexOfMovePermitted);
        _item.setMovePermitted(_tmpMovePermitted);
        final int _tmpDelPermitted;
        _tmpDelPermitted = _cursor.getInt(_cursorIndexOfDelPermitted);
        _item.setDelPermitted(_tmpDelPermitted);
        final int _tmpDefaultPermitted;
        _tmpDefaultPermitted = _cursor.getInt(_cursorIndexOfDefaultPermitted);
        _item.setDefaultPermitted(_tmpDefaultPermitted);
        final boolean _tmpGrayFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGrayFlag);
        _tmpGrayFlag = _tmp != 0;
        _item.setGrayFlag(_tmpGrayFlag);
        if (_cursor.isNull(_cursorIndexOfHomeChannel)) {
          _item.homeChannel = null;
        } else {
          _item.homeChannel = _cursor.getString(_cursorIndexOfHomeChannel);
        }
        if (_cursor.isNull(_cursorIndexOfMyChannel)) {
          _item.myChannel = null;
        } else {
          _item.myChannel = _cursor.getString(_cursorIndexOfMyChannel);
        }
        if (_cursor.isNull(_cursorIndexOfMoreChannel)) {
          _item.moreChannel = null;
        } else {
          _item.moreChannel = _cursor.getString(_cursorIndexOfMoreChannel);
        }
        if (_cursor.isNull(_cursorIndexOfLocalChannel)) {
          _item.localChannel = null;
        } else {
          _item.localChannel = _cursor.getString(_cursorIndexOfLocalChannel);
        }
        final String _tmpFontColor;
        if (_cursor.isNull(_cursorIndexOfFontColor)) {
          _tmpFontColor = null;
        } else {
          _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
        }
        _item.setFontColor(_tmpFontColor);
        final String _tmpFontCColor;
        if (_cursor.isNull(_cursorIndexOfFontCColor)) {
          _tmpFontCColor = null;
        } else {
          _tmpFontCColor = _cursor.getString(_cursorIndexOfFontCColor);
        }
        _item.setFontCColor(_tmpFontCColor);
        final int _tmpChannelStrategy;
        _tmpChannelStrategy = _cursor.getInt(_cursorIndexOfChannelStrategy);
        _item.channelStrategy = _tmpChannelStrategy;
        _result.add(_item);
      }
      // The list is complete before the finally block closes the cursor, so closing it does not
      // affect the returned beans.
      return _result;
    } finally {
      // Cleanup runs whether the mapping succeeds or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters: every column maps to a String, an int, or a
  // boolean stored as an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
