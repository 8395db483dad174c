/*
 * Sends a user's like or unlike for one content item and passes the result on. getInstance keeps a
 * single instance only while some caller still holds it strongly; the WeakReference lets it be
 * collected, and a new one is then built. userContentExecuteLike creates a fresh UserLikeFetcher
 * for each call, wraps the caller's callback, and sends nothing when no user token is stored. On
 * success it also posts an EventMessage on the "zan_creator_event" LiveDataBus channel.
 */
package com.ralrobex.common.interact.like;

import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interact.like.model.UserLikeFetcher;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.lang.ref.WeakReference;

public class LikeTools {

    private static WeakReference<LikeTools> instance;

    public static LikeTools getInstance() {
        LikeTools tools = instance == null ? null : instance.get();
        if (tools == null) {
            tools = new LikeTools();
            instance = new WeakReference<>(tools);
        }
        return tools;
    }

    /**
     * 用户操作点赞或者取消点赞
     */
    public void userContentExecuteLike(String contentId, String contentType, String contentRelId, String relType,
                                       String status, String title, String channelId, LikeCallback callback) {
        // Each pending request reports to the callback passed with it.
        UserLikeFetcher userLikeF = new UserLikeFetcher();
        userLikeF.setLikeListener(new LikeCallback() {
            @Override
            public void onSuccess(String result, String status, String isLike) {
                // The bus event is posted only inside this null check, so a successful like made
                // with a null callback notifies no other listener.
                if (callback != null) {
                    callback.onSuccess(result, status, isLike);
                    // 通知点赞状态变化
                    EventMessage message = new EventMessage("zan_creator_event");
                    message.putExtra("content_id", contentId);
                    message.putExtra("relId", contentRelId);
                    // is_zan is true when isLike is "0". UserLikeFetcher sets isLike to "0" for
                    // any status except "0", so status "1" leads to is_zan true.
                    message.putExtra("is_zan", "0".equals(isLike));
                    LiveDataBus.getInstance().getLiveData("zan_creator_event").postValue(message);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        });
        // With an empty token the fetcher is built but never sends, and the caller gets onFailed
        // with a single-space message.
        if (StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
            if (callback !=null) {
                callback.onFailed(" ");
            }
        }else {
            userLikeF.contentExecuteLike(contentId, contentType, contentRelId, relType, status, title, channelId);
        }
    }
}
