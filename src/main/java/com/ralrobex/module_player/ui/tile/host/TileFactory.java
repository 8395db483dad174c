/*
 * Turns a numeric tile code into a new tile instance. Codes 0 through 8 each map to one tile
 * class; any other code yields null.
 */
package com.ralrobex.module_player.ui.tile.host;

import com.ralrobex.module_player.ui.tile.AlbumDialogTile;
import com.ralrobex.module_player.ui.tile.BackTile;
import com.ralrobex.module_player.ui.tile.EggTile;
import com.ralrobex.module_player.ui.tile.EmptyTile;
import com.ralrobex.module_player.ui.tile.RefreshAnimTile;
import com.ralrobex.module_player.ui.tile.RefreshLoadingTile;
import com.ralrobex.module_player.ui.tile.ReplayTile;
import com.ralrobex.module_player.ui.tile.ToolbarTile;
import com.ralrobex.module_player.ui.tile.VideoListTile;
import com.ralrobex.module_player.ui.tile.base.BaseTile;

public class TileFactory {

    /**
     * Each call builds a new instance and nothing is cached, so two calls with the same code give
     * two separate tiles.
     */
    public static BaseTile<?, ?> createTile(int type) {
        BaseTile<?, ?> tile = null;
        switch (type) {
            case 0:
                tile = new ToolbarTile();
                break;
            case 1:
                tile = new RefreshLoadingTile();
                break;
            case 2:
                tile = new EmptyTile();
                break;
            case 3:
                tile = new VideoListTile();
                break;
            case 4:
                tile = new ReplayTile();
                break;
            case 5:
                tile = new EggTile();
                break;
            case 6:
                tile = new RefreshAnimTile();
                break;
            case 7:
                tile = new AlbumDialogTile();
                break;
            case 8:
                tile = new BackTile();
                break;
            // Unknown codes fall through to the null default. For example, createTile(9) returns
            // null.
            default:
                break;
        }
        return tile;
    }
}
