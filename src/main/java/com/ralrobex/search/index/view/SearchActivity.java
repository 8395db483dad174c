/*
 * Runs the search screen: it keeps a history page, a fallback recommendation page and a tabbed
 * result page in one container and switches between them as the user types, picks a suggestion or
 * history entry, or speaks a query. Every search path sets keyword and then calls performSearch.
 * performSearch first checks the cached easter-egg keywords, and may request a pop-up, before it
 * asks SearchResultViewModel for per-tab counts. The counts decide between the result tabs and the
 * fallback page, and both send the keyword to the fragments over LiveDataBus. Voice input needs a
 * token fetched in initViewModel before onAiSearch will start, and its results come back through a
 * main-looper Handler.
 */
package com.ralrobex.search.index.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.dialog.PrizeDrawDialog;
import com.ralrobex.common.perloader.DeviceHelper;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.component.ui.fragment.TemplateMainFragment;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.entity.response.TabContentCount;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.search.R;
import com.ralrobex.search.callback.SearchCallbacks;
import com.ralrobex.search.index.contract.OnKeywordSelectedListener;
import com.ralrobex.search.index.contract.SearchBarListener;
import com.ralrobex.search.index.contract.SearchView;
import com.ralrobex.search.index.adapter.SearchSuggestionsAdapter;
import com.ralrobex.search.index.vm.SearchIndexViewModel;
import com.ralrobex.search.result.listener.SearchTabListener;
import com.ralrobex.search.result.vm.SearchResultViewModel;
import com.ralrobex.speech.SpeechCompServiceImpl;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生搜索首页
 */
@NBSInstrumented

@Route(path = "/search/SearchActivity")
public class SearchActivity extends BaseSearchActivity implements View.OnClickListener, SearchBarListener {

    /**
     * Message.what value that marks a recognized-speech string posted to handler; handleMessage
     * ignores any other code.
     */
    private static final int SPEECH_RECOGNIZER_RESULT = 1000; //语音识别结果
    private int searchContainerId = R.id.fl_search_container;
    private FrameLayout searchContainer;
    private ConstraintLayout rootLayout;

    private FrameLayout suggestionsLayout;
    private RecyclerView suggestionsList;
    MySearchBarView searchBar;
    private ConstraintLayout voiceSearchLayout;
    private Context context;
    private BaseActivity activity;

    private SearchIndexViewModel indexViewModel;
    private SearchResultViewModel resultViewModel;
    private SearchSuggestionsAdapter suggestionsAdapter;

    /**
     * Easter-egg keywords loaded once in initViewModel; stays null until that request succeeds, so
     * trySearchPopUp matches nothing before then.
     */
    List<SearchPopUpKeywordsBean> popUpKeywords;
    boolean fromVoice;
    /**
     * Shared with TemplateMainFragment at creation with an empty channel list, then refilled in
     * place by showSearchTabs and posted on the bus for each search.
     */
    private MenuBean channelMenu;
    String keyword;
    String jumpFromPage;
    /**
     * Number of characters of the sample subtitle that fit on two lines, set by initSubtitle and
     * handed to TemplateMainFragment in initData, so initSubtitle has to run before initData reads
     * it.
     */
    private int visibleTextLength;

    /**
     * Set only from the token callback; while false, onAiSearch logs and returns without opening
     * speech input.
     */
    private boolean speechReady = false;
    /**
     * A nonzero value marks text that the code itself put in the search bar; onTextChanged uses it
     * to skip one round of suggestions and then resets it to 0.
     */
    int inputSource = 0;  //输入搜索类型 0手动输入  1热门搜索  3 语音输入  4 联想
    /**
     * Value parsed from the route params; only values above 0 reach the search bar.
     */
    private int index = 0;

    private SearchCallbacks searchCallbacks = new SearchCallbacks() {};
    private int forLiveDataBus;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // initSuggestionList and initSubtitle rely on the views and context assigned here, so
        // these lookups must stay ahead of those calls.
        rootLayout = (ConstraintLayout) ViewUtils.findView(this, R.id.layout_root);
        searchContainer = (FrameLayout) ViewUtils.findView(this, R.id.fl_search_container);
        searchBar = (MySearchBarView) ViewUtils.findView(this, R.id.search_sv);
        voiceSearchLayout = (ConstraintLayout) ViewUtils.findView(this, R.id.clVoiceSearch);
        voiceSearchLayout.setOnClickListener(this);

