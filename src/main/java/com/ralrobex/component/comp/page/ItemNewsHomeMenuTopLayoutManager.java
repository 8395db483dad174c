/*
 * Drives the home page's top area as one list item: a header bar (logo, search box with scrolling
 * hints, paper and broadcast entries), a MagicIndicator tab strip and a ViewPager2 of
 * ColumnFragment pages built from a SimpleTabBean's channel list. prepareItem must run first to
 * look up the views and apply header colors. bindItem then either builds the fragment adapter,
 * navigator, page callback and LiveDataBus observers on the first non-empty data, or reuses them
 * and reselects a tab on later data. Tab strip, pager and the shared page-change callback all
 * index mTabBean's channel list by position. Selecting a channel flagged special opens its own
 * screen instead of staying on it.
 */
package com.ralrobex.component.comp.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.LaunchPageConstant;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.common.util.GrayManager;
import com.ralrobex.common.util.RandomUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.MarqueeView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.assist.CompAssistFetcher;
import com.ralrobex.component.ui.assist.SearchHintListener;
import com.ralrobex.component.ui.channel.listener.SimpleListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.fragment.NewsHomeFragment;
import com.ralrobex.component.ui.paper.data.PaperPageCallback;
import com.ralrobex.component.ui.paper.data.PaperPageModel;
import com.ralrobex.component.ui.widget.commonnavigator.HomeCommonNavigator;
import com.ralrobex.component.ui.widget.commonnavigator.titles.TopNavEffectTitleView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.service.ServiceLocator;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ItemNewsHomeMenuTopLayoutManager
        extends ItemContainerManager<SimpleTabBean> {

    /**
     * Logger tag string; the logging calls below pass the same literal directly.
     */
    private static final String TAG = "ItemNewsHomeMenuTopLayoutManager";
    private ImageView imgSearchManage;
    /**
     * Channel data from the last bind with a non-empty channel list. Both the navigator adapter
     * and the page callback index its list by pager position, so they must see the same list the
     * fragment adapter was given.
     */
    private SimpleTabBean mTabBean;
    private ViewPager2 viewPager;
    private MagicIndicator tabLayout;
    /**
     * Supplies tab title views to commonNavigator. It is created once in initMagicIndicator and
     * refreshed with notifyDataSetChanged when new data is bound.
     */
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter commonNavigatorAdapter;
    private HomeCommonNavigator commonNavigator;
    /**
     * Null until the first successful bind; bindItem uses null here to tell a first bind (build
     * everything) from a rebind (reuse and reselect).
     */
    private TabFragmentAdapter fragmentAdapter;
    private DefaultView mErrorView;
    private FrameLayout flTab;
    private RelativeLayout llHeadInfor;
    private LinearLayout llLeft, llRight;
    private ImageView ivCenter, ivToMusicChannel;
    private TextView tvRight;
    private ImageView ivRightIcon;
    private ImageView pageBackground;
    /**
     * Created lazily in loadMorningAndNightData and scoped to the host fragment through
     * ViewModelProvider, so later calls reuse the same model.
     */
    private PaperPageModel paperPageModel;
    private ConstraintLayout clParent;
    private ImageView ivIconLeft;
    private MarqueeView mMarqueeView;
    private FrameLayout grayFrameLayout;
    /**
     * Bottom-menu entry this header belongs to; it supplies colors, image URLs, tracking title and
     * id, and the pending jumpChannelId used to choose the first tab.
     */
    private MenuBean bottomMenuBean;
    private View vLineMusicChannel;
    /**
     * Index chosen by setDefaultTab; createFragment marks the fragment at this position as the
     * selected tab.
     */
    private int defaultSelChannelIndex;
    /**
     * Channel id recorded by getDefaultSelectIndex when a jump target is found in the list.
     */
    private String defaultShowChannelId;
    /**
     * Search hints shown in the marquee; stays null while only the placeholder hint is shown,
     * which click handlers use to decide whether to pass a hint position.
     */
    private List<String> searchHotWordList;
    private CompAssistFetcher mDataFetcher;
    /**
     * Image URL for the selected-tab line, passed to each TopNavEffectTitleView; null unless the
     * menu config supplies one.
     */
    private String TAB_LINE_URL = null;
    /**
     * Tab title colors default to a light theme. setNightModeColor and then loadHeadViewSource may
     * overwrite them during prepareItem, before any title view is built in bindItem.
     */
    private String TITLE_TEXT_SELECTED_COLOR = "#222222";
    private String TITLE_TEXT_UNSELECTED_COLOR = "#80222222";
    /**
     * Fallback foreground color for header icons and text when the menu gives no search color.
     */
    private String THEME_IMAGE_TXT_COLOR = "#000000";
    private String THEME_MENU_MORE_COLOR = "#000000";

    /**
     * Takes the bottom-menu entry up front because prepareItem and bindItem read it before any
     * data arrives.
     */
    public ItemNewsHomeMenuTopLayoutManager(MenuBean bottomMenuBean) {
        this.bottomMenuBean = bottomMenuBean;
    }

    /**
     * In horizontal mode, hides the tab strip, header background and channel-manage icon, and
     * shows them again otherwise. Each view is null-checked because this may run before
     * prepareItem has found the views.
     */
    public void changeOrientation(boolean isHorizontal) {
        if (flTab != null) {
            flTab.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }

        if (pageBackground != null) {
            pageBackground.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }
        if (imgSearchManage != null) {
            imgSearchManage.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * getItemViewType
     *
     * @return resId of item layout
     */
    @Override
    public int getItemViewType() {
        // Layout resource id doubles as the item view type, so every item using this layout shares
        // one view type.
        return R.layout.page_item_layout_menu_layout_news;
    }

    /**
     * prepare data in item manager to setting view. in AdapterDelegate.onBind
     * <p>
     *
     * @param itemView itemView of ViewHolder
     * @param position adapter position of item
     */
    @Override
    public void prepareItem(View itemView, int position) {
        // The order below matters. setTopViewForFold sizes the pager and strip before anything is
        // shown. setNightModeColor sets night defaults that loadHeadViewSource may then override
        // with menu colors. setClickListen needs llLeft and mMarqueeView already found.
        Logger.t("ItemNewsHomeMenuTopLayoutManager").d((Object) "prepareItem");
        mErrorView = ViewUtils.findView(itemView, R.id.default_view);
        viewPager = ViewUtils.findView(itemView, R.id.tab_fragment_container);
        tabLayout = ViewUtils.findView(itemView, R.id.tab_layout);
        flTab = ViewUtils.findView(itemView, R.id.flTab);
        llHeadInfor = ViewUtils.findView(itemView, R.id.llHeadInfor);
        pageBackground = ViewUtils.findView(itemView, R.id.fragment_top_bg_item);
        imgSearchManage = ViewUtils.findView(itemView, R.id.img_search_manage);
        clParent = ViewUtils.findView(itemView, R.id.clParent);
        grayFrameLayout = ViewUtils.findView(itemView, R.id.page_gray_frame_layout);
        llRight = ViewUtils.findView(itemView, R.id.llRight);
        llLeft = ViewUtils.findView(itemView, R.id.llLeft);
        ivCenter = ViewUtils.findView(itemView, R.id.ivCenter);
        tvRight = ViewUtils.findView(itemView, R.id.tvRight);
        ivRightIcon = ViewUtils.findView(itemView, R.id.ivRightIcon);
        ivIconLeft = ViewUtils.findView(itemView, R.id.ivIconLeft);
        ivToMusicChannel = ViewUtils.findView(itemView, R.id.ivToMusicChannel);
        vLineMusicChannel = ViewUtils.findView(itemView, R.id.vLineMusicChannel);
        mMarqueeView = ViewUtils.findView(itemView, R.id.mMarqueeView);

        setTopViewForFold();
        setNightModeColor(itemView.getContext());
        hideErrorView();
        setClickListen(itemView);
        loadHeadViewSource();
        // The cast needs clParent's parent to be a FrameLayout. The bottom margin is set to the
        // 36.5dp dimension on every prepare.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clParent.getLayoutParams();
        layoutParams.bottomMargin = (int) clParent.getContext().getResources().getDimension(R.dimen.rmrb_dp36_5);
        clParent.setLayoutParams(layoutParams);
    }

    private void setClickListen(View itemView) {
        // Logo tap opens the paper screen; BaseClickListener routes taps through onNoDoubleClick.
        ViewUtils.findView(itemView, R.id.ivCenter).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
               ProcessUtils.goToPaperActivity();
            }
        });
        ViewUtils.findView(itemView, R.id.llToMusicChannel).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Builds a ChannelBean on the fly from ProcessUtils' voice channel and page ids so
                // the broadcast entry opens the same way as a special tab.
                ChannelBean c = new ChannelBean();
                c.setChannelId(ProcessUtils.CHANNEL_ID_VOICE);
                c.setPageId(ProcessUtils.PAGE_ID_VOICE);
                c.setName("播报");
                ProcessUtils.specialChannelJumpPage(c);
            }
        });

        ViewUtils.findView(itemView, R.id.llDialyNews).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tracks the click, then makes llRight unclickable while the daily paper id is
                // fetched. Both callbacks make it clickable again, on error directly and on
                // success after showDailyPaper runs.
                GeneralTrack.getInstance().E_MEN_CLICK(bottomMenuBean.getTitle(), bottomMenuBean.getNavId());
                llRight.setClickable(false);
                CommonNetUtils.getInstance().getDailyPaperId(new ResultCallback() {

                    @Override
                     public void onSuccess(Object o) {
                        // The success result is cast to PageBean; a null result falls through to
                        // the no-data toast in showDailyPaper.
                        showDailyPaper((PageBean) o);
                    }

                    @Override
                    public void onError(String s) {
                        llRight.setClickable(true);
                    }


                    public void showDailyPaper(PageBean dailyPaper) {
                        if (dailyPaper != null) {
                            // Wraps the paper page in a ContentBean with object level 25, the page
                            // id and its name as title, and opens it through the common subject
                            // page.
                            ContentBean contentDetailBean = new ContentBean();
                            contentDetailBean.setObjectLevel(String.valueOf(25));
                            contentDetailBean.setPageId(dailyPaper.getId());
                            contentDetailBean.setNewsTitle(dailyPaper.getName());
                            ProcessUtils.goToCommonSubjectPage(contentDetailBean);
                        } else {
                            ToastUtils2.showToast("暂无数据");
                        }
                        llRight.setClickable(true);
                    }
                });
            }
        });

        llLeft.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes the marquee's current position only when real hot words are showing, so
                // the search screen can prefill that hint; otherwise it passes -1, for example
                // while only the placeholder is shown.
                ProcessUtils.toSearchActivity(searchHotWordList != null && searchHotWordList.size() > 0 && mMarqueeView != null
                        ? mMarqueeView.getPosition() : -1, bottomMenuBean.getTitle());
                CommonTrack.getInstance().clickSearchButton(bottomMenuBean.getTitle(), bottomMenuBean.getNavId());

            }
        });
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // A marquee item tap passes that item's position when hot words are loaded and -1
                // otherwise.
                if (searchHotWordList != null) {
                    ProcessUtils.toSearchActivity(position, bottomMenuBean.getTitle());
                } else {
                    ProcessUtils.toSearchActivity(-1, bottomMenuBean.getTitle());
                }
                CommonTrack.getInstance().clickSearchButton(bottomMenuBean.getTitle(), bottomMenuBean.getNavId());
            }
        });
    }

    /**
     * Runs only when the item is attached to a fragment. It lays out the top area using a fixed
     * 44dp face height and makes the content visible.
     */
    public void setTopViewForFold() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            int currentFaceStateHeight = (int) flTab.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
            initTopView(currentFaceStateHeight);
            clParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bind item data to view
     *
     * @param itemView itemView of ViewHolder
     * @param position adapter position of item
     * @return position
     */
    @Override
    public int bindItem(View itemView,
                        int position, SimpleTabBean data) {
        // A null data object leaves the views as they are.
        if (data == null) {
            return position;
        }
        Logger.t("ItemNewsHomeMenuTopLayoutManager").d((Object) ("bindItem position:" + position + ",data.getMenus:" + data.getTopNavChannelList()));
        // A non-empty channel list takes the normal path; an empty or missing list shows the error
        // view with data.errorCode.
        if (data.getTopNavChannelList() != null && data.getTopNavChannelList().size() > 0) {
            imgSearchManage.setVisibility(View.VISIBLE);
            hideErrorView();
            mTabBean = data;
            // The manage icon hands NewsHomeFragment's pending extra channel list to the nav-bar
            // screen through ProcessUtils.tempAddList and clears it on the fragment so it is
            // passed once. In every other case the static is reset to null, so a stale list is not
            // reused.
            imgSearchManage.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Fragment fragment = getFragment();
                    if (fragment != null && fragment instanceof NewsHomeFragment) {
                        NewsHomeFragment newsHomeFragment = (NewsHomeFragment) fragment;
                        //外部传递的更多栏目
                        List<ChannelBean> tMenuDataCacheList = newsHomeFragment.getChannelList();
                        if (tMenuDataCacheList != null && tMenuDataCacheList.size() > 0) {
                            ProcessUtils.tempAddList = tMenuDataCacheList;
                            //进入之后清空
                            newsHomeFragment.setChannelList(null);
                        } else {
                            ProcessUtils.tempAddList = null;
                        }
                    } else {
                        ProcessUtils.tempAddList = null;
                    }
                    ProcessUtils.goToNavBarActivity(mTabBean.getTabChannleId());
                }
            });
            // Rebind path. The adapter, navigator and observers already exist, so only the data
            // and the selected tab are updated.
            if (fragmentAdapter != null) {
                // Keeps the current tab unless a jump channel is pending, the list shrank past it,
                // or the data is flagged as first tab data. Example: current item 5 with a new
                // list of 4 channels gives 5 + 1 > 4, so the default index is used.
                int selectPosition = viewPager.getCurrentItem();
                if (!TextUtils.isEmpty(bottomMenuBean.jumpChannelId)) {
                    selectPosition = getDefaultSelectIndex();
                    // The jump id is cleared after use so the next rebind keeps the user's tab.
                    bottomMenuBean.jumpChannelId = null;
                } else if (selectPosition + 1 > mTabBean.getTopNavChannelList().size()) {//计算页签容量变小
                    selectPosition = getDefaultSelectIndex();
                } else if (mTabBean.initTabData) {
                    selectPosition = getDefaultSelectIndex();
                }
                ChannelBean channelBean = mTabBean.getTopNavChannelList().get(selectPosition);
                // A special channel cannot stay selected. Its screen is opened and the pager falls
                // back to the default index.
                if (channelBean.isSpecialChannel()) {
                    selectPosition = getDefaultSelectIndex();
                    ProcessUtils.specialChannelJumpPage(channelBean);
                }
                // setTabBean also recomputes each channel's gray flag for the new list.
                fragmentAdapter.setTabBean(data);

                updateChannelStrategy();

                // The offscreen limit equals the item count, so every tab's fragment stays alive
                // once created; this keeps findFragmentByPageId able to reach them.
                viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
                fragmentAdapter.notifyDataSetChanged();
                commonNavigatorAdapter.notifyDataSetChanged();
                final int finalCacheIndex = selectPosition;
                // Selection is posted so it runs after the adapters have processed the change. The
                // listener is then called directly so the indicator, gray state and tracking
                // update even if the pager reports no page change for the same index.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(finalCacheIndex, false);
                        onPageChangeListener.onPageSelected(finalCacheIndex);
                    }
                });
                mTabBean.initTabData = false;
                return position;
            }
            // First-bind path. It builds the navigator, fragment adapter, page callback, default
            // tab, observers and hints in this order, because setDefaultTab and registerEventBus
            // read mTabBean and the pager's adapter.
            mTabBean.initTabData = false;
            commonNavigator = new HomeCommonNavigator(tabLayout.getContext());
            setViewPager2TouchSlop();
            fragmentAdapter = createFragmentAdapter(data);
            viewPager.setOffscreenPageLimit(fragmentAdapter.getItemCount());
            viewPager.setAdapter(fragmentAdapter);
            // ViewPager2's first child is its internal RecyclerView; turning off its overscroll
            // removes the edge glow on the first and last tab.
            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            initMagicIndicator();
            viewPager.registerOnPageChangeCallback(onPageChangeListener);

            // 设置默认tab选中
            setDefaultTab();
            // 注册eventbus
            registerEventBus();

            // 灰度模式
            grayUiPage(false);
            dealHints();
            // Paper image preloading is deferred by a delay that RandomUtil picks from the 5000
            // and 10000 bounds, so it does not compete with the first page load.
            ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMorningAndNightData();
                }
            }, RandomUtil.getRandomDelaySeconds(5000, 10000));
        } else {
            // Shows the error view; if no network is available, showErrorView replaces the code
            // with type 3.
            showErrorView(data.errorCode);
        }
        return position;
    }

    /**
     * Hot words already loaded win. Otherwise it uses launch-page hints if present, or a one-item
     * placeholder list. Because it runs again on the launch-page success event, hints that arrive
     * later replace the placeholder.
     */
    private void dealHints() {
        if (CollectionUtils.isNotEmpty(searchHotWordList)) {
            return;
        }

        if (CollectionUtils.isEmpty(LaunchPageConstant.hintsBeans)) {
            List<String> mData = new ArrayList<>();
            mData.add("搜索");
            mMarqueeView.startWithList(mData);
        } else {
            searchHotWordList = LaunchPageConstant.hintsBeans;
            mMarqueeView.startWithList(LaunchPageConstant.hintsBeans);
        }
    }

    //早晚报背景图也提昌预加载
    private void loadMorningAndNightData() {
        // The stored value is split on underscores. Its first part is compared with today's
        // formatted date and its third part is the image URL. When the date matches, the cached
        // image is preloaded and no request is made.
        String paperTodayMd5 = AppConfigStore.getPaperTodayMd5();
        if (StringUtils2.isNotEmpty(paperTodayMd5)) {
            String[] split = paperTodayMd5.split("_");
            if (split != null) {
                String md5 = split[0];
                String today = TimeUtils.formatToday();
                String itemContent = split[2];
                if (md5.equals(today)) {
                    ImageLoader.getInstance().preload2(getFragment().getContext(), itemContent);
                    return;
                }
            }
        }
        // The model and its observer are set up once. Every call still issues requestPaperList,
        // and onSuccess preloads the first page picture of the result.
        if (paperPageModel == null) {
            // The requested width is the value ContentCardUtils.calcImageHeight returns for screen
            // width minus twice 10dp, cut to an int, minus 26dp. The height is that width times
            // 1.413888888888889. Example: a result of 1000 px and 26dp = 78 px give
            // "922.0x1303.6…", both as doubles.
            double screenWidth = (double) (int) ContentCardUtils.calcImageHeight(ScreenUtils2.getScreenWidth() - DimenUtil.dipToPxWithApp(10.0F) * 2.0, getFragment().getActivity()) - DimenUtil.dipToPxWithApp(26.0F);
            String elWh = screenWidth + "x" + screenWidth * 1.413888888888889;
            if (getFragment() == null || !getFragment().isAdded()) return;
            paperPageModel = new ViewModelProvider(getFragment()).get(PaperPageModel.class);
            paperPageModel.setElWh(elWh);
            paperPageModel.observeChannelListener(getFragment(), new PaperPageCallback() {
                @Override
                public void onSuccess(PaperBean result) {
                    if (result.getList() != null && result.getList().size() > 0) {
                        String itemContent = result.getList().get(0).getPagePic();
                        ImageLoader.getInstance().preload2(getFragment().getContext(), itemContent);
                    }
                }

                @Override
                public void onPageNumSuccess(List<PaperNumInforListBean> result, String code) {

                }

                @Override
                public void onError(int throwableMsg, String message) {

                }
            });
        }
        // Requests the paper list with the two true flags each time this runs. Results arrive
        // through the callback above.
        paperPageModel.requestPaperList(null, true, true);
    }

    /**
     * Called when a column fragment reports completion. It fetches fresh search hints and replaces
     * the marquee list, falling back to the placeholder on empty results or errors. The fetcher is
     * created once and reused.
     */
    private void obtainKeyWord() {
        if (mDataFetcher == null) {
            mDataFetcher = new CompAssistFetcher();
        }
        mDataFetcher.fetchSearchHints(new SearchHintListener() {
            @Override
            public void onSearchHints(List<String> hints) {
                if (hints != null && hints.size() > 0) {
                    searchHotWordList = hints;
                    mMarqueeView.startWithList(hints);
                } else {
                    List<String> mData = new ArrayList<>();
                    mData.add("搜索");
                    mMarqueeView.startWithList(mData);
                }
            }

            @Override
            public void onError() {
                List<String> mData = new ArrayList<>();
                mData.add("搜索");
                mMarqueeView.startWithList(mData);
            }
        });
    }

    /**
     * Builds the tab strip. Its count and titles come from mTabBean, so it must be created after
     * mTabBean is set in bindItem.
     */
    private void initMagicIndicator() {
        int leftPad = (int) commonNavigator.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
        commonNavigator.setLeftPadding(leftPad);
        commonNavigatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getSubItemCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Writes the current selected and unselected colors into the ChannelBean so the
                // title view reads them from the bean. Color changes therefore reach a tab only
                // when its title view is rebuilt.
                ChannelBean data = mTabBean.getTopNavChannelList().get(position);
                data.setFontCColor(TITLE_TEXT_SELECTED_COLOR);
                data.setFontColor(TITLE_TEXT_UNSELECTED_COLOR);
                TopNavEffectTitleView simplePagerTitleView = new TopNavEffectTitleView(context, TAB_LINE_URL);
                simplePagerTitleView.setChannelBean(data);
                simplePagerTitleView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Tapping the current tab refreshes its ColumnFragment and logs a tab
                        // click. Tapping a special channel opens its screen without moving the
                        // pager. Any other tab scrolls the pager smoothly.
                        int selectPosition = viewPager.getCurrentItem();
                        if (selectPosition == position) {
                            ChannelBean curMenuData = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), selectPosition);
                            Fragment fragment = fragmentAdapter.findFragmentByPageId(curMenuData.getPageId());
                            if (fragment != null && fragment instanceof ColumnFragment) {
                                ((ColumnFragment) fragment).clickTabAutoRefresh();
                                GeneralTrack.getInstance().homeTabClick(curMenuData.getName(), curMenuData.getPageId(), curMenuData.getName());
                            }
                        } else {
                            ChannelBean channelBean = mTabBean.getTopNavChannelList().get(position);
                            if (channelBean.isSpecialChannel()) {
                                ProcessUtils.specialChannelJumpPage(channelBean);
                            } else {
                                viewPager.setCurrentItem(position);
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No navigator indicator is drawn; the selected-tab line comes from TAB_LINE_URL
                // in each title view.
                return null;
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        tabLayout.setNavigator(commonNavigator);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the shared page callback and drops the navigator, then removes this fragment's
     * observers for the navigation, login and tab-refresh keys. The tab-refresh key needs mTabBean
     * because it includes the tab channel id.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeListener);
            commonNavigator = null;
        }
        LiveDataBus.getInstance().getLiveData("column_navigation_select", ChannelBean.class).removeObservers(getFragment());
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).removeObservers(getFragment());
        if (mTabBean != null) {
            LiveDataBus.getInstance().getLiveData("home_tab_refresh" + mTabBean.getTabChannleId(), Boolean.class).removeObservers(getFragment());
        }
    }

    /**
     * Uses reflection to reach ViewPager2's internal RecyclerView and set its touch slop to four
     * times its current value. A horizontal drag must then travel four times farther before paging
     * starts, which leaves room for gestures inside pages. On any failure the slop stays unchanged
     * and the error is logged.
     */
    public void setViewPager2TouchSlop() {
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 4);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射异常", e.getMessage());
        }
    }

    /**
     * Records the default index for createFragment and moves to it without animation only when it
     * differs. It runs right after setAdapter on the first bind.
     */
    public void setDefaultTab() {
        if (tabLayout != null) {
            int selectPosition = getDefaultSelectIndex();
            defaultSelChannelIndex = selectPosition;
            if (viewPager.getCurrentItem() != selectPosition) {
                viewPager.setCurrentItem(selectPosition, false);
            }
        }
    }

    /**
     * Stacks the pager below the header. Its top margin is 44dp + face height + 32dp + 6dp; with
     * the 44dp face height from setTopViewForFold, that is 126dp. The header row's margin is face
     * height + 6dp.
     */
    private void initTopView(int currentFaceHeight) {
        float topLayoutHeight = tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        float tabLayoutHeight = tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        float tabLayoutMarginTop = tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp6);
        ConstraintLayout.LayoutParams viewPageParam =
                (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        viewPageParam.topMargin = (int) topLayoutHeight + currentFaceHeight + (int) tabLayoutHeight + (int) tabLayoutMarginTop;
        viewPager.setLayoutParams(viewPageParam);
        ConstraintLayout.LayoutParams topViewParam = (ConstraintLayout.LayoutParams) llHeadInfor.getLayoutParams();
        topViewParam.topMargin = currentFaceHeight + (int) tabLayoutMarginTop;

        ConstraintLayout.LayoutParams indicatorParam =
                (ConstraintLayout.LayoutParams) flTab.getLayoutParams();
        indicatorParam.rightMargin = (int) flTab.getContext().getResources().getDimension(R.dimen.rmrb_dp40);
        // The tab strip width is the real screen width minus its left margin and a 40dp right
        // margin, leaving room for the manage icon. Example: 1080 px, left margin 0 and 40dp = 120
        // px give 960 px.
        indicatorParam.width = ScreenUtil.getRealWidth() - indicatorParam.leftMargin - indicatorParam.rightMargin;
        flTab.setLayoutParams(indicatorParam);
    }

    /**
     * Each observer is tied to the host fragment's lifecycle. The refresh key carries the tab
     * channel id, so only refreshes sent for this tab group reach it.
     */
    private void registerEventBus() {
        LiveDataBus.getInstance().getLiveData("home_tab_refresh" + mTabBean.getTabChannleId(), Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean aBoolean) {
                //刷新当前tab页
                int currentIndex = viewPager.getCurrentItem();
                // Refreshes the ColumnFragment of the current tab, found by its channel's page id.
                ChannelBean curMenuData = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), currentIndex);
                Fragment fragment = fragmentAdapter.findFragmentByPageId(curMenuData.getPageId());
                if (fragment != null && fragment instanceof ColumnFragment) {
                    ((ColumnFragment) fragment).clickTabAutoRefresh();
                }
            }
        });
        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean aBoolean) {
                // 切换账号或登出的时候 刷新所有的
                if (fragmentAdapter != null) {
                    // On login or account change, every ColumnFragment the adapter has created
                    // gets scrollToTopOnReselect with the event value.
                    ArrayList<Fragment> tabFragments = fragmentAdapter.fragments;
                    if (tabFragments != null) {
                        for (Fragment fragment : tabFragments) {
                            if (fragment instanceof ColumnFragment) {
                                ((ColumnFragment) fragment).scrollToTopOnReselect(aBoolean);
                            }
                        }
                    }
                }
            }
        });

        //频道导航
        LiveDataBus.getInstance().getLiveData("column_navigation_select", ChannelBean.class).observe(getFragment(), channelBean -> {
            if (channelBean == null) return;
            if (channelBean.isSpecialChannel()) {
                ProcessUtils.specialChannelJumpPage(channelBean);
            } else {
                forLiveDataBus = 1;
                setTabSelectByChannelId(channelBean.getChannelId());
            }
        });

        // Retries the hints once the launch page has loaded its hint list.
        LiveDataBus.getInstance().getLiveData("launchpage_success", Boolean.class).observe(getFragment(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integer) {
                dealHints();
            }
        });
    }

    private int forLiveDataBus;
    /**
     * Shared by the pager and by bindItem's direct call. It forwards scroll events to the tab
     * strip and moves the pager off special channels reached by a fling.
     */
    ViewPager2.OnPageChangeCallback onPageChangeListener = new ViewPager2.OnPageChangeCallback() {
        private int scrollState = 0;
        // Set when the pager starts settling after a fling. It is cleared only after a special
        // channel has been handled, so one fling triggers at most one jump.
        private boolean specialJumpPending = false;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // While settling, a special channel at the target index is opened and the pager is
            // redirected. When moving right, it goes to the next channel, skipping one more if
            // that is also special. Example: 5 tabs, fling from 1 to special 2, tab 3 special, so
            // it lands on 4.
            if (scrollState == ViewPager2.SCROLL_STATE_SETTLING && specialJumpPending) {
                int index = viewPager.getCurrentItem();
                ChannelBean menuData = mTabBean.getTopNavChannelList().get(index);
                if (menuData.isSpecialChannel()) {
                    ProcessUtils.specialChannelJumpPage(menuData);
                    specialJumpPending = false;
                    int itemCount = fragmentAdapter.getItemCount();
                    if (index > position) {  // 向右滑
                        int nextIndex = index + 1;
                        // If the special channel is the last tab, the pager returns to the page
                        // the fling started from.
                        if (nextIndex == itemCount) { // 最后一个是特殊的栏目
                            viewPager.setCurrentItem(position);
                        } else {
                            if (nextIndex <= itemCount && ProcessUtils.checkSpcialChannle(mTabBean.getTopNavChannelList().get(nextIndex))) {
                                nextIndex++;
                            }
                            // If skipping reaches or passes the end, the tab before the special
                            // one is used instead.
                            viewPager.setCurrentItem(nextIndex >= itemCount ? index - 1 : nextIndex);
                        }
                    } else if (index <= position) {  // 向左滑
                        // When moving left, it goes to the previous tab, skipping one more if that
                        // is special; if that goes below 0, it uses the tab after the special one.
                        // Example: special at 1 and tab 0 also special gives -1, so it lands on 2.
                        int prevIndex = index - 1;
                        if (prevIndex >= 0 && prevIndex < itemCount && ProcessUtils.checkSpcialChannle(mTabBean.getTopNavChannelList().get(prevIndex))) {
                            prevIndex--;
                        }
                        viewPager.setCurrentItem(prevIndex < 0 ? index + 1 : prevIndex);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.onPageSelected(position);
            // On each selection it applies the channel's gray flag to the header views and records
            // a tab click.
            ChannelBean menuData = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), position);
            handleGrayViewByGrayFlag(menuData.isGrayFlag());
            GeneralTrack.getInstance().homeTabClick(menuData.getName(), menuData.getPageId(), menuData.getName());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The initial 0 matches ViewPager2.SCROLL_STATE_IDLE.
            scrollState = state;
            if (state == ViewPager2.SCROLL_STATE_SETTLING) { //惯性状态
                specialJumpPending = true;
            }
            tabLayout.onPageScrollStateChanged(state);
        }
    };

    /**
     * Given to every ColumnFragment; when a fragment finishes its work, the search hints are
     * fetched again.
     */
    private SimpleListener columnFragmentCallback = new SimpleListener() {
        @Override
        public void onComplete() {
            obtainKeyWord();
        }
    };


    /**
     * Builds one ColumnFragment per channel. It keeps every fragment it creates in fragments so
     * the manager can find them by page id. Stable ids come from channel ids, so fragments follow
     * their channels when the list changes.
     */
    private class TabFragmentAdapter extends FragmentStateAdapter {
        private SimpleTabBean tabBean;
        /**
         * Set to 0 in the constructor and not changed here, so each ColumnFragment receives 0 for
         * that argument.
         */
        private int index;
        private ArrayList<Fragment> fragments = new ArrayList<>();

        private ItemNewsHomeMenuTopLayoutManager manager;

        public TabFragmentAdapter(Fragment fragment, ItemNewsHomeMenuTopLayoutManager manager) {
            super(fragment);
            this.manager = manager;
            index = 0;
        }

        /**
         * Stores the data and sets each channel's gray flag from the manager's gray check, so
         * flags are ready before fragments are created.
         */
        void setTabBean(SimpleTabBean tabBean) {
            this.tabBean = tabBean;
            int size = tabBean.getTopNavChannelList() == null ? 0 : this.tabBean.getTopNavChannelList().size();
            for (int i = 0; i < size; i++) {
                ChannelBean menuData = CollectionUtils.getItem(this.tabBean.getTopNavChannelList(), i);
                if (menuData != null) {
                    String pageChannelId = menuData.getChannelId();
                    menuData.setGrayFlag(manager.checkPageChannelGray(pageChannelId));
                }
            }
        }

        /**
         * Returns the first created ColumnFragment whose page id matches, or null. The list only
         * grows, so it scans every fragment created so far.
         */
        private Fragment findFragmentByPageId(String pageId) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ColumnFragment && pageId.equals(((ColumnFragment) fragment).mPageId)) {
                    return fragment;
                }
            }
            return null;
        }

        @Override
        public Fragment createFragment(int position) {
            Logger.t("ItemNewsHomeMenuTopLayoutManager").d((Object) ("getItem " + position));
            boolean isError = false;
            // An empty list or a missing channel leads to the service's default fragment. That
            // fragment is still tracked so positions keep a fragment.
            if (tabBean == null || CollectionUtils.isEmpty(tabBean.getTopNavChannelList())) {
                Logger.t("ItemNewsHomeMenuTopLayoutManager").e("getItem, SimpleTabBean is null or menus is empty");
                isError = true;
            }
            ChannelBean menuData = CollectionUtils.getItem(tabBean.getTopNavChannelList(), position);
            if (menuData == null) {
                Logger.t("ItemNewsHomeMenuTopLayoutManager").e("getItem, menuData or action is null");
                isError = true;
            }

            if (isError) {
                Fragment f = ServiceLocator.getService(ICompService.class).createDefaultFragment();
                addFragment(f, position);
                return f;
            }
            String pageId = menuData.getPageId();
            //以下几个参数用来获取预配置栏目
            String cId = menuData.getChannelId();
            int channelStrategy = menuData.getChannelStrategy();
            String navId = mTabBean.getTabChannleId();

            //判断本栏目本地是否有预配置栏目信息
            if (channelStrategy == 0) {
                CacheData cacheData = CacheData.getLocalCacheDataNoClear("channel_data_cache_id_" + navId);
                if (cacheData != null && !StringUtils2.isBlank(cacheData.getNetWorkData())) {
                    PageTopNavBean topNavBean = GsonUtils.fromJson(cacheData.getNetWorkData(), PageTopNavBean.class);
                    for (ChannelBean c : topNavBean.getTopNavChannelList()) {
                        if (c == null) continue;
                        if (cId.equals(c.getChannelId())) {
                            channelStrategy = c.getChannelStrategy();
                            break;
                        }
                    }
                }
            }

            // Gray state is computed again at creation, so a fragment uses the gray config current
            // when it is built.
            boolean grayFlag = manager.checkPageChannelGray(cId);
            menuData.setGrayFlag(grayFlag);
            int rColor = bottomMenuBean.getDropDownAnimationColor();
            ColumnFragment columnFragment = ColumnFragment.newInstanceWithOptions(pageId, mTabBean.getTabChannleId(), index, grayFlag, false, rColor, channelStrategy);
            columnFragment.setChannelListener(columnFragmentCallback);
            columnFragment.setContainer(grayFrameLayout);
            // Only the fragment at the default index starts marked as the selected tab.
            if (defaultSelChannelIndex == position) {
                columnFragment.setTabSelected(true);
            }
            addFragment(columnFragment, position);
            return columnFragment;
        }

        @Override
        public int getItemCount() {
            if (tabBean == null) {
                return 0;
            }
            return CollectionUtils.size(tabBean.getTopNavChannelList());
        }

        /**
         * Uses the numeric channel id as the stable item id, so a channel keeps its fragment when
         * tabs are reordered. A missing channel or empty id falls back to the default id, which is
         * the position.
         */
        @Override
        public long getItemId(int position) {
            ChannelBean data = CollectionUtils.getItem(tabBean.getTopNavChannelList(), position);
            if (data == null) {
                return super.getItemId(position);
            }
            String channelId = data.getChannelId();
            if (TextUtils.isEmpty(channelId)) {
                return super.getItemId(position);
            }
            return Integer.parseInt(channelId);
        }

        /**
         * Reports whether a saved fragment's id still belongs to a current channel. The final
         * super call keeps position-based ids, from 0 up to the count, valid.
         */
        @Override
        public boolean containsItem(long itemId) {
            final int count = getItemCount();
            for (int i = 0; i < count; i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return super.containsItem(itemId);
        }

        private void addFragment(Fragment fragment, int position) {
            this.fragments.add(fragment);
        }
    }

    /**
     * A pending jumpChannelId wins: the first matching channel's index is used, or 0 if none
     * matches. Otherwise the stored default channel is looked up; when none is stored or the list
     * has at most one entry, the first channel is stored as default and 0 returned. Example:
     * stored "C" in [A, B, C] gives 2.
     */
    private int getDefaultSelectIndex() {
        int selectPosition = 0;
        String jumpChannelId = bottomMenuBean.jumpChannelId;
        if (!TextUtils.isEmpty(jumpChannelId)) {
            List<ChannelBean> topNavChannelList = mTabBean.getTopNavChannelList();
            final int size = topNavChannelList.size();
            for (int i = 0; i < size; i++) {
                ChannelBean c = topNavChannelList.get(i);
                if (jumpChannelId.equals(c.getChannelId())) {
                    selectPosition = i;
                    defaultShowChannelId = c.getChannelId();
                    break;
                }
            }
        } else {
            String defaultChannelId = AppConfigStore.getDefaultChannelId();
            if (TextUtils.isEmpty(defaultChannelId) || mTabBean == null || mTabBean.getTopNavChannelList() == null || mTabBean.getTopNavChannelList().size() <= 1) {
                AppConfigStore.setDefaultChannelId(mTabBean.getTopNavChannelList().get(0).getChannelId());
            } else {
                int selectChannleIndex = -1;
                for (int i = 0; i < mTabBean.getTopNavChannelList().size(); i++) {
                    if (defaultChannelId.equals(mTabBean.getTopNavChannelList().get(i).getChannelId())) {
                        selectChannleIndex = i;
                        break;
                    }
                }
                // A match at index 0 gives the same result as the starting value, so only positive
                // matches are applied.
                if (selectChannleIndex > 0) {
                    selectPosition = selectChannleIndex;
                }
            }
        }
        return selectPosition;
    }

    /**
     * The adapter is hosted by the inherited mFragment, so this throws if the item is not attached
     * to a fragment. The gray flags are set before the adapter is returned.
     */
    private TabFragmentAdapter createFragmentAdapter(SimpleTabBean tabBean) {
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(mFragment, this);
        fragmentAdapter.setTabBean(tabBean);
        return fragmentAdapter;
    }

    /**
     * Returns the channel at a position, or null when no channels are loaded.
     */
    private ChannelBean getSubItem(int position) {
        if (mTabBean == null || CollectionUtils.isEmpty(mTabBean.getTopNavChannelList())) {
            Logger.t("ItemNewsHomeMenuTopLayoutManager").e("getItem, SimpleTabBean is null or menus is empty");
            return null;
        }
        return CollectionUtils.getItem(mTabBean.getTopNavChannelList(), position);
    }

    /**
     * Tab count for the navigator; it is 0 before the first bind sets mTabBean.
     */
    private int getSubItemCount() {
        if (mTabBean == null) {
            return 0;
        }
        return CollectionUtils.size(mTabBean.getTopNavChannelList());
    }

    /**
     * Returns the current tab's ColumnFragment, or null before the first bind or when that
     * fragment has not been created.
     */
    public Fragment getCurFragment() {
        if (fragmentAdapter == null) return null;
        ChannelBean curMenuData = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), viewPager.getCurrentItem());
        return fragmentAdapter.findFragmentByPageId(curMenuData.getPageId());
    }

    /**
     * Applies the menu's images and colors to the header. The background placeholder depends on
     * night mode, and a missing logo URL uses the bundled logo.
     */
    public void loadHeadViewSource() {
        boolean followSystemNight = AppConfigStore.isFollowSystemNightMode();
        String logoBackUrl = bottomMenuBean.getBackgroundUrl();
        bottomMenuBean.getDropDownAnimationColor();
        ImageLoader.getInstance().loadCachedBitmap(pageBackground, 0, logoBackUrl, followSystemNight ? R.drawable.shape_ellipse_white_home_y : R.drawable.shape_ellipse_white_home);

        String logoUr = bottomMenuBean.getLogoUrl();
        if (!TextUtils.isEmpty(logoUr)) {
            ImageLoader.getInstance().loadImageWithResPlaceholder(ivCenter, logoUr, R.drawable.bg_news_home_rmrb_log);
        } else {
            ivCenter.setImageResource(R.drawable.bg_news_home_rmrb_log);
        }
        String colorStr = bottomMenuBean.getSearchBothColor();
        if(StringUtils2.isEmpty(colorStr)){
            colorStr = THEME_IMAGE_TXT_COLOR;
        }
        //controlller的前景颜色
        ivIconLeft.setColorFilter(Color.parseColor(addAlphaColorForPercent(colorStr, 128)), PorterDuff.Mode.SRC_IN);
        ivRightIcon.setColorFilter(Color.parseColor(addAlphaColorForPercent(colorStr, 128)), PorterDuff.Mode.SRC_IN);
        ivToMusicChannel.setColorFilter(Color.parseColor(addAlphaColorForPercent(colorStr, 128)), PorterDuff.Mode.SRC_IN);
        vLineMusicChannel.setBackgroundColor(Color.parseColor(addAlphaColorForPercent(colorStr, 20*255/100)));
        mMarqueeView.setTextColor(Color.parseColor(addAlphaColorForPercent(colorStr, 128)));
        tvRight.setTextColor(Color.parseColor(addAlphaColorForPercent(colorStr, 128)));

        // Search box and right-entry backgrounds change only when URLs are given, so the layout's
        // own backgrounds stay otherwise.
        String searchUrl = bottomMenuBean.getSearchUrl();
        if (!TextUtils.isEmpty(searchUrl)) {
            ImageLoader.setBackgroundImage(llLeft.getContext(), searchUrl, llLeft, R.mipmap.bg_news_home_top_left);
        }
        String morningAndEveningUrl = bottomMenuBean.getMorningAndEveningUrl();
        if (!TextUtils.isEmpty(morningAndEveningUrl)) {
            ImageLoader.setBackgroundImage(llRight.getContext(), morningAndEveningUrl, llRight, R.mipmap.bg_news_home_top_right);
        }

        String menuUrl = bottomMenuBean.getChannelMoreColor();
        menuUrl = TextUtils.isEmpty(menuUrl) ? THEME_MENU_MORE_COLOR : menuUrl;
        imgSearchManage.setColorFilter(Color.parseColor(addAlphaColorForPercent(menuUrl, 128)), PorterDuff.Mode.SRC_IN);

        //tab的颜色
        if (!TextUtils.isEmpty(bottomMenuBean.getChannelChooseColor())) {
            TITLE_TEXT_SELECTED_COLOR = bottomMenuBean.getChannelChooseColor();
        }
        if (!TextUtils.isEmpty(bottomMenuBean.getChannelChooseCColor())) {
            TITLE_TEXT_UNSELECTED_COLOR = addAlphaColorForPercent(bottomMenuBean.getChannelChooseCColor(), 128);
        }
        if (!TextUtils.isEmpty(bottomMenuBean.getChannelChooseActionUrl())) {
            TAB_LINE_URL = bottomMenuBean.getChannelChooseActionUrl();
        }
    }

    /**
     * Passes GrayManager's news channel list only when this menu is the new-style tab; otherwise
     * it passes null and leaves the decision to GrayManager.
     */
    private boolean checkPageChannelGray(String cId) {
        List<String> newsColumnDataList = null;
        boolean isTab = bottomMenuBean.isTabNew();
        if (isTab) {
            newsColumnDataList = GrayManager.getInstance().newsChannelList;
        }
        boolean isChaneelGray = GrayManager.getInstance().checkChannelHaveGrayView(cId, newsColumnDataList);

        return isChaneelGray;
    }

    /**
     * Grays or clears the same four header views, keeping the header in step with the selected
     * channel's gray flag.
     */
    private void handleGrayViewByGrayFlag(boolean grayFlag) {
        if (grayFlag) {
            GrayManager.getInstance().setLayerGrayType(pageBackground);
            GrayManager.getInstance().setLayerGrayType(flTab);
            GrayManager.getInstance().setLayerGrayType(imgSearchManage);
            GrayManager.getInstance().setLayerGrayType(llHeadInfor);
        } else {
            GrayManager.getInstance().clearLayerGray(pageBackground);
            GrayManager.getInstance().clearLayerGray(flTab);
            GrayManager.getInstance().clearLayerGray(imgSearchManage);
            GrayManager.getInstance().clearLayerGray(llHeadInfor);
        }
    }

    /**
     * Without network the error type becomes 3 regardless of the server code. Retry hides the
     * error and reloads through NewsHomeFragment when that is the host. The content layout is
     * hidden while the error shows.
     */
    private void showErrorView(int errTyp) {
        int errType = errTyp;
        if (!NetworkUtils.isNetAvailable()) {
            errType = 3;
        }
        mErrorView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                hideErrorView();
                Fragment fragment = getFragment();
                if (fragment instanceof NewsHomeFragment) {
                    NewsHomeFragment newsHomeFragment = (NewsHomeFragment) fragment;
                    newsHomeFragment.loadData();
                }

            }
        });
        mErrorView.show(errType);
        ViewUtils.setVisibility(clParent, View.GONE);
    }

    /**
     * Also makes the content layout visible again; the null check covers calls before the error
     * view is found.
     */
    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
        ViewUtils.setVisibility(clParent, View.VISIBLE);
    }

    /**
     * Selects the first channel with this id using a smooth scroll. Unknown ids, missing data and
     * the current tab leave the pager alone.
     */
    public void setTabSelectByChannelId(String selectChanenlId) {
        if (tabLayout == null || mTabBean == null || mTabBean.getTopNavChannelList() == null) {
            return;
        }
        int selectPosition = -1;
        for (int i = 0; i < mTabBean.getTopNavChannelList().size(); i++) {
            if (selectChanenlId.equals(mTabBean.getTopNavChannelList().get(i).getChannelId())) {
                selectPosition = i;
                break;
            }
        }
        if (selectPosition != -1) {
            if (viewPager.getCurrentItem() != selectPosition) {
                viewPager.setCurrentItem(selectPosition);
            }
        }
    }

    /**
     * Exposes the header row so the host can measure or animate it.
     */
    public View getTopTitleView() {
        return llHeadInfor;
    }

    /**
     * Grays the header when the current channel is gray, and with refreshData also switches the
     * current fragment to gray mode. When GrayManager's switch is open, it recomputes every
     * channel's flag and marks the created fragments of gray channels.
     */
    public void grayUiPage(boolean refreshData) {
        // 设置当前切换的栏目及未切换的为灰色模式
        int currentIndex = viewPager.getCurrentItem();
        ChannelBean curMenuData = CollectionUtils.getItem(mTabBean.getTopNavChannelList(), currentIndex);
        boolean isChannelNeedGray = checkPageChannelGray(curMenuData.getChannelId());

        if (isChannelNeedGray) {
            curMenuData.setGrayFlag(isChannelNeedGray);
            handleGrayViewByGrayFlag(curMenuData.isGrayFlag());
            if (refreshData) {
                Fragment fragment = getCurFragment();
                if (fragment != null) {
                    ((ColumnFragment) fragment).enableGrayMode();
                }
            }
        }

        // 栏目开关控制
        if (GrayManager.getInstance().switchOpen) {
            List<ChannelBean> menuList = mTabBean.getTopNavChannelList();
            final int size = menuList.size();
            for (int i = 0; i < size; i++) {
                ChannelBean menu = menuList.get(i);
                if (menu == null) {
                    continue;
                }
                menu.setGrayFlag(checkPageChannelGray(menu.getChannelId()));
                if (menu.isGrayFlag()) {
                    Fragment fragment = fragmentAdapter.findFragmentByPageId(menu.getPageId());
                    if (fragment != null) {
                        ((ColumnFragment) fragment).contryGrayFlag = true;
                    }
                }
            }
        }
    }

    /**
     * On rebind, copies each channel's current strategy into its already-created ColumnFragment,
     * since fragments receive the strategy only at creation.
     */
    private void updateChannelStrategy() {
        if (mTabBean == null) return;
        List<ChannelBean> menuList = mTabBean.getTopNavChannelList();
        if (CollectionUtils.isEmpty(menuList)) return;
        final int size = menuList.size();
        for (int i = 0; i < size; i++) {
            ChannelBean menu = menuList.get(i);
            if (menu == null) {
                continue;
            }
            Fragment fragment = fragmentAdapter.findFragmentByPageId(menu.getPageId());
            if (fragment != null && fragment instanceof ColumnFragment) {
                ((ColumnFragment)fragment).channelStrategy = menu.channelStrategy;
            }
        }
    }

    /**
     * 将 #RRGGBB 颜色转换为 #AARRGGBB 格式的函数
     */
    private String addAlphaColorForPercent(String originalColor, int alphaValue) {
        // 若颜色是 #RRGGBB 格式，则需要进行转换
        if (originalColor.startsWith("#") && originalColor.length() == 7) {
            // 透明度值转换为十六进制
            String alpha = Integer.toHexString(alphaValue);
            // 在 # 后插入透明度
            return originalColor.replace("#", "#" + alpha);
        }

        // 如果颜色不是 #RRGGBB 格式，则原样返回
        return originalColor;
    }

    /**
     * In night mode, switches the default title and header colors to light ones. It runs before
     * loadHeadViewSource, so menu colors still take precedence.
     */
    private void setNightModeColor(Context context){
            if (AppConfigStore.isFollowSystemNightMode()){
                TITLE_TEXT_SELECTED_COLOR = "#DDDDDD";
                TITLE_TEXT_UNSELECTED_COLOR = "#80DDDDDD";
                THEME_IMAGE_TXT_COLOR = "#FFFFFF";
                THEME_MENU_MORE_COLOR = "#FFFFFF";
            }
    }
}
