/*
 * Builds the UI tiles for one RecyclerView item and keeps them coordinated. The constructor
 * captures the item's bean, its position, the view holder and the player controller. initTiles
 * then creates each tile through TileFactory, attaches it to its container in the holder's
 * binding, and wires tiles to each other and back to this manager. After that, the owner drives
 * the tiles through lifecycle, page and controller calls, which this class forwards to them, and
 * through the show/hide methods, which switch container visibility. Every tile field stays null
 * until initTiles runs, and every forwarding method null-checks, so calls made before initTiles,
 * or when intentBean is null, do nothing to tiles.
 */
package com.ralrobex.module_player.adapter.tile.container;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.RecyclerViewAdapter;
import com.ralrobex.module_player.adapter.tile.ActivityTile;
import com.ralrobex.module_player.adapter.tile.AuthorTile;
import com.ralrobex.module_player.adapter.tile.CommentTile;
import com.ralrobex.module_player.adapter.tile.DescribeTile;
import com.ralrobex.module_player.adapter.tile.DescriptionTile;
import com.ralrobex.module_player.adapter.tile.FullScreenButtonTile;
import com.ralrobex.module_player.adapter.tile.GestureDetectorTile;
import com.ralrobex.module_player.adapter.tile.InteractionTile;
import com.ralrobex.module_player.adapter.tile.LandscapeTouchTile;
import com.ralrobex.module_player.adapter.tile.LikeTile;
import com.ralrobex.module_player.adapter.tile.MobileDataTipHolder;
import com.ralrobex.module_player.adapter.tile.PlayStatusTile;
import com.ralrobex.module_player.adapter.tile.ProgressTile;
import com.ralrobex.module_player.adapter.tile.RenderingTile;
import com.ralrobex.module_player.adapter.tile.TitleTileHolder;
import com.ralrobex.module_player.adapter.tile.ToolbarTileHolder;
import com.ralrobex.module_player.adapter.tile.TrackTile;
import com.ralrobex.module_player.adapter.tile.VideoDebugInfoTile;
import com.ralrobex.module_player.adapter.tile.VideoTile;
import com.ralrobex.module_player.adapter.tile.ViewDetailsTile;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.List;

public class TileContainerManager {
    public final RecyclerViewAdapter.RecyclerViewHolder viewHolder;
    public final VodDetailIntentBean intentBean;
    private final ShortVideoFragment fragment;
    /**
     * Player controller given at construction; the init methods pass it to tiles, while
     * setCallback forwards a new controller to tiles without reassigning this field.
     */
    public ListPlayerController callback;
    /**
     * Source page taken from intentBean.getFrom(); it stays null when intentBean is null, and is
     * copied onto bean before the header and author tiles bind.
     */
    private String fromPage;
    
    // Tiles
    public ToolbarTileHolder coverTile;
    private FullScreenButtonTile lockTile;
    public InteractionTile headerTile;
    private AuthorTile titleTile;
    private TitleTileHolder seekTile;
    private DescriptionTile tagTile;
    private ProgressTile playTile;
    private CommentTile commentTile;
    private PlayStatusTile moreTile;
    private VideoDebugInfoTile dialogTile;
    private LandscapeTouchTile gestureTile;
    private RenderingTile infoTile;
    private TrackTile floatTile;
    public LikeTile menuTile;
    private VideoTile shareTile;
    private GestureDetectorTile interactTile;
    private ActivityTile recommendTile;
    private ViewDetailsTile bottomTile;
    public DescribeTile endTile;
    public MobileDataTipHolder actionTile;
    
    /**
     * Content type copied from intentBean.getType() in initTiles and passed to several tiles as
     * their page, layout or display mode; it is 0 until initTiles runs.
     */
    private int tileType;
    
    private final List<NewsDetailBean> dataList;
    /**
     * Item at position in dataList, looked up once in the constructor; every tile binds to this
     * same object, and initHeaderTile and initTitleTile call setFromPage on it, so it must be
     * non-null by then or a NullPointerException is thrown.
     */
    private final NewsDetailBean bean;
    
    private final ActivityTile.OnPositionClickListener adapterListener;
    
    /**
     * Adapter position this manager was built for; the int passed to onPageShow, onPageChanged and
     * the other page callbacks is a separate value and never changes this field.
     */
    private final int position;
    
