/*
 * Shows the user's own comments in a pull-to-refresh list, first from locally stored data and then
 * page by page from the network, and offers an edit mode for selecting and deleting comments. The
 * list adapter is wrapped, innermost first, in an empty-view wrapper, a header/footer wrapper and
 * a load-more adapter, and only the outermost is set on the RecyclerView. List and delete requests
 * go through NetTask3 with this activity as the callback, and bindData dispatches the result by
 * tag. The fields used after super.onCreate are assigned in getCenterView, so that method must
 * have run before onCreate continues. isLoadingData and page are shared by refresh, load-more and
 * the result handler.
 */
package com.gartefen.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmero.baserecyclerview.loadmore.LoadMoreAdapter;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyCommentAdapter;
import com.gartefen.activity.widget.AttendLoginLayout;
import com.gartefen.base.App;
import com.gartefen.entry.MyComment;
import com.gartefen.entry.Result;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.UserDataManager;
import com.gartefen.manager.comment.MyCommentManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.MLog;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IBindData3 so that every NetTask3 started here reports back through bindData.
 */
public class MyCommentActivity extends AttendLoginActivitiy implements IBindData3 {

    private MyCommentAdapter adapter;
    private CheckBox cb_selectall;
    private View emptyView;
    private EmptyWrapper emptyWrapper;

    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Set to true when a list request starts and cleared in bindData whatever the tag, so a
     * refresh and a load-more never run at the same time.
     */
    private boolean isLoadingData;
    private AttendLoginLayout layout_login;
    private RelativeLayout layout_edit;
    private PDRecyclerView pdRecyclerView;

    private RelativeLayout layout_footer;

    private TextView tv_delete_number;
    private RelativeLayout rl_delete;
    private LoadMoreAdapter loadMoreAdapter;

    private RecyclerView mRecyclerView;
    // 进入编辑模式前的刷新模式，退出编辑模式时恢复
    com.zenmero.baserecyclerview.view.Mode flag;

