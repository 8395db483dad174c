/*
 * Builds and coordinates the tiles of a short-video player screen. setupByType picks a set of
 * tiles from the intent bean's type. Each init method gets a tile from TileFactory by number,
 * attaches it to one of the fragment's containers and binds it. The video-list tile's newsList is
 * stored in newsItems, and tiles created later are bound to that same list. The host forwards
 * lifecycle calls to the video-list and live tiles. It also drives picture-in-picture: it sets the
 * window's actions and aspect ratio, and registers a broadcast receiver that toggles playback
 * while in that mode. tileIndex is the shared current position used for adapter lookup and aspect
 * ratio.
 */
package com.ralrobex.module_player.ui.tile.host;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.adapter.tile.container.TileRegistry;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.module_player.ui.tile.AlbumDialogTile;
import com.ralrobex.module_player.ui.tile.BackTile;
import com.ralrobex.module_player.ui.tile.EggTile;
import com.ralrobex.module_player.ui.tile.EmptyTile;
import com.ralrobex.module_player.ui.tile.RefreshAnimTile;
import com.ralrobex.module_player.ui.tile.RefreshLoadingTile;
import com.ralrobex.module_player.ui.tile.ReplayTile;
import com.ralrobex.module_player.ui.tile.ToolbarTile;
import com.ralrobex.module_player.ui.tile.VideoListTile;
import com.ralrobex.videoplayer.player.PlayerView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PlayerTileHost {

    private final LifecycleOwner lifecycleOwner;
    /**
     * Set by initPlayerTile to the video-list tile (factory code 3). Lifecycle, refresh and
     * picture-in-picture calls go to it.
     */
    public VideoListTile controlTile;
    public ToolbarTile topTile;
    public EggTile liveTile;
    public AlbumDialogTile recommendTile;

    public RefreshAnimTile bottomTile;

    private ReplayTile progressTile;
    /**
     * Loading tile (factory code 1) created by initControlTile and driven by showNewsTile and
     * hideNewsTile.
     */
    private RefreshLoadingTile newsTile;
    /**
     * Empty-state tile created lazily on the first showTile call that gets past its early return.
     */
    private EmptyTile panelTile;
    private BackTile extraTile;
    /**
     * Held weakly so the host does not keep the activity alive. Every use goes through get().
     */
    private final WeakReference<Activity> activityRef;
    private final ShortVideoFragment.Views fragmentViews;
    private VodDetailIntentBean detailIntent;
    private BroadcastReceiver mediaReceiver;
    /**
     * Tile container managers keyed by position. tileIndex picks the entry whose tiles are hidden
     * or shown around picture-in-picture.
     */
    private HashMap<Integer, TileContainerManager> tileAdapterMap;
    /**
     * Same list object as controlTile.newsList, copied by reference in initPlayerTile. Tiles bound
     * to it see later changes to that list.
     */
    private LinkedList<NewsDetailBean> newsItems;
    public int type;
    /**
     * One action string is shared by every PendingIntent built here and by the receiver's
     * IntentFilter, so the picture-in-picture buttons reach the receiver.
     */
    private final String mediaAction = "media_control";
    /**
     * Separate request codes keep the pause-state and play-state PendingIntents distinct.
     * FLAG_UPDATE_CURRENT only replaces extras for a matching code.
     */
    private int pauseRequestCode = 2048;
    private int playRequestCode = 2049;
    /**
     * Current position in the list. Used for the adapter map lookup, for the item whose video size
     * sets the aspect ratio, and passed on to the top tile.
     */
    private int tileIndex;


    private final ShortVideoFragment fragment;

    /**
     * The type is read from the intent once, here. Later changes to the bean do not change which
     * tiles are built.
     */
    public PlayerTileHost(ShortVideoFragment fragment, VodDetailIntentBean intent) {
        this.activityRef = new WeakReference<>(fragment.getActivity());
        this.fragmentViews = fragment.views;
        this.detailIntent = intent;
        this.lifecycleOwner = fragment;
        this.fragment = fragment;
        this.type = intent.getType();
    }

    /**
     * Only 5 and 2 have their own tile sets. Type 4 and every other value, for example 3, get the
     * default set.
     */
    public void setupByType() {
        if (type == 5) {
            setupFullscreenTiles();
        } else if (type == 4) {
            setupDefaultTiles();
        } else if (type == 2) {
            setupSmallTiles();
        } else {
            setupDefaultTiles();
        }
    }

    /**
     * No toolbar or back tile is built in this mode. The refresh-animation tile is added instead.
     */
    private void setupFullscreenTiles() {
        initControlTile();
        initPlayerTile();
        initLiveTile();
        initRecommendTile();
        initBottomTile();
    }

    /**
     * Default set: the loading, video-list, toolbar, live, back and album-dialog tiles, in that
     * order.
     */
    private void setupDefaultTiles() {
        initControlTile();
        initPlayerTile();
        initTopTile();
        initLiveTile();
        initExtraTile();
        initRecommendTile();
    }

    /**
     * The replay tile is created first. At that point newsItems is still whatever a previous
     * initPlayerTile call stored.
     */
    private void setupSmallTiles() {
        initProgressTile();
        initControlTile();
        initPlayerTile();
        initTopTile();
        initLiveTile();
        initRecommendTile();
    }

    /**
     * newsList is taken before attach so later tiles can share it. The host reference lets the
     * video-list tile call back into this class. bind receives only a placeholder object.
     */
    private void initPlayerTile() {
        controlTile = (VideoListTile) TileFactory.createTile(3);
        newsItems = controlTile.newsList;
        controlTile.attach(activityRef.get(), fragmentViews.itemContainer);
        controlTile.setContainer(fragmentViews.videoListContainer);
        controlTile.setFragment(fragment);
        controlTile.setIntentBean(detailIntent);
        controlTile.setTileHost(this);
        controlTile.bind(new Object());
    }

    /**
     * attach empties toolbarContainer first, so calling this again replaces the earlier toolbar
     * view instead of stacking a second one.
     */
    private void initTopTile() {
        topTile = (ToolbarTile) TileFactory.createTile(0);
        topTile.attach(activityRef.get(), fragmentViews.toolbarContainer);
        topTile.setState(this);
        topTile.setTileMode(this.type);
        topTile.bind(newsItems);
    }

    private void initProgressTile() {
        progressTile = (ReplayTile) TileFactory.createTile(4);
        progressTile.attach(activityRef.get(), fragmentViews.replayContainer);
        progressTile.bind(newsItems);
    }

    private void initControlTile() {
        newsTile = (RefreshLoadingTile) TileFactory.createTile(1);
        newsTile.attach(activityRef.get(), fragmentViews.loadingContainer);
    }

    /**
     * Attached to a new standalone LinearLayout rather than to one of the fragment's containers.
     */
    private void initLiveTile() {
        liveTile = (EggTile) TileFactory.createTile(5);
        liveTile.attach(activityRef.get(), new LinearLayout(activityRef.get()));
        liveTile.bind(new Object());
    }

    private void initRecommendTile() {
        recommendTile = (AlbumDialogTile) TileFactory.createTile(7);
        recommendTile.attach(activityRef.get(), fragmentViews.albumDialogContainer);
        recommendTile.bind(new Object());
    }

    private void initBottomTile() {
        bottomTile = (RefreshAnimTile) TileFactory.createTile(6);
        bottomTile.attach(activityRef.get(), fragmentViews.refreshAnimContainer);
        bottomTile.bind(new Object());
    }

    public void initExtraTile() {
        extraTile = (BackTile) TileFactory.createTile(8);
        extraTile.attach(activityRef.get(), fragmentViews.backContainer);
        extraTile.setState(this);
        extraTile.bind(new Object());
    }

    public void setTileAdapterMap(HashMap<Integer, TileContainerManager> tileAdapterMap) {
        this.tileAdapterMap = tileAdapterMap;
        // The holders are only forwarded to a top tile that already exists. A top tile created
        // later in showTile receives this map there.
        if (null != topTile) topTile.setHolders(tileAdapterMap);
    }

    /**
     * Only the toolbar tile is rebound. newsItems and the other tiles keep their current list.
     */
    public void setNewsList(LinkedList<NewsDetailBean> newsList) {
        if (null != topTile)
            topTile.bind(newsList);
    }

    /**
     * On entry, registers a receiver for the picture-in-picture button, hides the current
     * position's cover tiles and the toolbar, and in type 5 posts true on the bus. On exit, it
     * reverses each step and unregisters the receiver.
     */
    public void setPictureInPicture(boolean isInPictureInPictureModel) {
        if (null != controlTile) controlTile.startIfVisible(isInPictureInPictureModel);
        if (isInPictureInPictureModel) {
            this.mediaReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
	            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    // Broadcasts with any other action, or a null intent, are ignored.
                    if (intent == null || !mediaAction.equals(intent.getAction())) return;
                    // The player is read from the pager adapter on each broadcast, so the toggle
                    // acts on whichever page is current at that moment.
                    PlayerView player = controlTile.getPagerAdapter().player;
                    if (player != null && (player.getPlayer() != null) && player.isPlaying()) {
                        player.getPlayer().pause();
                        // RemoteAction and PictureInPictureParams exist only from API 26. After
                        // pausing, the button is switched to the play icon; after starting, to the
                        // pause icon.
                        if (Build.VERSION.SDK_INT >= 26) {
                            updatePipAction(R.drawable.ic_play_arrow_24dp, "", pauseRequestCode, pauseRequestCode);
                        }
                    } else if (player != null && player.getPlayer() != null) {
                        player.getPlayer().start();
                        if (Build.VERSION.SDK_INT >= 26) {
                            updatePipAction(R.drawable.ic_pause_24dp, "", playRequestCode, playRequestCode);
                        }
                    }
                }
            };
            //注册广播接收者
            activityRef.get().registerReceiver(mediaReceiver, new IntentFilter(mediaAction));
            // A missing map, or no manager at tileIndex, is skipped silently.
            if (null != tileAdapterMap) {
                TileContainerManager adapter = tileAdapterMap.get(tileIndex);
                if (null != adapter) {
                    adapter.hideCoverTiles();
                }
            }
            hideDetailView();
            if (type == 5) {
                LiveDataBus.getInstance().getLiveData("home_picture_in_picture").postValue(true);
            }
        } else {
            if (null != tileAdapterMap) {
                TileContainerManager adapter = tileAdapterMap.get(tileIndex);
                if (null != adapter) {
                    adapter.showAllTiles();
                }
            }
            showDetailView();
            if (type == 5) {
                LiveDataBus.getInstance().getLiveData("home_picture_in_picture").postValue(false);
            }
            // The receiver is unregistered only if one was registered, then cleared, so a second
            // exit call does not unregister it twice.
            if (null != mediaReceiver) {
                activityRef.get().unregisterReceiver(mediaReceiver);
                mediaReceiver = null;
            }
        }

    }

    /**
     * The same value is passed to both tiles' onIndexChanged. For the toolbar, 1 shows it and 0
     * hides it; other values leave its visibility unchanged.
     */
    public void setTileVisibilityMode(int visibilityMode) {
        if (topTile != null) {
            topTile.onIndexChanged(visibilityMode);
        }
        if (controlTile != null) {
            controlTile.onIndexChanged(visibilityMode);
        }
        if (visibilityMode == 1) {
            fragmentViews.toolbarContainer.setVisibility(View.VISIBLE);
        } else if (visibilityMode == 0) {
            fragmentViews.toolbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only once the video-list tile and its tileController exist.
     */
    public void onShow() {
        if (controlTile != null && controlTile.tileController != null) {
            controlTile.tileController.delayedRefresh();
        }
    }

    public void onHide() {
        if (controlTile != null) {
            controlTile.onStart();
        }
    }

    public void onPause() {
        if (controlTile != null) {
            controlTile.onPause();
        }
        if (liveTile != null) {
            liveTile.onPause();
        }
    }

    public void onResume() {
        if (controlTile != null) {
            controlTile.onResume();
        }
        if (liveTile != null) {
            liveTile.onResume();
        }
    }

    /**
     * Registry entries are released under the key activityRef.toString(), which is the string of
     * the WeakReference object itself.
     */
    public void onDestroyTiles() {
        if (controlTile != null) {
            controlTile.onDestroy();
        }
        TileRegistry.getInstance().releaseTiles(activityRef.toString());
    }

    /**
     * The ratio comes from the first VideoInfo of the item at tileIndex. For example, 1080 by 1920
     * gives Rational(1080, 1920). A missing list, item or video info, or any zero side, leaves the
     * ratio unset. The build() result inside the ratio branch is discarded; the builder keeps the
     * ratio, and the params actually used come from the final build().
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void enterPictureInPicture() {
        if (PipUtils.supportsPictureInPicture(activityRef.get())) {
            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            builder.setActions(buildPipActions(activityRef.get()));
            int width = 0;
            int height = 0;
            List<VideoInfo> videoInfo;
            if (newsItems != null) {
                NewsDetailBean newsBean = CollectionUtils.getItem(newsItems, tileIndex);
                if (newsBean == null || (videoInfo = newsBean.getVideoInfo()) == null || videoInfo.size() == 0) {
                    width = 0;
                    height = 0;
                } else {
                    width = videoInfo.get(0).resolutionWidth;
                    height = videoInfo.get(0).resolutionHeight;
                }
            }
            if (width != 0 && height != 0) {
                builder.setAspectRatio(new Rational(width, height)).build();
            }
            activityRef.get().enterPictureInPictureMode(builder.build());
        }
    }

    /**
     * The single action starts with the pause icon and request code 0. The analytics helper is
     * called with the same arguments before and after the PendingIntent is created.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private List<RemoteAction> buildPipActions(Context context) {
        List<RemoteAction> actions = new ArrayList<>();
        Icon playIcon = Icon.createWithResource(context, R.drawable.ic_pause_24dp);
        // 创建一个 Intent，用于触发广播
        Intent intent = new Intent(mediaAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        RemoteAction playPauseAction = new RemoteAction(
                playIcon,
                "Play",
                "Play",
                pendingIntent
        );
        actions.add(playPauseAction);
        return actions;
    }

    /**
     * Does nothing once the activity is gone, finishing or destroyed. Otherwise it replaces the
     * whole action list with one action carrying the given icon and request code; controlType goes
     * in the control_type extra.
     */
    void updatePipAction(int iconResId, String actionTitle, int controlType, int requestCode) {
        if (null == activityRef.get() || activityRef.get().isFinishing() || activityRef.get().isDestroyed())
            return;
        List<RemoteAction> actions = new ArrayList<>();
        Intent intent = new Intent(mediaAction)
                .putExtra("control_type", controlType);
        PendingIntent pendingIntent = createIntent(activityRef.get(), intent, requestCode);
        Icon playIcon = Icon.createWithResource(activityRef.get(), iconResId);
        RemoteAction playPauseAction = new RemoteAction(playIcon, "Play", "Play", pendingIntent);
        actions.add(playPauseAction);
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setActions(actions);
        activityRef.get().setPictureInPictureParams(builder.build());
    }

    private PendingIntent createIntent(Context context, Intent intent, int requestCode) {
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the new
        // intent's extras. FLAG_IMMUTABLE keeps other apps from changing it.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, flags);
        return pendingIntent;
    }

    public void hideDetailView() {
        fragmentViews.toolbarContainer.setVisibility(View.GONE);
    }

    /**
     * Type 5 never creates a toolbar tile, so in that mode the toolbar stays hidden after
     * picture-in-picture.
     */
    public void showDetailView() {
        if (null != topTile && topTile.isNotTargetMode()) {
            fragmentViews.toolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showNewsTile() {
        if (fragmentViews != null) fragmentViews.loadingContainer.setVisibility(View.VISIBLE);
        if (newsTile != null) newsTile.showLoading();

    }

    public void hideNewsTile() {
        if (fragmentViews != null) fragmentViews.loadingContainer.setVisibility(View.GONE);
        if (newsTile != null) newsTile.cancelLoading();
    }

    /**
     * Returns at once while the video list has items. The empty tile is created only once and
     * reused; the three arguments are passed to its showView.
     */
    public void showTile(int extraTileType, boolean simpleTry, boolean needOffset) {
        if (controlTile != null && CollectionUtils.isNotEmpty(controlTile.newsList))
            return;
        if (panelTile == null) {
            panelTile = (EmptyTile) TileFactory.createTile(2);
            panelTile.attach(activityRef.get(), fragmentViews.emptyViewContainer);
            panelTile.setState(this);
            panelTile.bind(new Object());
        }
        if (fragmentViews != null) fragmentViews.emptyViewContainer.setVisibility(View.VISIBLE);
        if (panelTile != null) panelTile.showView(extraTileType, simpleTry, needOffset);
        if (type != 5) {
            // Outside fullscreen mode, each call builds and attaches a new top tile, which
            // replaces the previous one in the detail container and receives the current holders
            // and index.
            initTopTile();
            if (null != tileAdapterMap) topTile.setHolders(tileAdapterMap);
            topTile.setIndex(tileIndex);
        }
    }


    /**
     * Hides the empty-state tile created in showTile.
     */
    public void releaseExtraTile() {
        if (panelTile != null) {
            panelTile.hide();
        }
    }

    /**
     * Hides the back tile created by initExtraTile. Modes that never create it make this do
     * nothing.
     */
    public void stopExtraTile() {
        if (extraTile != null) {
            extraTile.hide();
        }
    }


    /**
     * The toolbar tile gets the index only if it exists. A toolbar built later in showTile is
     * given the stored value there.
     */
    public void setTileIndex(int tileIndex) {
        this.tileIndex = tileIndex;
        if (null != topTile) topTile.setIndex(tileIndex);
    }
}
