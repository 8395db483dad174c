/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served), under the release-build names the app
 * calls: the draw handler's callback (prepared, timer, danmaku shown, drawing finished). See
 * master.flame.danmaku.ui.widget.DanmakuView for what the stand-in does.
 */
package master.flame.danmaku.a.c;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public interface a {
    /** The view is prepared. */
    void a();

    void a(f timer);

    void a(d danmaku);

    void b();
}
