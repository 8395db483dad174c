/*
 * Shows the signed-in user's saved collection items in a pull-to-refresh list and lets the user
 * open, delete one, or batch-delete items. The adapter chain and the views are built once by
 * getCenterView and init; every later data source (the local CollectManager list, a network sync
 * reported back through bindData, or a deletion) goes through refresh. refresh filters the list,
 * sorts it, swaps the empty view and footer, and forces normal mode. The isLoadingData flag keeps
 * at most one sync request in flight, and the mode field decides what the top-right text button
 * does next.
 */
package com.gartefen.activity.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.zenmero.baserecyclerview.utils.RecycleViewDivider;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.CollectionAdapter;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.AttendLoginLayout;
import com.gartefen.base.App;
import com.gartefen.entry.CollectionItem;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.UserDataManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class CollectionActivity extends AttendLoginActivitiy implements IBindData3, BaseRecycleAdapter.OnItemLongClickListener,
        BaseRecycleAdapter.OnItemClickListener {
    /**
     * Pull-to-refresh container; mRecyclerView is the list it wraps, and its pull mode is switched
     * off in edit mode.
     */
    private PDRecyclerView pdRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Innermost adapter of the chain adapter → EmptyWrapper → HeaderAndFooterWrapper; only the
     * outer wrapper is set on the RecyclerView, while data and selection go to this one.
     */
    private CollectionAdapter adapter;
    private EmptyWrapper emptyWrapper;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private Dialog delDialog;
    private Button btnYes, btnNo;
    /**
     * True from sending a sync request until bindData receives TAG_SYN_COLLECTIONS, so repeated
     * refresh triggers do not stack requests.
     */
    private boolean isLoadingData;
    /**
     * Inflated without a parent in getCenterView so that the wrappers can attach it later: the
     * empty view while the list is empty, the footer while it is not.
     */
    private LinearLayout collection_empty;
    private RelativeLayout layout_footer;

    private AttendLoginLayout layout_login;

    private RelativeLayout layout_edit;// 编辑栏layout
    private CheckBox cb_selectall;// 删除的全选checkbox
    private TextView tv_delete_number;// 删除数字
    private RelativeLayout rl_delete;// 删除符号

    enum Mode {
        MODE_EDIT, MODE_NORMAL;
    }

    /**
     * Current mode, passed to changeMode as the source mode, so each press of tv_right flips it.
     */
    private Mode mode = Mode.MODE_NORMAL;

    @Override
    protected void onCreate(Bundle arg0) {
        // Set before super.onCreate so the base class already has the flag while it sets itself
        // up.
        attendFlag = "_collect";
        super.onCreate(arg0);
        setTitle(getString(R.string.collection));
        hideNextBtn_gone();
        showTvRight();
        tv_right.setText("编辑");
        if (StyleManager.getInstance().isNightMode()) {
            tv_right.setTextColor(Color.parseColor("#ea6969"));
        } else {
            tv_right.setTextColor(Color.parseColor("#dc2121"));
        }
        // rl_delete is only assigned in getCenterView, so this line needs super.onCreate to have
        // built the center view already; delete starts disabled until something is selected.
        rl_delete.setEnabled(false);

        init();
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMode(mode);
            }
        });
    }

    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public void onLogged() {
    }

    @Override
    public void onFakeLogin(boolean isAttendLogin) {
        if (isAttendLogin) {
            layout_login.setVisibility(View.VISIBLE);
            if (null == adapter) {
                adapter = new CollectionAdapter(CollectionActivity.this, mRecyclerView);
                emptyWrapper = new EmptyWrapper(adapter);
                headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
            }
            if (null != adapter)
                adapter.setEnableFisrtDivider(false);
        }
    }

    @Override
    public void onLoginSuccess() {
        layout_login.close();
        if (null != adapter)
            adapter.setEnableFisrtDivider(true);
        getWebCollection();
        UserDataManager.SynCollectAndCommentAndSubscribe(false, false, true, false, false);
        StatisticUtils.setClickDb("LD_MYFAV_UNLGN_SUCCESS", StatisticsConstants.getPublicParams());
    }

    @Override
    public void onDialogClose() {
        if (null != adapter)
            adapter.setEnableFisrtDivider(false);
        layout_login.setVisibility(View.VISIBLE);
        AnimUtils.expand(layout_login, 200, DeviceParameter.dip2px(this, 40), null, null);
    }

    @Override
    public String configDialogClickEventName() {
        return "LD_MYFAV_UNLGN_BTN";
    }

    /**
     * 切换模式
     */
    private void changeMode(Mode srcMode) {
        if (srcMode == Mode.MODE_NORMAL) {
            changeModeToEdit();
            StatisticUtils.setClickDb("FAV_EDIT_BTN", StatisticsConstants.getPublicParams());
        } else if (srcMode == Mode.MODE_EDIT) {
            changeModeToNormal();
        }
    }

    // 从编辑模式切换到普通模式
    private void changeModeToNormal() {
        // Also runs at the end of every refresh, so a reload or a deletion always leaves edit
        // mode.
        mode = Mode.MODE_NORMAL;
        layout_edit.setVisibility(View.GONE);
        this.adapter.inNormalMode();
        tv_right.setText("编辑");

        back_layout.setVisibility(View.VISIBLE);
        back_layout.setEnabled(true);
        back_layout.setClickable(true);


        // Clears the select-all box so that a later entry into edit mode starts with nothing shown
        // as selected.
        cb_selectall.setChecked(false);
        // Turns pull-to-refresh back on; edit mode switches it off.
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
    }

    // 切换到编辑模式
    private void changeModeToEdit() {

        mode = Mode.MODE_EDIT;
        layout_edit.setVisibility(View.VISIBLE);
        this.adapter.inEditMode();
        tv_right.setText("取消");

        // INVISIBLE keeps the back button's space in the title bar, and disabling it stops
        // navigation while items are selected.
        back_layout.setVisibility(View.INVISIBLE);
        back_layout.setEnabled(false);
        back_layout.setClickable(false);


        cb_selectall.setVisibility(View.VISIBLE);
        // Pull-to-refresh is off in edit mode, so a reload cannot replace the list, and with it
        // the selection, during editing.
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.DISABLED);
    }

    @Override
    protected void next() {
    }

    public CollectionActivity() {
    }

    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View centerView = null;
        // Picks day or night versions of the page, footer and empty view; the footer and empty
        // views are inflated without a parent so the wrappers can attach them later.
        if (isNightMode) {
            centerView = inflater.inflate(R.layout.collection_layout_night, null);
            layout_footer = (RelativeLayout) inflater.inflate(R.layout.layout_collection_footer_night, null);
            collection_empty = (LinearLayout) inflater.inflate(R.layout.layout_mycollection_empty_night, null);
        } else {
            centerView = inflater.inflate(R.layout.collection_layout, null);
            layout_footer = (RelativeLayout) inflater.inflate(R.layout.layout_collection_footer, null);
            collection_empty = (LinearLayout) inflater.inflate(R.layout.layout_mycollection_empty, null);
        }

        layout_login = (AttendLoginLayout) centerView.findViewById(R.id.layout_login);
        layout_login.setEventName("LD_MYFAV_UNLGN_BTN");
        layout_login.setOnCloseListener(new AttendLoginLayout.OnCloseListener() {
            @Override
            public void onClose() {
                // Closing the login strip brings back the first-item divider that onFakeLogin
                // turned off.
                if (null != adapter)
                    adapter.setEnableFisrtDivider(true);
            }
        });
        pdRecyclerView = (PDRecyclerView) centerView.findViewById(R.id.collection_layout_listview_coll);
        mRecyclerView = pdRecyclerView.getRecyclerView();
        layout_edit = (RelativeLayout) centerView.findViewById(R.id.layout_edit_coll);
        rl_delete = (RelativeLayout) centerView.findViewById(R.id.rl_delete_coll);
        tv_delete_number = (TextView) centerView.findViewById(R.id.tv_delete_number_coll);
        cb_selectall = (CheckBox) centerView.findViewById(R.id.cb_selectall_coll);

        cb_selectall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The checkbox state has already toggled when onClick runs, so checked means
                // select everything and enable delete, and unchecked clears the selection and
                // disables delete.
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
                delete();
                StatisticUtils.setClickDb("FAV_DELALL_BTN", StatisticsConstants.getPublicParams());
            }
        });
        return centerView;
    }

    // 删除
    private void delete() {
        // For each selected id, this scans the whole list and removes every item with that news
        // id, so an id that appears twice in the selection finds nothing on its second pass. Each
        // removed item is marked with collect state 1 and collected, so the whole batch goes out
        // in one request.
        ArrayList<CollectionItem> deteleItems = new ArrayList<CollectionItem>();
        for (String id : adapter.getDeleteItems()) {
            Iterator<CollectionItem> it = adapter.getList().iterator();
            while (it.hasNext()) {
                CollectionItem item = it.next();
                if (item.getNews_id().equals(id)) {
                    it.remove();
                    item.setCollectState(1);
                    deteleItems.add(item);
                }
            }
        }
        new NetTask3(CollectionActivity.this, NetTask3.TAG_DELETE_COLLECTIONS).execute(deteleItems);
        // Redraws from the trimmed list; refresh also returns to normal mode, and the counter and
        // delete button are then reset to their empty state.
        refresh(adapter.getList());
        getTv_delete_number().setText("(0)");
        rl_delete.setEnabled(false);
    }

    private String getDeleteItemsId() {
        String deteleItems = "";
        return deteleItems;
    }

    // 获取删除全选的checkbox
    public CheckBox getCb_selectall() {
        return cb_selectall;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void bindData(int ret, Object o) {
        switch (ret) {
            case NetTask3.TAG_DELETE_COLLECTIONS:
                break;
            case NetTask3.TAG_SYN_COLLECTIONS:
                isLoadingData = false;
                ArrayList<CollectionItem> result = CollectManager.getInstance().getCollectList();
                refresh(result);
                break;
        }
        pdRecyclerView.onRefreshComplete();
    }

    HttpRequestUtils httpRequest;

    private void init() {
        httpRequest = new HttpRequestUtils();
        if (null == adapter) {
            adapter = new CollectionAdapter(CollectionActivity.this, mRecyclerView);
            emptyWrapper = new EmptyWrapper(adapter);
            headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
        }
        // Sets up the list once: layout, a 1 px divider in the theme colour, the outer wrapper as
        // adapter and the click listeners. It then shows the local copy straight away and asks the
        // network for a sync.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int divider_color = getResources().getColor(R.color.collection_divider);
        if (isNightMode) {
            divider_color = getResources().getColor(R.color.collection_divider_night);
        }
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, divider_color));
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        pdRecyclerView.setOnRefreshListener(refreshListener);
        pdRecyclerView.setMode(com.zenmero.baserecyclerview.view.Mode.PULL_FROM_START);
        pdRecyclerView.setStyle(isNightMode);
        getLocalCollection();
        getWebCollection();
    }

    PDRecyclerView.OnRefreshListener refreshListener = new PDRecyclerView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // When offline it shows a toast but still calls getWebCollection, so the spinner stops
            // only when bindData reports back.
            if(!CommonUtils.isNetworkConnected(App.getInstance())) {
                toast(R.string.error_web_notify_text);
            }
            getWebCollection();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the local list each time the activity resumes; the null check skips this if the
        // adapter was never created.
        if (null != adapter) {
            getLocalCollection();
        }
    }

    /**
     * 本地取收藏
     */
    private void getLocalCollection() {
        ArrayList<CollectionItem> localList = CollectManager.getInstance().getCollectList();
        MLog.i("localList.size=" + localList.size());
        MLog.list("localList=", localList);
        refresh(localList);
    }

    /**
     * 网络取收藏
     */
    private void getWebCollection() {
        // Sends a single sync request; later calls are ignored until bindData clears the flag.
        if (!isLoadingData) {
            new NetTask3(CollectionActivity.this, NetTask3.TAG_SYN_COLLECTIONS).execute("");
            isLoadingData = true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MLog.i("onItemClick position=" + position);

        try {
            CollectionItem item = adapter.getList().get(position);
            if (null != item) {
                // For audio items, the player's music list is replaced with an empty list before
                // the jump.
                if ("audio".equals(item.getNews_type())) {
                    ArrayList<Music> musics = new ArrayList<Music>();
                    DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musics);
                }

                HashMap<String,String> extension = new HashMap<>();
                extension.put("id", item.getNews_id());
                // Government items get an extra gov_detail entry in the extras passed to
                // DetailsDispatcher.
                if("government".equals(item.getNews_type())) {
                    extension.put("gov_detail", "gov_detail");
                }
                DetailsDispatcher.doJump(this,item.getNews_taget_id(),item.getNews_redirect_url(),
                        item.getNews_type(),item.getNews_title(),extension);
                overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        try {
            CollectionItem item = adapter.getList().get(position);
            showDelDialog(position, item);
        } catch (Exception e) {
        }

        // Always returns true, so the long press counts as handled even if no dialog opened.
        return true;
    }

    private void showDelDialog(final int position, final CollectionItem item) {
        // The dialog is built lazily and reused: "no" discards it so the next long press builds a
        // new one, while "yes" only dismisses it.
        if (delDialog == null) {
            delDialog = new Dialog(CollectionActivity.this, R.style.dm_alert_dialog);
            if (isNightMode) {
                delDialog.getWindow().setContentView(R.layout.collection_del_dialog_night);
            } else {
                delDialog.getWindow().setContentView(R.layout.collection_del_dialog);
            }
            btnYes = (Button) delDialog.findViewById(R.id.collection_del_yes);
            btnNo = (Button) delDialog.findViewById(R.id.collection_del_no);
            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    delDialog.dismiss();
                    delDialog = null;
                }
            });
        }
        // Set again on every call because position and item are captured per long press; a
        // listener left over from an earlier press would remove the wrong row.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NetTask3(CollectionActivity.this, NetTask3.TAG_CANCEL_COLLECT).execute(item);
                // Removes by position from the adapter's list, which matches the clicked row only
                // because the list has not changed since the long press.
                adapter.getList().remove(position);
                refresh(adapter.getList());
                StatisticUtils.setClickDb("FAV_DEL_BTN", StatisticsConstants.getPublicParams());
                delDialog.dismiss();
            }
        });
        if (!delDialog.isShowing()) {
            delDialog.show();
        }
    }

    /**
     * 刷新列表
     */
    private void refresh(ArrayList<CollectionItem> list) {
        // Works on the list CollectManager returns after filtering, not the one passed in, and
        // that list is what the adapter shows.
        list = CollectManager.getInstance().getCollectListWithoutOfflineCancel(list);

        // Sorting only runs for a non-empty list, because SortClass reads each item's time string.
        if (CheckUtils.isNoEmptyList(list)) {
            Comparator comp = new SortClass();
            Collections.sort(list, comp);
        }

        adapter.setRefreshData(list);
        if (CheckUtils.isEmptyList(list)) {
            emptyWrapper.setEmptyView(collection_empty);
            hideTvRihgt();
            headerAndFooterWrapper.removeFootView(layout_footer);
        } else {
            // The footer is added only when none is attached yet, so repeated refreshes do not
            // stack copies.
            if (headerAndFooterWrapper.getFootersCount() == 0)
                headerAndFooterWrapper.addFootView(layout_footer);
            showTvRight();
        }
        changeModeToNormal();
    }

    private void hideTvRihgt() {
        tv_right.setVisibility(View.INVISIBLE);
        tv_right.setEnabled(false);
        tv_right.setClickable(false);
    }

    private void showTvRight() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setEnabled(true);
        tv_right.setClickable(true);
    }

    public RelativeLayout getRl_delete() {
        return rl_delete;
    }

    public TextView getTv_delete_number() {
        return tv_delete_number;
    }

    /**
     * Sorts newest first by comparing time strings in reverse. A time string shorter than 13
     * characters is padded in place on the item, which changes the stored value, before the
     * strings are compared.
     */
    class SortClass implements Comparator {
        public int compare(Object arg0, Object arg1) {
            CollectionItem s1 = (CollectionItem) arg0;
            CollectionItem s2 = (CollectionItem) arg1;

            if (s1.getTime().length() < 13) {
                s1.setTime(new StringBuffer(s1.getTime()).append("000").toString());
                s1.setTime(new StringBuffer(s1.getTime()).append("000").toString());
            }

            if (s2.getTime().length() < 13) {
                s2.setTime(new StringBuffer(s2.getTime()).append("000").toString());
                s2.setTime(new StringBuffer(s2.getTime()).append("000").toString());
            }

            // s2 is compared with s1, which reverses the order; with strings of equal length such
            // as "9…" and "8…", the item starting with 9 comes first. String comparison goes
            // character by character, not by numeric value.
            int flag = s2.getTime().compareTo(s1.getTime());

            return flag;
        }
    }
}
