/*
 * Runs a search screen where the user types a query or speaks one, shows past queries when the box
 * is empty, and passes each query to SearchWebController to fill a paged RecyclerView. The results
 * adapter is layered: SearchNewsListAdapter inside EmptyWrapper inside HeaderAndFooterWrapper
 * inside LoadMoreAdapter, so the empty view, the count header and load-more paging wrap the same
 * rows. doSearch is the shared entry point: it stores the query in entry, saves it to history,
 * swaps the history list out and requests the first page with an empty max id. Later pages reuse
 * entry with the maxId set through setMaxId. A voice broadcast receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.loadmore.LoadMoreAdapter;
import com.zenmero.baserecyclerview.view.Mode;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.SearchNewsListAdapter;
import com.gartefen.activity.controller.SearchWebController;
import com.gartefen.activity.sensor.VoiceReceiver;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.SearchAudio;
import com.gartefen.base.App;
import com.gartefen.entry.Institution;
import com.gartefen.entry.KeyEntry;
import com.gartefen.http.IBindData3;
import com.gartefen.manager.InputHistoryManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.util.ArrayList;

/**
 * 搜索页面，支持文本搜索和语音搜索
 */
public class SearchActivity extends MActivity implements IBindData3,
        VoiceUtils.VoiceCallBack {
    /**
     * Intent extra key read into flag in initView; a non-empty flag alone lets getMoreData request
     * pages even when key is empty.
     */
    public static final String FLAG = "flag";
    /**
     * Read as a boolean in onCreate, defaulting to false; true opens the screen on the history
     * list with the keyboard up instead of searching at once.
     */
    public static final String TYPE = "type"; // 是否显示搜索历史， true：显示
    /**
     * Listen-mode values stored in KeyEntry: the search button and keyboard action use
     * SEARCH_TEXT, the retry dialog uses SEARCH_LISTEN, and onClickConfirm passes the literal "1",
     * which equals SEARCH_LISTEN.
     */
    public static final String SEARCH_TEXT = "0"; // 文本
    public static final String SEARCH_LISTEN = "1"; // 听说
    PDRecyclerView pdRecyclerView;
    /**
     * Paging cursor handed to controller.search; an empty string asks for the first page, as
     * doSearch and getdata both do.
     */
    String maxId;
    private RecyclerView recyclerView;
    private SearchWebController controller;

    private ArrayList<Institution> subscribeList = new ArrayList<>();

    private String key;

    private String flag = "";

    private SearchNewsListAdapter newsAdapter;

    private EditText searchEt;
    private TextView bt;
    /**
     * Same list object the history adapter receives through setData, so clearing or removing from
     * it changes what the list shows; doSearch replaces it with the list returned by
     * InputHistoryManager.
     */
    private ArrayList<KeyEntry> InputHistoryList;
    InputHistoryAdapter mInputHistoryAdapter;
    private ImageView speech;
    private ImageView search_back;
    private ListView input_history_listview;
    private RelativeLayout input_history_Layout;
    private RelativeLayout search_result_Layout;
    private RelativeLayout dele_input_history_layout;
    private ImageView search_del;


    private EmptyWrapper emptyWrapper;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreAdapter loadMoreAdapter;
    private View empty_view;
    private LocalDialog dialog;
    private VoiceUtils voiceUtils;
    /**
     * The query in force; getMoreData sends it again with maxId, so every page stays on the same
     * keyword and listen mode.
     */
    private KeyEntry entry;
    private String listen = "0"; // "0",默认文本,"1",听说，讯飞语音
    /**
     * Decides onBackPressed: while true, Back only closes the history list instead of leaving the
     * screen.
     */
    boolean isInputHistoryViewShow = false;
    /**
     * True right after doSearch starts a first-page search and false after any getMoreData
     * request; callers read it through getIsShowNoDataTip.
     */
    private boolean isShowNoDataTip;
    private VoiceReceiver voiceReceiver;
    private View header;
    private TextView searchInfoTv;

    public RelativeLayout getSearchResultLayout() {
        return search_result_Layout;
    }

    public void setSearchResultLayout(RelativeLayout search_result_Layout) {
        this.search_result_Layout = search_result_Layout;
    }

    private boolean isShowHistory;  //默认状态下不显示搜索历史

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Created before any search so getMoreData never sends a null entry if paging fires first.
        entry = new KeyEntry();
        hideTitleView();
        // Views must exist before the extras are applied below, since both branches write to
        // searchEt.
        initView();
        initRecevier();

        isShowHistory = getIntent().getBooleanExtra(TYPE, false);  //默认状态下不显示搜索历史
        MLog.s("isShowHistory:::" + isShowHistory);
        key = getIntent().getStringExtra("key_word"); // 搜索关键字

        // getStringExtra gives null when the extra is absent, and that null is passed on as the
        // listen mode.
        listen = getIntent().getStringExtra("listen"); // 听说

        // With history shown, an incoming keyword is only placed as a hint and no search runs.
        if (isShowHistory) { // 显示搜索历史
            if (!CheckUtils.isEmptyStr(key)) {
                searchEt.setHint(key);
                searchEt.setSelection(0);
            }
            showInputHistoryView();
            CommonUtils.showKeyBoard(searchEt, App.getInstance());
        } else {
            // Without history, an incoming keyword triggers a search at once; doSearch then clears
            // the hint and puts the keyword in the box as text.
            if (!CheckUtils.isEmptyStr(key)) { // 带关键字进来，直接搜索
                searchEt.setHint(key);
                searchEt.setSelection(0);
                doSearch(key, listen);
            }
        }
        // 调用讯飞语音类
        createVoice(this, "voiceSearch");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the history rows in case the stored list changed while the screen was in the
        // background.
        if (mInputHistoryAdapter != null)
            mInputHistoryAdapter.notifyDataSetChanged();
    }

    public void initView() {
        search_back = (ImageView) findViewById(R.id.search_back);
        searchEt = (EditText) findViewById(R.id.searchEt);
        search_del = (ImageView) findViewById(R.id.search_del);
        speech = (ImageView) findViewById(R.id.speech);
        bt = (TextView) findViewById(R.id.searchBtn);
        bt.setVisibility(View.VISIBLE);

        pdRecyclerView = (PDRecyclerView) findViewById(R.id.list_view);
        recyclerView = pdRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and given to EmptyWrapper, which shows it when the result
        // adapter has no rows.
        empty_view = LayoutInflater.from(this).inflate(R.layout.search_empty,
                null);


        dele_input_history_layout = (RelativeLayout) findViewById(R.id.dele_input_history_layout);
        search_result_Layout = (RelativeLayout) findViewById(R.id.search_result_Layout);
        input_history_Layout = (RelativeLayout) findViewById(R.id.input_history_Layout);
        input_history_listview = (ListView) findViewById(R.id.input_history_listview);

        setEditText();
        pdRecyclerView.setMode(Mode.PULL_FROM_END);
        pdRecyclerView.setVisibility(View.VISIBLE);
        controller = new SearchWebController(this, pdRecyclerView);
        flag = getIntent().getStringExtra(FLAG);
        newsAdapter = new SearchNewsListAdapter(mContext);

        // Wrapping order matters: the header sits outside the empty view, and LoadMoreAdapter is
        // outermost because it is the one set on the RecyclerView and tied to the load-more
        // listener.
        emptyWrapper = new EmptyWrapper<>(newsAdapter);
        emptyWrapper.setEmptyView(empty_view);

        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);


        loadMoreAdapter = new LoadMoreAdapter(headerAndFooterWrapper);
        recyclerView.setAdapter(loadMoreAdapter);
        // loadMoreListener is a field initializer, so it is already built when onCreate reaches
        // initView.
        pdRecyclerView.setOnLoadMoreListener(loadMoreAdapter, loadMoreListener);
        // Must follow the creation of headerAndFooterWrapper, since it adds the count header to
        // it.
        initListViewHeader();
        mInputHistoryAdapter = new InputHistoryAdapter(mContext);
        input_history_listview.setAdapter(mInputHistoryAdapter);
        // The adapter gets this list only later, in showInputHistoryView, so the history rows stay
        // empty until that runs.
        InputHistoryList = InputHistoryManager.getInstance().getInputHistory();
        pdRecyclerView.setStyle(isNightMode);

        initDialog();

