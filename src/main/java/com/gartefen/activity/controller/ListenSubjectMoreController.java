/*
 * Loads the next page of a listen subject from the web and appends it to the list. getData reads
 * the list view, adapter, directory, key and last id from the activity, then requests the
 * activity's URL with a maxid suffix. The listener appends the page, saves it to file when a
 * directory is set, and switches the list between paging and an end footer depending on whether
 * more data exists. A failed request falls back to ListenSubjectFileController.mHandler.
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
import com.gartefen.activity.adapter.ListenAudioListAdapter;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListenSubjectMoreController {
    private TestListenSubjectListActivity context;
    private ListenAudioListAdapter adapter;
    private PDRecyclerView pdRecyclerView;
    /**
     * Read from the activity on each getData and sent as the maxid query value.
     */
    private String lastId;
    private String pDir;
    private String key;
    /**
     * Holds only the page from the latest response, not the earlier pages the adapter already has.
     */
    private ArrayList<NewsGroup> data;
    private View footer_layout;
    public ListenSubjectMoreController(TestListenSubjectListActivity context){
        this.context = context;

    }
    public void getData(){
        pdRecyclerView = context.getListView();
        adapter = context.getAdapter();
        pDir = context.getpDir();
        key = context.getKey();
        lastId = context.getLastId();
        footer_layout = context.getFooter_layout();
        MLog.i("AAA lastId"+lastId);
        Map<String,Object> params = new HashMap<>();
        // For an activity URL U and lastId "30", this sends U + "&maxid=30". The "&" assumes U
        // already carries a query string.
        params.put("url",context.getUrl()+"&maxid="+lastId);
        IResultListener listener = new ShowListenSubjectResultListener();
        ActionController.postWeb(context, GetListenSubjectByWeb.class, params, listener);
    }

    class ShowListenSubjectResultListener implements IResultListener{
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // Ends the pull-up loading state first, before the data is processed.
            pdRecyclerView.onRefreshComplete();
            data = (ArrayList<NewsGroup>) result.get("data");

            showView();
            // The result map itself becomes the save request, so key and directory are added to it
            // before saveData reads them.
            result.put("path_dir",pDir);
            result.put("key", key);
            if(CheckUtils.isNoEmptyStr(pDir)){
                saveData(result);
            }

        }

        @Override
        public void onFail(int statusCode) {
            // An empty Message is enough, because handleMessage ignores its content.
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

    private void showView(){
        // addNewsGroups appends this page, while the first load replaces the list with
        // setNewsGroups.
        adapter.addNewsGroups(data);
        if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
            adapter.setSelectedPosition(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicPosition());
        }
        if(adapter.isAllDownLoad()){

            context.UIComplete();

        }else {

            context.UICancel();

        }
    }
    private void saveData(Map<String,Object> data){
        String mKey = (String) data.get("key");
        // Records the save time for this key in SystemManager before posting the save.
        SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());

        // true marks a paging save, whereas the first-page save in ListenSubjectWebController
        // sends false.
        data.put("isMore", true);
        ActionController.postFile(context, SaveListenSubjectResultByFile.class, data, null);
    }

    /**
     * Rebuilds the player list from this page only and restarts playback. It plays from index 0
     * when the current track isn't in the new list, and otherwise from its new index. Style "2"
     * groups are skipped.
     */
    public void setAudioView(){
        ArrayList<Music> musicList = new ArrayList<>();
        if(data!=null){
            for(int i=0;i<data.size();i++){
                if("1".equals(data.get(i).getGroup_style())){
                    musicList = AudioUtils.getMusicList(data.get(i).getGroup_data(),context.getNewsLink());
                }else if("2".equals(data.get(i).getGroup_style())){

                }
            }
        }
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);

        Music music =  DDAudioManager.getInstance(App.getInstance()).getCurrentMusic();
        if(!AudioUtils.isContainMusic(music)){
            DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
        }else {
            DDAudioManager.getInstance(App.getInstance()).playByPosition(
                    AudioUtils.getCurrentMusicPositionFromNewList(context,music));
        }

    }


}
