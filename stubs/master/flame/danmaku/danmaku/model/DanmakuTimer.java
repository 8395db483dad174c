// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a bullet-comment drawing engine).
// The engine's clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
