/*
 * Stores and reads draft rows in the SQLite table tb_drafts through Room, mapping each row to a
 * DraftsModel of 24 columns: three numbers (id, saveTime, videoDuration) and 21 nullable strings.
 * Every write runs inside its own transaction on the shared RoomDatabase, and every method first
 * asserts that it is not inside a suspending transaction. Whole-entity writes go through adapters
 * built once in the constructor: an insert, an update matched on the `keys` column, and a delete
 * matched on the `keys` column. Bulk deletes by user or by keys reuse shared statements that are
 * acquired, bound, executed and then released. Reads bind a single user id, walk a Cursor, and
 * copy each column into a new DraftsModel.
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

import com.ralrobex.room.entity.publish.DraftsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method blocks on the calling thread and finishes its own transaction before
 * returning, so callers must not invoke these from a coroutine that holds a suspending Room
 * transaction, or the assertion at the top of each method throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftsDaoImpl2 implements DraftsDao {
  // The one database handle shared by all adapters and statements below; each method opens and
  // closes its own transaction on it, so calls nest inside any transaction the caller already
  // holds.
  private final RoomDatabase database;

  // Built once and reused for every insert; its SQL uses INSERT OR ABORT, so a constraint conflict
  // throws instead of replacing or skipping the row.
  private final EntityInsertionAdapter<DraftsModel> insertAdapter;

  // Deletes whole entities by matching only their `keys` value; the other 23 fields of the passed
  // model are ignored.
  private final EntityDeletionOrUpdateAdapter<DraftsModel> deleteAdapter;

  // Rewrites all 24 columns of the row whose `keys` equals the model's `keys`, taking 25 bound
  // values in total.
  private final EntityDeletionOrUpdateAdapter<DraftsModel> updateAdapter;

  // Shared compiled statement for deleting every draft of one user; each use must pair acquire
  // with release.
  private final SharedSQLiteStatement deleteByUserIdStatement;

  // Shared compiled statement for deleting drafts by their `keys` value; each use must pair
  // acquire with release, like the user-id statement.
  private final SharedSQLiteStatement deleteByKeysStatement;

  // Creates every adapter and shared statement up front so each method only binds values and runs;
  // nothing touches the database here.
  public DraftsDaoImpl2(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DraftsModel>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: id is 1, keys is 2, and so on up to
        // firstPublishTime at 24. Adding a column means changing this list, the placeholder count
        // and the bind code together, or values land in the wrong columns.
        return "INSERT OR ABORT INTO `tb_drafts` (`id`,`keys`,`userId`,`title`,`contentDesc`,`saveTime`,`type`,`coverPath`,`videoDuration`,`fileData`,`coverData`,`switchSettingBean`,`publishTime`,`selectedClassify`,`activitiesData`,`saveActivityId`,`selectLabelList`,`videoParams`,`coverParamsH`,`coverParamsV`,`articleContent`,`contentId`,`contentType`,`firstPublishTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftsModel value) {
        // id, saveTime (index 6) and videoDuration (index 9) are bound with bindLong and no null
        // branch, so these three columns always receive a number.
        stmt.bindLong(1, value.getId());
        // Each string field follows this pattern: a Java null is bound as SQL NULL, so a null
        // field reads back as null rather than an empty string.
        if (value.getKeys() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeys());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContentDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentDesc());
        }
        // saveTime is the value getByUserId sorts on, newest first, so whatever long is stored
        // here decides the order of that list.
        stmt.bindLong(6, value.getSaveTime());
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverPath());
        }
        stmt.bindLong(9, value.getVideoDuration());
        if (value.getFileData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileData());
        }
        if (value.getCoverData() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCoverData());
        }
        if (value.getSwitchSettingBean() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSwitchSettingBean());
        }
        if (value.getPublishTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublishTime());
        }
        if (value.getSelectedClassify() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSelectedClassify());
        }
        if (value.getActivitiesData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActivitiesData());
        }
        if (value.getSaveActivityId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSaveActivityId());
        }
        if (value.getSelectLabelList() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSelectLabelList());
        }
        if (value.getVideoParams() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVideoParams());
        }
        if (value.getCoverParamsH() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCoverParamsH());
        }
        if (value.getCoverParamsV() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCoverParamsV());
        }
        if (value.getArticleContent() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getArticleContent());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContentId());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getContentType());
        }
        if (value.getFirstPublishTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFirstPublishTime());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DraftsModel>(database) {
      @Override
      public String createQuery() {
        // A model whose keys is null binds NULL here, and in SQL `keys = NULL` is never true, so
        // such a model deletes no row.
        return "DELETE FROM `tb_drafts` WHERE `keys` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftsModel value) {
        // Only the `keys` value is bound, the single placeholder in the DELETE above.
        if (value.getKeys() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeys());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DraftsModel>(database) {
      @Override
      public String createQuery() {
        // SET covers all 24 columns, id included, and the 25th placeholder is the WHERE value.
        // UPDATE OR ABORT makes a constraint conflict throw rather than silently skip.
        return "UPDATE OR ABORT `tb_drafts` SET `id` = ?,`keys` = ?,`userId` = ?,`title` = ?,`contentDesc` = ?,`saveTime` = ?,`type` = ?,`coverPath` = ?,`videoDuration` = ?,`fileData` = ?,`coverData` = ?,`switchSettingBean` = ?,`publishTime` = ?,`selectedClassify` = ?,`activitiesData` = ?,`saveActivityId` = ?,`selectLabelList` = ?,`videoParams` = ?,`coverParamsH` = ?,`coverParamsV` = ?,`articleContent` = ?,`contentId` = ?,`contentType` = ?,`firstPublishTime` = ? WHERE `keys` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftsModel value) {
        // Indices 1 to 24 mirror the insert binding exactly, so a change to one binding block must
        // be made in the other too.
        stmt.bindLong(1, value.getId());
        if (value.getKeys() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeys());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContentDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentDesc());
        }
        stmt.bindLong(6, value.getSaveTime());
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverPath());
        }
        stmt.bindLong(9, value.getVideoDuration());
        if (value.getFileData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileData());
        }
        if (value.getCoverData() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCoverData());
        }
        if (value.getSwitchSettingBean() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSwitchSettingBean());
        }
        if (value.getPublishTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublishTime());
        }
        if (value.getSelectedClassify() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSelectedClassify());
        }
        if (value.getActivitiesData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getActivitiesData());
        }
        if (value.getSaveActivityId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSaveActivityId());
        }
        if (value.getSelectLabelList() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSelectLabelList());
        }
        if (value.getVideoParams() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVideoParams());
        }
        if (value.getCoverParamsH() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCoverParamsH());
        }
        if (value.getCoverParamsV() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCoverParamsV());
        }
        if (value.getArticleContent() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getArticleContent());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getContentId());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getContentType());
        }
        if (value.getFirstPublishTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFirstPublishTime());
        }
        // The WHERE value comes from the same getKeys() used for SET index 2. The row is therefore
        // found by the model's current keys, so this update cannot change a row's keys: a model
        // with a changed keys value matches a different row or none. A null keys matches nothing.
        if (value.getKeys() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getKeys());
        }
      }
    };
    this.deleteByUserIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every draft whose userId equals the bound value; with a null userId,
        // `userId=NULL` matches no row.
        final String _query = "DELETE FROM tb_drafts WHERE userId=? ";
        return _query;
      }
    };
    this.deleteByKeysStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row sharing the bound keys value, so if several rows hold the same keys,
        // all of them go.
        final String _query = "DELETE FROM tb_drafts WHERE keys=?";
        return _query;
      }
    };
  }

  // Wraps the single insert in a transaction: setTransactionSuccessful runs only after the insert
  // returns. If the insert throws, for example on an ABORT conflict, endTransaction rolls back and
  // the exception reaches the caller.
  @Override
  public void insert(DraftsModel model) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(model);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // All passed models are deleted in one transaction, so either all of them are deleted or, on an
  // exception, none are. An empty array runs no statement, and the number of deleted rows is not
  // returned.
  @Override
  public void delete(DraftsModel... model) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element; elements with null or unmatched
      // keys simply change nothing.
      this.deleteAdapter.handleMultiple(model);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Rewrites the row that matches the model's keys. If no row matches, zero rows change and the
  // call still succeeds silently, since the row count from handle is dropped.
  @Override
  public void update(DraftsModel model) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(model);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  // Binds the argument before opening the transaction. The delete runs inside the transaction, and
  // the statement goes back to the shared slot only after endTransaction, even when the delete
  // throws.
  @Override
  public void deleteByUserId(String userId) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the release in the finally block below must
    // always follow it, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = this.deleteByUserIdStatement.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    this.database.beginTransaction();
    try {
      // The count of deleted rows from executeUpdateDelete is discarded; deleting zero rows is not
      // an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after endTransaction, in the finally block, so a failed delete still frees the
      // statement.
      this.deleteByUserIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByKeys(String keys) {
    // Same acquire, bind, execute and release sequence as deleteByUserId, but matched on the keys
    // column.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByKeysStatement.acquire();
    int _argIndex = 1;
    if (keys == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keys);
    }
    this.database.beginTransaction();
    try {
      // Every row whose keys equals the argument is deleted in one statement; a null argument
      // matches none.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByKeysStatement.release(_stmt);
    }
  }

  // Returns all drafts of one user, newest saveTime first. For example, saveTimes 100, 300 and 200
  // come back as 300, 200, 100. With no match or a null userId, the result is an empty list, never
  // null.
  @Override
  public List<DraftsModel> getByUserId(String userId) {
    final String _sql = "SELECT * FROM tb_drafts WHERE userId=? ORDER BY saveTime DESC";
    // Takes a pooled query object sized for one argument; the release call in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The assertion runs after binding but before the query, so a call from a suspending
    // transaction fails without touching the database.
    this.database.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed, so the live cursor is read directly
    // and must be closed in the finally block.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the order of columns in SELECT * does not
      // matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDesc");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "fileData");
      final int _cursorIndexOfCoverData = CursorUtil.getColumnIndexOrThrow(_cursor, "coverData");
      final int _cursorIndexOfSwitchSettingBean = CursorUtil.getColumnIndexOrThrow(_cursor, "switchSettingBean");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfSelectedClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedClassify");
      final int _cursorIndexOfActivitiesData = CursorUtil.getColumnIndexOrThrow(_cursor, "activitiesData");
      final int _cursorIndexOfSaveActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "saveActivityId");
      final int _cursorIndexOfSelectLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "selectLabelList");
      final int _cursorIndexOfVideoParams = CursorUtil.getColumnIndexOrThrow(_cursor, "videoParams");
      final int _cursorIndexOfCoverParamsH = CursorUtil.getColumnIndexOrThrow(_cursor, "coverParamsH");
      final int _cursorIndexOfCoverParamsV = CursorUtil.getColumnIndexOrThrow(_cursor, "coverParamsV");
      final int _cursorIndexOfArticleContent = CursorUtil.getColumnIndexOrThrow(_cursor, "articleContent");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFirstPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublishTime");
      // The list is presized to the cursor's row count, so it does not grow while rows are added.
      final List<DraftsModel> _result = new ArrayList<DraftsModel>(_cursor.getCount());
      // Each pass builds a fresh DraftsModel and sets every field from the current row. This
      // mapping is repeated in findFirstByUserId, so both must change together.
      while (_cursor.moveToNext()) {
        final DraftsModel _item;
        _item = new DraftsModel();
        final int _tmpId;
        // id is read with getInt, while it was written with bindLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKeys;
        // Each string column is checked with isNull first, so SQL NULL becomes a null field,
        // matching how the write side bound nulls.
        if (_cursor.isNull(_cursorIndexOfKeys)) {
          _tmpKeys = null;
        } else {
          _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
        }
        _item.setKeys(_tmpKeys);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpContentDesc;
        if (_cursor.isNull(_cursorIndexOfContentDesc)) {
          _tmpContentDesc = null;
        } else {
          _tmpContentDesc = _cursor.getString(_cursorIndexOfContentDesc);
        }
        _item.setContentDesc(_tmpContentDesc);
        final long _tmpSaveTime;
        // saveTime and videoDuration (below) are read with getLong and no null check, mirroring
        // their bindLong on write.
        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
        _item.setSaveTime(_tmpSaveTime);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        _item.setCoverPath(_tmpCoverPath);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _item.setVideoDuration(_tmpVideoDuration);
        final String _tmpFileData;
        if (_cursor.isNull(_cursorIndexOfFileData)) {
          _tmpFileData = null;
        } else {
          _tmpFileData = _cursor.getString(_cursorIndexOfFileData);
        }
        _item.setFileData(_tmpFileData);
        final String _tmpCoverData;
        if (_cursor.isNull(_cursorIndexOfCoverData)) {
          _tmpCoverData = null;
        } else {
          _tmpCoverData = _cursor.getString(_cursorIndexOfCoverData);
        }
        _item.setCoverData(_tmpCoverData);
        final String _tmpSwitchSettingBean;
        if (_cursor.isNull(_cursorIndexOfSwitchSettingBean)) {
          _tmpSwitchSettingBean = null;
        } else {
          _tmpSwitchSettingBean = _cursor.getString(_cursorIndexOfSwitchSettingBean);
        }
        _item.setSwitchSettingBean(_tmpSwitchSettingBean);
        final String _tmpPublishTime;
        if (_cursor.isNull(_cursorIndexOfPublishTime)) {
          _tmpPublishTime = null;
        } else {
          _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        }
        _item.setPublishTime(_tmpPublishTime);
        final String _tmpSelectedClassify;
        if (_cursor.isNull(_cursorIndexOfSelectedClassify)) {
          _tmpSelectedClassify = null;
        } else {
          _tmpSelectedClassify = _cursor.getString(_cursorIndexOfSelectedClassify);
        }
        _item.setSelectedClassify(_tmpSelectedClassify);
        final String _tmpActivitiesData;
        if (_cursor.isNull(_cursorIndexOfActivitiesData)) {
          _tmpActivitiesData = null;
        } else {
          _tmpActivitiesData = _cursor.getString(_cursorIndexOfActivitiesData);
        }
        _item.setActivitiesData(_tmpActivitiesData);
        final String _tmpSaveActivityId;
        if (_cursor.isNull(_cursorIndexOfSaveActivityId)) {
          _tmpSaveActivityId = null;
        } else {
          _tmpSaveActivityId = _cursor.getString(_cursorIndexOfSaveActivityId);
        }
        _item.setSaveActivityId(_tmpSaveActivityId);
        final String _tmpSelectLabelList;
        if (_cursor.isNull(_cursorIndexOfSelectLabelList)) {
          _tmpSelectLabelList = null;
        } else {
          _tmpSelectLabelList = _cursor.getString(_cursorIndexOfSelectLabelList);
        }
        _item.setSelectLabelList(_tmpSelectLabelList);
        final String _tmpVideoParams;
        if (_cursor.isNull(_cursorIndexOfVideoParams)) {
          _tmpVideoParams = null;
        } else {
          _tmpVideoParams = _cursor.getString(_cursorIndexOfVideoParams);
        }
        _item.setVideoParams(_tmpVideoParams);
        final String _tmpCoverParamsH;
        if (_cursor.isNull(_cursorIndexOfCoverParamsH)) {
          _tmpCoverParamsH = null;
        } else {
          _tmpCoverParamsH = _cursor.getString(_cursorIndexOfCoverParamsH);
        }
        _item.setCoverParamsH(_tmpCoverParamsH);
        final String _tmpCoverParamsV;
        if (_cursor.isNull(_cursorIndexOfCoverParamsV)) {
          _tmpCoverParamsV = null;
        } else {
          _tmpCoverParamsV = _cursor.getString(_cursorIndexOfCoverParamsV);
        }
        _item.setCoverParamsV(_tmpCoverParamsV);
        final String _tmpArticleContent;
        if (_cursor.isNull(_cursorIndexOfArticleContent)) {
          _tmpArticleContent = null;
        } else {
          _tmpArticleContent = _cursor.getString(_cursorIndexOfArticleContent);
        }
        _item.setArticleContent(_tmpArticleContent);
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        _item.setContentId(_tmpContentId);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item.setContentType(_tmpContentType);
        final String _tmpFirstPublishTime;
        if (_cursor.isNull(_cursorIndexOfFirstPublishTime)) {
          _tmpFirstPublishTime = null;
        } else {
          _tmpFirstPublishTime = _cursor.getString(_cursorIndexOfFirstPublishTime);
        }
        _item.setFirstPublishTime(_tmpFirstPublishTime);
        // Rows are appended in cursor order, which is the ORDER BY saveTime DESC order from the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released; both happen even if mapping
      // throws, for example on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the drafts of one user. COUNT(*) always yields exactly one row, and the moveToFirst
  // fallback of 0 only covers an empty cursor. A null userId counts as 0, because `userId=NULL`
  // matches nothing.
  @Override
  public int countByUserId(String userId) {
    final String _sql = "SELECT COUNT(*) FROM tb_drafts  WHERE userId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column the COUNT(*) query returns.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an array of length 0 or 1 because of LIMIT 1. The query has no ORDER BY, so when a
  // user has several drafts, which one comes back is whatever row SQLite yields first, not
  // necessarily the newest.
  @Override
  public DraftsModel[] findFirstByUserId(String userId) {
    // Same bind and assert sequence as getByUserId; only the SQL and the result container differ.
    final String _sql = "SELECT * FROM tb_drafts  WHERE userId=?  LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // The column lookups are identical to those in getByUserId and throw the same way if a
      // column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDesc");
      final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfFileData = CursorUtil.getColumnIndexOrThrow(_cursor, "fileData");
      final int _cursorIndexOfCoverData = CursorUtil.getColumnIndexOrThrow(_cursor, "coverData");
      final int _cursorIndexOfSwitchSettingBean = CursorUtil.getColumnIndexOrThrow(_cursor, "switchSettingBean");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfSelectedClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedClassify");
      final int _cursorIndexOfActivitiesData = CursorUtil.getColumnIndexOrThrow(_cursor, "activitiesData");
      final int _cursorIndexOfSaveActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "saveActivityId");
      final int _cursorIndexOfSelectLabelList = CursorUtil.getColumnIndexOrThrow(_cursor, "selectLabelList");
      final int _cursorIndexOfVideoParams = CursorUtil.getColumnIndexOrThrow(_cursor, "videoParams");
      final int _cursorIndexOfCoverParamsH = CursorUtil.getColumnIndexOrThrow(_cursor, "coverParamsH");
      final int _cursorIndexOfCoverParamsV = CursorUtil.getColumnIndexOrThrow(_cursor, "coverParamsV");
      final int _cursorIndexOfArticleContent = CursorUtil.getColumnIndexOrThrow(_cursor, "articleContent");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
      final int _cursorIndexOfFirstPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublishTime");
      // The array length comes from getCount, at most 1 here. _index walks it in step with the
      // cursor, so every slot up to the row count is filled.
      final DraftsModel[] _result = new DraftsModel[_cursor.getCount()];
      int _index = 0;
      // Row mapping repeats getByUserId field for field: null checks on the strings, and plain
      // getInt or getLong for id, saveTime and videoDuration.
      while (_cursor.moveToNext()) {
        final DraftsModel _item_1;
        _item_1 = new DraftsModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpKeys;
        if (_cursor.isNull(_cursorIndexOfKeys)) {
          _tmpKeys = null;
        } else {
          _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
        }
        _item_1.setKeys(_tmpKeys);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.setTitle(_tmpTitle);
        final String _tmpContentDesc;
        if (_cursor.isNull(_cursorIndexOfContentDesc)) {
          _tmpContentDesc = null;
        } else {
          _tmpContentDesc = _cursor.getString(_cursorIndexOfContentDesc);
        }
        _item_1.setContentDesc(_tmpContentDesc);
        final long _tmpSaveTime;
        _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
        _item_1.setSaveTime(_tmpSaveTime);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item_1.setType(_tmpType);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        _item_1.setCoverPath(_tmpCoverPath);
        final long _tmpVideoDuration;
        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration);
        _item_1.setVideoDuration(_tmpVideoDuration);
        final String _tmpFileData;
        if (_cursor.isNull(_cursorIndexOfFileData)) {
          _tmpFileData = null;
        } else {
          _tmpFileData = _cursor.getString(_cursorIndexOfFileData);
        }
        _item_1.setFileData(_tmpFileData);
        final String _tmpCoverData;
        if (_cursor.isNull(_cursorIndexOfCoverData)) {
          _tmpCoverData = null;
        } else {
          _tmpCoverData = _cursor.getString(_cursorIndexOfCoverData);
        }
        _item_1.setCoverData(_tmpCoverData);
        final String _tmpSwitchSettingBean;
        if (_cursor.isNull(_cursorIndexOfSwitchSettingBean)) {
          _tmpSwitchSettingBean = null;
        } else {
          _tmpSwitchSettingBean = _cursor.getString(_cursorIndexOfSwitchSettingBean);
        }
        _item_1.setSwitchSettingBean(_tmpSwitchSettingBean);
        final String _tmpPublishTime;
        if (_cursor.isNull(_cursorIndexOfPublishTime)) {
          _tmpPublishTime = null;
        } else {
          _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        }
        _item_1.setPublishTime(_tmpPublishTime);
        final String _tmpSelectedClassify;
        if (_cursor.isNull(_cursorIndexOfSelectedClassify)) {
          _tmpSelectedClassify = null;
        } else {
          _tmpSelectedClassify = _cursor.getString(_cursorIndexOfSelectedClassify);
        }
        _item_1.setSelectedClassify(_tmpSelectedClassify);
        final String _tmpActivitiesData;
        if (_cursor.isNull(_cursorIndexOfActivitiesData)) {
          _tmpActivitiesData = null;
        } else {
          _tmpActivitiesData = _cursor.getString(_cursorIndexOfActivitiesData);
        }
        _item_1.setActivitiesData(_tmpActivitiesData);
        final String _tmpSaveActivityId;
        if (_cursor.isNull(_cursorIndexOfSaveActivityId)) {
          _tmpSaveActivityId = null;
        } else {
          _tmpSaveActivityId = _cursor.getString(_cursorIndexOfSaveActivityId);
        }
        _item_1.setSaveActivityId(_tmpSaveActivityId);
        final String _tmpSelectLabelList;
        if (_cursor.isNull(_cursorIndexOfSelectLabelList)) {
          _tmpSelectLabelList = null;
        } else {
          _tmpSelectLabelList = _cursor.getString(_cursorIndexOfSelectLabelList);
        }
        _item_1.setSelectLabelList(_tmpSelectLabelList);
        final String _tmpVideoParams;
        if (_cursor.isNull(_cursorIndexOfVideoParams)) {
          _tmpVideoParams = null;
        } else {
          _tmpVideoParams = _cursor.getString(_cursorIndexOfVideoParams);
        }
        _item_1.setVideoParams(_tmpVideoParams);
        final String _tmpCoverParamsH;
        if (_cursor.isNull(_cursorIndexOfCoverParamsH)) {
          _tmpCoverParamsH = null;
        } else {
          _tmpCoverParamsH = _cursor.getString(_cursorIndexOfCoverParamsH);
        }
        _item_1.setCoverParamsH(_tmpCoverParamsH);
        final String _tmpCoverParamsV;
        if (_cursor.isNull(_cursorIndexOfCoverParamsV)) {
          _tmpCoverParamsV = null;
        } else {
          _tmpCoverParamsV = _cursor.getString(_cursorIndexOfCoverParamsV);
        }
        _item_1.setCoverParamsV(_tmpCoverParamsV);
        final String _tmpArticleContent;
        if (_cursor.isNull(_cursorIndexOfArticleContent)) {
          _tmpArticleContent = null;
        } else {
          _tmpArticleContent = _cursor.getString(_cursorIndexOfArticleContent);
        }
        _item_1.setArticleContent(_tmpArticleContent);
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        _item_1.setContentId(_tmpContentId);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        _item_1.setContentType(_tmpContentType);
        final String _tmpFirstPublishTime;
        if (_cursor.isNull(_cursorIndexOfFirstPublishTime)) {
          _tmpFirstPublishTime = null;
        } else {
          _tmpFirstPublishTime = _cursor.getString(_cursorIndexOfFirstPublishTime);
        }
        _item_1.setFirstPublishTime(_tmpFirstPublishTime);
        // Slots are filled in cursor order; with LIMIT 1 only slot 0 is ever written.
        _result[_index] = _item_1;
        _index++;
      }
      return _result;
    } finally {
      // Closed and released in the finally block, as in the other queries, so a mapping failure
      // still frees the cursor and the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is written and read directly as a long or a string,
  // so no type converter classes are needed for this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
