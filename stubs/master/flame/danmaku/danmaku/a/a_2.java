/* Stand-in for DanmakuFlameMaster's danmaku source parser under its release-build name (see DanmakuView). */
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a_2 {
    /** Parses the source into danmakus. */
    protected abstract l a();
}
