// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a bullet-comment drawing engine).
// The engine's settings and its item factory.
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
