/*
 * Reports no type converters for ReadContentDao; the class has no other members or state.
 */
package com.ralrobex.room.dao;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of ReadContentDao, which has no queries; only its converter list is asked for.
 */
public final class ReadContentDaoImpl implements ReadContentDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
