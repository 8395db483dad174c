/*
 * Stand-in for DanmakuFlameMaster's danmaku view (master.flame.danmaku, not served), with the release-build
 * names the app calls. It draws nothing: prepare (a(parser, context)) keeps the parser and settings and tells
 * the callback (a()) on the main thread that the view is prepared; start (e()) starts its clock
 * (getCurrentTime()); each danmaku added (b(d)) is kept in order until release (h()).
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
import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

public class DanmakuView extends View {
    private final List<d> danmakus = new ArrayList<>();
    private a callback;
    private a_2 parser;
    private DanmakuContext context;
    private boolean showFps;
    private boolean drawingCache;
    private long startTime = -1;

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
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    /** Add a danmaku. */
    public void b(d danmaku) {
        danmakus.add(danmaku);
    }

    /** Release. */
    public void h() {
        danmakus.clear();
        startTime = -1;
    }
}
