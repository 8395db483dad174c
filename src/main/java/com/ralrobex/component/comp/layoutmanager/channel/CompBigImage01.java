/*
 * Binds one content item from a navigation bean into a big-image card: the cover image and its
 * overlays are sized from the screen width, then title, author, tags, source row and click
 * handlers are filled in. For ad styles that carry video, the card uses the shared
 * CompPlayController singleton. A delayed PlayTask starts playback when the card becomes visible,
 * and the lifecycle callbacks pause, resume or release it. prepareItem must run before bindItem
 * because it looks up every view used later. bindItem sets contentBean and compStyle, which
 * supportPlay, checkAppPlaySet and the lifecycle callbacks all read. Playback off Wi-Fi is held
 * back by checkAppPlaySet until the user taps through the llNetChange overlay.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.control.CompPlayController;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.NetworkUtils2;

import java.lang.ref.WeakReference;

/**
 * @Title: 大图
 * @Package com.ralrobex.component.comp.layoutmanager.channel
 */
public class CompBigImage01 extends ItemLayoutManager<NavigationBeanNews> {
    private static final String TAG = "CompBigImage01";
    private RoundCornerImageView imageView;
    private View flImage;
    private TextView tvAuthor;
    private TagTextView tvTitle;
    private LinearLayout llNetChange;
    /**
     * Built once per manager in bindItem and reused on every later bind; it is the runnable that
     * onInvisible, onPause and dealItemPlay cancel from imageView's queue.
     */
    private PlayTask playTask;
    private FrameLayout playerContainer;
    private RelativeLayout rlVideoImage;
    /**
     * Set from CompPlayController.getInstance() in bindItem only for playable cards, so it is a
     * singleton shared by every card; while null, every lifecycle playback branch is skipped.
     */
    private CompPlayController playController;
    /**
     * Comes from initEdit and may be null, so each use checks it before toggling selection in edit
     * mode.
     */
    private CheckBox cbSelect;//选择框

