/*
 * Fetches comment pages through NetTask and keeps the first page for each article, tag and format
 * in a file. getCommentData may answer twice: first from that file when isCache is set and no
 * maxId is given, then with the network result, which replaces the file. The singleton keeps the
 * application context of its first caller.
 */
package com.gartefen.manager.comment;

import android.content.Context;

import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.utils.FileUtils;

/**
 * An article's comments: a page of them (tag: NetTask's all, hot or detail comments; isJson keeps
 * the answer as text for the page's script), answered first from the copy kept of the last answer
 * when isCache, and a like of one comment.
 */
public class CommentDataUtils {

    private static CommentDataUtils instance;
    private final Context context;

    private CommentDataUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommentDataUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CommentDataUtils(context);
        }
        return instance;
    }

    private static String cachePath(int tag, String articleId, boolean isJson) {
        // Example: article 42 with tag 3 and isJson true is stored under 42_3_json.
        return FileUtils.getFileUrl("comments", articleId + "_" + tag + (isJson ? "_json" : ""));
    }

    public void getCommentData(final int tag, final String articleId, String maxId, int count, final boolean isJson,
                               boolean isCache, final NetCallBack callBack) {
        // Only a request without maxId counts as the first page; later pages are neither read from
        // nor written to the file.
        final boolean firstPage = maxId == null || maxId.length() == 0;
        if (isCache && firstPage) {
            Object cached = FileUtils.unserializeObject(cachePath(tag, articleId, isJson));
            if (cached != null) {
                callBack.onSuccess(tag, cached, null);
            }
        }
        new NetTask(tag, context, new NetCallBack() {
            @Override
            public void onSuccess(int requestCode, Object resultObject, Result result) {
                if (firstPage && resultObject != null) {
                    // The file is written even when isCache is false, so a later cached call finds
                    // it.
                    FileUtils.serializeObject(cachePath(tag, articleId, isJson), resultObject);
                }
                callBack.onSuccess(requestCode, resultObject, result);
            }

            @Override
            public void onFailure(int requestCode, Throwable error, Result result) {
                callBack.onFailure(requestCode, error, result);
            }

            @Override
            public void onNetworkUnavailable(int code) {
                callBack.onNetworkUnavailable(code);
            }
        }).execute(articleId, maxId, count, isJson);
    }

    /** Likes a comment of an article. */
    public void supportComment(int tag, NetCallBack callBack, String articleId, String commentId) {
        // Sends the article id and the comment id, in that order, with the caller's tag; the
        // answer goes straight to callBack.
        new NetTask(tag, context, callBack).execute(articleId, commentId);
    }
}
