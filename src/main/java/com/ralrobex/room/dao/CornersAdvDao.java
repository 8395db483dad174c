/*
 * Room DAO for tb_corners_adv: it fetches one record by pageId and advId, inserts or replaces any
 * number of records, and wipes the table through either of two identical deletes.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.CornersAdvModel;

@Dao
public interface  CornersAdvDao {

    @Query("SELECT * FROM tb_corners_adv WHERE pageId=:pageId and advId=:advId")
    CornersAdvModel queryCornersAdv(String pageId, String advId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(CornersAdvModel... data);

    @Query("DELETE FROM tb_corners_adv")
    void deleteAll();

    @Query("DELETE FROM tb_corners_adv")
    void clearAll();
}
