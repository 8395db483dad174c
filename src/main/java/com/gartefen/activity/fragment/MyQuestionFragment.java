/*
 * Lists either the user's own questions or the questions the user follows, depending on the "type"
 * argument, which also sets the pDir and key returned by the getters. onCreateView reads the ids
 * and type and inflates the view, footer and empty view. onActivityCreated then wraps the adapter
 * in an EmptyWrapper and a HeaderAndFooterWrapper, shows the locally stored list from
 * MyAskManager, and asks a MyQuestionWebController2, which is given this fragment, for fresh data.
 * Pull-to-refresh goes through onRefresh and is gated by the inherited refreshFlag.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.MyQuestionAdapter;
import com.gartefen.activity.controller.MyQuestionWebController2;
import com.gartefen.base.App;
import com.gartefen.entry.Question;
import com.gartefen.manager.MyAskManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;

import java.util.Iterator;
import java.util.List;

public class MyQuestionFragment extends BaseFragment implements
        PDRecyclerView.OnRefreshListener {
    // 普通对话
    public static final String QUESTION_FRAGMENT = "question_fragment";
    // 关注对话
    public static final String ATTENTION_FRAGMENT = "attention_fragment";
    private MyQuestionAdapter adapter;
    private EmptyWrapper emptyWrapper;

    /**
     * 装饰在adapter上的Header,可以用来添加headView,footView
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private PDRecyclerView listview;
    public boolean isNightMode;
    private String pDir;
    private String key;

    private String type = "";
    private String udid;

    private String userId;

    private MyQuestionWebController2 webController;
    private RelativeLayout layout_footer;
    private LinearLayout empty_view;
    private List<Question> questions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        userId = UserCenterManager.getPeopleId(App.getInstance());
        udid = DeviceParameter.getUUID(App.getInstance());
        // The arguments must hold "type". A value that is neither constant leaves pDir and key
        // null and loads no list in getDataByfile.
        type = getArguments().getString("type");
        if (QUESTION_FRAGMENT.equals(type)) {
            pDir = "MyQuestion";
            key = "ask_question";
        } else if (ATTENTION_FRAGMENT.equals(type)) {
            pDir = "MyAttention";
            key = "ask_attention";
        }
        isNightMode = StyleManager.getInstance().isNightMode();

        View view = View.inflate(getActivity(), R.layout.my_question_fragment,
                null);

        // The footer and empty view are inflated without a parent, so the wrappers can attach them
        // later.
        layout_footer = (RelativeLayout) View.inflate(
                getActivity(),
                R.layout.myactivity_list_footer,
                null);

        empty_view = (LinearLayout) View.inflate(
                getActivity(),
                R.layout.myactivity_listview_empty,
                null);

        if (ATTENTION_FRAGMENT.equals(type)) {// 关注界面

            ((TextView) layout_footer
                    .findViewById(R.id.myactivity_list_footer_text))
                    .setText(getString(R.string.showall_attention));
            // 暂无关注的提示框文字

            ((TextView) empty_view
                    .findViewById(R.id.tv_empty)).setText(getString(
                    R.string.text_attention_none_notify));
            // 日常 和 夜间模式布局 背景页图片设置
            StyleManager.getInstance().setImageViewRescoure(
                    (ImageView) empty_view.findViewById(R.id.iv_empty),
                    R.drawable.icon_attention_empty,
                    R.drawable.icon_attention_empty_night);

        } else {// 我的提问界面

            ((ImageView) empty_view.findViewById(R.id.iv_empty))
                    .setImageResource(R.drawable.icon_attention_empty);

            // Picks the day or night question drawable for the empty view, replacing the image set
            // just above.
            StyleManager.getInstance().setImageViewRescoure(
                    (ImageView) empty_view.findViewById(R.id.iv_empty),
                    R.drawable.icon_question_empty,
                    R.drawable.icon_question_empty_night);

        }

        listview = (PDRecyclerView) view
                .findViewById(R.id.my_question_listview);
        // PDRecyclerView wraps a RecyclerView, so the layout manager goes on the inner view.
        listview.getRecyclerView().setLayoutManager(
                new LinearLayoutManager(getActivity()));

        listview.setOnRefreshListener(this);
        listview.setStyle(isNightMode);


        // The adapter is attached in onActivityCreated, not here.
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is kept when the view is recreated, but the wrappers are rebuilt each time
        // because the list view and the empty and footer views are new.
        if (adapter == null) {
            adapter = new MyQuestionAdapter(getActivity(), type);// 我的提问
        }
        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(empty_view);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(
                emptyWrapper);
        listview.setAdapter(headerAndFooterWrapper);

        // The stored list is shown first, and the network request follows.
        getDataByfile();
        getRefreshData();

    }

    @Override
    public void getData() {
    }

    @Override
    public void OnStyleChange() {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return, in case the shown questions changed while the fragment was
        // paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getpDir() {
        return pDir;
    }

    public PDRecyclerView getmListView() {
        return listview;
    }

    public MyQuestionAdapter getAdapter() {
        return adapter;
    }

    public String getUserId() {
        return userId;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Loads the stored list for the current type; for the followed list it first removes questions
     * that are no longer followed. The footer is added only when the list has items. The adapter
     * may receive null when the type matched neither constant.
     */
    public void getDataByfile() {
        if (QUESTION_FRAGMENT.equals(type)) {
            questions = MyAskManager.getInstance().getQuestionList();
        } else if (ATTENTION_FRAGMENT.equals(type)) {
            questions = MyAskManager.getInstance().getAttentionList();
            if (CheckUtils.isNoEmptyList(questions)) {
                // drop questions that are no longer followed
                removeUnConcernedQuestion(questions);
            }
        }
        adapter.setQuestionList(questions);
        if (CheckUtils.isNoEmptyList(questions)) {
            // remove first so the footer is never added twice
            headerAndFooterWrapper
                    .removeFootView(layout_footer);
            headerAndFooterWrapper.addFootView(layout_footer);
        }
        // Notifies through the list view's adapter, which is the outer wrapper set in
        // onActivityCreated.
        listview.getAdapter().notifyDataSetChanged();
    }

    public void getRefreshData() {
        // The controller is created once and reused for later refreshes.
        if (webController == null) {
            webController = new MyQuestionWebController2(this);
        }
        webController.getData();
    }

    /**
     * Removes in place, with Iterator.remove, every question whose isConcerned value is "0". Null
     * entries and any other value stay, and removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    public void removeUnConcernedQuestion(List<Question> questionList) {
        Iterator<Question> iterator = questionList.iterator();
        while (iterator.hasNext()) {
            Question question = iterator.next();
            if (question != null
                    && "0".equals(question.getIsConcerned())) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The flag is cleared before the request, so further pulls do nothing until it is set true
        // again.
        if (refreshFlag) {
            refreshFlag = false;
            getRefreshData();
        }
    }

    public HeaderAndFooterWrapper getHeaderAndFooterWrapper() {
        return headerAndFooterWrapper;
    }

    public View getFooterView() {

        return layout_footer;
    }

}
