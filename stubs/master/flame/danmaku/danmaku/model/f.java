/* Stand-in for DanmakuFlameMaster's danmaku timer under its release-build name (see DanmakuView). */
package master.flame.danmaku.danmaku.model;

public class f {
}
