/*
 * Declares Room operations on user_db: a batch insert, the removal of a single user, and a read of
 * every row.
 */
package com.ralrobex.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrobex.room.entity.UserEntity;

import java.util.List;

/**
 * DAO for user_db (implemented by UserDaoImpl). insert removes the given user (matched by ids): that is what
 * DaoProvider.clearUsers relies on.
 */
@Dao
public interface UserDao {
    @Insert
    void insertAll(UserEntity... entitys);

    @Delete
    void insert(UserEntity user);

    @Query("SELECT * FROM user_db")
    List<UserEntity> getAll();
}
