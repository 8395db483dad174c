/*
 * Returns an empty converter list, so this DAO needs no type converter.
 */
package com.ralrobex.room.dao;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of LaunchAdDao2, which has no queries; only its converter list is asked for.
 */
public final class LaunchAdDaoImpl implements LaunchAdDao2 {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
