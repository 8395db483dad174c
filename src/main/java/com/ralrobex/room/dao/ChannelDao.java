/*
 * Room DAO for tb_channelentity: a bulk insert that replaces conflicting rows, a lookup by
 * myChannel, reads of the first row or all rows, and a full delete, carried out by ChannelDaoImpl.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralrobex.room.entity.ChannelBean;

import java.util.List;

@Dao
public interface ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChannelBean> data);

    @Query("SELECT * FROM tb_channelentity WHERE myChannel=:myChannel")
    List<ChannelBean> queryByMyChannel(int myChannel);

    @Query("SELECT * FROM tb_channelentity")
    ChannelBean queryFirst();

    @Query("SELECT * FROM tb_channelentity")
    List<ChannelBean> queryAll();

    @Query("DELETE FROM tb_channelentity")
    void deleteAll();
}
