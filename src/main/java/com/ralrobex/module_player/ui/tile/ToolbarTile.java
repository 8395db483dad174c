/*
 * Runs the player's top toolbar: a back button that finishes the Activity, and a more/share button
 * whose look and action depend on the mode set by onIndexChanged. Mode 0 shows a share icon only
 * when the current item's share info is open, and shares through the landscape panel after trying
 * a player snapshot. Other modes open a share dialog for the item at currentIndex. Dialog results
 * either go back to the interaction tile held for that index or are reported to tracking. bind,
 * setIndex, setHolders and setState supply the data these paths read.
 */
package com.ralrobex.module_player.ui.tile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.clay.ClayInteractionTile;
import com.ralrobex.module_player.adapter.tile.InteractionTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutToolbarTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.track.TrackContentMapper;
import com.ralrobex.module_player.ui.track.VideoTrackReporter;
import com.ralrobex.module_player.ui.tile.base.BaseTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.share.ShareLandTools;
import com.ralrobex.umeng.utils.ShareUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedList;

@NBSInstrumented
public class ToolbarTile extends BaseTile<LinkedList<NewsDetailBean>, LayoutToolbarTileBinding> implements View.OnClickListener {

    /**
     * The items shown by the player, read at currentIndex for sharing and tracking. It is null
     * until bind runs.
     */
    public LinkedList<NewsDetailBean> newsList;

    private int currentIndex;
    private PlayerTileHost state;
    private Activity activity;
    /**
     * Read only by isNotTargetMode, and kept separate from toolbarMode.
     */
    private int mode;

    /**
     * Starts at 1, so before any onIndexChanged call the more button opens the share dialog rather
     * than the image path.
     */
    private int toolbarMode = 1;

    /**
     * Maps an item index to its tile container. It is used to update like and collect state after
     * a share-dialog action.
     */
    private HashMap<Integer, TileContainerManager> holders;

    /**
     * The player whose texture view is snapshotted for image sharing. When it is null, the plain
     * landscape share is shown.
     */
    private ListPlayerController playerView;

    /**
     * The listener given to the landscape share panel in image mode. Type "19" records a favorite
     * category event for the current item, using the returned title.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onComplete(String mType, String title) {
            if ("19".equals(mType)){
                if (newsList==null){
                    return;
                }
                TrackContentBean contentBean=new TrackContentMapper.TrackContentBuilder()
                        .setNewsDetail(CollectionUtils.getItem(newsList,currentIndex))
                        .build();
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(contentBean,title);
            }
        }

        @Override
        public void onError(String t, String e) {

        }

        @Override
        public void onShareClick(String platformName, String title) {
            // Reports the chosen platform for the item at currentIndex.
            VideoTrackReporter.getInstance().reportShareType(currentIndex, "share","",newsList,platformName);
        }

        @Override
        public void onCancel(String t, String e) {

        }

        @Override
        public void onCommonClick(String t, String e) {

        }
    };


    @Override
    public void buildContent() {
        content = LayoutToolbarTileBinding.inflate(LayoutInflater.from(context), parent, true);
    }

    @Override
    public void onAttached() {
        content.backButton.setOnClickListener(this);
        content.moreButton.setOnClickListener(this);
    }

    @Override
    public void bind(@Nullable LinkedList<NewsDetailBean> list) {
        // Assumes the context is an Activity; onClick uses it to finish.
        this.activity = (Activity) context;
        this.newsList = list;
    }

    /**
     * The index used for every item lookup. It is independent of toolbarMode, which onIndexChanged
     * sets.
     */
    public void setIndex(int index) {
        this.currentIndex = index;
    }

    public void setHolders(HashMap<Integer, TileContainerManager> holders) {
        this.holders = holders;
    }

    public void setState(PlayerTileHost state) {
        this.state = state;
    }

    public void setTileMode(int mode) {
        this.mode = mode;
    }