        suggestionsLayout = (FrameLayout) ViewUtils.findView(this, R.id.layout_suggestions);
        suggestionsList = (RecyclerView) ViewUtils.findView(this, R.id.rv_suggestions);
        activity = this;
        context = this;

        initSuggestionList();
        initSubtitle();

        // Loading state is driven from outside this activity: -2 starts the loading view, -3 stops
        // it, and any other value only sets the flag.
        LiveDataBus.getInstance().getLiveData("show_default_view", Integer.class).observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {
                forLiveDataBus = 1;
                if (integer == -2) {//start
                    startLoading();
                } else if (integer == -3) {//stop
                    stopLoading();
                }
            }

        });
        // When a login event arrives with true, a prize-draw dialog that is still showing is
        // dismissed; a false value or a missing dialog leaves everything unchanged.
        LiveDataBus.getInstance().getLiveData("action_user_already_login_with_prize_draw",
                Boolean.class).observe(
                this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLogin) {

                        if (isLogin) {
                            PrizeDrawDialog prizeDrawDialog = CommonNetUtils.getInstance().prizeDrawDialog;
                            if (prizeDrawDialog != null) {
                                Dialog dialog = prizeDrawDialog.getDialog();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The adapter is created once here; showSuggestions replaces its data and click listener on
     * each suggestion response.
     */
    private void initSuggestionList() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        suggestionsList.setLayoutManager(manager);
        suggestionsAdapter = new SearchSuggestionsAdapter(context);
        suggestionsList.setAdapter(suggestionsAdapter);
    }

    @Override
    protected void initData() {
        // Route extras are optional; a bad cast, missing params or a non-numeric "index" is caught
        // and logged, leaving index at 0 and jumpFromPage as far as parsing got.
        Object serializable = getExtrasSerializableObject();
        if (serializable != null) {
            try {
                ActionBean actionBean = (ActionBean) serializable;
                String params = actionBean.paramBean.params;
                JSONObject data = JsonUtils2.fromJson(params, JSONObject.class);
                jumpFromPage = data.getString("jump_from_page");
                index = Integer.parseInt(data.getString("index"));
                if (index > 0) {
                    searchBar.setIndex(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // History taps are routed through HistoryClickHandler into onHotSearchClick, so they are
        // searched like hot words.
        HistoryClickHandler historyClickHandler = new HistoryClickHandler();
        SearchHistoryFragment historyFragment = new SearchHistoryFragment();
        historyFragment.setSearchCallback(historyClickHandler);

        addFragment(historyFragment);

        // Fragments are added in this order and switchFragment later uses 0 for history, 1 for
        // this recommendation fallback and 2 for the tabbed result page.
        MenuBean dataBean = new MenuBean();
        dataBean.dataSourceType = "recommend_list_search";
        TemplateFragment templateFragment = TemplateFragment.newInstance(dataBean);
        addFragment(templateFragment);


        channelMenu = new MenuBean();
        channelMenu.dataSourceType = "local_searchresulttab";
        ArrayList<ChannelBean> channelBeans = new ArrayList<>();
        channelMenu.setTopNavChannelList(channelBeans);
        // The tab fragment receives channelMenu while its channel list is still empty;
        // showSearchTabs later fills it in.
        TemplateMainFragment templateMainFragment = TemplateMainFragment.newInstance(channelMenu, visibleTextLength);
        addFragment(templateMainFragment);

        // Passing true shows the history page without posting the restore event that onClear
        // sends.
        showHistoryPage(true);
    }

    /**
     * With isClose false, the page also posts search_post_clear_history_result so history
     * listeners refresh after the search text is cleared.
     */
    private void showHistoryPage(boolean isClose) {
        switchFragment(0, searchContainerId);
        if (searchContainer != null) {
            searchContainer.setVisibility(View.VISIBLE);
        }
        if (!isClose) {
            //恢复界面
            LiveDataBus.getInstance().getLiveData("search_post_clear_history_result").postValue(true);
        }
    }

    /**
     * Both panels are hidden and loading starts before any request, so the screen stays blank
     * until a result or fallback page is switched in.
     */
    private void performSearch(boolean saveHistory) {
        if (suggestionsLayout != null) {
            suggestionsLayout.setVisibility(View.GONE);
        }
        if (searchContainer != null) {
            searchContainer.setVisibility(View.GONE);
        }

        startLoading();
        KeyboardUtils.hideKeyboard(activity);

        // An easter-egg match starts an asynchronous pop-up request whose success and failure
        // callbacks both call requestSearchTabs, so tab data is requested on either branch.
        if (!trySearchPopUp(keyword, saveHistory)) {
            // 2.非彩蛋词，请求搜索TAB
            requestSearchTabs(saveHistory);
        }
    }

    private void requestSearchTabs(boolean saveHistory) {
        // 请求搜索TAB数据，有数据则切换到搜索结果页，无数据显示UI兜底结果
        loadSearchTabs(saveHistory);
    }

    @Override
    protected void initViewModel() {

        // One listener receives all index-view-model results; the three requests at the end of
        // this method feed its pop-up keyword, hint and token callbacks.
        SearchIndexViewModel searchIndexViewModel = getViewModel(SearchIndexViewModel.class);
        this.indexViewModel = searchIndexViewModel;

        searchIndexViewModel.observeDetailListener(this, new SearchView() {

            /**
             * 获取小彩蛋词成功
             * @param popKeywordList
             */
            @Override
            public void onGetPopKeywordsSuccess(List<SearchPopUpKeywordsBean> popKeywordList) {
                popUpKeywords = popKeywordList;
            }

            /**
             * 根据彩蛋词ID 获取彩蛋素材详情数据
             */
            @Override
            public void onGetPopSuccess(PopUpsBean result, String keyword, boolean saveHistory) {
                //1.弹窗数据
                List<PopUpsBean> dataList = new ArrayList<>();
                dataList.add(result);
                // handlerPopUps may return null for the pop-up; in that case no dialog or tracking
                // happens, but tab data is still requested below.
                PopUpsBean tempBean = PopUpsUtils.handlerPopUps(true, dataList, "popup_page");
                if (tempBean != null) {
                    PageBean pageBean = new PageBean();
                    pageBean.setId("searchPage");
                    pageBean.setName("searchPage");
                    AdvsTrack.easterEggsContentTrack(0, pageBean, result);
                    // Exposure is tracked with 0 when the dialog opens and with 1 when the user
                    // follows its jump.
                    PopUpsUtils.showEasterEggsDialog(context, tempBean, "popup_page",
                            new EasterEggsDialog.DialogClickListener() {
                                @Override
                                public void onJump() {
                                    AdvsTrack.easterEggsContentTrack(1, pageBean, result);
                                    PopUpsUtils.easterEggsDialogJump(tempBean);
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                }

                //2、请求TAB数据
                requestSearchTabs(saveHistory);
            }

            @Override
            public void onGetPopFailed(String msg, boolean saveHistory) {
                requestSearchTabs(saveHistory);
            }

            @Override
            public void onGetSearchHintsSuccess(List<String> hintList) {
                // An empty or null hint list leaves the search bar marquee as it was.
                if (CommonUtils2.isEmpty(hintList)) {
                    //无热词不需要设置数据
                    return;
                }
                searchBar.setMarqueeViewTextList(hintList);
            }

            @Override
            public void onGetSearchHintsFailure() {

            }

            @Override
            public void onGetTokenSuccess(SpeechTokenBean tokenBean) {
                com.orhanobut.logger.Logger.t("SearchActivity").i("语音识别 token 获取成功");
                // The success log is written before the null check, so it appears even when no
                // token came back.
                if (tokenBean == null) {
                    return;
                }
                String tokenValue = tokenBean.getAccessToken();
                ISpeechProvider speechProvider = (ISpeechProvider) RouterManager
                        .getInstance()
                        .getService(ISpeechProvider.class);
                // speechReady keeps whatever initSpeechSdk reports, so a failed SDK setup also
                // blocks voice search.
                boolean ready = speechProvider.initSpeechSdk(tokenValue, SearchActivity.this);
                speechReady = ready;
            }

            @Override
            public void onGetTokenFailed(String msg) {
                com.orhanobut.logger.Logger.t("SearchActivity").i("语音识别 token 获取失败");
            }

            @Override
            public void onGetSuggestionsSuccess(List<String> list) {
                showSuggestions(list);
            }

            @Override
            public void onGetSuggestionsFailed(String msg) {
                // A failed suggestion request is handled as an empty list, which clears and hides
                // the panel.
                showSuggestions(null);
            }
        });

        // 获取彩蛋词列表
        indexViewModel.searchPopUpKeywordsList();

        // 获取关键词
        indexViewModel.getSearchHints();

        // 获取语音token
        indexViewModel.getAliToken();

    }

    /**
     * 尝试彩蛋词搜索
     *
     * @param keyword      搜索词
     * @param saveHistory 是否保存搜索记录
     * @return true 为命中彩蛋词
     */
    private boolean trySearchPopUp(String keyword, boolean saveHistory) {
        // With no keyword list loaded, every search falls through to the normal tab request.
        if (CollectionUtils.isEmpty(popUpKeywords)) {
            return false;
        }

        // The first keyword that StringUtils2.isMatch accepts wins; later entries are not checked.
        for (SearchPopUpKeywordsBean k : popUpKeywords) {
            if (StringUtils2.isMatch(keyword, k.getSearchKeyword())) {
                indexViewModel.searchPopUpMaterial(k.getId(), keyword, saveHistory);
                return true;
            }
        }
        return false;
    }


    /**
     * The result view model and its listener are created on the first call only, so the listener
     * keeps the saveHistory value from that first call; each call after that only fires a new
     * searchTabData request for the current keyword.
     */
    private void loadSearchTabs(boolean saveHistory) {
        // 加载搜索TAB内容
        if (resultViewModel == null) {
            resultViewModel = getViewModel(SearchResultViewModel.class);
            resultViewModel.observeTabDetailListener(this, new SearchTabListener() {
                @Override
                public void onSearchTabSuccess(TabContentCount tabContentCount) {
                    // A null count and a count where all five totals are below 1 both lead to the
                    // fallback page; for example allTotal 0, cmsTotal 0, rmhTotal 0, videoTotal 0,
                    // activityTotal 0 goes to fallback, while cmsTotal 1 alone leads to tabs.
                    if (tabContentCount == null) {
                        showFallbackResult(saveHistory);
                        return;
                    }
                    // 存在全部为0的情况
                    if (tabContentCount.allTotal < 1 && tabContentCount.cmsTotal < 1
                            && tabContentCount.rmhTotal < 1 && tabContentCount.videoTotal < 1
                            && tabContentCount.activityTotal < 1) {
                        showFallbackResult(saveHistory);

                    }else {
                        showSearchTabs(tabContentCount, saveHistory);
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    showFallbackResult(saveHistory);
                }
            });
        }
        resultViewModel.searchTabData(keyword);
    }

    /**
     * If the clear button is hidden by the time the counts arrive, the result is dropped and the
     * current page stays.
     */
    private void showSearchTabs(TabContentCount tabContentCount, boolean saveHistory) {

        /*
         1. 确认当前搜索框为展开状态
         2. 传递搜索关键词
         3. 切换TAB 为搜索结果页面
         */
        if (!searchBar.isClearVisible()) {
            // 无法搜索
            return;
        }

        // Tabs are added in a fixed order: cms, rmh, video, then activity, each only when its
        // total is above 0.
        List<ChannelBean> list = new ArrayList<>();

        boolean isShowAll = false;

        if (tabContentCount.cmsTotal > 0) {
            isShowAll = true;
            ChannelBean cmsChannel = createChannel(getString(R.string.res_jingxuan), "cms", "-1004");
            list.add(cmsChannel);
        }
        if (tabContentCount.rmhTotal > 0) {
            isShowAll = true;
            ChannelBean rmhChannel = createChannel(getString(R.string.res_peoplesaccount), "rmh", "-1005");
            list.add(rmhChannel);
        }
        if (tabContentCount.videoTotal > 0) {
            isShowAll = true;
            ChannelBean videoChannel = createChannel(getString(R.string.res_video), "video", "-1006");
            list.add(videoChannel);
        }
        // The activity tab is also left out whenever Constants.atvHideSwitch is set, even when its
        // count is positive.
        if (tabContentCount.activityTotal > 0&&!Constants.atvHideSwitch) {
            isShowAll = true;
            ChannelBean videoChannel = createChannel(getString(R.string.res_activity), "activity", "-1007");
            list.add(videoChannel);
        }

        // The "all" tab goes to index 0 when allTotal is positive or any other tab was added; for
        // example cmsTotal 3 and every other total 0 gives [all, cms].
        if (tabContentCount.allTotal > 0 || isShowAll) {
            ChannelBean allChannel = createChannel(getString(R.string.res_all), "all", "-1003");
            list.add(0, allChannel);
        }


        // The same channelMenu instance the tab fragment was created with gets the new list before
        // the tab event is posted.
        channelMenu.setTopNavChannelList(list);

        // 发送TAB数据
        EventMessage message = new EventMessage("search_post_keyword_tab");
        // The tab list is posted before the keyword, then page 2 is shown, so the result fragment
        // has its tabs before the query arrives.
        message.putExtra("page_infor_data", channelMenu);
        LiveDataBus.getInstance().getLiveData("search_post_keyword_tab").postValue(message);

        // 发送搜索关键字
        EventMessage subMessage = new EventMessage("search_post_keyword");
        subMessage.putExtra("keyword", keyword);
        subMessage.putExtra("isSave", saveHistory);       //是否要保存搜索记录
        LiveDataBus.getInstance().getLiveData("search_post_keyword").postValue(subMessage);

        switchFragment(2, searchContainerId);
        if (searchContainer != null) {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tab stores the current keyword as its page id, so a tab list belongs to the search that
     * created it.
     */
    private ChannelBean createChannel(String name, String myChannel, String channelId) {
        ChannelBean channel = new ChannelBean();
        channel.setChannelId(channelId);
        channel.setPageId(keyword);
        channel.myChannel = myChannel;
        channel.setName(name);
        channel.setFontCColor("#222222");
        channel.setFontColor("#666666");
        channel.setUnderlineCColor("#ED2800");
        return channel;
    }


    /**
     * 显示无数据兜底结果
     */
    private void showFallbackResult(boolean saveHistory) {
        // Loading stops first, so even a dropped fallback result clears the loading state.
        stopLoading();
        if (!searchBar.isClearVisible()) {
            // 无法搜索
            return;
        }

        // 发布搜索关键字
        EventMessage message = new EventMessage("search_post_keyword");
        message.putExtra("keyword", keyword);
        message.putExtra("isSave", saveHistory);
        LiveDataBus.getInstance().getLiveData("search_post_keyword").postValue(message);

        // Page 1 is the recommendation template added second in initData.
        switchFragment(1, searchContainerId);
        if (searchContainer != null) {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls wrap the handler; only the voice-search layout
        // reacts to a click.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.clVoiceSearch) {
            onAiSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onClear() {
        // Clearing the text goes back to history and posts the restore event.
        showHistoryPage(false);
    }

    @Override
    public void onSearch(String key) {
        // Suggestions are hidden and keyword is stored even when the text is empty; the search
        // only runs for a non-empty keyword.
        suggestionsLayout.setVisibility(View.GONE);
        keyword = key;
        if (StringUtils2.isEmpty(keyword)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        fromVoice = false;
        performSearch(true);
        //trace事件
        GeneralTrack.getInstance().searchInputTrace("searchPage", "search_click", keyword,
                fromVoice ? "1" : "0", jumpFromPage);
    }

    @Override
    public void onBack() {
        closeSearch();
    }

    @Override
    public void onBackPressed() {
        closeSearch();
    }

    /**
     * The back button in the bar and the system back both come here, hiding the keyboard before
     * the activity finishes.
     */
    private void closeSearch() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onAiSearch() {
        KeyboardUtils.hideKeyboard(this);

        // speechReady is only set after the token request succeeds, so an early tap or a failed
        // SDK setup ends here.
        if (!speechReady) {
            com.orhanobut.logger.Logger.t(getTag()).e("语音识别SDK初始化失败");
            return;
        }

        ISpeechProvider speechProvider = (ISpeechProvider) RouterManager
                .getInstance()
                .getService(ISpeechProvider.class);
        // The provider is cast to SpeechCompServiceImpl because showRetryDialog and setCallback
        // are only available on that type.
        SpeechCompServiceImpl impl = (SpeechCompServiceImpl) speechProvider;
        impl.showRetryDialog();
        impl.setCallback(new SpeechCompServiceImpl.ResultListener() {
            @Override
            public void onResult(String result) {
                // Null results are dropped; other results go through handler so the search runs on
                // the main thread.
                if (result == null) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.obj = result;
                msg.what = SPEECH_RECOGNIZER_RESULT;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Runs voice results on the main looper: an empty string is ignored, and longer text is cut to
     * 30 characters, so a 45-character phrase searches its first 30.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod must pair on every exit path, which is why the early
            // return below also calls sufRunMethod.
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            if (msg.what == SPEECH_RECOGNIZER_RESULT) {
                String result = (String) msg.obj;
                if (StringUtils2.isEmpty(result)) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                if (result.length() > 30) {
                    result = result.substring(0, 30);
                }
                // Source 3 is set before setText so the text change it causes does not open
                // suggestions.
                inputSource = 3;
                //后台请求数据，更新界面
                searchBar.setText(result);

                keyword = result;
                fromVoice = true;
                performSearch(true);
                //trace事件
                GeneralTrack.getInstance().searchInputTrace("searchPage", "voice_search_click", result,
                        fromVoice ? "1" : "0", jumpFromPage);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed text decides the case: whitespace-only input counts as empty, hides suggestions
        // and resets the source.
        if (s.toString().trim().length() > 0) {
            //搜索联想推荐
            if (inputSource==0) {
                suggestionsLayout.setVisibility(View.VISIBLE);
                loadSuggestions(s.toString().trim());
            } else {
                // A programmatic change with a nonzero source hides suggestions once and sets the
                // source back to 0, so the next typed character loads them again.
                suggestionsLayout.setVisibility(View.GONE);
                inputSource = 0;
            }
        } else {
            suggestionsLayout.setVisibility(View.GONE);
            //搜索历史
            inputSource = 0;
        }
    }

    @Override
    public void onQueryInput(String s) {
    }

    /**
     * The adapter highlights the typed text before the request goes out; results come back through
     * onGetSuggestionsSuccess or onGetSuggestionsFailed into showSuggestions.
     */
    private void loadSuggestions(String keyword) {
        // 加载联想词
        if (indexViewModel == null) {
            return;
        }
        if (suggestionsAdapter != null) {
            suggestionsAdapter.setHighlightText(keyword);
        }
        if (suggestionsList != null) {
            suggestionsList.removeAllViews();
        }
        indexViewModel.getSuggestions(keyword);
    }

    /**
     * Null and empty lists both clear the adapter and hide the panel.
     */
    private void showSuggestions(List<String> suggestions) {
        if (suggestionsList != null) {
            suggestionsList.removeAllViews();
        }

        if (CollectionUtils.isEmpty(suggestions)) {
            if (suggestionsAdapter != null) {
                suggestionsAdapter.setList(null);
            }
            if (suggestionsLayout != null) {
                suggestionsLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (suggestionsAdapter != null) {
            suggestionsAdapter.setList(suggestions);
            // The listener is replaced on each response and reads from that response's list, so
            // the position always indexes the list that is shown.
            suggestionsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    try {
                        inputSource = 4;
                        suggestionsLayout.setVisibility(View.GONE);
                        // Source 4 is set first, so the setText below does not trigger another
                        // suggestion lookup.
                        keyword = suggestions.get(position);
                        if (StringUtils2.isNullOrEmpty(keyword)) {
                            return;
                        }
                        //后台请求数据，更新界面
                        searchBar.setText(keyword);
                        fromVoice = false;
                        performSearch(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Receives keyword taps from the history fragment and sends them down the hot-search path.
     */
    private class HistoryClickHandler implements OnKeywordSelectedListener {

        @Override
        public void onKeywordSelected(String historyKeyword) {
            suggestionsLayout.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(SearchActivity.this);
            onHotSearchClick(historyKeyword);
        }
    }

    /**
     * The trace is sent before fromVoice is reset, so its voice flag reflects the previous search.
     */
    private void onHotSearchClick(String key) {
        // 热词搜索
        //trace事件
        GeneralTrack.getInstance().searchInputTrace("searchPage", "hot_search_click", key,
                fromVoice ? "1" : "0", jumpFromPage);
        // Source 1 keeps the following setText from opening suggestions.
        inputSource = 1;
        keyword = key;
        searchBar.setText(key);
        fromVoice = false;
        performSearch(true);
    }


    @Override
    protected String getTag() {
        return "SearchActivity";
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //框架代码埋点
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Touches lower than the top of the results container close the keyboard; any exception
        // during dispatch is logged and the event is reported as not handled.
        try {

            //触摸MotionEvent拦截分发
            if (searchContainer != null && ev.getY() > searchContainer.getTop()) {
                KeyboardUtils.hideKeyboardOnTouch(SearchActivity.this, ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cleanup after the base teardown stops the marquee, releases the speech SDK and detaches
        // this activity's bus observers.
        super.onDestroy();

        if (searchBar != null) {
            searchBar.stopMarquee();
        }

        ISpeechProvider speechProvider = (ISpeechProvider) RouterManager
                .getInstance()
                .getService(ISpeechProvider.class);
        if (speechProvider != null) {
            speechProvider.release();
        }

        LiveDataBus.getInstance().getLiveData("search_post_keyword", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("search_post_keyword_tab", EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("action_user_already_login_with_prize_draw", Boolean.class).removeObservers(this);

        // 埋点逻辑
        TrackContentBean eventBean = new TrackContentBean();
        // Page exposure is reported once, on destroy, using the inherited duration value.
        eventBean.setPage_name("searchPage");
        eventBean.setPage_id("searchPage");
        eventBean.setExposure(duration);
        eventBean.setRegion_name("7");
        CommonTrack.getInstance().channelExposureTrack(eventBean);
    }


    /**
     * Fits a fixed sample string to two lines of screen width minus 32dp: the first call finds
     * what fits on line one, the second what fits from the remainder, and the sum minus 1 is kept;
     * for 20 and 18 characters the result is 37.
     */
    private void initSubtitle() {
        RegularTextView tv_sub = (RegularTextView) findViewById(R.id.tv_sub);
        String str = "武山县洛门镇郭庄村党总支书记王明华说，自从村里按照标准化种植模式建了统一的钢架大棚，不仅蔬菜的产量大大提高了，品质也提高了很多";
        tv_sub.setText(str);

        TextPaint textPaint = tv_sub.getPaint();

        String text = ellipsizeText(
                str,
                textPaint, DeviceHelper.getRealWidth(this)- DimenUtil.dipToPxWithApp(32.0F));
        String text2 = ellipsizeText(str.substring(text.length()), textPaint, DeviceHelper.getRealWidth(this)- DimenUtil.dipToPxWithApp(32.0F));
        visibleTextLength = text.length()+text2.length()-1;
    }

    /**
     * Drops one trailing character per recursive call until the measured width is at most
     * maxWidth, with no ellipsis added; a string two characters too wide returns after two
     * removals, and the recursion depth equals the number of characters removed.
     */
    public String ellipsizeText(String text, TextPaint textPaint, int maxWidth) {
        if (text == null) {
            return "";
        }

        float textWidth = textPaint.measureText(text);
        if (textWidth > maxWidth) {
            int end = text.length() - 1;
            // An empty string that still measures too wide, which can only happen when maxWidth is
            // negative, stops here and returns as is.
            if (end >= 0) {
                text = text.substring(0, end);
                text = ellipsizeText(text, textPaint, maxWidth);
            }
        }
        return text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in the performance agent's begin and end
        // hooks; onStop reports once before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
