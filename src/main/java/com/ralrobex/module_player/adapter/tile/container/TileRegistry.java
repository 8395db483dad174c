/*
 * A single shared instance groups tiles under string keys, so a whole group can be destroyed at
 * once with releaseTiles.
 */
package com.ralrobex.module_player.adapter.tile.container;

import com.ralrobex.module_player.adapter.tile.base.BaseTile;

import java.util.ArrayList;
import java.util.HashMap;

public class TileRegistry {
    private static final TileRegistry INSTANCE = new TileRegistry();
    private final HashMap<String, ArrayList<BaseTile<?, ?>>> tilesByKey = new HashMap<>();
    
    public static TileRegistry getInstance() {
        return INSTANCE;
    }
    
    /**
     * Returns the stored list itself, so changes a caller makes to it change the registry; an
     * unknown key gets a new empty list that is not stored.
     */
    public ArrayList<BaseTile<?, ?>> getTiles(String key) {
        ArrayList<BaseTile<?, ?>> list = tilesByKey.get(key);
        return null == list ? new ArrayList<BaseTile<?, ?>>() : list;
    }
    
    /**
     * Appends without checking for duplicates, so a tile registered twice under one key has
     * onDestroy called twice by releaseTiles.
     */
    public synchronized <T, V> void register(String key, BaseTile<T, V> tile) {
        ArrayList<BaseTile<?, ?>> list = tilesByKey.get(key);
        if (null == list) {
            list = new ArrayList<>();
            list.add(tile);
            tilesByKey.put(key, list);
        } else {
            list.add(tile);
        }
    }
    
    /**
     * Calls onDestroy on each non-null tile, then empties the list; the key stays mapped to an
     * empty list, and an unknown key does nothing.
     */
    public void releaseTiles(String key) {
        ArrayList<BaseTile<?, ?>> list = getTiles(key);
        for (BaseTile<?, ?> tile : list) {
            if (null != tile) {
                tile.onDestroy();
            }
        }
        list.clear();
    }
}
