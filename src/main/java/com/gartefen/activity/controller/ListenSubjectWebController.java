/*
 * Loads the first page of a listen subject from the web and sets up the whole screen from it.
 * getData reads the list view, adapter, directory and key from the activity and requests the
 * activity's URL. On success the listener refreshes the player list and starts playback, binds the
 * share, collect and header data, loads the header images, and replaces the adapter's groups. When
 * a directory is set, it also saves the result to file. Paging mode and the footer follow the
 * server's has-more flag, and a failed request falls back to ListenSubjectFileController.mHandler.
 */
package com.gartefen.activity.controller;

import android.os.Message;
import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.zenmero.baserecyclerview.view.Mode;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.gartefen.action.file.SaveListenSubjectResultByFile;
import com.gartefen.action.web.GetListenSubjectByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ListenAudioListAdapter;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.overall.OverAllDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListenSubjectWebController {
    private TestListenSubjectListActivity context;
    private ArrayList<NewsGroup> data;
    private String pDir;
    private String key;
    private ListenAudioListAdapter adapter;
    private PDRecyclerView pdRecyclerView;
    private String picUrl;
    private View footer_layout;
    private MyImageView myImageView;
    private MyImageView myToolbarImageView;
    private ShareButton btnShare;
    private CollectView btnCollect;
    private GroupData shareAndCollectData;

    public ListenSubjectWebController(TestListenSubjectListActivity context){
        this.context = context;

    }
    public void getData(){
        pdRecyclerView = context.getListView();
        adapter = context.getAdapter();
        pDir = context.getpDir();
        key = context.getKey();
        footer_layout = context.getFooter_layout();
        Map<String,Object> params = new HashMap<>();
        // No maxid is sent, which is what separates this first-page request from
        // ListenSubjectMoreController's.
        params.put("url",context.getUrl());
        IResultListener listener = new ShowListenSubjectResultListener();
        ActionController.postWeb(context, GetListenSubjectByWeb.class, params, listener);
    }

    /**
     * setNewsGroups replaces whatever the adapter held. The current track is then highlighted if
     * audio is playing, and the activity is told whether everything is downloaded.
     */
    private void showView(){
        adapter.setNewsGroups(data);
        if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
            adapter.setSelectedPosition(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicPosition());
        }
        if(adapter.isAllDownLoad()){
            context.UIComplete();
        }else {
            context.UICancel();
        }
    }
    /**
     * Stamps the load time for the key and saves with isMore false, marking a first-page save as
     * opposed to the paging controller's true.
     */
    private void saveData(Map<String,Object> data){
        String mKey = (String) data.get("key");
        SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
        data.put("isMore", false);
        ActionController.postFile(context, SaveListenSubjectResultByFile.class, data, null);
    }

    /**
     * Style "1" groups become the music list and style "2" groups feed the share, collect and
     * header data, with the last group of each style winning. For example, styles "2","1","1" use
     * the third group's tracks. The player is then refreshed and started.
     */
    public void setAudioView(){
        ArrayList<Music> musicList = new ArrayList<>();
        if(data!=null){
            for(int i=0;i<data.size();i++){
                if("1".equals(data.get(i).getGroup_style())){
                    musicList = AudioUtils.getMusicList(data.get(i).getGroup_data(),context.getNewsLink());
                }else if("2".equals(data.get(i).getGroup_style())){
                    // Precondition: a style "2" group has at least one item, since get(0) is taken
                    // unchecked.
                    shareAndCollectData =data.get(i).getGroup_data().get(0);
                    if(shareAndCollectData.getImage()!=null &&shareAndCollectData.getImage().size()!=0){
                        picUrl = shareAndCollectData.getImage().get(0);
                    }
                    setShareData(i);
                    setCollectData(i);
                    // The same item is also handed to the activity as its header data.
                    context.setHeadGroudData(shareAndCollectData);
                }
            }
        }
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);

        // The current track is checked against the list just refreshed. If it is missing, playback
        // starts at index 0; if present, it resumes at the track's new index.
        Music music =  DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        if(!AudioUtils.isContainMusic(music)){
            DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
        }else {
            DDAudioManager.getInstance(App.getInstance()).playByPosition(
                    AudioUtils.getCurrentMusicPositionFromNewList(context,music));
        }

    }

    /**
     * Binds shareAndCollectData, set by setAudioView just before, to the share button and logs a
     * share statistic on pre-click. Nothing happens without a share button or an item.
     */
    private void setShareData(int i){
        btnShare = context.getShareButton();

                if(btnShare!=null){
                    if(shareAndCollectData != null){
                        btnShare.setData(shareAndCollectData);
                        btnShare.setOnPreClickListener(new OnPreClickListener() {
                             @Override
                            public void onPreClick(View view) {
                                 StatisticUtils.setClickDb("AUDIO_SUBJECT_SHARE_BTN",StatisticsConstants.getPublicParams());
                             }
                        });
                }
            }

    }

    /**
     * Same as setShareData for the collect view, logging a favorite statistic instead.
     */
    private void setCollectData(int i){
        btnCollect = context.getCollectView();
        if(btnCollect!=null){
            if(shareAndCollectData != null){
                btnCollect.setData(shareAndCollectData);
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
     * Both header images load the global default audio thumbnail, each with its own size of
     * fallback drawable. When the global parameters are null, the images are left untouched.
     */
    private void downloadPic(){
        myImageView = context.getImageView();
        myToolbarImageView = context.getToolbarImageView();
        if(OverAllDataUtils.getInstance(App.getInstance()).getAllParam()!=null){
            ImageUtils.loadBitmapOnlyWifi(OverAllDataUtils.getInstance(App.getInstance()).getAllParam().getAudio_thumb_default_img(), myImageView, false, R.drawable.audio_player_bg_big);
            ImageUtils.loadBitmapOnlyWifi(OverAllDataUtils.getInstance(App.getInstance()).getAllParam().getAudio_thumb_default_img(), myToolbarImageView, false, R.drawable.audio_player_bg_small);
        }
    }

    class ShowListenSubjectResultListener implements IResultListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // Ends the refresh state before the data is processed.
            pdRecyclerView.onRefreshComplete();
            data = (ArrayList<NewsGroup>) result.get("data");
            // setAudioView runs before showView, so the player holds the new list when showView
            // asks for the current position.
            setAudioView();
            downloadPic();
            showView();
            // Key and directory go into the result map, which saveData then posts as the save
            // request.
            result.put("path_dir",pDir);
            result.put("key", key);
            if(CheckUtils.isNoEmptyStr(pDir)){
                saveData(result);
            }
        }

        @Override
        public void onFail(int statusCode) {
            ListenSubjectFileController.mHandler.sendMessage(new Message());
        }

        @Override
        public void isHasMoreData(boolean b) {
            // With more data, pulling from the end is enabled and the end footer removed. Without
            // more data, pulling is disabled and the footer shown.
            context.setIsHasMoreData(b);
            if(b){
                pdRecyclerView.setMode(Mode.PULL_FROM_END);
                context.removeFooter();
            }else {
                pdRecyclerView.setMode(Mode.DISABLED);
                context.addFooter();
            }
        }
    }


}