    private final Context context;
    
    /**
     * Only stores references; no tile exists until initTiles is called.
     */
    public TileContainerManager(Context context,
                                int position,
                                RecyclerViewAdapter.RecyclerViewHolder viewHolder,
                                List<NewsDetailBean> dataList,
                                VodDetailIntentBean intentBean,
                                ShortVideoFragment fragment,
                                ListPlayerController callback,
                                ActivityTile.OnPositionClickListener adapterListener) {
        this.context = context;
        this.position = position;
        this.viewHolder = viewHolder;
        this.dataList = dataList;
        this.bean = CollectionUtils.getItem(dataList, position);
        this.intentBean = intentBean;
        this.fragment = fragment;
        this.callback = callback;
        if (intentBean != null) {
            fromPage = intentBean.getFrom();
        }
        this.adapterListener = adapterListener;
    }
    
    /**
     * 周期
     */
    public void onPause() {
        // The tracking tile gets three lifecycle calls from this class: a stay-start mark here on
        // pause, a vod-start mark in onResume, and reportStayTime in onStop.
        if (floatTile != null) {
            floatTile.markStayStart();
        }
    }
    
    public void onResume() {
        com.orhanobut.logger.Logger.t("ContainerManager").i("onResume");
        if (headerTile != null) {
            headerTile.onResume();
        }
        if (floatTile != null) {
            floatTile.markVodStart();
        }
    }
    
    public void onStop() {
        if (floatTile != null) {
            floatTile.reportStayTime();
        }
    }
    
    /**
     * Calls onDestroy on floatTile when the owner starts; the field is not cleared, so later
     * lifecycle calls still reach the same instance.
     */
    public void onStart() {
        if (floatTile != null) {
            floatTile.onDestroy();
        }
    }
    
    /**
     * Creates and wires all tiles; it returns without building anything when intentBean is null.
     * Type 5 takes the vod sequence, and every other type, including 4 and 1, takes the news
     * sequence, which differs only by also building the comment tile. Calling this again creates a
     * second set of tiles and reassigns every tile field.
     */
    public void initTiles() {
        if (intentBean == null) {
            return;
        }
        tileType = intentBean.getType();
        if (tileType == 5) {
            buildVodTiles();
        } else if (tileType == 4) {
            buildNewsTiles();
        } else if (tileType == 1) {
            buildNewsTiles();
        } else {
            buildNewsTiles();
        }
    }
    
    /**
     * Order matters because later init methods take earlier tiles. titleTile takes headerTile,
     * seekTile takes titleTile, tagTile takes seekTile and titleTile, and gestureTile takes
     * coverTile and playTile. interactTile takes gestureTile, playTile and menuTile, so
     * initMenuTile must stay before initInteractTile. Moving a tile after the tile that uses it
     * would pass null to that setter.
     */
    private void buildVodTiles() {
        initCoverTile();
        initLockTile();
        initHeaderTile();
        initTitleTile();
        initTagTile();
        initPlayTile();
        initFullTile();
        initMoreTile();
        emptyHook();
        initGestureTile();
        initInfoTile();
        initFloatTile();
        initMenuTile();
        initInteractTile();
        initHeaderTileBottom();
        initRecommendTile();
        initBottomTile();
        initEndTile();
        initActionTile();
    }
    
    /**
     * Same order as buildVodTiles plus initCommentTile after initFullTile; it must follow
     * initHeaderTile because the comment tile reports counts to headerTile.
     */
    private void buildNewsTiles() {
        initCoverTile();
        initLockTile();
        initHeaderTile();
        initTitleTile();
        initTagTile();
        initPlayTile();
        initFullTile();
        initCommentTile();
        initMoreTile();
        emptyHook();
        initGestureTile();
        initInfoTile();
        initFloatTile();
        initMenuTile();
        initInteractTile();
        initHeaderTileBottom();
        initRecommendTile();
        initBottomTile();
        initEndTile();
        initActionTile();
    }
    
    /**
     * Creates the TrackTile (id 14) and gives it the whole list, the content type, this position,
     * this manager, the intent bean and the controller. Each init method casts the factory result
     * to the type it expects, so the id and the cast must agree or a ClassCastException is thrown;
     * an id the factory does not know yields null, and the next call throws NullPointerException.
     */
    private void initFloatTile() {
        floatTile = (TrackTile) TileFactory.createTile(14);
        floatTile.setNewsList(dataList, tileType);
        floatTile.setPosition(position);
        floatTile.setTileActions(this);
        floatTile.setVodDetail(intentBean);
        floatTile.bindActions(callback);
    }
    