// 设置白天黑夜模式
        if (isNightMode)
            empty_view.setBackgroundColor(getResources().getColor(R.color.night_main_bg_color));
        else
            empty_view.setBackgroundColor(getResources().getColor(R.color.day_item_bg_color));
// 设置搜索历史清除点击事件
        dele_input_history_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Clearing in place also empties the adapter's list, initAndSyn stores the empty
                // list, and showInputHistoryView then hides the history layout because the size is
                // zero.
                if (InputHistoryList != null) {
                    InputHistoryList.clear();
                    InputHistoryManager.getInstance().initAndSyn(InputHistoryList);
                    showInputHistoryView();

                }
            }
        });

// 设置搜索历史ListView点击事件
        input_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reruns the tapped query with its stored listen mode; entries saved by doSearch
                // always carry SEARCH_TEXT.
                if (!CheckUtils.isEmptyList(InputHistoryList)) {
                    KeyEntry key = InputHistoryList.get(position);
                    doSearch(key.getKeyword(), key.getListen());
                }

            }
        });

// 设置搜索按钮点击事件
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Reads the box at tap time; an empty box does nothing.
                key = searchEt.getText().toString();
                listen = SEARCH_TEXT;
                if (!CheckUtils.isEmptyStr(key))
                    doSearch(key, listen);

            }
        });

