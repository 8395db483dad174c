/* Stand-in for DanmakuFlameMaster's displayer: its config type (see DanmakuView). */
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