    /**
     * Binds the toolbar tile and then hides its container; hideAllTiles, or showAllTiles when the
     * tile is on its default page, is what makes it visible again.
     */
    private void initCoverTile() {
        coverTile = (ToolbarTileHolder) TileFactory.createTile(0);
        coverTile.attach(context, viewHolder.binding.toolbarContainer);
        coverTile.setCallback(this);
        coverTile.bindNews(bean);
        coverTile.setPageType(tileType);
        viewHolder.binding.toolbarContainer.setVisibility(View.GONE);
    }
    
    private void initLockTile() {
        lockTile = (FullScreenButtonTile) TileFactory.createTile(1);
        lockTile.attach(context, viewHolder.binding.fullScreenButtonContainer);
        lockTile.setListener(this);
        lockTile.setLayoutType(tileType);
        lockTile.bindNewsDetail(bean);
    }
    
    /**
     * Sets fromPage on bean before binding so the header tile sees the source page. headerTile
     * must exist before initTitleTile and initCommentTile, which take it as their callback.
     */
    private void initHeaderTile() {
        headerTile = (InteractionTile) TileFactory.createTile(2);
        headerTile.setVideoFragment(fragment);
        headerTile.setTileHost(this);
        headerTile.setScrollPosition(position);
        headerTile.setContentType(tileType);
        headerTile.setDetailIntent(intentBean);
        headerTile.setViewHolder(viewHolder);
        headerTile.attach(context, viewHolder.binding.interactionContainer);
        bean.setFromPage(fromPage);
        headerTile.bindNews(bean);
    }
    
    /**
     * Fills titleTile, the AuthorTile, and routes its callbacks to headerTile; fromPage is set on
     * the same bean again, with the same value as in initHeaderTile.
     */
    private void initTitleTile() {
        titleTile = (AuthorTile) TileFactory.createTile(3);
        titleTile.attach(context, viewHolder.binding.authorContainer);
        titleTile.setCallback(headerTile);
        bean.setFromPage(fromPage);
        titleTile.bindAuthor(bean);
    }
    
    /**
     * Despite the method name, this fills seekTile with the TitleTileHolder (id 4). The tile is
     * passed as its own parent holder and takes titleTile as its content provider, so
     * initTitleTile must run first.
     */
    private void initTagTile() {
        seekTile = (TitleTileHolder) TileFactory.createTile(4);
        seekTile.attach(context, viewHolder.binding.titleContainer);
        seekTile.setCallback(this);
        seekTile.setContentProvider(titleTile);
        seekTile.setParentHolder(seekTile);
        seekTile.setDisplayMode(tileType);
        seekTile.bindNews(bean);
    }
    
    /**
     * Fills tagTile with the DescriptionTile (id 5), which reads from seekTile and titleTile, so
     * both must already exist.
     */
    private void initPlayTile() {
        tagTile = (DescriptionTile) TileFactory.createTile(5);
        tagTile.attach(context, viewHolder.binding.descriptionContainer);
        tagTile.setHolder(seekTile);
        tagTile.setIntroProvider(titleTile);
        tagTile.setTileStyle(tileType);
        tagTile.setListener(this);
        tagTile.bindData(bean);
    }
    
    /**
     * Fills playTile with the ProgressTile (id 6). The controller is given both as listener and as
     * player, and gestureTile and interactTile later reference this tile for seeking.
     */
    private void initFullTile() {
        playTile = (ProgressTile) TileFactory.createTile(6);
        playTile.attach(context, viewHolder.binding.seekbarContainer);
        playTile.setContainerManager(this);
        playTile.setListener(callback);
        playTile.setViewHolder(viewHolder);
        playTile.setNewsDetail(bean);
        playTile.setPosition(position);
        playTile.bindPlayer(callback);
    }
    
