package com.ralrobex.videoplayer.player;

import android.content.Context;

import java.util.ArrayDeque;

/**
 * Fixed set of three PlayerViews reused in turn so player instances are not recreated.
 */
public class PlayerPool {

    private final ArrayDeque<PlayerView> pool = new ArrayDeque<>(3);

    public PlayerPool() {

    }

    /**
     * Rebuilds only if the pool does not hold exactly three, so repeated calls keep existing
     * views.
     */
    public void init(Context context) {
        if (pool.size() != 3) {
            // Drops whatever partial set is present without releasing those players.
            pool.clear();
            pool.add(new PlayerView(context));
            pool.add(new PlayerView(context));
            pool.add(new PlayerView(context));
        }
    }

    // Takes the head of the pool and puts it back at the tail, so views are handed out in rotation.
    public PlayerView acquire() {
        // On an empty pool pollFirst returns null and addLast then throws NullPointerException, so
        // init must run first.
        PlayerView v = pool.pollFirst();
        pool.addLast(v);
        return v;
    }

    /**
     * Releases every player and empties the pool; init must run again before acquire.
     */
    public void releaseAll() {
        for (PlayerView view : pool) {
            view.release();
        }
        pool.clear();
    }
}
