/*
 * Stand-in for the Cicada player's ASS subtitle view (com.cicada.player, not served; it goes with the native
 * Aliyun player, see com.aliyun.player.AliPlayerFactory). It keeps the header and the subtitles shown until
 * they are dismissed, and draws nothing.
 */
package com.cicada.player.utils.ass;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssSubtitleView extends View {
    private final Map<Long, String> shown = new LinkedHashMap<>();
    private String header;

    public AssSubtitleView(Context context) {
        super(context);
    }

    public void setAssHeader(String header) {
        this.header = header;
    }

    /**
     * Only recorded; the player's view draws the subtitle on screen.
     */
    public void show(long id, String data) {
        shown.put(id, data);
    }

    public void dismiss(long id) {
        shown.remove(id);
    }
}
