/*
 * Stand-in for DanmakuFlameMaster's danmaku item under its release-build name (see DanmakuView): text (b),
 * tag (e), text colour (f), text size (k), padding (m), priority (n), live (x) and its time (d(long)).
 */
package master.flame.danmaku.danmaku.model;

public class d {
    public CharSequence b;
    public Object e;
    public int f;
    public float k;
    public int m;
    public int n;
    public boolean x;
    private long time;

    public void d(long time) {
        this.time = time;
    }
}
