/*
 * Holds its own list of the items, the selected index, and the set of indices that reached the
 * playback threshold. Replacing the list clears that set, because those indices referred to the
 * old list.
 */
package com.ralrobex.videoplayer.player;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The short-video play list: the items, the one now selected, and which items have played past the reporting
 * threshold (each item is counted once).
 */
public class PlaylistManager {
    private final List<Object> items = new ArrayList<>();
    private final Set<Integer> playedPastThreshold = new HashSet<>();
    private int currentIndex = -1;

    public void setNewsList(List<?> newsList) {
        items.clear();
        playedPastThreshold.clear();
        if (newsList != null) {
            items.addAll(newsList);
        }
    }

    /**
     * Starts at -1 before any selection.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /** The item at index has played long enough to count; an index outside the list is ignored. */
    public void onPlaybackThresholdReached(int index) {
        if (index >= 0 && index < items.size()) {
            // Being a Set, repeated reports for the same index keep a single entry.
            playedPastThreshold.add(index);
        }
    }
}
