/*
 * Stand-in for DanmakuFlameMaster's view-based cache stuffer (see DanmakuView):
 * the app's adapter makes (b) and binds (a) a view holder for each danmaku; the stand-in draws nothing, so
 * it never calls them.
 */
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;
import android.view.View;

import master.flame.danmaku.danmaku.model.d;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {
    public abstract VH b(int viewType);

    public abstract void a(int viewType, VH holder, d danmaku,
            AndroidDisplayer.DisplayerConfig config, TextPaint paint);

    public abstract void a(d danmaku);

    public abstract void a(d danmaku, boolean fromWorkerThread);

    public abstract static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
