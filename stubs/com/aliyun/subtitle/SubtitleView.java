/*
 * Stand-in for the Aliyun player SDK's subtitle view (com.aliyun.subtitle, not served; it goes with the native
 * player, see com.aliyun.player.AliPlayerFactory). It keeps its settings and the subtitles shown until they are
 * dismissed, and draws nothing.
 */
package com.aliyun.subtitle;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SubtitleView extends FrameLayout {
    private final Map<String, Subtitle> shown = new LinkedHashMap<>();
    private DefaultValueBuilder defaultValue;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setDefaultValue(DefaultValueBuilder builder) {
        defaultValue = builder;
    }

    public void show(Subtitle subtitle) {
        shown.put(subtitle.id, subtitle);
    }

    public void dismiss(String id) {
        shown.remove(id);
    }

    public static class Subtitle {
        public String id;
        public String content;
    }

    public static class DefaultValueBuilder {
        private int location;
        private String color;

        public DefaultValueBuilder setLocation(int location) {
            this.location = location;
            return this;
        }

        public DefaultValueBuilder setColor(String color) {
            this.color = color;
            return this;
        }
    }
}
