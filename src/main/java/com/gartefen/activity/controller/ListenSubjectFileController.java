/*
 * Loads a listen subject's group list from local storage and applies it to
 * TestListenSubjectListActivity: the player's music list, the list adapter, the share and collect
 * buttons and the header images. getData and getDataWithNoPlay both fill the shared params map
 * through initData and post GetListenSubjectResultByFile, but their listeners differ in what they
 * update afterwards. The static mHandler is posted to by the web and paging controllers when their
 * request fails, and it restarts playback from the list the player already holds. Because context
 * and the two audio views are static, mHandler acts on the activity of the most recently
 * constructed controller.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.action.file.GetListenSubjectResultByFile;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ListenAudioListAdapter;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.activity.widget.AudioSubjectActionView;
import com.gartefen.activity.widget.AudioSubjectListView;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListenSubjectFileController {

    /**
     * Static so that the static playFileMusic can reach it. Each new controller replaces it, and
     * mHandler depends on at least one controller having been constructed before it runs.
     */
    private static TestListenSubjectListActivity context;
    private ArrayList<NewsGroup> newsList;
    private GroupData shareAndCollectData;
    private ListenAudioListAdapter adapter;
    private String pDir = "";
    private String key = "";
    /**
     * Reused across requests: initData overwrites the same two entries each time instead of
     * building a new map.
     */
    private Map<String,Object> params;
    private String picUrl;
    private static AudioSubjectListView audioSubjectListView;
    private static AudioSubjectActionView audioSubjectActionView;
    private MyImageView myImageView;
    private MyImageView myToolbarImageView;
    private ShareButton btnShare;
    private CollectView btnCollect;

    public  ListenSubjectFileController(TestListenSubjectListActivity context){
        ListenSubjectFileController.context = context;
        params = new HashMap<>();
        // Captured once here, whereas the web and paging controllers fetch the adapter again on
        // every getData.
        this.adapter = context.getAdapter();
    }
    /**
     * Full path: read the key and directory, load from file, then on a non-empty result refresh
     * the player list, buttons and images before handing the groups to the adapter.
     */
    public void getData(){
        initData();
        IResultListener listener = new ListenSubjectFileResultListener();
        ActionController.postFile(context, GetListenSubjectResultByFile.class, params, listener);
    }

    private void initData(){
        pDir = context.getpDir();
        key = context.getKey();
        params.put("key",key);
        params.put("path_dir",pDir);
    }

    class ListenSubjectFileResultListener implements IResultListener{
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // newsList is replaced before the check, so an empty result leaves the adapter showing
            // its old groups while this field no longer matches them.
            newsList = (ArrayList<NewsGroup>) result.get("data");
            if(!CheckUtils.isEmptyList(newsList)){
                // setAudioView runs first, so the player already holds the refreshed list when
                // showView asks it for the current position.
                setAudioView();
                downloadPic();
                showView();
            }
        }

        @Override
        public void onFail(int statusCode) {

        }

        @Override
        public void isHasMoreData(boolean b) {

        }
    }

    private void showView(){
        adapter.setNewsGroups(newsList);
        // When audio is already playing, the row of the current track is highlighted so the list
        // matches the player.
        if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
            adapter.setSelectedPosition(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicPosition());
        }
    }

    /**
     * Walks every group: style "1" groups become the player's music list, and style "2" groups
     * supply the share/collect item and picture. Only the last group of each style counts. For
     * example, styles "1","2","1" leave musicList built from the third group. With no style "1"
     * group, the player gets an empty list.
     */
    public void setAudioView(){

        ArrayList<Music> musicList = new ArrayList<>();
        if(newsList!=null){
            for(int i=0;i<newsList.size();i++){
                if("1".equals(newsList.get(i).getGroup_style())){
                    musicList = AudioUtils.getMusicList(newsList.get(i).getGroup_data(),context.getNewsLink());
                }else if("2".equals(newsList.get(i).getGroup_style())){
                    shareAndCollectData =newsList.get(i).getGroup_data().get(0);
                    // picUrl changes only when the item has at least one image, so otherwise an
                    // earlier value survives.
                    if(shareAndCollectData.getImage()!=null &&shareAndCollectData.getImage().size()!=0){
                        picUrl = shareAndCollectData.getImage().get(0);
                    }
                    setShareData(i);
                    setCollectData(i);

                }
            }
        }
        // Replaces the player's list without starting playback, unlike setAudioView in
        // ListenSubjectWebController.
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
    }

    // Plays from the cached list; triggered when the web request fails
    static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            playFileMusic();

        }
    };

    /**
     * Detaches the rotating views from both audio widgets, then restarts playback. It plays from
     * index 0 if the current track isn't in the player's list, and otherwise from that track's
     * index in the new list. If isContainMusic accepts a null track, nothing is played.
     */
    private static void playFileMusic(){
        Music music =  DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        audioSubjectListView= context.getAudioSubjectListView();
        audioSubjectActionView= context.getAudioSubjectActionView();
        audioSubjectListView.setRotateView(null);
        audioSubjectActionView.setRotateView(null);

        if(!AudioUtils.isContainMusic(music)){
            DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
        }else if(music!=null){
            DDAudioManager.getInstance(App.getInstance()).playByPosition(
                    AudioUtils.getCurrentMusicPositionFromNewList(App.getInstance(),music));

        }
    }

    /**
     * Used by getDataWithNoPlay: refreshes the player list and the adapter without touching the
     * buttons, images or playing position, then reports the end state to the activity.
     */
    public void setAudioViewWithNoPlay(){

        ArrayList<Music> musicList = new ArrayList<>();
        if(newsList!=null){
            for(int i=0;i<newsList.size();i++){
                if("1".equals(newsList.get(i).getGroup_style())){
                    musicList = AudioUtils.getMusicList(newsList.get(i).getGroup_data(),context.getNewsLink());
                }
            }
        }
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
        adapter.setNewsGroups(newsList);
        // isAllDownLoad decides the end state: UIComplete when true, UICancel otherwise.
        if(adapter.isAllDownLoad()){

            context.UIComplete();

        }else {

            context.UICancel();

        }

    }

    class ListenSubjectFileResultListener2 implements IResultListener{
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // Same handling as the first listener: empty or missing data changes nothing on
            // screen.
            newsList = (ArrayList<NewsGroup>) result.get("data");
            if(!CheckUtils.isEmptyList(newsList)){
                setAudioViewWithNoPlay();
            }
        }

        @Override
        public void onFail(int statusCode) {

        }

        @Override
        public void isHasMoreData(boolean b) {

        }
    }

    /**
     * Binds the group's first item to the share button and logs a share statistic on pre-click.
     * This is skipped when the activity has no share button or there is no item.
     */
    private void setShareData(int i){
        btnShare = context.getShareButton();
        if(btnShare!=null){
            if(shareAndCollectData != null){
                // This is the same item already held in shareAndCollectData.
                btnShare.setData(newsList.get(i).getGroup_data().get(0));
                btnShare.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        StatisticUtils.setClickDb("AUDIO_SUBJECT_SHARE_BTN",StatisticsConstants.getPublicParams());
                    }
                });
            }
        }
    }

    /**
     * Mirrors setShareData for the collect view, logging a favorite statistic instead.
     */
    private void setCollectData(int i){
        btnCollect = context.getCollectView();
        if(btnCollect!=null){
            if(shareAndCollectData != null){
                btnCollect.setData(newsList.get(i).getGroup_data().get(0));
                btnCollect.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        StatisticUtils.setClickDb("AUDIO_SUBJECT_FAVORITE_BTN",StatisticsConstants.getPublicParams());
                    }
                });
            }
        }
    }

    /**
     * Sets the header image and the toolbar image, giving each its own size of player background
     * drawable.
     */
    private void downloadPic(){
        myImageView = context.getImageView();
        myToolbarImageView = context.getToolbarImageView();
        ImageUtils.setImageViewBitmap("", myImageView, R.drawable.audio_player_bg_big);
        ImageUtils.setImageViewBitmap("", myToolbarImageView, R.drawable.audio_player_bg_small);
    }

    /**
     * Same request as getData, but the result goes to ListenSubjectFileResultListener2, which
     * leaves playback and the share/collect buttons alone.
     */
    public void getDataWithNoPlay(){
        initData();
        IResultListener listener = new ListenSubjectFileResultListener2();
        ActionController.postFile(context, GetListenSubjectResultByFile.class, params, listener);
    }

}
