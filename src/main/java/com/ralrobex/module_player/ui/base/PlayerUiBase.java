/*
 * Empty abstract base type for player UI classes, with no members.
 */
package com.ralrobex.module_player.ui.base;

public abstract class PlayerUiBase {

}
