/*
 * Declares the search-history operations: insert one word, delete by id or by user, and read a
 * user's words one page at a time.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrobex.room.entity.SearchHistoryModel;

import java.util.List;

/**
 * DAO for the search history tb_search (implemented by SearchHistoryDaoImpl): a user's words, newest first.
 */
@Dao
public interface SearchHistoryDao {
    /**
     * With no onConflict value, a duplicate key makes the insert throw rather than replace the
     * row.
     */
    @Insert
    void insert(SearchHistoryModel model);

    @Query("DELETE FROM tb_search WHERE id = :id")
    void deleteById(int id);

    @Query("DELETE FROM tb_search WHERE userId = :userId")
    void deleteByUserId(String userId);

    @Query("SELECT * FROM tb_search WHERE userId = :userId ORDER BY id DESC LIMIT :limit OFFSET :offset")
    List<SearchHistoryModel> getByUserIdPaged(String userId, long limit, int offset);
}
