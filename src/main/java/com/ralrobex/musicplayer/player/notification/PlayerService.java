/*
 * Runs as a started foreground service that shows a now-playing notification built from
 * PlayerManager's current item. Each onStartCommand reads that item and stops the service when
 * there is none. Otherwise createNotification builds two custom layouts whose buttons, wired by
 * setListeners, broadcast the NOTIFY_* actions that PlayerReceiver maps back onto PlayerManager.
 * Tapping the notification opens an article page or the music player, with an ActionBean under
 * "action_key". The play/pause state shown is the one at the last start command, so starting the
 * service again refreshes it; requestAlbumCover does this after a download.
 */
package com.ralrobex.musicplayer.player.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.ralrobex.basemusic.domain.UseCaseHandler;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.domain.usecase.DownloadUseCase;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.GsonUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 播放器服务，通知栏显示播放信息和播放按钮
 */

public class PlayerService extends Service {
    /**
     * Action strings shared with PlayerReceiver. Each one differs from the others, which keeps the
     * five broadcast PendingIntents distinct even though all of them use request code 0.
     */
    public static final String NOTIFY_PLAY = "pure_music.player.play";
    public static final String NOTIFY_PAUSE = "pure_music.player.pause";
    public static final String NOTIFY_NEXT = "pure_music.player.next";
    public static final String NOTIFY_CLOSE = "pure_music.player.close";
    public static final String NOTIFY_PREVIOUS = "pure_music.player.previous";

    /**
     * Notification channel and channel group for Android 8.0 and later. createNotification
     * registers them on every build, and registering an existing ID again leaves its importance
     * unchanged.
     */
    private static final String CHANNEL_ID = "channel_001";
    private static final String GROUP_ID = "group_001";

    /**
     * Created on the first requestAlbumCover call and reused after that.
     */
    private DownloadUseCase mDownloadUseCase;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so bindService callers get no interface back.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        
        
        // The current item decides everything shown. When nothing is current, the service stops
        // instead of posting an empty notification.
        VoicePlayerBean voicePlayerBean = PlayerManager.getInstance().getCurrentPlayingMusic_2();
        if (voicePlayerBean == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        createNotification(voicePlayerBean);
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed; the notification returns only when something starts the service again.
        return START_NOT_STICKY;
    }

    private void createNotification(VoicePlayerBean voicePlayerBean) {
        // Any exception while building is printed and swallowed, so a failed pass posts nothing
        // and does not call startForeground.
        try {
            String song_name = voicePlayerBean.getTitle();
            MusicAlbum album = PlayerManager.getInstance().getAlbum_2();
            if (album.getArtist() != null && !TextUtils.isEmpty(album.getArtist().getName())) {
                album.getArtist().getName();
            }

            RemoteViews small = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notify_player_small);
            RemoteViews big = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notify_player_big);
            Intent intent;

