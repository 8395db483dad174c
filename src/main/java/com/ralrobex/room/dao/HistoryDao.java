/*
 * Declares the Room queries for tb_history: inserts that replace on conflict, deletes by entity or
 * by keys, a count, and reads ordered by time with the newest first.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.HistoryLocalModel;

import java.util.List;

/**
 * DAO for the reading history tb_history (implemented by HistoryDaoImpl): newest first; the overflow is what
 * lies beyond the newest 199 rows.
 */
@Dao
public interface HistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryLocalModel model);

    @Delete
    void delete(HistoryLocalModel... models);

    @Query("SELECT COUNT(*) FROM tb_history")
    long count();

    /**
     * Returns null when no row has the given keys.
     */
    @Query("SELECT * FROM tb_history WHERE keys = :keys")
    HistoryLocalModel getByKey(String keys);

    @Query("SELECT * FROM tb_history ORDER BY time DESC")
    List<HistoryLocalModel> queryAll();

    /**
     * In SQLite, LIMIT -1 means no limit. With 250 rows, OFFSET 199 skips the newest 199 and
     * returns the other 51.
     */
    @Query("SELECT * FROM tb_history ORDER BY time DESC LIMIT -1 OFFSET 199")
    HistoryLocalModel[] queryOverflow();

    @Query("DELETE FROM tb_history WHERE keys = :keys")
    void deleteByKey(String keys);

    @Query("DELETE FROM tb_history")
    void clearAll();
}
