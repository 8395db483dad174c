package com.ralrobex.room.dao;

import androidx.room.Dao;

/**
 * A DAO the database lists among its converter owners (WDDatabase_Impl.getRequiredTypeConverters) but has no
 * getter for; it declares no query.
 */
@Dao
public interface ReadContentDao {
}