            // An objectType of "8" targets an activity in another package by explicit component
            // name; every other type opens this app's player activity.
            if ("8".equals(voicePlayerBean.objectType)) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName("com.gartefen.activity",
                        "com.ralrobex.webview.ui.ArticleDetailActivity"));
            } else {
                intent = new Intent(getApplicationContext(), MusicNewPlayerActivity.class);
            }
            Bundle bundle = new Bundle();
            ActionBean actionBean = new ActionBean();

            // The serialized bean becomes the route parameter for the player page. If
            // serialization yields null, the method returns before anything is posted.
            String voiceStr = GsonUtils.toJson(voicePlayerBean);
            if (voiceStr == null) {
                return;
            }

            // The article route gets a JSON object of identifiers and flags instead of the whole
            // bean; for example, content_id comes from getObjectId and param_bottomCommentArea
            // from isScrollToBottom.
            if ("8".equals(voicePlayerBean.objectType)) {
                final JsonObject o = new JsonObject();
                o.addProperty("topic_id", voicePlayerBean.getTopicId());
                o.addProperty("channel_id", voicePlayerBean.getChannelId());
                o.addProperty("content_id", voicePlayerBean.getObjectId());
                o.addProperty("content_type", voicePlayerBean.getContentType());
                o.addProperty("compId", voicePlayerBean.getCompId());
                o.addProperty("sourcePage", voicePlayerBean.getSourcePage());
                o.addProperty("relId", voicePlayerBean.getContentRelId());
                o.addProperty("relType", voicePlayerBean.getRelType());
                o.addProperty("param_bottomCommentArea", voicePlayerBean.isScrollToBottom());
                actionBean.paramBean.params = o.toString();
                actionBean.paramBean.pageID = "/web/ui/ArticleDetailActivity";
            } else {
                actionBean.paramBean.pageID = "/music/MusicNewPlayerActivity";
                actionBean.paramBean.params = voiceStr;
            }

            // The extras, the action and the target must all be set before getActivity below,
            // because the PendingIntent captures the intent as it is at that moment.
            bundle.putSerializable("action_key", actionBean);
            intent.putExtras(bundle);
            intent.setAction("showPlayer");

            PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // With request code 0 and FLAG_UPDATE_CURRENT, a PendingIntent that matches an earlier
            // one keeps its identity but takes the new extras, so a tap opens the item current at
            // the last rebuild. FLAG_IMMUTABLE provides the explicit mutability that Android 12
            // requires.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            // Channels exist only from API 26; on older versions NotificationCompat ignores
            // CHANNEL_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannelGroup noticeGroup = new NotificationChannelGroup(GROUP_ID, getString(R.string.play));
                notificationManager.createNotificationChannelGroup(noticeGroup);
                NotificationChannel noticeChannel = new NotificationChannel(CHANNEL_ID,
                        getString(R.string.notify_of_play),
                        NotificationManager.IMPORTANCE_DEFAULT);
                noticeChannel.setGroup(GROUP_ID);
                notificationManager.createNotificationChannel(noticeChannel);
            }

            // The builder sets only the icon, tap action, title and alert-once flag. The visible
            // content comes from the two RemoteViews assigned to the built notification.
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_player)
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .setContentTitle(song_name)
                    .build();
            // Assigning these fields after build replaces the standard collapsed and expanded
            // templates with the small and big layouts.
            notification.contentView = small;
            notification.bigContentView = big;
            // Each RemoteViews carries its own click handlers, so both layouts need all five
            // broadcasts.
            setListeners(small);
            setListeners(big);
            notification.contentView.setViewVisibility(R.id.player_next, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.player_previous, View.VISIBLE);
            notification.bigContentView.setViewVisibility(R.id.player_next, View.VISIBLE);
            notification.bigContentView.setViewVisibility(R.id.player_previous, View.VISIBLE);

            // Exactly one of play and pause is visible. When paused, play shows and pause is gone;
            // when playing, the reverse. The visible button therefore sends the action that flips
            // the state.
            boolean isPause = PlayerManager.getInstance().isPaused();

            notification.contentView.setViewVisibility(R.id.player_pause, isPause ? View.GONE : View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.player_play, isPause ? View.VISIBLE : View.GONE);
            notification.bigContentView.setViewVisibility(R.id.player_pause, isPause ? View.GONE : View.VISIBLE);
            notification.bigContentView.setViewVisibility(R.id.player_play, isPause ? View.VISIBLE : View.GONE);

            notification.contentView.setTextViewText(R.id.player_song_name, song_name);
            notification.bigContentView.setTextViewText(R.id.player_song_name, song_name);

            // The ongoing flag stops the user from swiping the notification away. The close
            // button, routed through NOTIFY_CLOSE to PlayerManager.clear, is offered instead.
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;

            // The album art slot is set to the bundled default icon on every build.
            notification.contentView.setImageViewResource(R.id.player_album_art, R.mipmap.icon_default_voice);
            notification.bigContentView.setImageViewResource(R.id.player_album_art, R.mipmap.icon_default_voice);

            // Notification ID 5 identifies this notification. Each later pass replaces it in
            // place, and setOnlyAlertOnce keeps those updates silent.
            startForeground(5, notification);
            // This runs only after the notification has been posted, so PlayerManager is notified
            // only when a build succeeds.
            PlayerManager.getInstance().changeMusicTextFloatWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds five broadcast PendingIntents, for previous, close, pause, next and play, each
     * limited to this package by setPackage and attached to its button ID in the given layout.
     * Repeated calls resolve to the same tokens because action and request code match. An
     * exception is printed and leaves the remaining buttons unwired.
     */
    public void setListeners(RemoteViews view) {
        try {
            Context mContext;
            mContext = getApplicationContext();
            Intent previous = new Intent(NOTIFY_PREVIOUS).setPackage(getPackageName());
            PushAutoTrackHelper.hookIntentGetBroadcast(mContext, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent previousIntent = PendingIntent.getBroadcast(mContext, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(previousIntent, mContext, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R.id.player_previous, previousIntent);

            mContext = getApplicationContext();
            Intent close = new Intent(NOTIFY_CLOSE).setPackage(getPackageName());
            PushAutoTrackHelper.hookIntentGetBroadcast(mContext, 0, close, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent closeIntent = PendingIntent.getBroadcast(mContext, 0, close, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(closeIntent, mContext, 0, close, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R.id.player_close, closeIntent);

            mContext = getApplicationContext();
            Intent pause = new Intent(NOTIFY_PAUSE).setPackage(getPackageName());
            PushAutoTrackHelper.hookIntentGetBroadcast(mContext, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pauseIntent = PendingIntent.getBroadcast(mContext, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pauseIntent, mContext, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R.id.player_pause, pauseIntent);

            mContext = getApplicationContext();
            Intent next = new Intent(NOTIFY_NEXT).setPackage(getPackageName());
            PushAutoTrackHelper.hookIntentGetBroadcast(mContext, 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent nextIntent = PendingIntent.getBroadcast(mContext, 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(nextIntent, mContext, 0, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R.id.player_next, nextIntent);

            mContext = getApplicationContext();
            Intent play = new Intent(NOTIFY_PLAY).setPackage(getPackageName());
            PushAutoTrackHelper.hookIntentGetBroadcast(mContext, 0, play, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent playIntent = PendingIntent.getBroadcast(mContext, 0, play, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(playIntent, mContext, 0, play, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            view.setOnClickPendingIntent(R.id.player_play, playIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求专辑封面
     *
     * @param coverUrl 专辑封面 url
     * @param albumId  专辑id
     */
    private void requestAlbumCover(String coverUrl, String albumId) {
        // A null or empty URL skips the download entirely.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        if (null == mDownloadUseCase) {
            mDownloadUseCase = new DownloadUseCase();
        }
        // The file is saved as albumId plus ".jpg", for example "1024.jpg". When the use case
        // delivers its response, the service starts itself again, which re-runs onStartCommand and
        // rebuilds the notification.
        UseCaseHandler.getInstance()
                .execute(mDownloadUseCase, new DownloadUseCase.RequestValues(coverUrl, albumId + ".jpg"),
                        responseValue -> startService(new Intent(getApplicationContext(), PlayerService.class)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