    @Override
    public int getItemViewType() {
        // The layout resource id itself serves as the view type, so managers with the same layout
        // share recycled views.
        return R.layout.comp_big_image_01;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        setFirstItemBg(itemView, position);
        this.imageView = itemView.findViewById(R.id.imageView);
        this.flImage = itemView.findViewById(R.id.flImage);
        this.tvTitle = itemView.findViewById(R.id.tvTitle);
        this.llFromm = itemView.findViewById(R.id.llFromm);
        this.tvAuthor = itemView.findViewById(R.id.tvAuthor);
        this.llNetChange = itemView.findViewById(R.id.llNetChange);
        // The network overlay always starts hidden; only bindItem, dealItemPlay and jumpDetail
        // show it, when playback is blocked by network settings.
        llNetChange.setVisibility(View.GONE);
        // Tapping "play on mobile data" sets openNoWifiNetPlayVideo on the bean so checkAppPlaySet
        // passes, then reruns onVisible to schedule playback. Because the flag lives on the bean,
        // it survives rebinding of the same content.
        itemView.findViewById(R.id.tvTrafficPlay).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (null != contentBean) {
                    contentBean.openNoWifiNetPlayVideo = true;
                    onVisible();
                }
            }
        });
        this.viewTag = itemView.findViewById(R.id.viewTag);
        this.topLayout = itemView.findViewById(R.id.people_top);
        this.bottomLayout = itemView.findViewById(R.id.people_bottom);
        this.playerContainer = itemView.findViewById(R.id.player_container);
        this.rlVideoImage = itemView.findViewById(R.id.rlVideoImage);
        this.rlItemParent = itemView.findViewById(R.id.rlItemParent);
        this.cbSelect = initEdit(itemView);
        checkOpenGrayModel(itemView, position);
        bottomLine(itemView.findViewById(R.id.bottomLine));
    }


    @Override
    public void onVisible() {
        super.onVisible();
        Logger.t(TAG).d("onVisible");
        // playController is only non-null after bindItem has assigned contentBean, which keeps
        // supportPlay from reading a null bean here.
        if (null != playController && supportPlay()) {
            dealItemPlay(contentBean);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        Logger.t(TAG).d("onInvisible");
        if (null != playController && supportPlay()) {
            // Cancelling the pending start means a card scrolled away within the 500 ms delay
            // never binds the player, and the cover image is shown again over the paused video.
            imageView.removeCallbacks(playTask);
            rlVideoImage.setVisibility(View.VISIBLE);
            playController.pausePlay();
        }
    }

    private boolean supportPlay() {
        // Only styles "2" and "15" can play, and only when the bean has both an ad bean and video
        // info. For example, style "15" with an ad but no video info returns false.
        boolean advSupport = "2".equals(compStyle) || "15".equals(compStyle);
        return advSupport && contentBean.getCompAdvBean() != null && contentBean.getVideoInfo() != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != playController && supportPlay()) {
            imageView.removeCallbacks(playTask);
            playController.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != playController && supportPlay()) {
            // If the singleton still holds this card's content, it just resumes. Otherwise another
            // card has taken the controller, so a fresh delayed bind is scheduled through
            // dealItemPlay.
            if (playController.checkSourceIsSame(contentBean)) {
                playController.doPlay();
            } else {
                dealItemPlay(contentBean);
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The shared controller is released when it still holds this card, so the singleton keeps
        // no views of the closed screen.
        if (null != playController && supportPlay() && playController.checkSourceIsSame(contentBean)) {
            imageView.removeCallbacks(playTask);
            playController.destoryPlay();
        }
    }

    @Override
    public int bindItem(View holder, int position, NavigationBeanNews navBean) {
        // A missing or empty sub list collapses the item to height 0; otherwise only the first
        // sub-list entry is shown.
        if (null != navBean && null != navBean.getSubList() && navBean.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(holder, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentBean = navBean.getSubList().get(0);
            // The section's component style wins over the content's own app style when a section
            // is present.
            if (null != section) {
                compStyle = section.getCompBean().getCompStyle();
            } else {
                compStyle = contentBean.getAppStyle();
            }
            contentBean.position = position;
            itemViewRecordPublish(holder);
            float itemImageWidth = 0, itemImageHeight = 0;
            float maxImageWidth = ScreenUtils2.getScreenWidth();
            ManuscriptImageBean imageUrl = contentBean.getManuscriptImageUrl();
            String url = "";
            if (imageUrl != null)
                url = contentBean.getManuscriptImageUrl().url;
            // The default size is the screen width minus the 32dp margin, at 16:9. For example, a
            // 1080 px screen where dp32 is 96 px gives 984 × 553 after the int casts below.
            itemImageWidth = maxImageWidth - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            itemImageHeight = itemImageWidth * 9 / 16;
            if (String.valueOf(20).equals(compStyle)) {
                tvTitle.setMaxLines(3);
                if (null != imageUrl) {
                    //竖图
                    if (imageUrl.landscape == 2) {
                        itemImageWidth = (maxImageWidth - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)) / 2;
                        itemImageHeight = itemImageWidth * 4 / 3;
                    } else if (imageUrl.landscape == 1) {
                        itemImageWidth = maxImageWidth - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
                        itemImageHeight = itemImageWidth * 9 / 16;
                    }
                }
                // Only style 20 hides the image when the url is empty; every other style shows it,
                // and the loader falls back to the placeholder drawable.
                if (TextUtils.isEmpty(url)) {
                    imageView.setVisibility(View.GONE);
                    flImage.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    flImage.setVisibility(View.VISIBLE);
                }

            } else {
                tvTitle.setMaxLines(2);
                imageView.setVisibility(View.VISIBLE);
                flImage.setVisibility(View.VISIBLE);
            }
            // The image, its frame, the network overlay and the player container all get the same
            // size, so the video and overlay exactly cover the cover image.
            if (imageView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = (int) itemImageWidth;
                lp.height = (int) itemImageHeight;
                imageView.setLayoutParams(lp);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
                lp2.width = (int) itemImageWidth;
                lp2.height = (int) itemImageHeight;
                flImage.setLayoutParams(lp2);

                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) llNetChange.getLayoutParams();
                lp3.width = (int) itemImageWidth;
                lp3.height = (int) itemImageHeight;
                llNetChange.setLayoutParams(lp3);

                RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                lp4.width = (int) itemImageWidth;
                lp4.height = (int) itemImageHeight;
                playerContainer.setLayoutParams(lp4);
                ImageLoader.getInstance().loadImageCrossFade(imageView, url, R.drawable.rmrb_placeholder_compe_all);
            }
            setReadState(tvTitle, contentBean, -1);
            setTextFontSize(tvTitle);
            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            // A tap anywhere on the card goes through jumpDetail, which handles edit mode and
            // network-blocked playback before navigating.
            holder.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    jumpDetail(position, navBean);
                }
            });
            imageView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Offline content always falls back to jumpDetail, whatever the style.
                    if (!contentBean.workContentOnline) {//已下线
                        jumpDetail(position, navBean);
                        return;
                    }
                    //样式20走自己的跳转逻辑
                    if (String.valueOf(20).equals(compStyle)) {
                        if (cbSelect != null && Constants.isEdit) {
                            boolean checked = cbSelect.isChecked();
                            cbSelect.setChecked(!checked);
                        } else if (contentBean != null) {
                            //已失效
                            if (ProcessUtils.checkContentStatus(contentBean)) return;
                            VodDetailIntentBean bean = new VodDetailIntentBean();
                            bean.setPageId("dynamicDetailPage");
                            bean.setFrom("dynamicDetailPage");
                            bean.setContentId(contentBean.getObjectId());
                            bean.setContentType(contentBean.getObjectType());
                            bean.setType(11);
                            if (null != contentBean.getReLInfo()) {
                                bean.setRelType(contentBean.getReLInfo().getRelType());
                                bean.setContentRelId(contentBean.getReLInfo().getRelId());
                            }
                            ProcessUtils.goVideoDetail(bean);
                        }
                        return;
                    }
                    jumpDetail(position, navBean);
                }
            });
            //收藏页长按
            if (isCollectPage(contentBean)) {
                setItemViewLongClickListener(imageView, position);
            }
            contentBean.showLivePeopleNum = true;
            ContentCardUtils.bindObjectTag(viewTag, contentBean);
            // For style 20 without an image, the object tag bound just above is hidden again.
            if (String.valueOf(20).equals(compStyle) && TextUtils.isEmpty(url)) {
                viewTag.setVisibility(View.GONE);
            }
            //关键词和标签
            ContentCardUtils.bindTags(tvTitle, contentBean, false);
            //人民号
            ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout, bottomLayout, cbSelect, contentBean, compStyle, position, isInChannelFlag());
            // bindRmhCard decides whether llFromm is shown. When it is hidden, the follow and
            // people views in the top and bottom layouts are refreshed instead.
            if (llFromm.getVisibility() != View.GONE) {
                ContentCardUtils.bindBottomInfo(llFromm, contentBean);
            } else {
                checkFollowState(contentBean, topLayout);
                checkPeopleStatus(contentBean, bottomLayout, position);
            }

            // A matching search author shows llFromm again, even if bindRmhCard hid it.
            if (setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord())) {
                llFromm.setVisibility(View.VISIBLE);
            }
            //如果标题为空
            if (TextUtils.isEmpty(contentBean.getNewsTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }

            setEditState(cbSelect, contentBean);
            // Posting defers exposure tracking until after the current bind returns, running on
            // the view's message queue.
            holder.post(() -> trackItemContent(false, contentBean, position, navBean.getLocalFiledType()));
            handleMoreButton(contentBean, position, llFromm, topLayout, compStyle);
            //视频广告逻辑
            playerContainer.setVisibility(View.GONE);
            if (supportPlay() && (imageView.getVisibility() == View.VISIBLE)) {
                playController = CompPlayController.getInstance();
                playController.setRadius(GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                // The task is built only on the first playable bind, so the compBean it carries is
                // the one from that bind.
                if (null == playTask) {
                    playTask = new PlayTask(imageView, playController, section == null ? null : section.getCompBean());
                }
                playerContainer.setVisibility(View.VISIBLE);
                // When playback is not allowed, the overlay is shown only if the user already
                // tried to open this content (openToastView); otherwise it stays hidden.
                if (!checkAppPlaySet()) {
                    if (contentBean.openToastView) {
                        llNetChange.setVisibility(View.VISIBLE);
                    } else {
                        llNetChange.setVisibility(View.GONE);
                    }
                }
            }
            //广告特殊创建下面文字和标签
            if (null != contentBean.getCompAdvBean()) {
                holder.findViewById(R.id.llBottomAdv).setVisibility(View.VISIBLE);
                llFromm.setVisibility(View.GONE);
                viewTag.setVisibility(View.GONE);
                FrameLayout flClose = (FrameLayout) holder.findViewById(R.id.flClose);
                // The close button's touch area is expanded by 50 so the small icon is easier to
                // hit.
                CommonUtils2.expandTouchArea(flClose, 50);
                flClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // This posts the manager's hashCode on a channel keyed by the page id so
                        // the owner can drop this card. A card bound without a section has no
                        // page to post to.
                        if (section != null) {
                            CompBean compBean = section.getCompBean();
                            int hashCode = CompBigImage01.this.hashCode();
                            LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId()).postValue(hashCode);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.findViewById(R.id.llBottomAdv).setVisibility(View.GONE);
            }
        } else {
            setLayoutManagerItemViewHeight(holder, 0);
        }
        return position;
    }

    private void jumpDetail(int position, NavigationBeanNews navBean) {
        // In edit mode a tap only toggles selection. For a playable card that checkAppPlaySet
        // blocks, the tap shows the network overlay instead of navigating. It also marks
        // openToastView so later binds and onVisible keep the overlay up.
        if (cbSelect != null && Constants.isEdit) {
            boolean checked = cbSelect.isChecked();
            cbSelect.setChecked(!checked);
        } else {
            boolean needJump = true;
            if (supportPlay() && !checkAppPlaySet()) {
                needJump = false;
                contentBean.openToastView = true;
                llNetChange.setVisibility(View.VISIBLE);
            }
            if (needJump) {
                ProcessUtils.processPage(contentBean);
                updateReadState(tvTitle, contentBean);
                trackItemContent(true, contentBean, position, navBean.getLocalFiledType());
            }
        }
    }

    private boolean checkAppPlaySet() {
        // With the Wi-Fi-only switch set to "1", playback is allowed on Wi-Fi or after the user
        // opts in. With any other value, it is allowed only after opting in. Example: switch "1",
        // on mobile data, no opt-in returns false.
        if ("1".equals(AppConfigStore.getWifiPlayVideoSwitch())) {
            if (!NetworkUtils2.isWifiConnected(GlobalContext.getContext()) && !contentBean.openNoWifiNetPlayVideo) {
                return false;
            }
        } else {
            if (!contentBean.openNoWifiNetPlayVideo) {
                return false;
            }
        }
        return true;
    }

    private void dealItemPlay(ContentBean playSource) {
        // Items opened from the history or collection pages never auto-play.
        if (!needAutoPlay(playSource)) return;
        // The network check and overlay state read this card's contentBean, not playSource.
        if (!checkAppPlaySet()) {
            if (contentBean.openToastView) {
                llNetChange.setVisibility(View.VISIBLE);
            } else {
                llNetChange.setVisibility(View.GONE);
            }
            return;
        }
        llNetChange.setVisibility(View.GONE);
        // Removing before posting leaves at most one pending start, so repeated onVisible calls
        // restart the 500 ms delay instead of queuing duplicates.
        imageView.removeCallbacks(playTask);
        rlVideoImage.setVisibility(View.VISIBLE);
        // The task's target data is refreshed just before posting, because the same PlayTask
        // instance is reused across binds.
        playTask.setPlaySourceData(playSource, playerContainer, rlVideoImage);
        imageView.postDelayed(playTask, 500);
    }

    private boolean needAutoPlay(ContentBean bean) {
        String fromPage = bean.getFromPage();
        return !"myHistoryPage".equals(fromPage) && !"myCollectPage".equals(fromPage);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @NBSInstrumented
    static class PlayTask implements Runnable {
        private final WeakReference<View> bannerWr;
        private final WeakReference<CompPlayController> playControllerWr;
        private ContentBean bean;
        private FrameLayout playerContainer;
        private RelativeLayout rlVideoImage;
        private CompBean compBean;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        PlayTask(View banner, CompPlayController playController, CompBean compBean) {
            bannerWr = new WeakReference<>(banner);
            playControllerWr = new WeakReference<>(playController);
            this.compBean = compBean;
        }

        /**
         * Must be called before the task runs; run dereferences bean without a null check.
         */
        public void setPlaySourceData(ContentBean bean, FrameLayout playerContainer, RelativeLayout rlVideoImage) {
            this.bean = bean;
            this.playerContainer = playerContainer;
            this.rlVideoImage = rlVideoImage;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Does nothing once either the image view or the controller has been collected.
            // Content whose object type is "2" is never bound to the player.
            if (bannerWr.get() != null && playControllerWr.get() != null) {
                if (String.valueOf(2).equals(bean.getObjectType())) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Hands the content, player container and cover layout to the shared controller,
                // which takes over playback for this card.
                playControllerWr.get().bind(bean, playerContainer, rlVideoImage);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
