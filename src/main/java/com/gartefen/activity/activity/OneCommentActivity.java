/*
 * Lists the replies under one comment. onCreate builds the list over a reply list it shares with
 * the adapter, passes the adapter the article's title and id from the intent, and requests the
 * replies by the "commentid" extra. The answer reaches onReceive, which refills the shared list
 * and toggles the empty view. onClickReply reuses one dialog made in onCreate and only changes its
 * hint.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.OneCommentAdapter;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.ReplyBean;
import com.gartefen.activity.constants.BaseUrls;
import com.gartefen.activity.dialog.CommitCommentDialog;
import com.gartefen.activity.network.GetParamsUtill;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment and its replies ("commentid", of article "articleid" titled "title"); tapping a reply
 * opens the comment box to answer that floor.
 */
public class OneCommentActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so onReceive clears and refills it in place and then
     * notifies, rather than handing over a new list.
     */
    private final List<ReplyBean> replies = new ArrayList<>();
    private OneCommentAdapter adapter;
    private CommitCommentDialog commentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_list);
        initTitle(getString(R.string.g3_one_comment_title));
        RecyclerView list = (RecyclerView) findViewById(R.id.g3_list);
        setLayoutManager(list);
        adapter = new OneCommentAdapter(this, replies);
        adapter.setTitle(getIntent().getStringExtra("title"));
        adapter.setArticleid(getIntent().getStringExtra("articleid"));
        list.setAdapter(adapter);
        commentDialog = new CommitCommentDialog(this);
        GetParamsUtill params = new GetParamsUtill(BaseUrls.GET_ONE_COMMENT);
        params.add("commentid", getIntent().getStringExtra("commentid"));
        // Action 1 is the only request this screen sends, so onReceive does not check the action.
        newNetWorkUtill.netList(params.getParams(), 1, this, new TypeToken<List<ReplyBean>>() {
        });
    }

    /** Opens the comment box addressed to the reply on the given floor. */
    public void onClickReply(int floor, ReplyBean reply) {
        commentDialog.show();
        // The hint names the floor, e.g. floor 3 gives "回复3楼".
        commentDialog.setHint("回复" + floor + "楼");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(int action, String code, String msg, Object data) {
        // On a failed code or null data the previous replies stay on screen and only the message
        // is shown.
        if (OK.equals(code) && data != null) {
            replies.clear();
            replies.addAll((List<ReplyBean>) data);
            adapter.notifyDataSetChanged();
            // The empty view is shown only when the answer held no replies.
            findViewById(R.id.g3_list_empty).setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            showToast(msg);
        }
    }
}
