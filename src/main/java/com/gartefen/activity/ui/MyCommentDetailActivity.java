/*
 * getCenterView creates the list and its adapter, and onCreate starts a NetTask for the comment_id
 * extra. On success the reply comments fill that adapter; on failure or with no network a toast
 * tells the user. Only comment_id and news_title are read here.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyCommentDetailAdapter;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;

/**
 * One of the user's comments with its replies (extras: comment_id, articleid, tagid,
 * article_type, news_title), fetched from the back end.
 */
public class MyCommentDetailActivity extends MActivity {

    private MyCommentDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNextBtn();
        setTitle(getIntent().getStringExtra("news_title"));
        // The callback writes into adapter, which getCenterView sets; the reply list is fetched
        // once per creation, not on resume.
        new NetTask(NetTask.TAG_COMMENT_DETIAL, this, new NetCallBack() {
            @Override
            public void onSuccess(int requestCode, Object resultObject, Result result) {
                // A result of another type, or a block without replies, leaves the list empty with
                // no message.
                if (resultObject instanceof CommentBlock && ((CommentBlock) resultObject).getReply_comment() != null) {
                    adapter.setDatas(((CommentBlock) resultObject).getReply_comment());
                }
            }

            @Override
            public void onFailure(int requestCode, Throwable error, Result result) {
                toast(R.string.error_web_notify_text);
            }

            @Override
            public void onNetworkUnavailable(int code) {
                toast(R.string.network_error);
            }
        }).execute(getIntent().getStringExtra("comment_id"), false);
    }

    @Override
    protected View getCenterView() {
        ListView list = new ListView(this);
        adapter = new MyCommentDetailAdapter(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {
    }
}
