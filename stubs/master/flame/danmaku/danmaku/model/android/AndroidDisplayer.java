/* Stand-in for DanmakuFlameMaster's displayer under its release-build name: its config type (see DanmakuView). */
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
