/*
 * Routes a tapped push notification to an in-app page. startPushJump handles the JSON payload at
 * once when ProcessUtils.opened() is true. Otherwise it stores the payload, message id and task id
 * in AppConfigStore and starts the welcome activity. jumpFromMessage parses the payload with Gson.
 * A non-empty pushLink is tracked and opened directly; otherwise the view type is mapped to a
 * type/target/topic tuple, PushOldToNewFetcher asks the server for a link, and the callback opens
 * and tracks it. trackPushLinkClick reads contentId or pageId from the link's query for the click
 * event.
 */
package com.ralrobex.push.jump;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.entity.response.PushOldToNewBean;
import com.ralrobex.push.bean.PushMessageBean;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Description: 推送跳转处理类
 */
public class PushJumper {
    public static void startPushJump(String data, String msgId, String taskId) {
        if (ProcessUtils.opened()) {
            jumpFromMessage(data, msgId, taskId);
        } else {
            AppConfigStore.setPushData(data);
            AppConfigStore.setPushMessageId(msgId);
            AppConfigStore.setPushTaskId(taskId);
            ProcessUtils.startWelcomeActivity();
        }
    }

    public static void jumpFromMessage(String data, String msgId, String taskId) {
        try {
            // Gson returns null for null or empty input, and that case only brings the main task
            // to the front. Malformed JSON throws and ends up in the catch below.
            PushMessageBean pushMessageBean = new Gson().fromJson(data, PushMessageBean.class);
            if (pushMessageBean == null) {
                BaseApplication.getInstance().getLifecycleCallbacks().makeMainTaskToFront();
                return;
            }
            final String pushName = pushMessageBean.getTitle();//推送名称
            int type = 0;
            String target = "";
            String relId = "";
            int topicType = 0;

            // Only when pushLink is null or empty does the code map the view type and ask the
            // server for a link.
            if (TextUtils.isEmpty(pushMessageBean.pushLink)) {
                final String pushContent = pushMessageBean.getMessage();//推送内容
                Logger.t("PushJump").d("pushLink=null");
                // Article-like view types give type 1, with id as relId and articleid as target.
                // Topic types give type 2, with id as target and topicType 1, 2 or 3. Any other
                // view type leaves type at 0.
                switch (pushMessageBean.getViewType()) {
                    case "normal":
                    case "audio":
                    case "video":
                    case "img":
                    case "live_future":
                    case "live_befor":
                    case "live_ing":
                    case "gov_dynamic":
                    case "gov_normal":
                    case "gov_with_video":
                    case "gov_img":
                    case "gov_video":
                    case "gov_small_video":
                        type = 1;
                        relId = pushMessageBean.getId();
                        target = pushMessageBean.getArticleId();
                        // For example, view_type "video", id "55" and an empty articleid give type
                        // 1, relId "55" and target "55".
                        if (StringUtils2.isEmpty(target)) {
                            target = relId;
                        }
                        break;
                    case "seminar":
                        type = 2;
                        target = pushMessageBean.getId();
                        topicType = 1;
                        break;
                    case "gov_seminar":
                        type = 2;
                        target = pushMessageBean.getId();
                        topicType = 2;
                        break;
                    case "push_aggregation":
                        type = 2;
                        target = pushMessageBean.getId();
                        topicType = 3;
                        break;
                    default:
                        break;
                }

                // An unrecognized view type makes no jump and does not bring the main task to the
                // front. Only the click is tracked, with articleid unless it is empty or "0",
                // otherwise id.
                if (type == 0) {
                    GeneralTrack.getInstance().pushClick(pushName, pushContent, (StringUtils2.isNotEmpty(pushMessageBean.getArticleId()) && !StringUtils2.isEqual("0", pushMessageBean.getArticleId())) ? pushMessageBean.getArticleId() : pushMessageBean.getId(), taskId);
                    return;
                }

                // The main task is raised before the request starts. The link jump itself happens
                // later, inside the asynchronous callback.
                BaseApplication.getInstance().getLifecycleCallbacks().makeMainTaskToFront();
                //查询跳转链接
                final int finalType = type;
                final String finalRelId = relId;
                final String finalTarget = target;
                final int finalTopicType = topicType;

                PushOldToNewFetcher pushOldToNewFetcher = new PushOldToNewFetcher(new PushJumpCallback() {
                    @Override
                    public void after(PushOldToNewBean pushOldToNewBean) {
                        // A null bean (request error or special code) still calls linkJump with
                        // "". An empty link has no "openwith?" part, so trackPushLinkClick then
                        // calls pullDefaultPage instead of tracking.
                        ProcessUtils.linkJump(pushOldToNewBean == null ? "" : pushOldToNewBean.linkUri);

                        trackPushLinkClick(pushName, pushContent, pushOldToNewBean == null ? "" : pushOldToNewBean.linkUri, taskId);
                    }
                });
                pushOldToNewFetcher.fetchPushToNew(finalType, finalRelId, finalTarget, finalTopicType);
            } else {
                // In this branch the content text comes from contentTitle, not from message.
                final String pushContent = pushMessageBean.getContentTitle();//推送内容
                Logger.t("PushJump").d("pushLink=" + pushMessageBean.pushLink);

                // Here tracking runs before the jump, the opposite of the order used in the
                // callback path.
                trackPushLinkClick(pushName, pushContent, pushMessageBean.pushLink, taskId);

                ProcessUtils.linkJump(pushMessageBean.pushLink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送点击埋点
     *
     * @param pushName    推送标题
     * @param pushContent 推送内容
     * @param pushLink    推送链接
     */
    private static void trackPushLinkClick(String pushName, String pushContent, String pushLink, String taskId) {
        try {
            // The regex split means only the text after the first "openwith?", and before any
            // second one, is parsed. A link without it calls ProcessUtils.pullDefaultPage and
            // records nothing, so this method can also navigate.
            String[] splitLink = pushLink.split("openwith\\?");
            if (splitLink.length < 2) {
                ProcessUtils.pullDefaultPage();
                return;
            }
            String params = splitLink[1];
            String[] paramsSplit = params.split("&");
            HashMap<String, String> map = new HashMap<>();
            for (String s : paramsSplit) {
                // The limit of 2 keeps any '=' inside a value, and a pair without '=' is dropped.
                // Keys are trimmed, values are URL-decoded, and a repeated key keeps its last
                // value.
                String[] stringSplit = s.split("=", 2);
                if (stringSplit.length > 1) {
                    String value = stringSplit[1];
                    try {
                        // If decoding reports UnsupportedEncodingException, the raw value is
                        // stored. A malformed %-escape throws IllegalArgumentException instead,
                        // which reaches the outer catch and drops the whole event.
                        value = URLDecoder.decode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    map.put(stringSplit[0].trim(), value);
                }
            }
            // For example, "x/openwith?pageId=7&contentId=a%20b" yields contentId "a b", which is
            // what gets tracked.
            String contentId = map.get("contentId");
            String pageId = map.get("pageId");
            // The negated isNotEmpty picks pageId when contentId is null or empty. pageId itself
            // may be null if that key is absent too.
            GeneralTrack.getInstance().pushClick(pushName, pushContent, !StringUtils2.isNotEmpty(contentId) ? pageId : contentId, taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