    /**
     * One-based page index: reset to 1 on refresh, incremented before each load-more request.
     */
    private int page = 1;
    /**
     * Current screen state, read by the title-bar button to decide which way to switch.
     */
    private Mode mode = Mode.MODE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of it during the base class's setup already
        // sees this value.
        attendFlag = "_comment";
        super.onCreate(savedInstanceState);
        setTitle("我的评论");
        hideNextBtn_gone();
        hideTvRihgt();
        tv_right.setText("编辑");
        if (StyleManager.getInstance().isNightMode()) {
            tv_right.setTextColor(Color.parseColor("#ea6969"));
        } else {
            tv_right.setTextColor(Color.parseColor("#dc2121"));
        }
        // The delete button stays disabled until select-all or the adapter enables it.
        rl_delete.setEnabled(false);
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMode(mode);
            }
        });
        // onFakeLogin builds the same chain, so whichever runs first creates it and the other
        // reuses it; emptyView must already be inflated by getCenterView.
        if (adapter == null) {
            adapter = new MyCommentAdapter(this, mRecyclerView);
            emptyWrapper=new EmptyWrapper<>(adapter);
            emptyWrapper.setEmptyView(emptyView);
            headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);
            loadMoreAdapter=new LoadMoreAdapter(headerAndFooterWrapper);
        }
        mRecyclerView.setAdapter(loadMoreAdapter);
        pdRecyclerView.setOnLoadMoreListener(loadMoreAdapter, loadMoreListener);
        pdRecyclerView.setOnRefreshListener(refreshListener);
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.BOTH);
        pdRecyclerView.setStyle(isNightMode);
        // Cached comments appear at once, and the first network page replaces them when it
        // arrives.
        getMyCommentByFile();
        getMyCommentByWeb();
    }

    /**
     * 改变模式，从普通到编辑，从编辑到普通
     * @param srcMode 目前页面所处的状态
     */
    protected void changeMode(Mode srcMode ) {
        // Statistics are recorded only when entering edit mode, not when leaving it.
        if (srcMode == Mode.MODE_NORMAL) {
            changeModeToEdit();
            StatisticUtils.setClickDb("MY_COMMENT_EDIT_BTN", StatisticsConstants.getPublicParams());
        } else if (srcMode == Mode.MODE_EDIT) {
            changeModeToNormal();
        }
    }

    /**
     * 改变为普通模式
     */
    private void changeModeToNormal() {
        // Leaving edit mode resets the selection UI and gives back the back button and the refresh
        // mode that was saved on entry.
        mode = Mode.MODE_NORMAL;
        this.layout_edit.setVisibility(View.GONE);
        tv_right.setText("编辑");

        this.back_layout.setVisibility(View.VISIBLE);
        this.back_layout.setEnabled(true);
        this.back_layout.setClickable(true);
        cb_selectall.setChecked(false);

        // Restores the mode saved in changeModeToEdit, e.g. PULL_FROM_START if the last page had
        // already been reached.
        pdRecyclerView.setMode(flag);
        adapter.inNormalMode();
        getTv_delete_number().setText("(0)");
        rl_delete.setEnabled(false);
    }

    /**
     * 改变为编辑模式
     */
    private void changeModeToEdit() {
        // The current mode is saved before both pull-to-refresh and load-more are disabled, so
        // editing cannot reload the list under the selection.
        flag =  pdRecyclerView.getMode();
        mode = Mode.MODE_EDIT;
        this.layout_edit.setVisibility(View.VISIBLE);
        tv_right.setText("取消");
        // The back button is hidden and disabled while editing, so the user must leave edit mode
        // first; INVISIBLE keeps its space in the title bar.
        this.back_layout.setVisibility(View.INVISIBLE);
        this.back_layout.setEnabled(false);
        this.back_layout.setClickable(false);

        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.DISABLED);
        adapter.inEditMode();
    }

    public void showTvRight() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setEnabled(true);
        tv_right.setClickable(true);
    }

    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public void onFakeLogin(boolean isAttendLogin) {
        // When the login prompt is shown, the adapter chain is built if missing and the first-item
        // divider is turned off while the bar is visible.
        if (isAttendLogin) {
            layout_login.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new MyCommentAdapter(this, mRecyclerView);
                emptyWrapper=new EmptyWrapper<>(adapter);
                emptyWrapper.setEmptyView(emptyView);
                headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);
                loadMoreAdapter=new LoadMoreAdapter(headerAndFooterWrapper);
            }
            if (adapter != null) {
                adapter.setEnableFisrtDivider(false);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // After login the bar is closed, the divider comes back, the first page is reloaded and
        // collections, comments and subscriptions are synced.
        layout_login.close();
        if (adapter != null) {
            adapter.setEnableFisrtDivider(true);
        }
        getMyCommentByWeb();
        UserDataManager.SynCollectAndCommentAndSubscribe(true,false,true,false,false);
        StatisticUtils.setClickDb("LD_MYCMT_UNLGN_SUCCESS", StatisticsConstants.getPublicParams());
    }

    @Override
    public void onDialogClose() {
        if (adapter != null) {
            adapter.setEnableFisrtDivider(false);
        }
        layout_login.setVisibility(View.VISIBLE);
        // The bar is made visible again and expanded to 40dp over 200 units of duration.
        AnimUtils.expand(layout_login, 200, DeviceParameter.dip2px(this, 40.0f), null, null);
    }

    @Override
    public String configDialogClickEventName() {
        return "LD_MYCMT_UNLGN_BTN";
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /**
     * Inflates the night or day variant of the content, footer and empty view, and wires the
     * select-all, delete and login-bar listeners; the footer is shown only when there are no more
     * pages.
     */
    @Override
    protected View getCenterView() {
        View view;
        if (StyleManager.getInstance().isNightMode()) {
            view = inflater.inflate(R.layout.layout_mycomment_night, null);
            layout_footer = (RelativeLayout) inflater.inflate(R.layout.layout_mycomment_footer_night, null);
        } else {
            view = inflater.inflate(R.layout.layout_mycomment, null);
            layout_footer = (RelativeLayout) inflater.inflate(R.layout.layout_mycomment_footer, null);
        }
        pdRecyclerView = (PDRecyclerView) view.findViewById(R.id.listView);
        mRecyclerView=pdRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
         layout_login = (AttendLoginLayout) view.findViewById(R.id.layout_login);
        rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
        layout_edit = (RelativeLayout) view.findViewById(R.id.layout_edit1);
        layout_edit.setVisibility(View.GONE);
        tv_delete_number = (TextView)view. findViewById(R.id.tv_delete_number);
        cb_selectall = (CheckBox) view.findViewById(R.id.cb_selectall1);
        cb_selectall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checkbox state after the click decides whether everything is selected or
                // cleared, and the delete button follows it.
                if (cb_selectall.isChecked()) {
                    adapter.selectAll();
                    rl_delete.setEnabled(true);
                    StatisticUtils.setClickDb("FAV_ALLSEL_BTN", StatisticsConstants.getPublicParams());
                } else {
                    adapter.unselectAll();
                    rl_delete.setEnabled(false);
                }
            }
        });

        rl_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline, only a toast is shown, and the selection and edit mode stay as they
                // were.
                boolean isNetworkConnected = CommonUtils.isNetworkConnected(App.getInstance());
                if (isNetworkConnected) {
                    delete();
                } else {
                    Toast.makeText(MyCommentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout_login.setEventName("LD_MYCMT_UNLGN_BTN");
        layout_login.setOnCloseListener(new AttendLoginLayout.OnCloseListener() {

            @Override
            public void onClose() {
                if (adapter != null) {
                    adapter.setEnableFisrtDivider(true);
                }
            }
        });
        if (isNightMode) {
            // attachToRoot is false so the empty wrapper, not the RecyclerView, decides where this
            // view goes.
            emptyView = inflater.inflate(R.layout.layout_mycomment_empty_night, mRecyclerView, false);
        } else {
            emptyView = inflater.inflate(R.layout.layout_mycomment_empty, mRecyclerView, false);
        }
        return view;
    }

    /**
     * Removes the selected comments from the adapter's list before the server answers, sends the
     * remaining ids in one request, then redraws and leaves edit mode. Empty ids are skipped: a
     * selection of "a", "" and "b" sends {"a","b"} and removes every comment with id a or b.
     */
    protected void delete() {
        HashSet<String> hs = adapter.getDeleteItems();
        HashSet<String> ids=new HashSet<>();

        for (String i : hs) {
            if (!CheckUtils.isEmptyStr(i)) {
                ids.add(i);
                List< MyComment > myComments=adapter.getList();
                // Removal goes through the iterator, because removing from the list during a
                // for-each loop would throw ConcurrentModificationException.
                for (Iterator<MyComment> it = myComments.iterator(); it.hasNext();) {
                    MyComment item = it.next();
                    if (item.getComment_id().equals(i)) {
                        it.remove();
                    }
                }
            }
        }
        NetTask3 nt = new NetTask3(this, NetTask3.TAG_DELETE_MY_COMMENTS);
        nt.execute(ids);
        // A failed delete only shows a toast in bindData, so the list stays trimmed on screen
        // until the next load.
        refresh(adapter.getList());
    }

    /**
     * Shows the comments held by MyCommentManager, the same store that is updated after a
     * successful delete.
     */
    private void getMyCommentByFile(){
        List<MyComment> comments= MyCommentManager.getInstance().getMyCommentData();
        adapter.setData(comments);
    }


    /**
     * Skips the call while any list request is in flight; otherwise it requests page 1, which
     * bindData uses to replace the list.
     */
    private void getMyCommentByWeb() {
        MLog.s("Comment::aaaa");
        if (isLoadingData) {
            MLog.s("Comment::bbbb");
            return;
        } else {
            page = 1;
            MLog.s("Comment::ccccc");
            NetTask3 nt = new NetTask3(this, NetTask3.TAG_MY_COMMENTS);
            nt.execute(page);
            isLoadingData = true;
        }
    }

    /**
     * Increments page only when no request is running, e.g. page 2 becomes 3 and its result is
     * appended.
     */
    private void getMyCommentMoreByWeb(){
        if (!isLoadingData) {
            page = page+1;
            NetTask3 nt = new NetTask3(this, NetTask3.TAG_MY_COMMENTS);
            nt.execute(page);
            isLoadingData = true;
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Stops the refresh indicator and clears the loading flag for every tag, before the tag is
        // examined.
        pdRecyclerView.onRefreshComplete();
        isLoadingData = false;
        switch (tag) {
            case NetTask3.TAG_MY_COMMENTS:
                MLog.i("","Comment::11111");
                // Load-more is turned back on and the footer removed, so both are changed again
                // only if this response is the last page.
                pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.BOTH);
                headerAndFooterWrapper.removeFootView(layout_footer);
                if (object != null) {
                    MLog.i("","Comment::222");
                    List<MyComment> comments = (List<MyComment>) object;
                    if(CheckUtils.isNoEmptyList(comments)) {
                        MLog.i("","Comment::3333");
                        // Page 1 replaces the list and later pages are appended.
                        if (page > 1) {
                            MLog.i("","Comment::4444");
                            adapter.setMoreData(comments);
                        } else {
                            MLog.i("","Comment::555");
                            adapter.setData(comments);
                        }
                        // 返回不足一页时不再加载更多
                        if(comments.size()< 20){
                            MLog.i("","Comment::666");
                            pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
                            headerAndFooterWrapper.addFootView(layout_footer);
                        }
                    }
                }else{
                    // A null result turns off load-more; the end footer is added only after page
                    // 1, so a failed first load shows no footer.
                    MLog.i("","Comment::777");
                    pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
                    if(page>1){
                        MLog.i("","Comment::888");
                        headerAndFooterWrapper.addFootView(layout_footer);
                    }
                }
                break;
            case NetTask3.TAG_DELETE_MY_COMMENTS:
                if (object != null) {
                    Result result = (Result) object;
                    // Error code 0 means success; only then is the already trimmed list saved back
                    // to MyCommentManager.
                    if (result.getErrorCode() == 0) {
                        MyCommentManager.getInstance().init(adapter.getList());
                        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the adapter data and exits edit mode, which also resets the counter and select-all
     * box.
     */
    private void refresh(List<MyComment> list) {
        adapter.setData(list);
        changeModeToNormal();
    }



    public void hideTvRihgt() {
        tv_right.setVisibility(View.INVISIBLE);
        tv_right.setEnabled(false);
        tv_right.setClickable(false);
    }

    private String getDeleteItemsId() {
        return "";
    }

    public CheckBox getCb_selectall() {
        return cb_selectall;
    }

    public TextView getTv_delete_number() {
        return tv_delete_number;
    }

    public RelativeLayout getRl_delete() {
        return rl_delete;
    }

    @Override
    public void onLogged() {
    }






    /**
     * Offline, a toast is shown but the request is still made, and its null result then ends the
     * refresh indicator in bindData.
     */
    PDRecyclerView.OnRefreshListener refreshListener = new PDRecyclerView.OnRefreshListener(){
        @Override
        public void onRefresh() {
            boolean isNetworkConnected = CommonUtils.isNetworkConnected(App.getInstance());
            if (!isNetworkConnected) {
                toast(R.string.error_web_notify_text);
            }
            getMyCommentByWeb();
        }
    };


    /**
     * Called by the list when it reaches the end while load-more is enabled.
     */
    PDRecyclerView.OnLoadMoreListener loadMoreListener = new PDRecyclerView.OnLoadMoreListener(){


        @Override
        public void onLoadMore() {

            MLog.i("isFooterShown");
            getMyCommentMoreByWeb();
        }
    };


    /**
     * Orders comments newest first by comparing their time strings in descending order.
     */
    class SortClass implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {


            MyComment s1 = (MyComment) lhs;
            MyComment s2 = (MyComment) rhs;
            int flag = 0;
            // 秒级时间补齐为毫秒级
            if (s1.getTime().length() < 13) {
                StringBuffer sbTime = new StringBuffer(s1.getTime());
                sbTime.append("000");
                s1.setTime(sbTime.toString());
            }
            if (s2.getTime().length() < 13) {
                StringBuffer s2Time = new StringBuffer(s2.getTime());
                s2Time.append("000");
                s2.setTime(s2Time.toString());
            }
            flag = s2.getTime().compareTo(s1.getTime());

            return flag;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 520 with RESULT_OK updates the adapter's reply state; other results
        // are ignored.
        if (520 == requestCode && Activity.RESULT_OK == resultCode){
            adapter.changeReplyState();
        }
    }

    /**
     * Edit allows selecting and deleting items; normal allows refresh and load-more.
     */
    enum Mode {
        MODE_EDIT, // 编辑模式
        MODE_NORMAL, // 普通模式
    }
}
