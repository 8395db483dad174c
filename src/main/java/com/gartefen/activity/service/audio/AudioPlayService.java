/*
 * Runs as a bound Android service that plays tagged audio lists with PLMediaPlayer and reports
 * state to the UI through broadcasts on BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION. Each
 * tag's list is held as an AudioCollectBean in playAudiosList, and currentTag selects the active
 * one. Play requests set currentPlayAction and call adjustNet, which hands MyNetChangeCallBack to
 * NetChangeManager. From onGranted, audio focus is requested, the list cursor is moved and play
 * loads a local file or the URL and prepares it asynchronously. onPrepared then starts playback,
 * and a one-second Timer broadcasts position snapshots while something plays.
 */
package com.gartefen.activity.service.audio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ErroMessage;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.AlreadyReadEntity;
import com.gartefen.activity.db.entity.FileEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.fragment.MyDownloadAudioFragment;
import com.gartefen.activity.fragment.SoundFragment;
import com.gartefen.activity.listener.MyAudioFocusStateCallback;
import com.gartefen.activity.manager.NetChangeManager;
import com.gartefen.activity.utills.FileUitll;
import com.gartefen.activity.utills.string.StringUtill;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayService extends Service {

    /**
     * When true, onGranted skips next()/pre() for NEXT and PRE, so completion or a skip replays
     * the same item.
     */
    public boolean isLoop;

    /**
     * Bundle key under which sendPlayInfo stores the serialized tempPlayItemBean.
     */
    public static String PLAY_INFO_KEY="currentPlayInfoBean";

    /**
     * Values carried in the "tag" extra of REFRESH_PROGRESS_ACTION broadcasts; receivers tell
     * events apart by these strings.
     */
    public static final String PLAY_START="0";
    public static final String ERRO_TAG="1";
    public static final String ALL_FINISH_TAG="2";
    public static final String BUFFER_START_TAG="3";
    public static final String BUFFER_END_TAG="4";

    public static final String PLAY_PAUSE="5";
    public static final String PLAY_CHANGE="6";

    private MyAudioFocusStateCallback myAudioFocusStateCallback;
    private AudioManager audioManager;
    private PLMediaPlayer plMediaPlayer;
    /**
     * True until onPrepared starts playback and set back to true by stop; it gates sendPlayInfo,
     * resuming on focus gain, and whether start reloads or resumes.
     */
    private boolean isNoPlay = true;
    /**
     * Item currently loaded into the player, set by play and cleared by stop and setAudioUrl; its
     * playId is compared to detect a track change or a click on the same item.
     */
    private TabFragMainBeanItemBean tempPlayItemBean;
    private Context dialogContex;

    public String LOG_TAG="AudioPlayService";

    /**
     * Key of the active list in playAudiosList; null until setAudioUrls, playCurrent or start
     * assigns it.
     */
    String currentTag;


    public TabFragMainBeanItemBean getCurrentPlayBean(){
        return tempPlayItemBean;
    }

    /**
     * Holds one collection per tag when filled through setAudioUrls, which replaces any existing
     * entry for the tag.
     */
    private List<AudioCollectBean> playAudiosList=new ArrayList<AudioCollectBean>();

    private LocalBinder mBinder=new LocalBinder();

    /**
     * Single callback instance handed to NetChangeManager on every adjustNet call.
     */
    MyNetChangeCallBack myNetChangeCallBack=new MyNetChangeCallBack();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder on every bind; clients reach this instance through
        // LocalBinder.getService.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // audioManager must exist before initFocusCallback's callbacks or requestAudioFocuse can
        // run.
        audioManager= (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initFocusCallback();
        initPlayer();
    }
    private Timer timer;
    /**
     * Creates the player, attaches its listeners and starts a Timer that calls sendPlayInfo at
     * once and then every 1000 ms on the timer's own thread.
     */
    private void initPlayer() {
        plMediaPlayer = new PLMediaPlayer();

        plMediaPlayer.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                // ErroMessage maps the player's error code to the toast text, and receivers get
                // ERRO_TAG.
                NewsApplication.getInstance().showToast(ErroMessage.getErroMessage(i));
                sendTag(ERRO_TAG);
                return false;
            }
        });
        plMediaPlayer.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                // Marks the loaded item as current, so a later start while paused resumes instead
                // of reloading.
                currentPlayAction=PlayAction.CURRENT;
                plMediaPlayer.start();
                isNoPlay = false;
                isPause = false;
                // Clearing isFromUser lets a later audio-focus gain resume this new track.
                isFromUser = false;
                Intent intent = new Intent(BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION);
                intent.putExtra("tag", BUFFER_START_TAG);
                sendBroadcast(intent);
            }
        });

        plMediaPlayer.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
                // 701: buffering start; 702 / 10002: buffering end
                if(i ==701){
                    Intent intent=new Intent(BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION);
                    intent.putExtra("tag",BUFFER_START_TAG);
                    sendBroadcast(intent);
                }else if(i ==702||i==10002){
                    Intent intent=new Intent(BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION);
                    intent.putExtra("tag",BUFFER_END_TAG);
                    sendBroadcast(intent);
                }
                return false;
            }
        });

        plMediaPlayer.setOnBufferingUpdateListener(new PLMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
            }
        });

        plMediaPlayer.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                // In loop mode playNext keeps the same index, so the finished item plays again.
                // Otherwise the next item is played.
                playNext();
            }
        });
        // Looping stays off so completion always reaches playNext, where isLoop decides whether
        // the item repeats.
        plMediaPlayer.setLooping(false);

        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendPlayInfo();
            }
        }, 0, 1000);


    }

    private boolean isFromUser;

    /**
     * onSuccess resumes and restores full volume after ducking, but only if a track has played and
     * the last pause did not come from the user. onNeedPause calls pause(false), so a later focus
     * gain may resume, while onNeedStop stops playback and gives focus up.
     */
    private void initFocusCallback(){
        myAudioFocusStateCallback=new MyAudioFocusStateCallback() {
            @Override
            public void onSuccess() {
                Constants.print(LOG_TAG, "isFromUser", "" + isFromUser);
                if (!isNoPlay) {
                    if(!isFromUser) {
                        plMediaPlayer.setVolume(1, 1);
                        resume();
                    }
                }
            }

            @Override
            public void onNeedStop() {
                stop();
                audioManager.abandonAudioFocus(this);
            }

            @Override
            public void onNeedPause() {
                pause();
            }

            @Override
            public void onNeedDownVulum() {
                plMediaPlayer.setVolume(0.5f, 0.5f);
            }
        };
    }


    /**
     * Broadcasts only when a track is loaded, not paused, some list exists and the player is
     * actually playing. Progress is a whole percentage: position 30000 of duration 120000 gives
     * 0.25, sent as 25.
     */
    private void sendPlayInfo(){

        if(!isNoPlay){
            if(tempPlayItemBean!=null) {
                if(!isPause){
                    if(playAudiosList.size()!=0) {
                        if (plMediaPlayer.isPlaying()) {

                            //设置总时间
                            long duration = plMediaPlayer.getDuration();
                            //设置播放进度
                            float fplayProgress = (float) plMediaPlayer.getCurrentPosition() * 1.0f / (float) plMediaPlayer.getDuration();
                            int playProgress = (int) (fplayProgress * 100);

                            // Both flags stay false when no collection matches currentTag.
                            boolean isHastNext=false;
                            boolean isHasbefor=false;
                            if(getCurrent(currentTag)!=null){
                                isHastNext=getCurrent(currentTag).hasNext();
                                isHasbefor=getCurrent(currentTag).hasPre();
                            }


                            // Updates the shared bean in place, then serializes it into the
                            // bundle, so receivers get a snapshot rather than the live object.
                            tempPlayItemBean.isPlaying = plMediaPlayer.isPlaying();
                            tempPlayItemBean.currentPosition = plMediaPlayer.getCurrentPosition();
                            tempPlayItemBean.duration = duration;
                            tempPlayItemBean.playProgress = playProgress;
                            tempPlayItemBean.hasNext = isHastNext;
                            tempPlayItemBean.hasPre = isHasbefor;

                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PLAY_INFO_KEY, tempPlayItemBean);

                            Intent intent = new Intent();
//发送广播
                            intent.setAction(BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION);
                            intent.putExtras(bundle);
                            sendBroadcast(intent);
                        }
                    }
                }
            }
        }
    }


    private int getIndexAsPlayId(TabFragMainBeanItemBean tempPlayItemBean, List<TabFragMainBeanItemBean> audioBeans) {
        for (int i = 0; i < audioBeans.size(); i++) {
            if (tempPlayItemBean.playId == audioBeans.get(i).playId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sends an event-only broadcast that carries just the "tag" extra with no play info.
     */
    private void sendTag(String tag) {
        Intent intent = new Intent();
//发送广播
        intent.setAction(BaseSoundProgressFragment.REFRESH_PROGRESS_ACTION);
        intent.putExtra("tag",tag);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so sendPlayInfo cannot touch the player after release, and
        // ALL_FINISH_TAG goes out before the release.
        timer.cancel();
        plMediaPlayer.stop();
        sendTag(ALL_FINISH_TAG);
        plMediaPlayer.release();
    }

    /**
     * Removes the tag's list and stops playback whenever the tag has a list, even if it is not the
     * active one; unknown tags are ignored.
     */
    public void destroy(String playTag){
        if(getCurrent(playTag)!=null){
            playAudiosList.remove(getCurrent(playTag));
            stop();
        }
    }


    /**
     * Maps currentTag to a number by the fragment class name it contains: 1 for SoundFragment, 3
     * for MyDownloadAudioFragment, otherwise 0. currentTag must already be set.
     */
    public int getCurrentTag() {
        int tag = 0;
        if (currentTag.contains(SoundFragment.class.getName())) {
            tag =1;
        } else if (currentTag.contains(MyDownloadAudioFragment.class.getName())) {
            tag = 3;
        }
        return tag;
    }



    public  enum  ChangeDirect{
        PRE,NEXT
    }

    /**
     * Delegates to the active collection and does nothing when no list matches currentTag.
     */
    public void  changeGroup( List<TabFragMainBeanItemBean> list,ChangeDirect changeDirect,boolean isFormBottomClick){
        if(getCurrent(currentTag)!=null) {
            getCurrent(currentTag).changeGrop(list,changeDirect,isFormBottomClick);
        }
    }
    //是否是当前播放列表中的选项。
    public boolean isContainCurrentTag(String tag) {
        return getCurrent(tag)!=null;
    }

    /**
     * Loads a list without starting playback; switching to a different tag stops what is playing.
     * The cursor carries over from the tag's existing collection unless isToFirst is set: a tag
     * whose cursor was 4 gets a new collection starting at 4. The first call has no currentTag, so
     * nothing is stopped.
     */
    public void setAudioUrls(String tag,List<TabFragMainBeanItemBean> audioUrls,boolean isToFirst){
        if(currentTag!=null ) {
            if (!currentTag.equals(tag)) {
                stop();
            }
        }
        currentTag=tag;
        initPlayId(tag,audioUrls);
        int position=0;
        if(currentTag!=null && getCurrent(currentTag)!=null){
            position=getCurrent(currentTag).getIndex();
        }
        if(isToFirst){
            position=0;
        }
        AudioCollectBean collectBean=new AudioCollectBean(position, tag, audioUrls);
        if(isContain(tag)!=null){
            playAudiosList.remove(isContain(tag));
            playAudiosList.add(collectBean);
        }else {
            playAudiosList.add(collectBean);
        }
    }

    /**
     * Clearing tempPlayItemBean first means the next play finds no previous item and sends no
     * PLAY_CHANGE broadcast.
     */
    public void setAudioUrl(String tag,TabFragMainBeanItemBean audioBean){

        tempPlayItemBean=null;
        List<TabFragMainBeanItemBean> beans=new ArrayList<>();
        beans.add(audioBean);
        setAudioUrls(tag,beans,false);
    }

    /**
     * Builds playId as tag, then list position, then item id, concatenated as text: tag "T",
     * position 2 and id 55 give "T255". The same item in two tags or positions therefore gets
     * different playIds.
     */
    private void initPlayId(String tag,List<TabFragMainBeanItemBean> audioUrls){
        if (audioUrls != null) {
            for (int i = 0; i < audioUrls.size(); i++) {
                TabFragMainBeanItemBean itemBean = audioUrls.get(i);
                itemBean.playId = tag + i + itemBean.id;
            }
        }
    }

    /**
     * Returns the first collection whose tag equals the argument, or null.
     */
    private AudioCollectBean isContain(String tag){
        AudioCollectBean temCollectBean=null;
        for (AudioCollectBean itemBean : playAudiosList) {
            if (itemBean.getTag().equals(tag)) {
                temCollectBean=itemBean;
                break;
            }
        }
        return temCollectBean;
    }


    /**
     * Clicking the already loaded item resumes it directly, with no network or focus check. Any
     * other item becomes the cursor target and goes through adjustNet with TARGET, which onGranted
     * plays without moving the cursor. If the tag has no list, nothing happens.
     */
    public void playCurrent(String tag, TabFragMainBeanItemBean itemBean){
        currentTag=tag;
        if(tempPlayItemBean!=null && itemBean!=null && itemBean.playId!=null && itemBean.playId.equals(tempPlayItemBean.playId)) {
            resume();
        }else {
            Log.e("onItemClick", "currentTag: " + currentTag);
            currentTag = tag;
            currentPlayAction = PlayAction.TARGET;
            if(getCurrent(tag)!=null) {
                getCurrent(tag).setCurrent(itemBean);
                adjustNet();
            }
        }
    }


    /**
     * True when a FileEntity row exists for the URL; whether the file is still on disk is checked
     * later, in play.
     */
    public boolean isDownload(String url) {
        boolean isDown = false;
        FileEntity entity = (FileEntity) DbHelper.getInstance().searchAsCulom(FileEntity.class, "url", url);
        if (entity != null) {
            isDown = true;
        }
        return isDown;
    }

    /**
     * Returns the first collection whose tag equals the argument, or null; nearly every public
     * method goes through this lookup.
     */
    private AudioCollectBean getCurrent(String currentTag){
        AudioCollectBean coo=null;
        for(AudioCollectBean co:playAudiosList){
            if(co.getTag().equals(currentTag)){
                coo=co;
                break;
            }
        }
        return coo;
    }

    public boolean isPlay() {
        return plMediaPlayer.isPlaying();
    }

    public void showToast(String text) {
        if (!StringUtill.isEmpty(text)) {
            Toast toast = NewsApplication.getInstance().getToast();
            toast.setText(text);
            toast.show();
        }
    }


    /**
     * Playback continues only when NetChangeManager calls back into myNetChangeCallBack, mainly
     * onGranted.
     */
    private void adjustNet() {
        NetChangeManager.getInstance().adjustNetBeforDownlaod(myNetChangeCallBack);
    }

    /**
     * Requests transient focus on the music stream; it returns true only when focus is granted.
     */
    public boolean requestAudioFocuse(){
        int result=audioManager.requestAudioFocus(myAudioFocusStateCallback, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result==AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * A null collection does nothing, and a collection with no current item stops playback.
     * Otherwise the item is recorded as read and the player is reset before the new source is set.
     * A downloaded file is preferred, and a database row whose file is gone is deleted, with
     * fallback to the URL. An IOException returns before prepareAsync, so nothing starts; on
     * success onPrepared starts playback.
     */
    private void play(AudioCollectBean collectBean) {
        if(collectBean!=null){
            TabFragMainBeanItemBean itemBean = collectBean.getCurrent();
            if (itemBean == null) {
                stop();
            } else {

                boolean isChange = false;
                // A change is only reported when a previous item existed and its playId differs.
                if (tempPlayItemBean != null && !itemBean.playId.equals(tempPlayItemBean.playId)) {
                    isChange = true;
                }

                tempPlayItemBean = collectBean.getCurrent();

                AlreadyReadEntity alreadyReadEntity = new AlreadyReadEntity(tempPlayItemBean.id, tempPlayItemBean.title);
                DbHelper.getInstance().read(alreadyReadEntity);

                if (isChange) {
                    sendTag(PLAY_CHANGE);
                }


                plMediaPlayer.stop();
                plMediaPlayer.reset();
                try {
                    FileEntity entity = (FileEntity) DbHelper.getInstance().searchAsCulom(FileEntity.class, "url", tempPlayItemBean.audio_url);
                    if (entity != null) {
                        if (FileUitll.isFileExists(entity.getPath())) {
                            plMediaPlayer.setDataSource(entity.getPath());
                        } else {
                            DbHelper.getInstance().deleteOne(entity);
                            plMediaPlayer.setDataSource(tempPlayItemBean.audio_url);
                        }
                    } else {
                        plMediaPlayer.setDataSource(tempPlayItemBean.audio_url);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                plMediaPlayer.prepareAsync();
                //发送广播隐藏精简版播放器
                Intent intent = new Intent("action_small_window_visibility");
                intent.putExtra("window_visibility", "gone");
                sendBroadcast(intent);
            }

        }
    }








    /**
     * onGranted moves the cursor for NEXT and PRE, resumes a paused track for CURRENT, and
     * otherwise plays the cursor item; NONE is set by stop and onCancel.
     */
    public enum  PlayAction{
        NEXT,PRE,CURRENT,TARGET,NONE;
    }
    private PlayAction currentPlayAction= PlayAction.NONE;


    public void playNext(){
        currentPlayAction=PlayAction.NEXT;
        adjustNet();
    }
    public void playPre(){
        currentPlayAction=PlayAction.PRE;
        adjustNet();
    }

    /**
     * progress is a percentage of the duration: 40 with a duration of 200000 seeks to 80000.
     */
    public void seek(int progress) {
        long present = (long) (((float) progress * 1.0f / 100) * plMediaPlayer.getDuration());
        plMediaPlayer.seekTo(present);
    }
    /**
     * Set only when seekPause actually paused a playing track, so seekGo restarts just that case.
     */
    private boolean isSeekFinishPlay=false;
    public void seekPause() {
        if(plMediaPlayer.isPlaying()){
            pause();
            isSeekFinishPlay=true;
        }
    }

    /**
     * Resets the player and all play flags, announces ALL_FINISH_TAG and forgets the loaded item,
     * so the next start reloads it through adjustNet.
     */
    public void stop(){
        currentPlayAction=PlayAction.NONE;
        plMediaPlayer.stop();
        plMediaPlayer.reset();
        isNoPlay = true;
        isPause=false;
        sendTag(ALL_FINISH_TAG);
        tempPlayItemBean=null;
    }


    /**
     * Pauses and also sends ALL_FINISH_TAG, unlike plain pause, which sends PLAY_PAUSE only if the
     * player was playing.
     */
    public void pauseAndSendBroadCase(){
        pause();
        sendTag(ALL_FINISH_TAG);
    }

    private boolean isPause;
    public void pause(){
        pause(false);
    }
    /**
     * Ignored when already paused. isPause is set even if the player was not playing, and
     * isFromUser is remembered so a focus gain does not resume a pause the user made.
     */
    public void pause(boolean isFromUser) {
        if(!isPause) {
            isPause = true;
            this.isFromUser=isFromUser;
            if (plMediaPlayer.isPlaying()) {
                plMediaPlayer.pause();
                sendTag(PLAY_PAUSE);
            }
        }
    }

    /**
     * With nothing loaded, the current cursor item is loaded through the network and focus path;
     * otherwise the loaded track resumes without a focus request.
     */
    public void start(String tag) {
        currentPlayAction=PlayAction.CURRENT;
        currentTag=tag;
        if(isNoPlay) {
            adjustNet();
        }else {
            resume();
        }
    }

    public void resume(){
        isPause=false;
        Constants.print(LOG_TAG,"getDataSource",plMediaPlayer.getDataSource());
        plMediaPlayer.start();
    }

    /**
     * Pairs with seekPause: playback restarts only if that call paused it.
     */
    public void seekGo() {
        if(isSeekFinishPlay){
            isSeekFinishPlay = false;
            start(currentTag);
        }
    }

    public boolean isPaue(){
        return isPause;
    }



    /**
     * Receives NetChangeManager's decision for the pending currentPlayAction and carries it out
     * against the active collection.
     */
    public class MyNetChangeCallBack implements NetChangeManager.OnNetAdjustCallBack {

        @Override
        public void onGranted() {
            // If focus is denied, nothing plays and currentPlayAction stays as set.
            if(requestAudioFocuse()) {
                // A paused track with CURRENT resumes in place instead of being reloaded from its
                // source.
                if (isPaue() && currentPlayAction == PlayAction.CURRENT) {
                    resume();
                } else {
                    if (getCurrent(currentTag) != null) {
                        switch (currentPlayAction) {
                            case NEXT:
                                if (!isLoop) {
                                    getCurrent(currentTag).next();
                                }
                                break;
                            case PRE:
                                if (!isLoop) {
                                    getCurrent(currentTag).pre();
                                }
                                break;
                        }
                    }
                    // Reached for every action, including TARGET and an unpaused CURRENT; play
                    // ignores a null collection.
                    play(getCurrent(currentTag));
                }
            }
        }

        @Override
        public void onErro(String msg) {
                showToast(msg);
        }

        /**
         * Reports true when the active item is not in the downloads table.
         */
        @Override
        public boolean onStartNeedShow() {
            boolean needShow=false;
            if (getCurrent(currentTag) != null && getCurrent(currentTag).getCurrent() != null) {
                String url = getCurrent(currentTag).getCurrent().audio_url;
                if (!isDownload(url)) {
                    needShow = true;
                }
            }
            return needShow;
        }

        /**
         * Like onStartNeedShow, but applies only while playing, and it pauses playback when it
         * reports true.
         */
        @Override
        public boolean onMidNeedShow() {
            boolean needShow=false;
            if (getCurrent(currentTag) != null && getCurrent(currentTag).getCurrent() != null) {
                String url = getCurrent(currentTag).getCurrent().audio_url;
                if (!isDownload(url)&&isPlay()) {
                    pause();
                    needShow = true;
                }
            }
            return needShow;
        }

        /**
         * Clears the pending action and stops playback, so nothing resumes from this request.
         */
        @Override
        public void onCancel() {
            currentPlayAction=PlayAction.NONE;
            stop();
        }
    }


    /**
     * Lets bound clients in the same process get this service instance and call its public methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }



}
