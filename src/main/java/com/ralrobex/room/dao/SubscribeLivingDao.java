/*
 * Declares live-reservation operations: a replace-on-conflict batch insert, deletes by user or by
 * keys, and a read of one user's rows.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.SubscribeLivingModel;

import java.util.List;

/**
 * DAO for the live reservations tb_subscribe_living (implemented by SubscribeLivingDaoImpl2).
 */
@Dao
public interface SubscribeLivingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SubscribeLivingModel... models);

    @Query("DELETE FROM tb_subscribe_living WHERE userId = :userId")
    void deleteByUserId(String userId);

    /**
     * keys is compared as a string, so a keys value that matches no row deletes nothing.
     */
    @Query("DELETE FROM tb_subscribe_living WHERE keys = :keys")
    void deleteByKeys(String keys);

    @Query("SELECT * FROM tb_subscribe_living WHERE userId = :userId")
    List<SubscribeLivingModel> getByUserId(String userId);
}
