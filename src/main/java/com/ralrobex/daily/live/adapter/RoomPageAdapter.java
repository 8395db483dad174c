/*
 * Serves a pager of live rooms: each item is a LiveRoomManager, and each page is the full
 * watch-live layout. onCreateViewHolder inflates that layout and registers a clear-screen slide
 * listener. onBindViewHolder creates a PageItem for a manager the first time it is bound and
 * records the manager on the holder. The listener reads that recorded manager to fade the room
 * overlay as the panel slides, and reports the same alpha to alphaListener. releaseAll releases
 * every room base that was created. A live-loading start time is written to AppConfigStore at
 * construction and again whenever a page attaches.
 */
package com.ralrobex.daily.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.BaseRecycleViewAdapter;
import com.ralrobex.daily.live.common.LiveRoomBase;
import com.ralrobex.daily.live.common.LiveRoomManager;
import com.ralrobex.daily.live.common.PageConfigBuilder;
import com.ralrobex.daily.live.common.listener.Marker;
import com.ralrobex.daily.live.common.listener.ProgressListener;
import com.ralrobex.daily.live.common.clearscreen.ClearScreenLayout;
import com.ralrobex.daily.live.common.model.ChatMessage;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.ViewUtils;

import master.flame.danmaku.ui.widget.DanmakuView;

@NBSInstrumented
public class RoomPageAdapter extends BaseRecycleViewAdapter<LiveRoomManager, RoomPageAdapter.PageViewHolder> {
    /**
     * This is the position last passed to onBindViewHolder, or -1 before any bind; neighbouring
     * pages can be bound too, so it is not necessarily the page on screen.
     */
    public int currentPosition = -1;
    private Marker pageListener;
    /**
     * Receives the overlay alpha computed from the clear-screen slide offset.
     */
    private ProgressListener alphaListener;
    private final String tag = "RoomPageAdapter";
    /**
     * Handed to every PageItem created in onBindViewHolder.
     */
    private LifecycleOwner lifecycleOwner;

    public RoomPageAdapter(Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        AppConfigStore.setLiveLoadingTime(System.currentTimeMillis());
    }

    public void setPageListener(Marker pageListener) {
        this.pageListener = pageListener;
    }

