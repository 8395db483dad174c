/*
 * Declares an empty abstract base class with no fields or methods, so it can be used only through
 * subclasses.
 */
package com.ralrobex.module_player.adapter.clay.base;

public abstract class ClayBase {
}
