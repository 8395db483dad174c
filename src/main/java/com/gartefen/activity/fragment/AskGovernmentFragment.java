/*
 * Shows a pull-to-refresh list of questions under a header of four hot items, and hands item taps
 * to detail, subject and question screens. lazyLoad runs loadData once after the views exist.
 * onRefresh and onLoadMore set the isRefresh flag and cursors, then call loadData, whose response
 * arrives in onReceive, handlerHttpResult and onReceiveResult. Those callbacks fill or extend the
 * adapter, move the refreshId and loadMoreId cursors, bind the header and toggle pull-up. Likes on
 * the header or on a row send a separate request and update the local bean or text on success.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.AskGovernmentReplySortActivity;
import com.gartefen.activity.activity.AskGovernmentSubjectActivity;
import com.gartefen.activity.activity.QuestionGovernmentActivity;
import com.gartefen.activity.adapter.AskGovernmentAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.base.BaseFragment;
import com.gartefen.activity.bean.AskGovernmentListBean;
import com.gartefen.activity.bean.AskGovernmentQuestionBean;
import com.gartefen.activity.bean.PraiseBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.listener.interfaces.OnPraiseAndRootClickCallback;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问政
 */
public class AskGovernmentFragment extends BaseFragment implements PullToRefreshLayout.OnPullListener, OnPraiseAndRootClickCallback, MyReceiveDataListenerNew, MyEmptyView.OnEmptyListener {
    /**
     * Class name used as the fragment tag.
     */
    public static String FRAGMENT_TAG = AskGovernmentFragment.class.getName();
    /**
     * Request action code passed to netObject and matched in onReceive and onReceiveResult to tell
     * this list request apart.
     */
    public static final int NET_ACTION_ASK_GOVERNMENT = 0X10;
    private List<TabFragMainBeanItemBean> mList;
    private AskGovernmentAdapter mAdapter;
    private View mRootView;
    private PullableRecyclerView recycleList;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Page counter: reset to 1 by onRefresh and incremented by onLoadMore. It is not sent to the
     * server; onFail uses it to decide whether a failure blanks the screen.
     */
    private int page = 1;
    private View viewNoMoreFootView;

