/*
 * Declares the Room queries on tb_drafts. Every query is filtered by userId except the
 * entity-based insert, delete and update and the delete by keys.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ralrobex.room.entity.publish.DraftsModel;

import java.util.List;

/**
 * DAO for tb_drafts (implemented by DraftsDaoImpl2). Drafts are matched by their keys.
 */
@Dao
public interface DraftsDao {
    /**
     * No conflict strategy is set, so Room's default abort applies if the row already exists;
     * update changes an existing row instead.
     */
    @Insert
    void insert(DraftsModel model);

    @Delete
    void delete(DraftsModel... model);

    @Update
    void update(DraftsModel model);

    @Query("DELETE FROM tb_drafts WHERE userId=? ")
    void deleteByUserId(String userId);

    @Query("DELETE FROM tb_drafts WHERE keys=?")
    void deleteByKeys(String keys);

    @Query("SELECT * FROM tb_drafts WHERE userId=? ORDER BY saveTime DESC")
    List<DraftsModel> getByUserId(String userId);

    @Query("SELECT COUNT(*) FROM tb_drafts  WHERE userId=? ")
    int countByUserId(String userId);

    /**
     * Returns an array of at most one row, empty when the user has no drafts.
     */
    @Query("SELECT * FROM tb_drafts  WHERE userId=?  LIMIT 1 ")
    DraftsModel[] findFirstByUserId(String userId);
}