// 设置返回按钮点击事件
        search_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                back();
            }
        });

// 设置删除键点击事件
        search_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Emptying the box fires afterTextChanged, which brings back the history list and
                // hides this clear icon.
                searchEt.setText("");

            }
        });

// 设置搜索框文字监听事件
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so deleting the last character shows history the same way
                // the clear icon does.
                String content = searchEt.getText().toString();
                if (CheckUtils.isEmptyStr(content)) {
                    showInputHistoryView();
                    search_del.setVisibility(View.GONE);
                } else {
                    search_del.setVisibility(View.VISIBLE);
                }
            }
        });

// 设置讯飞语音点击事件
        speech.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Starts voice input; a confirmed spoken query comes back through onClickConfirm.
                startVoiceListen(SearchActivity.this, "voiceSearch");
                StatisticUtils.setClickDb("SEARCH_IFLY_BTN", StatisticsConstants.getPublicParams());
            }
        });
    }

// 执行搜索
    public void doSearch(String key, String listen) {

        // A blank key is ignored, so no history entry, layout change or request happens.
        if (CheckUtils.isNoEmptyStr(key)) {
            // A fresh KeyEntry per search, so later pages follow the newest query and not an
            // earlier one.
            entry = new KeyEntry();
            entry.setKeyword(key);
            entry.setListen(listen);
            this.key = key;
            CommonUtils.hideKeyBoard2(searchEt, App.getInstance());

            showProgress();
            searchEt.setHint("");
            searchEt.setText(key);
            // Moves the cursor to the end, e.g. key "abc" puts the cursor at 3.
            searchEt.setSelection(key.length());
            //保存搜索历史
            KeyEntry saveEntry = new KeyEntry();
            saveEntry.setKeyword(key);
            // History is saved as a text search whatever listen mode this search used.
            saveEntry.setListen(SEARCH_TEXT); //默认文本搜索
            InputHistoryList = InputHistoryManager.getInstance().getInputHistoryWithAddSyn(saveEntry);
            HideInputHistoryView();
            CommonUtils.hideKeyBoard(this);
            search_result_Layout.setVisibility(View.GONE);
            isShowNoDataTip = true;
            // Empty max id requests the first page; isShowNoDataTip was set just before so the
            // first page can be told apart from later pages.
            controller.search(entry, "");
        }
    }

    /**
     * Shows history only when at least one entry exists and returns whether it is visible; the
     * result layout is hidden only in the shown case and is left as it was when the list is empty.
     */
    public boolean showInputHistoryView() {
        if (InputHistoryList != null && InputHistoryList.size() > 0) {
            input_history_Layout.setVisibility(View.VISIBLE);
            isInputHistoryViewShow = true;
            mInputHistoryAdapter.setData(InputHistoryList);
            mInputHistoryAdapter.notifyDataSetChanged();
        } else {
            isInputHistoryViewShow = false;
            input_history_Layout.setVisibility(View.GONE);
        }
        if (isInputHistoryViewShow) {
            search_result_Layout.setVisibility(View.GONE);
        }


        return isInputHistoryViewShow;
    }

    /**
     * Always hides history, shows the result layout and returns false.
     */
    public boolean HideInputHistoryView() {
        input_history_Layout.setVisibility(View.GONE);
        isInputHistoryViewShow = false;
        if (!isInputHistoryViewShow) {
            search_result_Layout.setVisibility(View.VISIBLE);
        }

        return isInputHistoryViewShow;
    }


    @Override
    protected void back() {
        // Stops any search audio and the shared player before finishing, so playback does not
        // continue after the screen closes.
        SearchAudio.stopAll();
        DDAudioManager.getInstance(App.getInstance()).pause();
        CommonUtils.hideKeyBoard2(searchEt, App.getInstance());
        finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        // Picks the night or day layout from isNightMode, which is also used in initView for the
        // empty view and list style.
        return isNightMode ? inflater.inflate(
                R.layout.search_layout_night, null) : inflater
                .inflate(R.layout.search_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void bindData(int tag, Object object) {
        // Ends the list's refresh or load-more state on every callback, whatever the tag or
        // payload.
        pdRecyclerView.onRefreshComplete();
    }

    public void deleInputHistory(int position) {
        // Positions at or past the end are skipped, e.g. size 3 and position 3 does nothing;
        // otherwise the row is removed, redrawn and the shortened list stored.
        if (InputHistoryList != null && InputHistoryList.size() > position) {
            InputHistoryList.remove(position);
            mInputHistoryAdapter.setData(InputHistoryList);
            mInputHistoryAdapter.notifyDataSetChanged();
            InputHistoryManager.getInstance().initAndSyn(InputHistoryList);
        }
    }


    private void getIntentData() {

    }

    @Override
    public void onBackPressed() {
        if (isInputHistoryViewShow) {
            HideInputHistoryView();
        } else {
            back();
        }
    }

    public void getMoreData() {
        // Requests the page after maxId for the current entry, and only when either flag or key is
        // non-empty.
        if (CheckUtils.isNoEmptyStr(flag) || CheckUtils.isNoEmptyStr(key)) {
            controller.search(entry, maxId);
            isShowNoDataTip = false;
        }

    }

    public void getdata() {
        // Restarts paging from the first page for the current key; unlike doSearch it ends with
        // isShowNoDataTip false, since getMoreData clears it.
        if (!CheckUtils.isEmptyStr(key)) {
            maxId = "";
            getMoreData();
        }

    }

    public EditText getSearchEt() {
        return searchEt;
    }

    public SearchNewsListAdapter getNewsAdapter() {
        return newsAdapter;
    }

    public PDRecyclerView getListView() {
        return pdRecyclerView;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public String getMaxId() {
        return maxId;
    }

    @Override
    public void onClickConfirm(String key) {
        // Voice callback: the spoken text is searched in listen mode "1".
        doSearch(key, "1");
    }

    @Override
    public void onCancelClick() {

    }

    public void setEditText() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key; returning
                // true consumes the event even when the box is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    key = searchEt.getText().toString();
                    listen = SEARCH_TEXT;
                    if (!CheckUtils.isEmptyStr(key))
                        doSearch(key, listen);
                    // The click statistic is logged on every keyboard search, including empty ones
                    // that run no search.
                    StatisticUtils.setClickDb("SEARCH_KEYBOARDSEARCH_BTN", StatisticsConstants.getPublicParams());
                    return true;
                }
                return false;
            }
        });
    }

    private void initDialog() {
        dialog = new LocalDialog(this, R.style.dm_alert_dialog);
        Button left = dialog.getLeft_btn();
        Button right = dialog.getRight_btn();

        // Retry dialog: the left button searches the box text again in SEARCH_LISTEN mode, the
        // right one only closes the dialog.
        dialog.getTitle().setText("没有找到您要的结果\n是否重试");
        left.setText("重搜");
        right.setText("取消");
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);

                key = searchEt.getText().toString();
                listen = SEARCH_LISTEN;
                if (!CheckUtils.isEmptyStr(key))
                    doSearch(key, listen);
                dialog.dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();

            }
        });
    }

    public LocalDialog getDialog() {
        return dialog;
    }

    public void showResultDialog() {
        // Shown only while the activity is alive; the count header is taken off first so no result
        // count stays on screen behind the dialog.
        if (dialog != null && isActAlive) {
            headerAndFooterWrapper.removeHeaderView(header);
            dialog.show();
        }

    }

    /**
     * Paging hook passed to PDRecyclerView in initView; each load-more event turns into
     * getMoreData with the current maxId.
     */
    PDRecyclerView.OnLoadMoreListener loadMoreListener = new PDRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            SearchActivity.this.getMoreData();
        }
    };

    /**
     * Rows for the history list; it keeps the list reference given to setData, so changes made
     * through the activity's list show after notifyDataSetChanged.
     */
    public class InputHistoryAdapter extends BaseAdapter {
        private ArrayList<KeyEntry> modes;
        private Context context;

        public InputHistoryAdapter(Context context) {
            this.context = context;
        }

        public void setData(ArrayList<KeyEntry> modes) {
            this.modes = modes;
        }

        class ViewHolder {
            TextView key_word;
            TextView btn_del;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so getView is not asked for positions in that
            // case.
            return modes != null && modes.size() > 0 ? modes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return modes != null && modes.size() > 0 ? modes.get(position)
                    : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows pick the night or day layout from StyleManager at inflation; recycled rows
            // keep the layout they were first built with.
            if (convertView == null) {
                holder = new ViewHolder();
                // 白天黑夜模式切换
                if (StyleManager.getInstance().isNightMode()) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.input_history_item_night, null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.input_history_item, null);

                }
                holder.key_word = (TextView) convertView
                        .findViewById(R.id.key_word);
                // The delete control is cast to Button and stored in a TextView field, which works
                // because Button extends TextView.
                holder.btn_del = (Button) convertView
                        .findViewById(R.id.btn_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (modes != null && modes.size() > 0) {
                KeyEntry entry = modes.get(position);
                holder.key_word.setText(entry.getKeyword());
                // A new listener on each bind captures this call's position, so a recycled row
                // deletes the entry it now shows.
                holder.btn_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        deleInputHistory(position);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * The count header is built once, in the current style, and added to the wrapper; addHeadder
     * and showResultDialog later remove and add this same view.
     */
    private void initListViewHeader() {
        if (StyleManager.getInstance().isNightMode()) {
            header = LayoutInflater.from(this)
                    .inflate(R.layout.show_searchcount_night, null);
        } else {
            header = LayoutInflater.from(this)
                    .inflate(R.layout.show_search_count, null);
        }
        searchInfoTv = (TextView) header.findViewById(R.id.tv_searchcount);
        headerAndFooterWrapper.addHeaderView(header);
    }

    public void addHeadder() {
        // Removing before adding keeps the header from being added twice when this is called
        // repeatedly.
        headerAndFooterWrapper.removeHeaderView(header);
        headerAndFooterWrapper.addHeaderView(header);
    }

    public void setSearchCount(String info) {
        // Safe before the header exists, since the text is only set once searchInfoTv is found.
        if (searchInfoTv != null) {
            searchInfoTv.setText(info);
        }
    }

    public boolean getIsShowNoDataTip() {
        return isShowNoDataTip;
    }

//注册语音广播接收
    public void initRecevier() {
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app with this
        // action reach the receiver.
        voiceReceiver = new VoiceReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gartefen.activity.ui.SearchActivity.VoiceReceiver");
        LocalBroadcastManager.getInstance(this).registerReceiver(voiceReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 注销语音广播接收
     */
    @Override
    public void onDestroy() {
        // Unregistering here pairs with initRecevier, so the receiver holding this activity is
        // dropped when the screen is destroyed.
        if (voiceReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(voiceReceiver);
        }
        super.onDestroy();
    }
}
