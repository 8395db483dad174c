/*
 * Holds process-wide player settings as mutable static fields, and derives a latency value from
 * the play URL once, when LatencyConfig is first loaded.
 */
package com.ralrobex.player.constant;

/**
 * 全局播放器配置
 */
public class GlobalPlayerConfig {
    public static String playUrl = ""; // 播放地址
    public static PLAYTYPE playType = PLAYTYPE.URL;  // 播放类型
    public static boolean autoStart = false;  // 自动开始
    public static boolean debugMode = false;  // 是否是 debug 模式

    public enum PLAYTYPE {
        DEFAULT,
        URL,
        STS,
        MPS,
        AUTH,
        LIVE_STS
    }

    /**
     * The type Latency config.
     */
    public static class LatencyConfig {
        private static final boolean artcMode;
        private static final boolean artpMode;
        private static int latencyMs;
        public static boolean ready;

        static {
            // Both prefix checks run once, during class initialization, so playType and playUrl
            // must be set before LatencyConfig is first touched; later changes are not seen. With
            // a type other than URL, startsWith is never reached.
            artcMode = playType == PLAYTYPE.URL && playUrl.startsWith("artc");
            artpMode = playType == PLAYTYPE.URL && playUrl.startsWith("artp");

            // Example: type URL with a playUrl starting with artp gives 100 ms, artc gives 0, and
            // any other URL or type gives 5000.
            if (artcMode) {
                latencyMs = 0;
            } else if (artpMode) {
                latencyMs = 100;
            } else {

                latencyMs = 5000;
            }
            ready = true;
        }

    }
}
