/*
 * Records which audio source is active in a flag string, so that starting a new source stops the
 * previous one. toBeAudio records the new flag and stops a different running source: news audio is
 * paused, speech stopped, and video stopped and detached. preformFinish and clearAll reset the
 * flag when a source ends. hasAudioSubject is a separate static check over news groups.
 */
package com.gartefen.utils;

import android.text.TextUtils;

import com.dd.music.audio.DDAudioManager;
import com.gartefen.base.App;
import com.gartefen.entry.NewsGroup;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.video.PDVideoManager;

import java.util.ArrayList;

public class AudioManagerUtils {
    public final static  String SOUND_NEWS="sound_audio_news";
    public final static  String VOICE_READ_NEWS="voice_read_news";
    public final static String VOICE_SEARCH_ANALYSIS ="voice_search_analysis";
    public final static String VODIO_PREPARE = "video_prepare";

    /**
     * Empty means no source is active; otherwise it holds one of the four flag constants.
     */
    public String CURRENT_AUDIO_RUNNING="";
    public boolean needReCallPro=false;
    public static AudioManagerUtils audioManager= null;
    private ArrayList<String> playList;

    /**
     * Created on the first call; the constructor is public, so other instances with their own
     * state can also exist.
     */
    public static AudioManagerUtils getInstance(){
        if(audioManager ==null){
            audioManager= new AudioManagerUtils();
        }
        return audioManager;
    }

    public AudioManagerUtils() {
        initValue();
    }

    private void initValue() {
        playList= new ArrayList<>();
    }

    public void closeCurrentRunning(boolean isNeedCallBack){
        // VOICE_SEARCH_ANALYSIS and unknown flags have no stop action, and the argument does not
        // change what gets stopped.
        switch (CURRENT_AUDIO_RUNNING){
            case SOUND_NEWS:
                closeSound();
                break;
            case VOICE_READ_NEWS:
                closeRead();
                break;
            case VOICE_SEARCH_ANALYSIS:
                break;
            case VODIO_PREPARE:
               closeVideo();
                break;
            default:

                 break;

        }
    }

    public void toBeAudio(String flag){
        // Nothing running, or the same flag again, keeps the current source playing. With
        // SOUND_NEWS running, a call with VOICE_READ_NEWS pauses news audio and records
        // VOICE_READ_NEWS.
        if(TextUtils.isEmpty(CURRENT_AUDIO_RUNNING)||TextUtils.equals(flag,CURRENT_AUDIO_RUNNING)){
            if(TextUtils.isEmpty(CURRENT_AUDIO_RUNNING)){
                CURRENT_AUDIO_RUNNING=flag;
                needReCallPro=false;
            }
        }else {
            // isNeedCallBack returns false for every flag, so this resets needReCallPro to false.
            needReCallPro = isNeedCallBack(flag);
            closeCurrentRunning(needReCallPro);
            CURRENT_AUDIO_RUNNING=flag;
        }
    }

    public void preformFinish(String flag){
        // Clears whatever source is recorded, whichever flag is passed.
        CURRENT_AUDIO_RUNNING="";
        needReCallPro=false;
    }

    private void closeVideo() {
        PDVideoManager.getInstance().stop();
        PDVideoManager.getInstance().detach();
    }

    private void closeSound() {
        DDAudioManager.getInstance(App.getInstance()).pause();
    }

    private void closeRead() {
        TextToSpeakerUtils.getInstance().stopSay();
    }
    private void pauseSound() {
        DDAudioManager.getInstance(App.getInstance()).pause();
    }

    private void pauseRead() {
        TextToSpeakerUtils.getInstance().pauseSay();
    }

    private boolean isNeedCallBack(String flag) {
        boolean isNeedCallBack=false;
        switch (flag){
            case SOUND_NEWS:
                break;
            case VOICE_READ_NEWS:
                break;
            case VOICE_SEARCH_ANALYSIS:
                break;
            case VODIO_PREPARE:
                break;
            default:
                break;

        }
        return isNeedCallBack;
    }

    public void clearAll() {
        // While SOUND_NEWS is recorded nothing is stopped or reset, so news audio keeps playing;
        // any other source is stopped and the flag cleared.
        if(CURRENT_AUDIO_RUNNING.equals(SOUND_NEWS)){

        }else{
            closeCurrentRunning(false);
            CURRENT_AUDIO_RUNNING="";
            needReCallPro = false;
        }
    }

    /**
     * True at the first group whose style equals "4"; a null or empty list gives false.
     */
    public static boolean hasAudioSubject(ArrayList<NewsGroup> temp) {
        boolean hasAudio=false;
        if (!CheckUtils.isEmptyList(temp)) {
            for (int i=0;i<temp.size();i++){
                if("4".equals(temp.get(i).getGroup_style())){
                    hasAudio=true;
                    break;
                }
            }
            return hasAudio;
        }
        return false;
    }
}
