/*
 * Receives the push SDK's callbacks and turns pass-through messages into system notifications and
 * in-app banners. When a client id arrives, it sets device tags, binds the user's alias if the
 * user is logged in, stores the id and reports it to the server. A pass-through message is handled
 * on the main thread in processPushData. That method reads an optional nested payload, chooses the
 * title and content, shows a banner for nonzero push scenes and acknowledges receipt. It then
 * posts a notification, first downloading a large image on a background thread when one is given.
 * Tapping the notification opens NoViewActivity with the message data, task id and message id as
 * extras.
 */
package com.ralrobex.push;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.PreviewDataFetcher;
import com.ralrobex.common.interfaces.PreviewDataListener;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.notify.CookieBar;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.push.bean.NotificationInfo;
import com.ralrobex.push.bean.PushMessageBean;
import com.ralrobex.push.listener.PushRecordListener;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.net.URLDecoder;

public class GTIntentServiceImp extends GTIntentService {
    public GTIntentServiceImp() {
        Logger.t("intentSer").d("GTIntentServiceImp -> init");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.t("intentSer").d("[GTIntentServiceImp] onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.t("intentSer")
                .d("[GTIntentServiceImp]  onReceiveClientId  ->" + clientId);
        Bundle bundle = new Bundle();
        bundle.putString(MessageKeys.messageDataKey, clientId);
        // Tags are sent again on each new client id: one fixed tag plus the device id. setTags
        // stamps the request with an uptime-based serial number, which comes back as sn in the
        // set-tag command result.
        PushHelper.setTags(new String[]{"zenmero_zh", "" + ScreenUtils2.getDeviceIdFromContext(context)},
                getApplicationContext());
        // The alias is bound only for a logged-in user, using the stored user id; bindAlias2
        // ignores an empty id.
        if (PDUtils.isLogin()) {
            AliasHelper.bindAlias2(context, AppConfigStore.getUserId());
        }
        // Runs after tagging and alias binding. It saves the id and uploads it, and the upload is
        // skipped when the same id, user and device combination was already recorded.
        bindClientId(clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, final GTTransmitMessage gtTransmitMessage) {
        PushAutoTrackHelper.onGeTuiReceiveMessageData(gtTransmitMessage);

        // The payload bytes are decoded with the platform default charset into the JSON text that
        // processPushData parses.
        final String data = new String(gtTransmitMessage.getPayload());
        Logger.t("intentSer")
                .d("[GTIntentServiceImp]  onReceiveMessageData \u900f\u4f20\u6d88\u606f\u5230\u8fbe" + gtTransmitMessage);

        // Processing is posted to the main looper because it may build banners over the current
        // activity. The task and message ids are passed along so receipt can be acknowledged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                processPushData(GTIntentServiceImp.this, data, gtTransmitMessage.getTaskId(), gtTransmitMessage.getMessageId());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // False is published on the "received_online_push" key as soon as processing is queued,
        // before the posted runnable has run.
        LiveDataBus.getInstance().getLiveData("received_online_push").postValue(false);

    }

    private static void onCookieDismiss(int code) {

    }

    /**
     * Shows a banner over the current foreground activity. Nothing happens if there is no live
     * activity, the bean is null or its push scene is 0. Scene 3 shows a banner at once and raises
     * the stored push message counter. Any other nonzero scene first asks the server for the
     * target's live subscribe status and shows the banner only after that answer arrives.
     */
    private void showInAppPush(final PushMessageBean pushEntityBean) {

        final Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (pushEntityBean != null && 0 !=pushEntityBean.getPushScene()) {
                if (3 == pushEntityBean.getPushScene()) {
                    // The counter grows only for scene 3 banners; for example, a stored 4 becomes
                    // 5.
                    AppConfigStore.setPushMessageCount(AppConfigStore.getPushMessageCount() + 1);
                    CookieBar.Builder builder =
                            new CookieBar.Builder(activity)
                                    .setTitle(pushEntityBean.getTitle())
                                    .setMessage(pushEntityBean.getTitle())
                                    .setImgUrl(pushEntityBean.image)
                                    .setPushScene(3)
                                    .setLiveStatus(pushEntityBean.getLiveStatus())
                                    .setPlanStartTime(0L)
                                    .setDuration(5000L)
                                    .setLayoutGravity(Gravity.TOP)
                                    .setActionListener(actionType -> handleCookieAction(pushEntityBean, actionType))
                                    .setDismissListener(GTIntentServiceImp::onCookieDismiss);
                    builder.show();
                } else {
                    // The status check is asynchronous, so the banner is built in its success
                    // callback. onFailed is empty, so a failed check shows no banner.
                    new PreviewDataFetcher(new PreviewDataListener() {
                        @Override
                        public void onCheckLiveSubscribeStatusSuccess(final boolean mResult) {
                            // The banner is posted to the main looper because the callback may
                            // arrive on another thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    // The activity captured earlier is checked again because it
                                    // may have been closed while the status request was in flight.
                                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                        long planStartTime = 0;
                                        // Nonpositive start times become 0 (both -5 and 0 give 0),
                                        // while a positive value such as 1200 passes through
                                        // unchanged.
                                        if (pushEntityBean.getPlanStartTimeLong() > 0) {
                                            planStartTime = pushEntityBean.getPlanStartTimeLong();
                                        }

                                        // mResult, the subscribe status, becomes the banner's
                                        // order flag. A tap opens pushLink when it is non-empty,
                                        // and dismissal does nothing.
                                        CookieBar.Builder builder =
                                                new CookieBar.Builder(activity)
                                                        .setTitle(pushEntityBean.getTitle())
                                                        .setMessage(pushEntityBean.getContentTitle())
                                                        .setImgUrl(pushEntityBean.image)
                                                        .setPushScene(pushEntityBean.getPushScene())
                                                        .setLiveStatus(pushEntityBean.getLiveStatus())
                                                        .setOrder(mResult)
                                                        .setPlanStartTime(planStartTime)
                                                        .setTargetId(pushEntityBean.getTargetId())
                                                        .setTargetRelIdId(pushEntityBean.getTargetRelId())
                                                        .setDuration(5000L)
                                                        .setLayoutGravity(Gravity.TOP)
                                                        .setActionListener(actionType -> {
                                                            if (pushEntityBean != null && !TextUtils.isEmpty(pushEntityBean.pushLink)) {
                                                                ProcessUtils.linkJump(pushEntityBean.pushLink);
                                                            }
                                                        })
                                                        .setDismissListener(dismissType -> {

                                                        });
                                        builder.show();

                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });

                        }

                        @Override
                        public void onFailed(String msg) {

                        }

                        @Override
                        public void onPredictSuccess() {

                        }
                    })
                            .checkLiveSubscribeStatus(pushEntityBean.getTargetId(),
                                    pushEntityBean.getTargetRelId());

                }
            }
        }
    }

    /**
     * Tap handler for scene 3 banners: it opens the push link through ProcessUtils.linkJump when
     * one is present and ignores the action type.
     */
    private static void handleCookieAction(PushMessageBean pushEntityBean, int i) {
        if (pushEntityBean != null && !TextUtils.isEmpty(pushEntityBean.pushLink)) {
            ProcessUtils.linkJump(pushEntityBean.pushLink);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.t("intentSer").d("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.t("intentSer").d("onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: result of a set-tag command
        if (action == 10009) {
            // Only this action's result is examined further; every other command result is just
            // logged above.
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        }
    }

    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        // sn is the serial string that PushHelper.setTags passed (an uptime in milliseconds),
        // which pairs each result with its request.
        Logger.t("intentSer").d("settag result sn = " + setTagCmdMsg.getSn() + ", code = " + setTagCmdMsg.getCode());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Logger.t("intentSer").d("onNotificationMessageArrived" +
                " -> appid = " + msg.getAppid() +
                "\ntaskid = " + msg.getTaskId() +
                "\nmessageid = " + msg.getMessageId() +
                "\npkg = " + msg.getPkgName() +
                "\ncid = " + msg.getClientId() +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent());

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Only records the click for analytics and logs it; no navigation happens in this
        // callback.
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);
        Logger.t("intentSer").d("onNotificationMessageClicked" +
                " -> appid = " + msg.getAppid() +
                "\ntaskid = " + msg.getTaskId() +
                "\nmessageid = " + msg.getMessageId() +
                "\npkg = " + msg.getPkgName() +
                "\ncid = " + msg.getClientId() +
                "\ntitle = " + msg.getTitle() +
                "\ncontent = " + msg.getContent());
    }

    /**
     * Saves the client id in AppConfigStore, then reports it with the device and user ids through
     * RecordPushUserDataFetcher; the listener only logs success.
     */
    public void bindClientId(String clientId) {

        Logger.t("intentSer").d("\u5e7f\u64ad-> \u63a8\u9001\u6fc0\u6d3b\uff0c\u5ba2\u6237\u7aef id \u89e3\u6790 " + clientId);
        AppConfigStore.setClientId(clientId);

        new RecordPushUserDataFetcher(new PushRecordListener() {

            @Override
            public void onRecordSuccess(Object result) {
                Logger.t("intentSer").d("bindUser success");
            }

        }).recordPushUser(clientId);

    }

    private void processPushData(Context context, String data, String taskId, String messageId) {
        String notifyId = "";
        Logger.t("intentSer").d("data:" + data);
        final NotificationInfo notificationData = new NotificationInfo();

        // data starts as the raw JSON, so if parsing fails the notification still carries the
        // original text to NoViewActivity.
        notificationData.data = data;
        try {
            Gson gson = new Gson();
            PushMessageBean pushEntityBean = gson.fromJson(data, PushMessageBean.class);

            if (pushEntityBean != null) {
                // notifyId is taken from the outer bean only. A numeric value later becomes the
                // notification id and replaces any shown notification with the same id.
                notifyId = pushEntityBean.getNotifyId();
                notificationData.title = pushEntityBean.getTitle();

                PushMessageBean pushInnerEntityBean;
                // A non-empty payload is a second JSON document of the same shape. When present,
                // it supplies both the data forwarded on tap and the displayed fields.
                if (!TextUtils.isEmpty(pushEntityBean.payload)) {
                    notificationData.data = pushEntityBean.payload;
                    pushInnerEntityBean = gson.fromJson(pushEntityBean.payload, PushMessageBean.class);
                    // In the foreground, or when no titleBack is given, the normal title is used;
                    // titleBack is shown only while the app is in the background.
                    if (BaseApplication.getInstance().getLifecycleCallbacks().isFront() || StringUtils2.isEmpty(pushInnerEntityBean.getTitleBack())) {
                        notificationData.title = pushInnerEntityBean.getTitle();
                    } else {
                        notificationData.title = pushInnerEntityBean.getTitleBack();
                    }
                } else {
                    pushInnerEntityBean = pushEntityBean;
                }

                // Content falls back from contentTitle to message and then to "", so it is never
                // null once parsing succeeds.
                notificationData.content = pushInnerEntityBean.getContentTitle();
                if (TextUtils.isEmpty(notificationData.content)) {
                    notificationData.content = (pushInnerEntityBean.getMessage() == null) ? "" : pushInnerEntityBean.getMessage();
                }

                // A nonzero push scene also raises an in-app banner; the system notification below
                // is posted in either case.
                if(0 != pushInnerEntityBean.getPushScene()){
                    showInAppPush(pushInnerEntityBean);
                }

                if (!TextUtils.isEmpty(pushInnerEntityBean.image)) {
                    // The image URL arrives URL-encoded (for example, %2F decodes to /). A
                    // non-empty decoded value sends the notification down the download path.
                    notificationData.bigImg = URLDecoder.decode(pushInnerEntityBean.image, "utf-8");
                }

                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    // Receipt feedback with code 60001 is sent only when both ids are non-empty;
                    // NoViewActivity sends 60002 when the notification is tapped.
                    PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 60001);
                }

            }
        } catch (Exception e) {
            // Parsing and decoding errors are only logged. Execution continues and still posts a
            // notification from whatever fields were set, which always includes the data.
            e.printStackTrace();
            Logger.t("intentSer").d(e.getMessage());
        }

        final String finalNotifyId = notifyId;

        // Without an image, the notification is posted right away on the current thread, which is
        // the main thread here.
        if (TextUtils.isEmpty(notificationData.bigImg)) {
            showNotification(context, notificationData.title, notificationData.content, notificationData.data, null, taskId, messageId, finalNotifyId);
        } else {
            // Downloading the bitmap is network work, so it runs on a background pool, and
            // showNotification is then posted back to the main looper. A null bitmap simply leaves
            // out the large icon.
            ThreadPoolUtil.submitBackground(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    final Bitmap bitmap = ImageLoader.downloadBitmap(notificationData.bigImg);


                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            showNotification(context, notificationData.title, notificationData.content, notificationData.data, bitmap, taskId, messageId, finalNotifyId);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

    }

    /**
     * Builds and posts the notification on the channel "0x66", which PushHelper.initPushSdk
     * creates. The notification id comes from notifyId when it is numeric, otherwise from
     * generateNotificationId.
     */
    private void showNotification(Context context, String title, String content, String data, Bitmap icon, String taskId, String messageId, String finalNotifyId) {
        Logger.t("intentSer").d(data + ",\n" + content + ",\n" + title + ",\n" + icon + ",\n" + messageId);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        int hashcode = notificationHelper.generateNotificationId();
        // For example, notifyId "123" gives id 123 and replaces an earlier 123. Values like "abc",
        // "", or a digit string too large for an int keep the generated id.
        if (StringUtils2.isNumeric(finalNotifyId)) {
            try {
                hashcode = Integer.parseInt(finalNotifyId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        NotificationCompat.Builder builder = notificationHelper.createBuilder("0x66");
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        int code = 0;
        // The PendingIntent request code is generated separately from the notification id. With
        // FLAG_UPDATE_CURRENT, only a PendingIntent with the same request code has its extras
        // rewritten, not every earlier notification's tap target.
        code = notificationHelper.generateNotificationId();
        Intent intent = createNoViewIntent(context, data, taskId, messageId);

        // The analytics hooks surround getActivity with identical arguments so the tap can be
        // tracked. Android 12 (API 31) requires apps targeting it to give an explicit mutability
        // flag such as FLAG_IMMUTABLE.
        PushAutoTrackHelper.hookIntentGetActivity(context, code, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, code, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL applies the
        // default sound, vibration and lights.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);

        notificationHelper.notify(hashcode, builder.build());
    }

    /**
     * The extra keys data, taskId and messageId must match the keys NoViewActivity reads.
     */
    private Intent createNoViewIntent(Context context, String data, String taskId, String messageId) {
        Intent intent = new Intent(context, NoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("taskId", taskId);
        bundle.putString("messageId", messageId);
        intent.putExtras(bundle);
        return intent;
    }
}
