// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a bullet-comment drawing engine).
// A collection of danmaku items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    int size();
}
