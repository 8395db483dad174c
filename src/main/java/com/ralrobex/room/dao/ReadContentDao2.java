/*
 * Declares read-mark operations on tb_readcontent_model: a replace-on-conflict insert, a read of
 * all rows, a lookup of one pair, and clearing the table.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.ReadContentModel;

import java.util.List;

/**
 * DAO for the read marks tb_readcontent_model (implemented by ReadContentDaoImpl2).
 */
@Dao
public interface ReadContentDao2 {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadContentModel model);

    @Query("SELECT * FROM tb_readcontent_model")
    List<ReadContentModel> queryAll();

    /**
     * publishId is matched against objectId and appId against redId; when no row matches, the
     * method returns null.
     */
    @Query("SELECT * FROM tb_readcontent_model WHERE objectId = :publishId AND redId = :appId")
    ReadContentModel queryReadContent(String publishId, String appId);

    @Query("DELETE FROM tb_readcontent_model")
    void deleteAll();
}
