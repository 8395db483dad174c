/*
 * Shows the news groups of one topic area in a RecyclerView. onCreate reads the topic id, area id
 * and title extras and asks SubjectAreaPresenter for the first page, and the presenter answers
 * through the SubjectAreaImpl methods. NewsSingleItemAdapter is wrapped by EmptyWrapper,
 * HeaderAndFooterWrapper and LoadMoreWrapper in turn. The RecyclerView gets either the load-more
 * wrapper or the header/footer wrapper, chosen by the Result's hasMoreData flag. A load-more
 * request sends the adapter's max id back to the presenter, and onFetchMoreData appends the reply.
 * StyleManager decides the night-mode layout and the colors of the footer, loading view, list and
 * empty image.
 */
package com.gartefen.activity.ui.subject;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.ui.MActivity;
import com.gartefen.base.App;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.helper.CustomLayoutManager;
import com.gartefen.utils.EnityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑区域页面
 */
public class SubjectAreaActivity extends MActivity implements SubjectAreaImpl, LoadMoreWrapper.NetStateCallBack{

    private NewsSingleItemAdapter adapter;
    /**
     * Intent extra keys read in onCreate; a launcher must put string extras under these keys.
     */
    public final static String KEY_TOPIC_ID = "topicid";
    public final static String KEY_AREA_ID = "areaid";
    public final static String KEY_AREA_TITLE = "title";
    private String topicId;
    private String areaid;
    private String title;
    private SubjectAreaPresenter subjectAreaPresenter;

    private String maxId;     // 数据最大id

    private RecyclerView mRecyclerView;
    private CustomLayoutManager mLayoutManager;

    /**
     * Either this wrapper or mLoadMoreWrapper is attached to the RecyclerView, depending on
     * whether the server reports more data.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private EmptyWrapper mEmptyWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * End-of-list footer, added to mHeaderAndFooterWrapper only when no more data remains.
     */
    private View footer_layout;//底部刷新布局
    private View loadMoreView;
    private View mEmptyView;
    private TextView footer_layout_text;
    private TextView loading_text;
    private ImageView mEmptyImage;//占位符的背景图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        areaid = getIntent().getStringExtra(KEY_AREA_ID);
        title = getIntent().getStringExtra(KEY_AREA_TITLE);
        subjectAreaPresenter = new SubjectAreaPresenter(this);
        subjectAreaPresenter.getData(topicId, areaid);
        // String concatenation turns a missing title extra into the text "null" instead of passing
        // null.
        setTitle(title + "");
        hideNextBtn();
        init();
        setListener();
    }

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new CustomLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        footer_layout = LayoutInflater.from(this).inflate(R.layout.footer_news_list, null);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.default_loading, null);
        footer_layout_text = (TextView) footer_layout.findViewById(R.id.footer_layout_text);
        loading_text = (TextView)loadMoreView.findViewById(R.id.loading_text);
        adapter = new NewsSingleItemAdapter(this);
        mEmptyWrapper = new EmptyWrapper<>(adapter);
        // The day layout is inflated first and replaced in night mode. mEmptyImage is looked up
        // afterwards, so it comes from whichever view is actually used.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout, mRecyclerView, false);
        if(StyleManager.getInstance().isNightMode()){
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout_night, mRecyclerView, false);
        }
        mEmptyWrapper.setEmptyView(mEmptyView);
        mEmptyImage = (ImageView)mEmptyView.findViewById(R.id.empty_layout_image);

        // Each wrapper adapts the one inside it, so the chain runs adapter, empty, header/footer,
        // load-more. Attaching an inner wrapper leaves the outer wrappers' views out of the list.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mEmptyWrapper);
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper,this);
        mLoadMoreWrapper.setLoadMoreView(loadMoreView);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no network a toast is shown and no request is made.
                if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                    ToastUtils.show(SubjectAreaActivity.this, "无网络连接");
                } else {
                    mLoadMoreWrapper.setLoadMoreEnable(true);
                    // The adapter's max id is sent as the paging cursor, and the reply arrives in
                    // onFetchMoreData.
                    subjectAreaPresenter.getMoreData(topicId,areaid, adapter.getMaxId());
                }
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        initRecyclerViewStyle();
    }

    /**
     * Applies StyleManager colors and backgrounds to the footer, loading view, list and empty
     * image; init() must already have inflated these views.
     */
    public void initRecyclerViewStyle(){
        StyleManager.getInstance().setListFooterTextColor(footer_layout_text);//设置底部刷新的文字颜色
        StyleManager.getInstance().setItemBackground(footer_layout);
        StyleManager.getInstance().setListFooterTextColor(loading_text);
        StyleManager.getInstance().setItemBackground(loadMoreView);
        StyleManager.getInstance().setItemBackground(mRecyclerView);
        StyleManager.getInstance().setEmpty(mEmptyImage);
    }

    private void setListener() {

    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {
        // init() looks up R.id.recyclerview, so the layout returned here is expected to provide
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.subject_area_test, null);
        return view;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row on each resume, including the first one after onCreate.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchData(List<NewsGroup> newsGroupResult,Result result) {
        // A null list is ignored. A non-null list must come with a non-null Result, because
        // isHasMoreData() is called on it.
        if (newsGroupResult != null) {
            boolean hasMoreData = result.isHasMoreData();
            if(hasMoreData){
                // More pages remain: the footer is removed and the load-more wrapper becomes the
                // attached adapter.
                mLoadMoreWrapper.setLoadMoreEnable(true);
                mHeaderAndFooterWrapper.removeFootView(footer_layout);
                mRecyclerView.setAdapter(mLoadMoreWrapper);
            } else {
                // Last page: the footer is removed before being added, so each callback starts
                // without it. The header/footer wrapper is then attached directly, which leaves
                // the load-more view out of the list.
                mHeaderAndFooterWrapper.removeFootView(footer_layout);
                mLoadMoreWrapper.setLoadMoreEnable(false);
                mHeaderAndFooterWrapper.addFootView(footer_layout);
                mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
            }
            // The cast needs an ArrayList; any other List type throws ClassCastException.
            adapter.setNewsGroups((ArrayList<NewsGroup>) newsGroupResult);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFetchMoreData(List<NewsGroup> newsGroupResult,Result result) {
        if (newsGroupResult != null) {
            boolean hasMoreData = result.isHasMoreData();
            // Only the last-page case changes wrappers. The attached adapter is not swapped here,
            // so loading is disabled on the load-more wrapper that stays attached.
            if(!hasMoreData){
                mHeaderAndFooterWrapper.removeFootView(footer_layout);
                mLoadMoreWrapper.setLoadMoreEnable(false);
                mHeaderAndFooterWrapper.addFootView(footer_layout);
            }
            adapter.addMoreData((ArrayList<NewsGroup>) newsGroupResult);
            // Notifies whichever adapter is currently attached rather than the inner adapter.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    private void getNormalDataCount() {
        // Collects article ids from the news groups starting at the first visible row, with the
        // fixed argument 9, and passes them to DataCountsUtils for a web request.
        List<String> articleIdsWithType = EnityUtils.formatArticleIds(adapter.getNewsGroups(), mLayoutManager.findFirstVisibleItemPosition(),9);
        DataCountsUtils.getInstance().startFromWeb(articleIdsWithType);
    }

    @Override
    public boolean isNetConnected() {
        return CommonUtils.isNetworkConnected(App.getInstance());
    }
}
