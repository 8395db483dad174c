/*
 * Global on/off switch for modular tiles, on by default.
 */
package com.ralrobex.module_player.adapter.tile.config;

/**
 * 	模块化功能开关
 */
public class TileConfig {

    public static boolean enabled = true;

}
