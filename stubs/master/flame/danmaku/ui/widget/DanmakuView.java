/*
 * Stand-in for DanmakuFlameMaster's danmaku view (master.flame.danmaku, not served), with the release-build
 * names the app calls. It draws nothing: prepare (a(parser, context)) keeps the parser and settings and tells
 * the callback (a()) on the main thread that the view is prepared; start (e()) starts its clock
 * (getCurrentTime()); each danmaku added (b(d)) is kept in order until release (h()).
 * The older version G3 calls the same view under the library's own names: prepare(parser, context) keeps the
 * parser's items and tells its DrawHandler.Callback; start, pause, resume (the clock stands while paused),
 * addDanmaku, show/hide (visibility) and release.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.c.a;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final List<d> danmakus = new ArrayList<>();
    private a callback;
    private a_2 parser;
    private DanmakuContext context;
    private boolean showFps;
    private boolean drawingCache;
    private long startTime = -1;
    private DrawHandler.Callback namedCallback;
    private IDanmakus items;
    private boolean prepared;
    private boolean paused;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(a callback) {
        this.callback = callback;
    }

    /** Prepare. */
    public void a(a_2 parser, DanmakuContext context) {
        this.parser = parser;
        this.context = context;
        new Handler(Looper.getMainLooper()).post(() -> {
            prepared = true;
            if (callback != null) {
                callback.a();
            }
        });
    }

    /** Show frames per second. */
    public void b(boolean show) {
        showFps = show;
    }

    /** Drawing cache. */
    public void a(boolean enabled) {
        drawingCache = enabled;
    }

    /** Start. */
    public void e() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    /** Add a danmaku. */
    public void b(d danmaku) {
        danmakus.add(danmaku);
    }

    /** Release. */
    public void h() {
        danmakus.clear();
        startTime = -1;
        prepared = false;
        items = null;
        namedCallback = null;
    }

    public void setCallback(DrawHandler.Callback callback) {
        namedCallback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        items = parser.getDanmakus();
        new Handler(Looper.getMainLooper()).post(() -> {
            prepared = true;
            if (namedCallback != null) {
                namedCallback.prepared();
            }
        });
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        a(enable);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        e();
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (items != null) {
            items.addItem(item);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        h();
    }
}