    /**
     * Makes the comment container visible before attaching the tile. The page name is set only
     * when bean is non-null and the track source only when intentBean is non-null, but bindComment
     * always runs.
     */
    private void initCommentTile() {
        viewHolder.binding.commentContainer.setVisibility(View.VISIBLE);
        commentTile = (CommentTile) TileFactory.createTile(7);
        commentTile.attach(context, viewHolder.binding.commentContainer);
        commentTile.setFragment(fragment);
        commentTile.setCountCallback(headerTile);
        if (bean != null) {
            commentTile.setPageName("videoDetailPage");
        }
        if (intentBean != null) {
            commentTile.setTrackSource(intentBean.getPageId());
        }
        commentTile.bindComment(bean);
    }
    
    /**
     * Only creates and attaches the PlayStatusTile; it gets no data here, and its player arrives
     * later through setCallback.
     */
    private void initMoreTile() {
        moreTile = (PlayStatusTile) TileFactory.createTile(8);
        moreTile.attach(context, viewHolder.binding.playStatusContainer);
    }
    
    /**
     * Does nothing; both build sequences call it between the play-status and landscape-touch
     * tiles.
     */
    private void emptyHook() {
    }
    
    /**
     * Wires the LandscapeTouchTile to the toolbar and progress tiles, so initCoverTile and
     * initFullTile must come before it.
     */
    private void initGestureTile() {
        gestureTile = (LandscapeTouchTile) TileFactory.createTile(10);
        gestureTile.attach(context, viewHolder.binding.landscapeTouchContainer);
        gestureTile.setTileHost(this);
        gestureTile.setToolbarTile(coverTile);
        gestureTile.setSeekbarTile(playTile);
    }
    
    private void initInfoTile() {
        infoTile = (RenderingTile) TileFactory.createTile(11);
        infoTile.attach(context, viewHolder.binding.renderingContainer);
        infoTile.setVideoFragment(fragment);
        infoTile.setHolder(viewHolder);
        infoTile.bindData(bean);
    }
    
    /**
     * The GestureDetectorTile ties together the landscape touch tile, the progress tile and the
     * like tile; all three must be built before this call, which is why initMenuTile runs just
     * before it.
     */
    private void initInteractTile() {
        interactTile = (GestureDetectorTile) TileFactory.createTile(17);
        interactTile.attach(context, viewHolder.binding.volumeBrightnessContainer);
        interactTile.setSelectedPosition(position);
        interactTile.setTileCallback(gestureTile);
        interactTile.setTileHolder(this);
        interactTile.setSeekController(playTile);
        interactTile.setLikeTile(menuTile);
        interactTile.setFragment(fragment);
        interactTile.bindNews(bean);
    }
    
    /**
     * Builds the ActivityTile; the adapter's click listener is not passed here but only in
     * setCallback.
     */
    private void initRecommendTile() {
        recommendTile = (ActivityTile) TileFactory.createTile(15);
        recommendTile.attach(context, viewHolder.binding.activityContainer);
        recommendTile.setTileContext(this);
        recommendTile.setVodDetail(intentBean);
        recommendTile.setPosition(position);
        recommendTile.bindNews(bean);
    }
    
    /**
     * ViewDetailsTile reads from seekTile and titleTile, both built earlier in the sequence.
     */
    private void initBottomTile() {
        bottomTile = (ViewDetailsTile) TileFactory.createTile(18);
        bottomTile.attach(context, viewHolder.binding.viewDetailsContainer);
        bottomTile.setTitleTile(seekTile);
        bottomTile.setPageType(tileType);
        bottomTile.setAuthorResolver(titleTile);
        bottomTile.setTileActions(this);
        bottomTile.bindNews(bean);
    }
    
    private void initEndTile() {
        endTile = (DescribeTile) TileFactory.createTile(19);
        endTile.attach(context, viewHolder.binding.textDetailContainer);
        endTile.setListener(this);
        endTile.bind(bean);
    }
    
    private void initActionTile() {
        actionTile = (MobileDataTipHolder) TileFactory.createTile(20);
        actionTile.attach(context, viewHolder.binding.mobileDataContainer);
        actionTile.bindClickListeners(bean);
    }
    
    private void initMenuTile() {
        menuTile = (LikeTile) TileFactory.createTile(21);
        menuTile.attach(context, viewHolder.binding.likesContainer);
        menuTile.updateLikeStyle(bean);
    }
    
    /**
     * Creates the VideoTile without attaching it to any container; it gets the item data here and
     * its player only through setCallback.
     */
    private void initHeaderTileBottom() {
        shareTile = (VideoTile) TileFactory.createTile(16);
        shareTile.updateVideoInfo(bean);
    }
    
