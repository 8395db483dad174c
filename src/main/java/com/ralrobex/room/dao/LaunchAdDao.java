/*
 * Declares the launch-ad table operations that Room generates: a batch insert, a read of every
 * row, and clearing the table.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.LaunchAdModel;

import java.util.List;

/**
 * DAO for the launch ads tb_launch_adv (implemented by SubscribeLivingDaoImpl): one row per advId.
 */
@Dao
public interface LaunchAdDao {
    /**
     * REPLACE means inserting an advId that is already present overwrites that row instead of
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(LaunchAdModel... models);

    @Query("SELECT * FROM tb_launch_adv")
    List<LaunchAdModel> queryAll();

    @Query("DELETE FROM tb_launch_adv")
    void deleteAll();
}
