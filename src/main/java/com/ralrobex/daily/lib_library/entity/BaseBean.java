/*
 * Empty Serializable base class; subclasses get serializability from it.
 */
package com.ralrobex.daily.lib_library.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