    public boolean isNotTargetMode() {
        return mode != 5;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before dispatch.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            activity.finish();
        } else if (viewId == R.id.ivMore) {
            share();
        }
    }

    private void share() {
        if (newsList == null) {
            return;
        }
        // Mode 0 takes the image-share path. Every other mode, including the initial 1, uses the
        // share dialog.
        if (toolbarMode == 0) {
            shareWithImage();
        } else {
            ShareBean shareBean = new ShareBean();
            NewsDetailBean newsDetailBean = CollectionUtils.getItem(newsList,currentIndex);
            if (newsDetailBean == null) {
                // With no item at currentIndex, the dialog still opens, with setShowLike(-1) and
                // no news fields filled.
                shareBean.setShowLike(-1);
            } else {
                ShareUtils.fillShareFromNews(shareBean, newsDetailBean);
            }
            ShareDialog shareDialog = new ShareDialog(context, true);
            shareDialog.showShare(shareBean, new ShareListener() {
                @Override
                public void onComplete(String status, String mType) {
                    // Status "8" updates the like state with mType and "9" toggles collect, both
                    // on the clay tile of the holder at currentIndex. A missing link anywhere in
                    // that chain is skipped silently. Status "19" records a favorite category
                    // event.
                    if (String.valueOf(8).equals(status)) {
                        if (holders != null) {
                            TileContainerManager tileHolder = holders.get(currentIndex);
                            if (tileHolder != null) {
                                InteractionTile headerTile = tileHolder.headerTile;
                                if (headerTile != null) {
                                    ClayInteractionTile clayInteractionTile = headerTile.clayTile;
                                    if (clayInteractionTile != null) {
                                        clayInteractionTile.updateLikeState(mType);
                                        clayInteractionTile.applyLikeStatus(mType);
                                    }
                                }
                            }
                        }
                    } else if (String.valueOf(9).equals(status)) {
                        if (holders != null) {
                            TileContainerManager tileHolder = holders.get(currentIndex);
                            if (tileHolder != null) {
                                InteractionTile headerTile = tileHolder.headerTile;
                                if (headerTile != null) {
                                    ClayInteractionTile clayInteractionTile = headerTile.clayTile;
                                    if (clayInteractionTile != null) {
                                        clayInteractionTile.toggleCollect();
                                    }
                                }
                            }
                        }
                    } else if ("19".equals(status)){
                        if (newsList==null){
                            return;
                        }
                        TrackContentBean contentBean=new TrackContentMapper.TrackContentBuilder()
                                .setNewsDetail(CollectionUtils.getItem(newsList,currentIndex))
                                .build();
                        CommonTrack.getInstance().addFavoriteCategoryEventTrack(contentBean,mType);
                    }
                }

                @Override
                public void onError(String status, String e) {

                }

                @Override
                public void onCancel(String share_media, String t) {

                }

                @Override
                public void onShareClick(String status, String mType) {
                    VideoTrackReporter.getInstance().reportShareType(currentIndex, "share","",newsList,status);
                }

                @Override
                public void onCommonClick(String s, String s1) {
                    // The "rotate" action enters picture-in-picture only when a host is set and
                    // the device runs API 26 or later, the level where picture-in-picture was
                    // added.
                    if ("rotate".equalsIgnoreCase(s) && state!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        state.enterPictureInPicture();
                    }
                }

            });
        }
    }

    /**
     * 设置标题和右侧分享按钮状态
     *
     * @param index
     */
    @Override
    public void onIndexChanged(int index) {
        super.onIndexChanged(index);
        // The index becomes toolbarMode even for values other than 0 and 1, which leave visibility
        // unchanged.
        toolbarMode = index;
        if (index == 1) {
            content.moreButton.setImageResource(R.mipmap.ic_more);
            content.moreButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the back button's layout space.
            content.backButton.setVisibility(View.INVISIBLE);
            content.titleText.setVisibility(View.GONE);
        } else if (index == 0) {
            // The share icon is offered only for an item whose share info reports shareOpen "1".
            if (hasShareOpen()) {
                content.moreButton.setImageResource(R.mipmap.share_white);
                content.moreButton.setVisibility(View.VISIBLE);
            } else {
                // moreButton is hidden here; the other branches make it visible again.
                content.moreButton.setVisibility(View.GONE);
            }
            content.backButton.setVisibility(View.VISIBLE);
            content.titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false for a missing item, missing share info, or any shareOpen other than "1",
     * including null.
     */
    private boolean hasShareOpen() {
        NewsDetailBean newsDetailBean = CollectionUtils.getItem(newsList,currentIndex);
        if (newsDetailBean == null) {
            return false;
        } else {
            if (newsDetailBean.getShareInfo() == null) {
                return false;
            }
            if (!"1".equals(newsDetailBean.getShareInfo().getShareOpen())) {
                return false;
            }
        }
        return true;
    }

    private void shareWithImage() {
        if (newsList == null) {
            // Image share needs data, and a toast explains its absence.
            ToastUtils2.show(R.string.share_miss_data);
            return;
        }
        ShareBean shareBean = new ShareBean();
        // 处理分享图
        if (playerView == null || playerView.player==null || playerView.player.getTextureView() == null) {
            // Without a player or texture view there is nothing to snapshot, so the panel opens
            // straight away.
            new ShareLandTools(parent.getContext()).show(shareBean, shareListener,null);
            return;
        }
        // The snapshot comes back through the listener; the callback ignores the bitmap, so the same
        // empty ShareBean is shown either way.
        if (playerView.player!=null){
            // The listener is set before snapshot() so the result is not missed.
            playerView.player.setSnapShotListener(((bitmap, width, height) ->shareBitmap(shareBean,bitmap,width,height)));
            playerView.player.snapshot();
        }else{
            new ShareLandTools(parent.getContext()).show(shareBean, shareListener,null);
        }

    }

    private void shareBitmap(ShareBean shareBean, Bitmap bitmap, int width, int height) {
        new ShareLandTools(parent.getContext()).show(shareBean, shareListener,null);
    }
}