    /**
     * Forwards the end of playback to headerTile's autoOpenComment.
     */
    public void onPlayEnded() {
        if (headerTile != null) {
            headerTile.autoOpenComment();
        }
    }
    
    /**
     * Pushes the given controller to every tile that exists, skipping null fields, and passes
     * adapterListener to recommendTile. The callback field itself is not reassigned, and
     * titleTile, seekTile, tagTile, commentTile, bottomTile, endTile and menuTile are not touched.
     * Before initTiles every tile is null and the call does nothing.
     */
    public void setCallback(ListPlayerController callback) {
        if (coverTile != null) {
            coverTile.setPlayer(callback);
        }
        if (headerTile != null) {
            headerTile.setPlayerInfo(callback);
        }
        if (playTile != null) {
            playTile.bindPlayer(callback);
        }
        if (lockTile != null) {
            lockTile.attachPlayer(callback);
        }
        if (moreTile != null) {
            moreTile.bindPlayer(callback);
        }
        if (gestureTile != null) {
            gestureTile.bindPlayer(callback);
        }
        if (infoTile != null) {
            infoTile.bindPlayer(callback);
        }
        if (dialogTile != null) {
            dialogTile.bindDebugInfo(callback);
        }
        if (floatTile != null) {
            floatTile.bindPlayer(callback);
        }
        if (interactTile != null) {
            interactTile.bindPlayer(callback);
        }
        if (shareTile != null) {
            shareTile.attachPlayer(callback);
        }
        if (actionTile != null) {
            actionTile.bindPlayer(callback);
        }
        if (recommendTile != null) {
            recommendTile.setClickListener(adapterListener);
        }
    }
    
    /**
     * Logs the position and forwards it only to headerTile and interactTile.
     */
    public void onPageShow(int position) {
        Log.i("ContainerManager", "onPageShow position:" + position);
        if (headerTile != null) {
            headerTile.onPageShow(position);
        }
        if (interactTile != null) {
            interactTile.onPageShow(position);
        }
    }
    
    /**
     * This method and onBrightnessChanged forward only to floatTile: this one to
     * recordPageSelected, onBrightnessChanged to onPageRelease.
     */
    public void onProgressChanged(int position) {
        if (floatTile != null) {
            floatTile.recordPageSelected(position);
        }
    }
    
    public void onBrightnessChanged(int position) {
        if (floatTile != null) {
            floatTile.onPageRelease(position);
        }
    }
    
    /**
     * Forwards the position to each existing tile, then sets visibility. Position 1 shows the
     * playing tiles and position 0 runs hideAllTiles; any other value, such as 2, leaves container
     * visibility as it was.
     */
    public void onPageChanged(int position) {
        if (coverTile != null) {
            coverTile.onPageSelected(position);
        }
        if (playTile != null) {
            playTile.onPageSelected(position);
        }
        if (gestureTile != null) {
            gestureTile.onPageSelected(position);
        }
        if (gestureTile != null) {
            gestureTile.onPageSelected(position);
        }
        if (interactTile != null) {
            interactTile.onPageSelected(position);
        }
        if (bottomTile != null) {
            bottomTile.onPageSelected(position);
        }
        if (headerTile != null) {
            headerTile.onPageSelected(position);
        }
        if (menuTile != null) {
            menuTile.onPageSelected(position);
        }
        if (position == 1) {
            showPlayingTiles();
        } else if (position == 0) {
            hideAllTiles();
        }
    }
    
    /**
     * Despite the name, this shows toolbarContainer and landscapeTouchContainer and hides the
     * other eight containers it lists. The seekbar, rendering, view-details, debug and mobile-data
     * containers and the shadows are left unchanged.
     */
    public void hideAllTiles() {
        viewHolder.binding.toolbarContainer.setVisibility(View.VISIBLE);
        viewHolder.binding.authorContainer.setVisibility(View.GONE);
        viewHolder.binding.commentContainer.setVisibility(View.GONE);
        viewHolder.binding.descriptionContainer.setVisibility(View.GONE);
        viewHolder.binding.fullScreenButtonContainer.setVisibility(View.GONE);
        viewHolder.binding.interactionContainer.setVisibility(View.GONE);
        viewHolder.binding.landscapeTouchContainer.setVisibility(View.VISIBLE);
        viewHolder.binding.playStatusContainer.setVisibility(View.GONE);
        viewHolder.binding.titleContainer.setVisibility(View.GONE);
        viewHolder.binding.activityContainer.setVisibility(View.GONE);
    }
    
