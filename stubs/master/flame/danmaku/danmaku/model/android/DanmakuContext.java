/*
 * Stand-in for DanmakuFlameMaster's display settings (see DanmakuView), with the release-build names the app
 * calls: create (a()), style (a(int, float...)), merging of duplicates (b(boolean)), scroll speed (c(float)),
 * maximum lines (a(Map)), overlapping (b(Map)), the cache stuffer (a(ViewCacheStuffer, proxy)) and the danmaku factory (t);
 * and under the library's own names the older version G3 calls: create() and its factory (mDanmakuFactory).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.d;

public class DanmakuContext {
    public final Factory t = new Factory();
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private int style;
    private float[] styleValues;
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1f;
    private final Map<Integer, Integer> maxLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    private ViewCacheStuffer<?> cacheStuffer;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public static DanmakuContext create() {
        return a();
    }

    public DanmakuContext a(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public DanmakuContext b(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    public DanmakuContext c(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext a(Map<Integer, Integer> lines) {
        maxLines.putAll(lines);
        return this;
    }

    public DanmakuContext b(Map<Integer, Boolean> overlapping) {
        preventOverlapping.putAll(overlapping);
        return this;
    }

    public DanmakuContext a(ViewCacheStuffer<?> stuffer, Object proxy) {
        cacheStuffer = stuffer;
        return this;
    }

    /** Makes danmaku items. */
    public static class Factory {
        public d a(int type) {
            return new d();
        }
    }
}
