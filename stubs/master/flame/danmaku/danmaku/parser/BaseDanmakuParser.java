// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served; a bullet-comment drawing engine).
// Reads the first items; the app's parser gives an empty list.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();

    /**
     * Parses again on every call here; the library parses once and returns the kept list after
     * that.
     */
    public IDanmakus getDanmakus() {
        return parse();
    }
}
