/*
 * Sends one like or unlike for a content item and reports the result through the LikeCallback set
 * beforehand. The request body carries the content keys, the status, and the current user's name
 * and avatar from AppConfigStore, plus a title with highlight tags removed. A success reply calls
 * onSuccess with the server data, the sent status and a derived isLike flag. Special codes and
 * errors call onFailed.
 */
package com.ralrobex.common.interact.like.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class UserLikeFetcher extends BaseDataFetcher {

    private LikeCallback likeCallback;

    public void setLikeListener(LikeCallback result) {
        this.likeCallback = result;
    }

    /**
     * 用户操作点赞或者取消点赞
     */
    public void contentExecuteLike(String contentId, String contentType, String contentRelId, String relType,
                                   String status, String title, String channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("contentType", contentType);
        // Empty or "0" relation values are left out of the body rather than sent.
        if (!TextUtils.isEmpty(contentRelId) && !"0".equals(contentRelId)) {
            map.put("contentRelId", contentRelId);
        }
        if (!TextUtils.isEmpty(relType) && !"0".equals(relType)) {
            map.put("relType", relType);
        }
        map.put("status", status);
        map.put("userName", AppConfigStore.getUserName());
        map.put("userHeaderUrl", AppConfigStore.getAvatarUrl());

        // Removes highlight tags, so "a <em>b</em>" is sent as "a b". An empty title omits the
        // key.
        if (StringUtils2.isNotEmpty(title)) {
            title = title.replaceAll("<em>", "");
            title = title.replaceAll("</em>", "");
            map.put("title", title);
        }
        map.put("channelId", channelId);
        request(getRetrofit().contentExecuteLike(getBody(map)), new BaseObserver<String>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (likeCallback != null) {
                    likeCallback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                // isLike is the inverse of the sent status. Status "0" gives "1", and any other
                // status, including "1", gives "0".
                String isLike = "0";
                if ("0".equals(status)) {
                    isLike = "1";
                }
                if (likeCallback != null) {
                    likeCallback.onSuccess(data, status, isLike);
                }
            }

            @Override
            public void _onError(String msg) {
                if (likeCallback != null) {
                    likeCallback.onFailed(msg);
                }
            }
        });
        // This runs after request(...) is issued, not in onSuccess, so the points call does not
        // wait on or depend on the server's answer.
        if (StringUtils2.isEqual("1",status)) {
            //点赞成功加积分
            TaskManager.getInstance().executePointLevelOperate("5");
        }
    }
}
