/* Stand-in for DanmakuFlameMaster's danmaku collection type under its release-build name (see DanmakuView). */
package master.flame.danmaku.danmaku.model;

public interface l {
}