    /**
     * Counterpart of hideAllTiles. landscapeTouchContainer is always hidden, and toolbarContainer
     * is hidden when the toolbar tile is on its default page. Every other container is only
     * switched to VISIBLE when its tile's check passes, never back to GONE, so a container that is
     * already visible stays visible. For example, on a type-5 page commentTile is null, so
     * commentContainer keeps whatever state it had.
     */
    public void showPlayingTiles() {
        if (coverTile != null && coverTile.isDefaultPage()) {
            viewHolder.binding.toolbarContainer.setVisibility(View.GONE);
        }
        if (titleTile != null && titleTile.isVisible()) {
            viewHolder.binding.authorContainer.setVisibility(View.VISIBLE);
        }
        if (commentTile != null && commentTile.isCommentSupported()) {
            viewHolder.binding.commentContainer.setVisibility(View.VISIBLE);
        }
        if (tagTile != null && tagTile.hasVisibleContent()) {
            viewHolder.binding.descriptionContainer.setVisibility(View.VISIBLE);
        }
        if (lockTile != null && lockTile.isVisible()) {
            viewHolder.binding.fullScreenButtonContainer.setVisibility(View.VISIBLE);
        }
        if (headerTile != null && headerTile.isShown()) {
            viewHolder.binding.interactionContainer.setVisibility(View.VISIBLE);
        }
        viewHolder.binding.landscapeTouchContainer.setVisibility(View.GONE);
        if (moreTile != null && moreTile.isPlaying()) {
            viewHolder.binding.playStatusContainer.setVisibility(View.VISIBLE);
        }
        if (playTile != null && playTile.isAutoSwitchEnabled()) {
            viewHolder.binding.seekbarContainer.setVisibility(View.VISIBLE);
        }
        if (seekTile != null && seekTile.isTitleVisible()) {
            viewHolder.binding.titleContainer.setVisibility(View.VISIBLE);
        }
        if (recommendTile != null && recommendTile.isVisible()) {
            viewHolder.binding.activityContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Hides the same seven containers that showFeatureTiles can restore; the comment, toolbar,
     * seekbar and landscape-touch containers are not affected.
     */
    public void hideFeatureTiles() {
        viewHolder.binding.fullScreenButtonContainer.setVisibility(View.GONE);
        viewHolder.binding.interactionContainer.setVisibility(View.GONE);
        viewHolder.binding.authorContainer.setVisibility(View.GONE);
        viewHolder.binding.titleContainer.setVisibility(View.GONE);
        viewHolder.binding.descriptionContainer.setVisibility(View.GONE);
        viewHolder.binding.viewDetailsContainer.setVisibility(View.GONE);
        viewHolder.binding.activityContainer.setVisibility(View.GONE);
    }
    
    /**
     * Restores each of those seven containers only when its tile's state check passes.
     */
    public void showFeatureTiles() {
        if (lockTile != null && lockTile.isVisible()) {
            viewHolder.binding.fullScreenButtonContainer.setVisibility(View.VISIBLE);
        }
        if (headerTile != null && headerTile.isShown()) {
            viewHolder.binding.interactionContainer.setVisibility(View.VISIBLE);
        }
        if (titleTile != null && titleTile.isVisible()) {
            viewHolder.binding.authorContainer.setVisibility(View.VISIBLE);
        }
        if (seekTile != null && seekTile.isTitleVisible()) {
            viewHolder.binding.titleContainer.setVisibility(View.VISIBLE);
        }
        if (tagTile != null && tagTile.hasVisibleContent()) {
            viewHolder.binding.descriptionContainer.setVisibility(View.VISIBLE);
        }
        if (bottomTile != null && bottomTile.isDetailVisible()) {
            viewHolder.binding.viewDetailsContainer.setVisibility(View.VISIBLE);
        }
        if (recommendTile != null && recommendTile.isVisible()) {
            viewHolder.binding.activityContainer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Hides every container this class attaches tiles to except likes, text-detail and
     * volume-brightness, and also hides the debug container and both shadows; showAllTiles is its
     * counterpart.
     */
    public void hideCoverTiles() {
        viewHolder.binding.authorContainer.setVisibility(View.GONE);
        viewHolder.binding.commentContainer.setVisibility(View.GONE);
        viewHolder.binding.descriptionContainer.setVisibility(View.GONE);
        viewHolder.binding.viewDetailsContainer.setVisibility(View.GONE);
        viewHolder.binding.fullScreenButtonContainer.setVisibility(View.GONE);
        viewHolder.binding.interactionContainer.setVisibility(View.GONE);
        viewHolder.binding.landscapeTouchContainer.setVisibility(View.GONE);
        viewHolder.binding.playStatusContainer.setVisibility(View.GONE);
        viewHolder.binding.renderingContainer.setVisibility(View.GONE);
        viewHolder.binding.seekbarContainer.setVisibility(View.GONE);
        viewHolder.binding.titleContainer.setVisibility(View.GONE);
        viewHolder.binding.toolbarContainer.setVisibility(View.GONE);
        viewHolder.binding.videoDebugInfoContainer.setVisibility(View.GONE);
        viewHolder.binding.activityContainer.setVisibility(View.GONE);
        viewHolder.binding.topShadow.setVisibility(View.GONE);
        viewHolder.binding.bottomShadow.setVisibility(View.GONE);
        viewHolder.binding.mobileDataContainer.setVisibility(View.GONE);
    }
    
    /**
     * Brings back what hideCoverTiles hid, each container only if its tile's check passes, while
     * the two shadows are always shown. Unlike showPlayingTiles, this makes the toolbar VISIBLE
     * when coverTile.isDefaultPage() is true. The landscape container follows
     * gestureTile.isControlsShown() here instead of being forced GONE.
     */
    public void showAllTiles() {
        if (titleTile != null && titleTile.isVisible()) {
            viewHolder.binding.authorContainer.setVisibility(View.VISIBLE);
        }
        if (commentTile != null && commentTile.isCommentSupported()) {
            viewHolder.binding.commentContainer.setVisibility(View.VISIBLE);
        }
        if (tagTile != null && tagTile.hasVisibleContent()) {
            viewHolder.binding.descriptionContainer.setVisibility(View.VISIBLE);
        }
        if (lockTile != null && lockTile.isVisible()) {
            viewHolder.binding.fullScreenButtonContainer.setVisibility(View.VISIBLE);
        }
        if (headerTile != null && headerTile.isShown()) {
            viewHolder.binding.interactionContainer.setVisibility(View.VISIBLE);
        }
        if (bottomTile != null && bottomTile.isDetailVisible()) {
            viewHolder.binding.viewDetailsContainer.setVisibility(View.VISIBLE);
        }
        if (gestureTile != null && gestureTile.isControlsShown()) {
            viewHolder.binding.landscapeTouchContainer.setVisibility(View.VISIBLE);
        }
        if (moreTile != null && moreTile.isPlaying()) {
            viewHolder.binding.playStatusContainer.setVisibility(View.VISIBLE);
        }
        if (infoTile != null && infoTile.isCoverHidden()) {
            viewHolder.binding.renderingContainer.setVisibility(View.VISIBLE);
        }
        if (playTile != null && playTile.isAutoSwitchEnabled()) {
            viewHolder.binding.seekbarContainer.setVisibility(View.VISIBLE);
        }
        if (seekTile != null && seekTile.isTitleVisible()) {
            viewHolder.binding.titleContainer.setVisibility(View.VISIBLE);
        }
        if (coverTile != null && coverTile.isDefaultPage()) {
            viewHolder.binding.toolbarContainer.setVisibility(View.VISIBLE);
        }
        if (dialogTile != null && dialogTile.isDebugEnabled()) {
            viewHolder.binding.videoDebugInfoContainer.setVisibility(View.VISIBLE);
        }
        if (recommendTile != null && recommendTile.isVisible()) {
            viewHolder.binding.activityContainer.setVisibility(View.VISIBLE);
        }
        viewHolder.binding.topShadow.setVisibility(View.VISIBLE);
        viewHolder.binding.bottomShadow.setVisibility(View.VISIBLE);
        if (actionTile != null && actionTile.isTipShowing()) {
            viewHolder.binding.mobileDataContainer.setVisibility(View.VISIBLE);
        }
    }
}
