/* Stand-in for DanmakuFlameMaster's danmaku collection under its release-build name (see DanmakuView). */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.l;

public class e implements l {
}
