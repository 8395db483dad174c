/*
 * Singleton that holds the audio entries from the first news group whose style is "3" and derives
 * playable Music lists from them. setTotalGroupStyle3Data copies those entries into the full list,
 * records the last entry's id as maxId and the first as firstId, then rebuilds the full music list
 * and the window music list. The window is the first four entries of the full list.
 * changeNextGroup and changePreviousGroup rotate the full list by four and rebuild only the
 * window. The query methods match music ids against the full list, the window, the static
 * currentMusicId and the player's own list.
 */
package com.gartefen.manager;

import android.text.TextUtils;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.action.web.GetListenSubjectByWeb;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsGroupResult;
import com.gartefen.entry.TopicResult;
import com.gartefen.manager.parser.json.AudioJsonParser;
import com.gartefen.manager.parser.json.NewsGroupResultJsonParser;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AudioGroupResultManager extends BaseManager {
    private static AudioGroupResultManager manager = null;
    /**
     * Id of the first entry, read when the full list was last replaced; getFirstIdPosition looks
     * it up again after rotations.
     */
    private String firstId;
    /**
     * Id of the last entry of whichever list was set most recently, either the added list or the
     * full list; it keeps its old value when the new list is empty.
     */
    private String maxId;
    /**
     * Set true when the full music list is rebuilt and false after a rotation.
     */
    private boolean isRefresh = true;
    public String getMaxId() {
		return maxId;
	}
	/**
	 * Compared by checkIsGroupChanged against the window's music ids.
	 */
	public static String currentMusicId;
	public static String musicListType;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    private List<GroupData> addGroupStyle3Data = new ArrayList<>();

    public List<GroupData> getAddGroupStyle3Data() {
        return addGroupStyle3Data;
    }

    /**
     * Replaces the added list and updates maxId, but unlike setTotalGroupStyle3Data it rebuilds
     * neither music list.
     */
    public void setAddGroupStyle3Data(List<NewsGroup> src) {
        addGroupStyle3Data.clear();
        List<GroupData> temp = getGroupStyle3DataFromSource(src);
        if (temp != null && temp.size()>0) {
            addGroupStyle3Data.addAll(temp);
            maxId=addGroupStyle3Data.get(addGroupStyle3Data.size()-1).getId();

        }
        MLog.i("~~~setAddGroupStyle3Data  addGroupStyle3Data="+addGroupStyle3Data);
    }

    private List<GroupData> totalGroupStyle3Data = new ArrayList<>();
    /**
     * Both music lists are replaced by new objects when rebuilt, after the old object is cleared.
     * A reference taken earlier from a getter is therefore left empty.
     */
    private ArrayList<Music> totalGroupStyle3MusicList = new ArrayList<>();
    private ArrayList<Music> currentGroupStyle3MusicList = new ArrayList<>();

    public List<GroupData> getTotalGroupStyle3Data() {
        return totalGroupStyle3Data;
    }

    /**
     * Returns the group_data of the first group whose style equals "3", or null if src is null or
     * no group matches. Callers copy it into their own list with addAll.
     */
    private List<GroupData> getGroupStyle3DataFromSource(List<NewsGroup> src) {
        List<GroupData> list=null;
        if (src != null) {
            for (NewsGroup temp : src) {
                if ("3".equals(temp.getGroup_style())) {
                    list = temp.getGroup_data();
                    break;
                }
            }
        }
        return list;
    }

    /**
     * The steps run in this order: clear, copy, set maxId, set firstId, rebuild the music lists.
     * firstId must be read after the copy so that it names the new first entry, or null if the
     * list is empty.
     */
    public void setTotalGroupStyle3Data(List<NewsGroup> src) {
        MLog.s("AudioFragment::Time:setTotalGroupStyle3MusicList::111="+System.currentTimeMillis());
        totalGroupStyle3Data.clear();
        List<GroupData> temp = getGroupStyle3DataFromSource(src);
        if (temp != null && temp.size()>0) {
            totalGroupStyle3Data.addAll(temp);
            maxId=totalGroupStyle3Data.get(totalGroupStyle3Data.size()-1).getId();

        }
        MLog.s("AudioFragment::Time:setTotalGroupStyle3MusicList::222="+System.currentTimeMillis());
        firstId = getFirstId();
        refreshPlayerList();
    }

    /**
     * Builds the full music list from every entry first, then the window music list from the first
     * four entries.
     */
    public void refreshPlayerList() {
        MLog.s("AudioFragment::Time:setTotalGroupStyle3MusicList::3333="+System.currentTimeMillis());
        setTotalGroupStyle3MusicList(totalGroupStyle3Data);
        refreshCurrentGroupStyle3MulicList();
    }


    /**
     * Lazily created singleton; synchronized so that concurrent first calls get one instance.
     */
    public static synchronized AudioGroupResultManager getInstance() {
        if (manager == null) {
            manager = new AudioGroupResultManager();
        }
        return manager;
    }

    /**
     * Any exception is swallowed and null is returned; null also comes back when the parser yields
     * nothing.
     */
    public TopicResult getAudioGroupResultByWeb(String url, Map<String, String> param, String httpType) {
        TopicResult result=null;
        try {
            result = (TopicResult) getWebObj(url, param, httpType, new AudioJsonParser());
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Moves the first four entries to the end so the next four become the window; with fewer than four
     * entries the list is left alone and only the window is rebuilt.
     */
    public void changeNextGroup() {
        MLog.i("ChangeGroup() 1111");
        if (totalGroupStyle3Data != null && totalGroupStyle3Data.size()>=4) {
            MLog.i("ChangeGroup() 2222");
            // Example: with entries A to J, one call gives E,F,G,H,I,J,A,B,C,D, so the window
            // becomes E,F,G,H.
            for(int i=0;i<4;i++){
                GroupData tempData = totalGroupStyle3Data.remove(0);
                totalGroupStyle3Data.add(tempData);
            }
            MLog.list("ChangeGroup()3333 total=", totalGroupStyle3Data);
            AudioGroupResultManager.getInstance().setRefresh(false);
            refreshCurrentGroupStyle3MulicList();
        }else {
            refreshCurrentGroupStyle3MulicList();
        }
    }
    /**
     * Needs more than one entry and always moves four entries whatever the size. With a single
     * entry nothing happens and, unlike changeNextGroup, the window is not rebuilt.
     */
    public void changePreviousGroup(){
        MLog.i("ChangeGroup() 1111");
        if (totalGroupStyle3Data != null && totalGroupStyle3Data.size()>1) {
            MLog.i("ChangeGroup() 2222");
            int size = totalGroupStyle3Data.size();
            // rotate the last four entries to the front
            for(int i=0;i<4;i++){
                // The last entry is inserted at index 0, which shifts it to index size, where
                // remove(size) drops the old copy. Example: with A to F, four passes give
                // C,D,E,F,A,B; with A,B the order comes back to A,B.
                GroupData tempData = totalGroupStyle3Data.get(size-1);
                totalGroupStyle3Data.add(0,tempData);
                totalGroupStyle3Data.remove(size);
            }
            MLog.list("ChangeGroup()3333 total=", totalGroupStyle3Data);
            AudioGroupResultManager.getInstance().setRefresh(false);
            refreshCurrentGroupStyle3MulicList();

        }
    }

    private String getFirstId() {

        if (totalGroupStyle3Data != null && totalGroupStyle3Data.size() > 0) {
            return totalGroupStyle3Data.get(0).getId();
        }
        return null;
    }

    /**
     * Linear search by id; returns 0 both when firstId is at the front and when it is not found.
     */
    private int getFirstIdPosition() {
        for (int i = 0; i < totalGroupStyle3Data.size(); i++) {
            if (totalGroupStyle3Data.get(i).getId().equals(firstId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Also stores the parsed result in GetListenSubjectByWeb.group, null included. When the fetch
     * throws, that assignment is skipped and null is returned.
     */
    public NewsGroupResult getListenSubjectResultByWeb(String url, Map<String, String> param, String httpType) {
        NewsGroupResult result=null;
        try {
            result = (NewsGroupResult) getWebObj(url, param, httpType, new NewsGroupResultJsonParser());
            GetListenSubjectByWeb.group=result;
        } catch (Exception e) {
            result=null;
        }
        return result;
    }

    /**
     * Returns false as soon as a window music id equals currentMusicId. It returns true when the
     * window is empty, when there is no match, or when currentMusicId is null.
     */
    public boolean checkIsGroupChanged() {
        ArrayList<Music> currentMusicList = getInstance().getCurrentGroupStyle3MusicList();
        if (CheckUtils.isNoEmptyList(currentMusicList)) {
            for (int i = 0; i < currentMusicList.size(); i++) {
                if (currentMusicList.get(i) != null && CheckUtils.isNoEmptyStr(currentMusicList.get(i).getMusicId()) && currentMusicList.get(i).getMusicId().equals(currentMusicId)) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<GroupData> getCurrentGroupData() {
        ArrayList<GroupData> tempDatas=new ArrayList<>();
        // The length is the smaller of four and the full list size, so a list of three gives a
        // window of three.
        int length=4;
        if(totalGroupStyle3Data.size()<=4){
            length=totalGroupStyle3Data.size();
        }
        for(int i=0;i<length;i++){
            tempDatas.add(totalGroupStyle3Data.get(i));
        }
          // Returns a new list, so callers can change it without touching the full list; the
          // GroupData elements themselves are shared.
          return (List<GroupData>)tempDatas.clone();
    }
    /**
     * Same window, but it keeps only the entries that have a non-empty audio link and that
     * MediaDownLoadManager does not report as downloaded as "audio". The result can therefore hold
     * fewer than four entries.
     */
    public List<GroupData> getCurrentGroupDataWithoutdownload() {
        ArrayList<GroupData> tempDatas=new ArrayList<>();
        int length=4;
        if(totalGroupStyle3Data.size()<=4){
            length=totalGroupStyle3Data.size();
        }
        for(int i=0;i<length;i++){
            String url = totalGroupStyle3Data.get(i).getAudio_link();
            if(CheckUtils.isNoEmptyStr(url)) {
                if (!MediaDownLoadManager.getInStance(10).isDownLoad2(url, "audio")) {
                    tempDatas.add(totalGroupStyle3Data.get(i));
                }
            }
        }
        return (List<GroupData>)tempDatas.clone();
    }

    /**
     * Clears the old list object and then swaps in the freshly built one, marking the data as
     * refreshed.
     */
    public void setTotalGroupStyle3MusicList(List<GroupData> group_data) {
        ArrayList<Music> temp = AudioUtils.getMusicList(group_data);
        totalGroupStyle3MusicList.clear();
        getInstance().setRefresh(true);
        totalGroupStyle3MusicList= temp;
    }

    public ArrayList<Music> getTotalGroupStyle3MusicList() {
        return totalGroupStyle3MusicList;
    }

    /**
     * Rebuilt from getCurrentGroupData, so it always follows the current rotation of the full
     * list.
     */
    public void refreshCurrentGroupStyle3MulicList() {
        currentGroupStyle3MusicList.clear();
        List<GroupData> currentGroupDatas=getCurrentGroupData();
            currentGroupStyle3MusicList = AudioUtils.getMusicList(currentGroupDatas);
    }


    public ArrayList<Music> getCurrentGroupStyle3MusicList() {
        return currentGroupStyle3MusicList;
    }

    /**
     * Returns an empty string when the window music list is empty.
     */
    public String getCurrentGroupStyle3MusicFirstId() {
        return CheckUtils.isNoEmptyList(currentGroupStyle3MusicList)?currentGroupStyle3MusicList.get(0).getMusicId():"";
    }

    /**
     * 该音乐是否是当前播放列表中的第一个
     */
    public boolean isFirstOfCurrentMusicList(Music music) {
        return CheckUtils.isNoEmptyList(currentGroupStyle3MusicList) && music != null && currentGroupStyle3MusicList.get(0).getMusicId().equals(music.getMusicId());
    }

    /**
     * 是否是当前列表中最后一个音频
     */
    public boolean isLastOfCurrentMusicList(Music music){
        return CheckUtils.isNoEmptyList(currentGroupStyle3MusicList) && music != null && currentGroupStyle3MusicList.get(currentGroupStyle3MusicList.size()-1).getMusicId().equals(music.getMusicId());
    }

    /**
     * 是否是总列表的最后一个音频
     */
    public boolean isLastOfTotalMusicList(Music music){
        return CheckUtils.isNoEmptyList(totalGroupStyle3MusicList) && music != null && totalGroupStyle3MusicList.get(totalGroupStyle3MusicList.size()-1).getMusicId().equals(music.getMusicId());
    }

    /**
     * 是否是总列表的第一个音频
     */
    public boolean isFirstOfTotalMusicList(Music music){
        return CheckUtils.isNoEmptyList(totalGroupStyle3MusicList) && music != null && totalGroupStyle3MusicList.get(0).getMusicId().equals(music.getMusicId());
    }

    /**
     * 音频是否在当前播放列表中
     */
    public boolean isInCurrentGroupMusiclist(Music music){
        // Uses contains, so the match depends on Music.equals and not on the music id.
        return CheckUtils.isNoEmptyList(currentGroupStyle3MusicList) && music != null && currentGroupStyle3MusicList.contains(music);
    }

    /**
     * 音频是否在总列表中
     */
    public boolean isInTotalGroupMusiclist(Music music){
        return CheckUtils.isNoEmptyList(totalGroupStyle3MusicList) && music != null && totalGroupStyle3MusicList.contains(music);
    }

    /**
     * 总列表是否是最后一组【当前播放列表最后一个音频的newsId和总列表的最后一个音频的newsId相等】
     * 一组有多个音频
     */
    public boolean isLastGroupOfTotalGroupMusicList(){
        // Returns true when the full music list has at most one entry. Otherwise it compares the
        // news id of the last window music entry with that of the last full-list entry.
        MLog.e("*******","---------------- totalGroupStyle3MusicList "+totalGroupStyle3MusicList.size());
        int size = totalGroupStyle3MusicList.size();
        if(size<=1){
            MLog.e("*******","---------------- size <= 1 totalGroupStyle3MusicList "+totalGroupStyle3MusicList.size());
            return true;
        }
        String news_id = currentGroupStyle3MusicList.get(currentGroupStyle3MusicList.size()-1).getNewsId();
        String max_id = totalGroupStyle3MusicList.get(size-1).getNewsId();
        // An empty news id never counts as a match, even if the last full-list entry's news id is
        // empty too.
        if(!TextUtils.isEmpty(news_id) && TextUtils.equals(news_id,max_id)){
            MLog.e("*******","---------------- news_id "+news_id+" max_id =   "+max_id);
            return true;
        }
        return false;
    }
    public String getFirstMusicIdOfCurrentGroupMusicList(){
        return CheckUtils.isNoEmptyList(currentGroupStyle3MusicList)?currentGroupStyle3MusicList.get(0).getMusicId():"";
    }

    /**
     * True when the player's list shares at least one element with the full music list.
     */
    public boolean isPlayingAudio8Group(){
        Collection<?> playingList = DDAudioManager.getInstance(App.getInstance()).getMusicList();
        return playingList != null && !Collections.disjoint(totalGroupStyle3MusicList, playingList);
    }
    /**
     * True when any non-empty music id in the window equals id.
     */
    public boolean isInVisiableGroup(String id){
        ArrayList<Music> currentMusicList = getInstance().getCurrentGroupStyle3MusicList();
        if(CheckUtils.isNoEmptyList(currentMusicList)) {
            for (int i = 0; i < currentMusicList.size(); i++) {
                if (currentMusicList.get(i) != null  && CheckUtils.isNoEmptyStr(currentMusicList.get(i).getMusicId())
                        &&  currentMusicList.get(i).getMusicId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
