/*
 * Maps a numeric tile id to a newly constructed tile: each id from 0 through 21 creates one
 * specific tile class, and every call returns a fresh instance, so two calls with the same id give
 * two separate tiles. Any other id falls through to default and returns null. Callers such as
 * TileContainerManager cast the result to the class they expect, so the id and the cast have to
 * match.
 */
package com.ralrobex.module_player.adapter.tile.container;

import com.ralrobex.module_player.adapter.tile.ActivityTile;
import com.ralrobex.module_player.adapter.tile.AuthorTile;
import com.ralrobex.module_player.adapter.tile.CommentTile;
import com.ralrobex.module_player.adapter.tile.DescribeTile;
import com.ralrobex.module_player.adapter.tile.DescriptionTile;
import com.ralrobex.module_player.adapter.tile.FullScreenButtonTile;
import com.ralrobex.module_player.adapter.tile.GestureDetectorTile;
import com.ralrobex.module_player.adapter.tile.InteractionTile;
import com.ralrobex.module_player.adapter.tile.LandscapeTouchTile;
import com.ralrobex.module_player.adapter.tile.LikeTile;
import com.ralrobex.module_player.adapter.tile.MobileDataTipHolder;
import com.ralrobex.module_player.adapter.tile.PictureInPictureTile;
import com.ralrobex.module_player.adapter.tile.PlayStatusTile;
import com.ralrobex.module_player.adapter.tile.ProgressTile;
import com.ralrobex.module_player.adapter.tile.RenderingTile;
import com.ralrobex.module_player.adapter.tile.TitleTileHolder;
import com.ralrobex.module_player.adapter.tile.ToolbarTileHolder;
import com.ralrobex.module_player.adapter.tile.TrackTile;
import com.ralrobex.module_player.adapter.tile.VideoDebugInfoTile;
import com.ralrobex.module_player.adapter.tile.VideoPlaceholderTile;
import com.ralrobex.module_player.adapter.tile.VideoTile;
import com.ralrobex.module_player.adapter.tile.ViewDetailsTile;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;

public class TileFactory {
    
    /**
     * The declared return type is the wildcard base type, so the caller's cast is what selects the
     * concrete API. For example, createTile(14) builds a TrackTile, which TileContainerManager
     * casts before calling setNewsList. A negative id, or 22, returns null, and calling a method
     * on that result throws NullPointerException.
     */
    public static BaseTile<?, ?> createTile(int tileId) {
        BaseTile<?, ?> tile = null;
        switch (tileId) {
            case 0:
                tile = new ToolbarTileHolder();
                break;
            case 1:
                tile = new FullScreenButtonTile();
                break;
            case 2:
                tile = new InteractionTile();
                break;
            case 3:
                tile = new AuthorTile();
                break;
            case 4:
                tile = new TitleTileHolder();
                break;
            case 5:
                tile = new DescriptionTile();
                break;
            case 6:
                tile = new ProgressTile();
                break;
            case 7:
                tile = new CommentTile();
                break;
            case 8:
                tile = new PlayStatusTile();
                break;
            case 9:
                tile = new VideoDebugInfoTile();
                break;
            case 10:
                tile = new LandscapeTouchTile();
                break;
            case 11:
                tile = new RenderingTile();
                break;
            case 12:
                tile = new PictureInPictureTile();
                break;
            case 13:
                tile = new VideoPlaceholderTile();
                break;
            case 14:
                tile = new TrackTile();
                break;
            case 15:
                tile = new ActivityTile();
                break;
            case 16:
                tile = new VideoTile();
                break;
            case 17:
                tile = new GestureDetectorTile();
                break;
            case 18:
                tile = new ViewDetailsTile();
                break;
            case 19:
                tile = new DescribeTile();
                break;
            case 20:
                tile = new MobileDataTipHolder();
                break;
            case 21:
                tile = new LikeTile();
                break;
            default:
                break;
        }
        return tile;
    }
}