    // 刷新标识
    private boolean isRefresh = true;
    /**
     * Id of the first item of the last page, sent as sinceid; onRefresh resets it to "0", so a
     * pull-down refresh reloads the first page. Starts at "0".
     */
    private String refreshId = "0";
    /**
     * Id of the last item of the most recent non-empty page, sent as maxid on load-more; for
     * example a page ending with id 57 makes the next load-more send maxid=57 and sinceid=0.
     */
    private String loadMoreId = "0";
    private MyEmptyView emptyView;
    /**
     * Guards lazyLoad so the first request is issued only once per fragment instance, even if
     * lazyLoad is called again.
     */
    private boolean mHasLoadedOnce = false;
    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            checkOncreateView(new OnViewCreateListner() {
                @Override
                public void onFinish() {
                    loadData();
                }
            });
        }
    }
    private boolean isPrepared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Variables are set up here, before initView, so mAdapter and the screen size already
        // exist when _bindView and loadData run.
        super.onCreate(savedInstanceState);
        _initVariable();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        isPrepared = true;
        mRootView = inflater.inflate(R.layout.frag_ask_government, container, false);
        viewNoMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        mInitView(mRootView);
        return mRootView;
    }


    private void mInitView(View mRootView) {
        // 初始化控件
        _initView(mRootView);
        _bindView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent i;
        switch (v.getId()) {
            case R.id.tv_fra_ask_government_float:
                //gone掉浮窗
                Intent visibilityIntent = new Intent("action_small_window_visibility");
                visibilityIntent.putExtra("window_visibility", "gone");
                getActivity().sendBroadcast(visibilityIntent);
                i = new Intent();
                i.setClass(getActivity(), QuestionGovernmentActivity.class);
                startActivity(i);
                break;
            case R.id.img_include_ask_government_list_head_thumbnail:
                // The header views are clickable before any data arrives; headData stays null
                // until the first hot list with at least four items is bound.
                if (headData != null) {
                    headBarIntent(0);
                }
                break;
            case R.id.tv_include_ask_government_list_head_praise:
                if (headData != null) {
                    headDataPraise();
                }
                break;
            case R.id.tv_include_ask_government_list_head_bar_left_title:
                if (headData != null) {
                    headBarIntent(1);
                }
                break;
            case R.id.tv_include_ask_government_list_head_bar_center_title:
                if (headData != null) {
                    headBarIntent(2);
                }
                break;
            case R.id.tv_include_ask_government_list_head_bar_right_title:
                if (headData != null) {
                    headBarIntent(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemCustomClick(int position, Object data) {
        Intent i;
        AskGovernmentQuestionBean bean = (AskGovernmentQuestionBean) data;
        if ("0".equals(bean.getType())) {
            goDetailView(bean);
        } else {
            i = new Intent();
            i.setClass(getActivity(), AskGovernmentSubjectActivity.class);
            i.putExtra("extra_subject_id", bean.getId());
            i.putExtra("extra_subject_title", bean.getTitle());
            i.putExtra("extra_subject_comment_count", bean.getComment_count());
            startActivityForResult(i, 2008);
        }
    }

    /**
     * 跳转到详情页面
     * @param bean
     */
    private void goDetailView(AskGovernmentQuestionBean bean) {

        ViewTypes viewTypes=new ViewTypes();
        ViewTypes. ViewDataObject object=viewTypes.new ViewDataObject(  bean.getTitle(),bean.getId(), "ask",getActivity());

        ViewTypes.goView(object);

    }

    @Override
    public void onPraiseClick(int position, Object data) {
        listDataPraise(position, data);
    }

    /**
     * 初始化变量
     */
    private void _initVariable() {
        mList = new ArrayList<>();
        mAdapter = new AskGovernmentAdapter(getActivity());
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 初始化控件
     */
    private void _initView(View mRootView) {
        emptyView = (MyEmptyView) mRootView.findViewById(R.id.empty_layout);
        recycleList = (PullableRecyclerView) mRootView.findViewById(R.id.fra_ask_recycle_list);
        mPullToRefreshLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.fra_ask_layout_pull_refresh);
        tvFloatBtn = (TextView) mRootView.findViewById(R.id.tv_fra_ask_government_float);
        // 初始化头部
        viewPageHead = LayoutInflater.from(getActivity()).inflate(R.layout.include_ask_government_list_fragment_head, null);
        imgHeadThumbnail = (ImageView) viewPageHead.findViewById(R.id.img_include_ask_government_list_head_thumbnail);
        tvHeadPraise = (TextView) viewPageHead.findViewById(R.id.tv_include_ask_government_list_head_praise);
        tvHeadTitle = (TextView) viewPageHead.findViewById(R.id.tv_include_ask_government_list_head_title);
        imgHeadBarLeftThumbnail = (ImageView) viewPageHead.findViewById(R.id.img_include_ask_government_list_head_bar_left_thumbnail);
        tvHeadBarLeftTitle = (TextView) viewPageHead.findViewById(R.id.tv_include_ask_government_list_head_bar_left_title);
        imgHeadBarCenterThumbnail = (ImageView) viewPageHead.findViewById(R.id.img_include_ask_government_list_head_bar_center_thumbnail);
        tvHeadBarCenterTitle = (TextView) viewPageHead.findViewById(R.id.tv_include_ask_government_list_head_bar_center_title);
        imgHeadBarRightThumbnail = (ImageView) viewPageHead.findViewById(R.id.img_include_ask_government_list_head_bar_right_thumbnail);
        tvHeadBarRightTitle = (TextView) viewPageHead.findViewById(R.id.tv_include_ask_government_list_head_bar_right_title);
    }

    /**
     * 绑定事件
     */
    private void _bindView() {
        emptyView.setOnEmptyListener(this);
        mAdapter.setRecyclerView(recycleList);
        mAdapter.setOnPraiseAndRootClickCallback(this);
        recycleList.addHeaderView(viewPageHead);
        recycleList.addFootView(viewNoMoreFootView);
        recycleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleList.setAdapter(mAdapter);
        imgHeadThumbnail.setOnClickListener(this);
        tvHeadPraise.setOnClickListener(this);
        tvHeadBarLeftTitle.setOnClickListener(this);
        tvHeadBarCenterTitle.setOnClickListener(this);
        tvHeadBarRightTitle.setOnClickListener(this);
        mPullToRefreshLayout.setOnPullListener(this);
        tvFloatBtn.setOnClickListener(this);
        if (isInitData) {
            emptyView.success();
            bindDataWithPageHead(headData);
        }
    }

    @Override
    public void loadData() {
        mPullToRefreshLayout.setPullDownEnable(false);
        mPullToRefreshLayout.setPullUpEnable(false);
        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/askList");
        // Refresh sends maxid 0 with sinceid = refreshId; load-more sends maxid = loadMoreId with
        // sinceid 0. onRefresh resets refreshId to "0" so a refresh reloads the first page.
        paramsUtill.add("maxid", isRefresh ? "0" : loadMoreId);
        paramsUtill.add("sinceid", isRefresh ? refreshId : "0");
        paramsUtill.add("count", String.valueOf(limit));
        paramsUtill.add("adcode", NewsApplication.getInstance().getLocationManager().getAdCode());
        // Sends the size as one string, for example a 1080 by 1920 screen gives "1080x1920".
        paramsUtill.add("device_size", String.valueOf(screenWidth + "x" + screenHeight));
        if (((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId() != null) {
            paramsUtill.add("user_id", ((BaseActivity) getActivity()).getSetting().getUserInfoBean().getUserId());
        } else {
            paramsUtill.add("user_id", "0");
        }
        // The response is parsed into AskGovernmentListBean and delivered to this fragment's
        // listener callbacks under NET_ACTION_ASK_GOVERNMENT.
        newNetWorkUtill.netObject(paramsUtill.getParams(), NET_ACTION_ASK_GOVERNMENT, this, AskGovernmentListBean.class, "all", true);


    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = true;
        page = 1;
        refreshId = "0";
        loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isRefresh = false;
        page++;
        loadData();
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        emptyView.success();
        isInitData = true;
        if (isRefresh) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        switch (action) {
            case NET_ACTION_ASK_GOVERNMENT:
                handlerHttpResult(code, msg, data);
                break;
        }

        tvFloatBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        if (page == 1) {
            emptyView.empty(data.toString());
        }
        if (isRefresh) {
            mPullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            mPullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        mPullToRefreshLayout.setPullDownEnable(true);
        mPullToRefreshLayout.setPullUpEnable(true);
        stopProgressDialog();
        showToast(data.toString());
        tvFloatBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVoicePlayingStart(int index) {
    }

    /**************************************************** 网络请求 **********************************************************************/
    @Override
    public void onErroClick() {
        onRefresh(mPullToRefreshLayout);
    }


    @Override
    public void onReceiveResult(int action, NetResultBean bean, Object data) {
        switch (action) {
            case NET_ACTION_ASK_GOVERNMENT:
                loadMoreEnable(bean.isHave_more());
                break;
        }
    }

    /**
     * 是否触发加载
     *
     * @param isEnable
     */
    public void loadMoreEnable(boolean isEnable) {
        if (isEnable) {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
            mPullToRefreshLayout.setPullUpEnable(true);
        } else {
            viewNoMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            mPullToRefreshLayout.setPullUpEnable(false);
        }
    }

    /**
     * 处理请求网络回来的数据
     *
     * @param code
     * @param msg
     * @param data
     */
    private void handlerHttpResult(String code, String msg, Object data) {
        if (code.equals(OK)) {
            final AskGovernmentListBean bean = (AskGovernmentListBean) data;
            if (bean != null && bean.getData() != null) {
                // The combined condition holds only when the page is empty, so the toast appears
                // for zero items and not for a short page.
                if (bean.getData().size() < limit && bean.getData().size() == 0) {
                    showToast("\u6682\u65e0\u6700\u65b0\u6570\u636e");
                }
                // Cursors move only on a non-empty page, so an empty load-more keeps loadMoreId
                // and the same request can be repeated.
                if (!bean.getData().isEmpty()) {
                    refreshId = bean.getData().get(0).getId();
                    loadMoreId = bean.getData().get(bean.getData().size() - 1).getId();
                }

                // On the very first response isFirstLoad is true, so the header is bound below at
                // the isFirstLoad check and the flag is cleared. Each later refresh rebinds the
                // header here, and load-more never touches it.
                if (isRefresh) {
                    mAdapter.setData(bean.getData());
                    if (!isFirstLoad) {
                        bindDataWithPageHead(bean.getHots());
                    }
                } else {
                    mAdapter.addData(bean.getData());
                }
                if (isFirstLoad) {
                    bindDataWithPageHead(bean.getHots());
                    isFirstLoad = false;
                }
            } else {
                // A missing bean or data list replaces the content with the retry view, whose
                // click calls onErroClick.
                emptyView.empty("\u6570\u636e\u52a0\u8f7d\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u8bd5");
            }
        } else {
            showToast(msg);
        }
    }

    private TextView tvFloatBtn;
    private TextView tvHeadPraise;
    private int screenWidth;
    private int screenHeight;
    /**
     * Cleared after the first successful OK response, which always binds the header whether it
     * came from a refresh or a load-more.
     */
    boolean isFirstLoad = true;
    private View viewPageHead;
    private ImageView imgHeadThumbnail;
    private TextView tvHeadTitle;
    private ImageView imgHeadBarLeftThumbnail;
    private TextView tvHeadBarLeftTitle;
    private ImageView imgHeadBarCenterThumbnail;
    private TextView tvHeadBarCenterTitle;
    private ImageView imgHeadBarRightThumbnail;
    private TextView tvHeadBarRightTitle;
    /**
     * Hot items shown in the header. Once set, it holds at least four entries, which headBarIntent
     * and headDataPraise index directly.
     */
    private List<AskGovernmentQuestionBean> headData;
    /**
     * Boxed Boolean; set in onReceive and read in _bindView to restore the header after the view
     * is recreated.
     */
    private Boolean isInitData = false;

    /**
     * 绑定头部数据
     *
     * @param data
     */
    private void bindDataWithPageHead(List<AskGovernmentQuestionBean> data) {
        // A null hot list or one with fewer than four items leaves the previous header and
        // headData in place.
        if (data == null || data.size() < 4) {
            return;
        }
        // Reads indexes 0 to 3, which the check above guarantees exist.
        headData = data;
        ImageShowUtils.imageShow(headData.get(0).getImage(), imgHeadThumbnail);

        tvHeadTitle.setText(headData.get(0).getTitle());
        boolean isPraise = "1".equals(headData.get(0).getIs_like());
        tvHeadPraise.setText(headData.get(0).getLove_num());
        // A liked item whose count text is "0" is shown as "1", so the liked state never displays
        // zero likes.
        if (isPraise && "0".equals(tvHeadPraise.getText())) {
            tvHeadPraise.setText("1");
        }
        tvHeadPraise.setBackgroundResource(isPraise ? R.drawable.icon_ask_government_subject_praise : R.drawable.icon_ask_government_subject_unpraise);
        tvHeadBarLeftTitle.setText(headData.get(1).getTitle());
        ImageLoader.getInstance().displayImage(headData.get(1).getImage(), imgHeadBarLeftThumbnail);
        tvHeadBarCenterTitle.setText(headData.get(2).getTitle());
        ImageLoader.getInstance().displayImage(headData.get(2).getImage(), imgHeadBarCenterThumbnail);
        tvHeadBarRightTitle.setText(headData.get(3).getTitle());
        ImageLoader.getInstance().displayImage(headData.get(3).getImage(), imgHeadBarRightThumbnail);
    }

    /**
     * 头部栏的跳转
     *
     * @param position
     */
    private void headBarIntent(int position) {
        AskGovernmentQuestionBean bean = headData.get(position);
        Intent i = new Intent();
        if ("0".equals(bean.getLocal_type())) {
            i.setClass(getActivity(), AskGovernmentSubjectActivity.class);
            i.putExtra("extra_subject_id", bean.getId());
            i.putExtra("extra_subject_title", bean.getTitle());
            i.putExtra("extra_subject_comment_count", bean.getComment_count());
        } else if ("1".equals(bean.getLocal_type())) {
            i.setClass(getActivity(), AskGovernmentReplySortActivity.class);
        } else {
            return;
        }
        startActivity(i);
    }

    /**
     * 大头的点赞数据
     */
    private void headDataPraise() {
        if ("1".equals(headData.get(0).getIs_like())) {
            showToast("\u5df2\u7ecf\u8d5e\u8fc7\u5566");
        } else {
            startProgressDialog();
            final GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/clickLike");
            // Anonymous likes are sent with userId "0".
            String userId = "0";
            if (getSetting().getUserInfoBean().getUserId() != null) {
                userId = getSetting().getUserInfoBean().getUserId();
            }
            paramsUtill.add("userId", userId);
            paramsUtill.add("askId", headData.get(0).getId());

            netWorkUtill.netSimple(paramsUtill.getParams(), 23, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    stopProgressDialog();

                    PraiseBean bean = (PraiseBean) data;
                    headData.get(0).setIs_like("1");
                    tvHeadPraise.setText(StringUtill.formatPraiseCount(headData.get(0).getLove_num()));
                    tvHeadPraise.setBackgroundResource(R.drawable.icon_ask_government_subject_praise);
                }

                @Override
                public void onFail(int action, Object data) {
                    stopProgressDialog();
                    showToast(data.toString());
                }
            }, PraiseBean.class);
        }
    }

    /**
     * 点赞点赞点赞
     *
     * @param position
     * @param obj
     */
    private void listDataPraise(final int position, final Object obj) {
        final AskGovernmentQuestionBean bean = (AskGovernmentQuestionBean) obj;
        if ("1".equals(bean.getIs_like())) {
            showToast("\u5df2\u7ecf\u8d5e\u8fc7\u5566");
        } else {
            startProgressDialog();
            final GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/clickLike");
            String userId = "0";
            if (getSetting().getUserInfoBean().getUserId() != null) {
                userId = getSetting().getUserInfoBean().getUserId();
            }
            paramsUtill.add("userId", userId);
            paramsUtill.add("askId", bean.getId());

            netWorkUtill.netSimple(paramsUtill.getParams(), 23, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    stopProgressDialog();
                    PraiseBean bean1 = (PraiseBean) data;
                    bean.setLove_num(StringUtill.formatPraiseCount(bean.getLove_num()));
                    bean.setIs_like("1");
                    recycleList.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFail(int action, Object data) {
                    stopProgressDialog();
                    showToast(data.toString());
                }
            }, PraiseBean.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2008 && resultCode == 17) {
            onRefresh(mPullToRefreshLayout);
        }
    }
}
