/*
 * Stand-in for DanmakuFlameMaster's view-based cache stuffer (see DanmakuView): the app's adapter makes and binds
 * a view holder for each danmaku; the stand-in draws nothing, so it never calls them. a(BaseDanmaku) and
 * a(BaseDanmaku, boolean) keep their release-build names.
 */
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {
    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH holder, BaseDanmaku danmaku,
            AndroidDisplayer.DisplayerConfig config, TextPaint paint);

    public abstract void a(BaseDanmaku danmaku);

    public abstract void a(BaseDanmaku danmaku, boolean fromWorkerThread);

    public abstract static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