    public void setAlphaListener(ProgressListener progressListener) {
        this.alphaListener = progressListener;
    }

    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_watch_live, parent, false);
        PageViewHolder holder = new PageViewHolder(view);
        // One listener per holder; it acts on the room most recently bound to that holder.
        holder.clearScreenView.addListener(new ClearScreenLayout.ClearScreenListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (alphaListener != null){
                    // The alpha is the inverse of the slide: an offset of 0 gives alpha 1 (overlay
                    // fully shown), 0.25 gives 0.75, and 1 gives 0 (screen cleared).
                    float alpha = 1f - slideOffset;
                    alphaListener.onProgress(alpha);
                    // boundManager is set only in onBindViewHolder, so this relies on the holder
                    // having been bound before the panel slides.
                    LiveRoomManager room = holder.boundManager;
                    // Applies the same alpha to the room's own view holder, together with the
                    // room's live bean.
                    room.getLiveBase().getViewHolder().applyPanelAlpha(room.getLiveBase().getLiveBean(), alpha);
                }
            }

            @Override
            public void onPanelOpened(View panel) {

            }

            @Override
            public void onPanelClosed(View panel) {

            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Tags the row for the instrumentation agent used by the @NBSInstrumented class.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        final LiveRoomManager liveManager = getItems().get(position);
        currentPosition = position;
        // A room base is created only once per manager; a later bind reuses it even from a
        // different holder, and the base keeps the views of the holder it was first bound with.
        if (liveManager.getLiveBase()==null) {
            liveManager.setLiveBase(new PageItem(context,lifecycleOwner, holder.clearScreenView, liveManager, holder.liveContainer,holder.bgRelativeLayout,holder.bgFrameLayout,holder.bgImage,holder.danmakuView));
        }
        // Set after the base is guaranteed to exist, so the slide listener always finds a live
        // base on the recorded manager.
        holder.boundManager = liveManager;
    }

    /**
     * 释放所有
     */
    public void releaseAll(){
        // Skips null managers and managers that were never bound; the items themselves stay in the
        // list.
        for (LiveRoomManager lb : getItems()) {
            if (null!=lb && null!=lb.getLiveBase()) {
                lb.getLiveBase().release();
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull PageViewHolder holder) {
        // Resets the host avatar to the default, so a reused page does not show the previous
        // room's avatar before new data is bound.
        RoundImageView avatar = (RoundImageView) ViewUtils.findView(holder.topLayout, R.id.userAvatar);
        avatar.setImageResource(R.mipmap.icon_default_head);
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e("ViewPager2", "View 离屏 第" + holder.getAbsoluteAdapterPosition() + "页");
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts the live-loading timer each time a page comes onto the screen.
        AppConfigStore.setLiveLoadingTime(System.currentTimeMillis());
        Log.e("ViewPager2", "View 加入屏幕 第" + holder.getAbsoluteAdapterPosition() + "页");
    }

    /**
     * A LiveRoomBase tied to one page's views; the constructor stores the views, sets the live
     * bean from the manager, and then calls init.
     */
    class PageItem extends LiveRoomBase {

        private final FrameLayout videoLayout;
        private final FrameLayout bgFrameLayout;
        private final RelativeLayout bgRelativeLayout;
        private final ImageView bgImage;
        private final ClearScreenLayout clearScreenLayout2;
        private DanmakuView danmakuView;

        public PageItem(Context context,LifecycleOwner owner, ClearScreenLayout clearScreenLayout, LiveRoomManager liveRoomManager, FrameLayout videoLayout, RelativeLayout bgRelativeLayout,FrameLayout bgFrameLayout,ImageView bgImage, DanmakuView danmakuView) {
            this.danmakuView=danmakuView;
            // This assigns the owner field inherited from LiveRoomBase, not the adapter's own
            // lifecycleOwner.
            this.lifecycleOwner = owner;
            this.clearScreenLayout2 = clearScreenLayout;
            this.bgRelativeLayout = bgRelativeLayout;
            this.bgFrameLayout = bgFrameLayout;
            this.bgImage = bgImage;
            this.videoLayout = videoLayout;
            setLiveBean(liveRoomManager.getLiveBean());
            init(context, clearScreenLayout);
        }

        //添加弹幕信息
        @Override
        public void addMessage(ChatMessage styledMessage) {
            super.addMessage(styledMessage);
        }

        @Override
        public PageConfigBuilder createViewHolder() {
            // The field named videoLayout holds the holder's liveContainer (mLiveContainsView),
            // and that container is the one passed as the live-end container.
            return PageConfigBuilder.create(RoomPageAdapter.this.getContext()).setRootLayout(bgRelativeLayout).setBlurContainer(bgFrameLayout).setBackgroundImage(bgImage).bindViews(clearScreenLayout2).setLiveEndContainer(videoLayout).setDanmakuView(danmakuView).build();
        }
    }


    /**
     * Looks up every page view once, when the holder is created.
     */
    static class PageViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bgRelativeLayout;
        private final ClearScreenLayout clearScreenView;
        private final ConstraintLayout topLayout;
        private final FrameLayout videoLayout;
        private final FrameLayout liveContainer;
        private final FrameLayout bgFrameLayout;
        private final ImageView bgImage;
        private DanmakuView danmakuView;
        /**
         * Written by onBindViewHolder and read by the slide listener, so each holder acts on the
         * room it currently shows.
         */
        private LiveRoomManager boundManager;

        PageViewHolder(View itemView) {
            super(itemView);
            bgRelativeLayout = itemView.findViewById(R.id.rl_bg);
            bgFrameLayout = itemView.findViewById(R.id.llBg);
            bgImage = itemView.findViewById(R.id.ivBg);
            clearScreenView = (ClearScreenLayout) itemView.findViewById(R.id.commonView);
            // topView is searched inside the clear-screen layout; onViewRecycled looks up the
            // avatar inside it.
            topLayout = (ConstraintLayout) ViewUtils.findView(clearScreenView, R.id.topView);
            videoLayout = (FrameLayout) ViewUtils.findView(itemView, R.id.videoLayFull);
            liveContainer = (FrameLayout) ViewUtils.findView(itemView, R.id.mLiveContainsView);
            danmakuView = (DanmakuView) ViewUtils.findView(itemView, R.id.dvdanmaku);
        }
    }
}
