// Stand-in for IncrementUpdateLibs (cn.coolspan.open, not served; a native bsdiff patch engine): no patch
// engine here, so merging an old APK with a patch always fails (-1) and the caller takes its full-APK path.
package cn.coolspan.open.IncrementUpdateLibs;

public final class IncrementUpdateUtil {
    private IncrementUpdateUtil() {
    }

    public static int bspatch(String oldApkPath, String newApkPath, String patchPath) {
        return -1;
    }
}
