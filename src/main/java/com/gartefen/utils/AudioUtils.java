/*
 * Converts news content into Music entries for DDAudioManager. A NewsDetail or GroupData becomes a
 * Music carrying ids, title, type, link, category and audio location, with the local media path
 * resolved through MediaDownLoadManager. Other helpers search the player's current list for a
 * track or its index. A static field holds the list type last set.
 */
package com.gartefen.utils;

import android.content.Context;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioUtils {

    private final static String COMMON = "_";
    public final static String PRE_TEXT_LISTEN_NORMAL="listen_normal"+COMMON;

    private static String musicListType;

    /**
     * 将内容详情转化为音频列表
     * @param item
     * @return
     */
    public static ArrayList<Music> getMusicList(NewsDetail item) {
        // Here the Music url is set to the local media path of the chosen audio URL. getMusic
        // instead puts the remote link in url and the local path in path.
        String url = EnityUtils.getAudio64FormMedia(item.getMedias());
        String id = getMusicId(item.getId());
        String newsId =item.getId();
        String filePath = MediaDownLoadManager.getInStance(10).getMediaPath(url,
                "audio");
        String musicName =item.getTitle();
        String newsTag =item.getCategory_id();
        String newsType =item.getType();
        String newsLink =item.getNews_link();
        Music music = new Music();
        music.setMusicId(id);
        music.setNewsId(newsId);
        music.setNewsTagId(newsTag);
        music.setMusicName(musicName);
        music.setNewsLink(newsLink);
        music.setNewsType(newsType);
        music.setUrl(filePath);
        ArrayList<Music> musicList = new ArrayList<Music>();
        musicList.add(music);
        return musicList;
    }

    public static ArrayList<Music> getMusicList(GroupData item) {
        ArrayList<Music> list = new ArrayList<Music>();
        list.add(getMusic(item));
        return list;
    }

    public static ArrayList<Music> getMusicList(List<GroupData> muiList) {
        ArrayList<Music> musicList = new ArrayList<Music>();
        // A failure, such as a null list, is caught and the entries built before it are returned,
        // possibly none. Null elements become null entries, since getMusic returns null for them.
        try {
            for (GroupData tag : muiList) {
                Music item = getMusic(tag);
                musicList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicList;
    }
    /**
     * Elements must be non-null: getMusic returns null for a null element, setNewsLink is then
     * called on it, and there is no catch. Every entry gets the same newsLink in place of its
     * group's own link.
     */
    public static ArrayList<Music> getMusicList(List<GroupData> muiList,String newsLink) {
        MLog.i("getMusicList newsLink="+newsLink);
        ArrayList<Music> musicList = new ArrayList<Music>();
        for (GroupData tag : muiList) {
            Music item = getMusic(tag);
            item.setNewsLink(newsLink);
            musicList.add(item);
        }
        return musicList;
    }

    /**
     * Identity mapping, so a music id equals its news id and a track can be matched back to its
     * article.
     */
    public static String getMusicId(String id) {
        return id;
    }

    public static Music getMusic(GroupData item) {
        if(item==null){
            return null;
        }
        Music music = new Music();
        music.setMusicId(getMusicId(item.getId()));
        music.setNewsId(item.getId());
        music.setMusicName(item.getShort_title());
        music.setNewsType(item.getType());
        music.setNewsLink(item.getNews_link());
        music.setUrl(item.getAudio_link());
        music.setPath(MediaDownLoadManager.getInStance(10).getMediaPath(item.getAudio_link(),
                "audio"));
        music.setNewsTagId(item.getCategory_id());
        return music;
    }

    /**
     * False when the player has no list or music is null; membership follows Music.equals through
     * ArrayList.contains.
     */
    public static boolean isContainMusic(Music music) {
        ArrayList<Music> list = DDAudioManager.getInstance(App.getInstance()).getMusicList();
        boolean isCheked = false;
        if (list != null && music != null) {
            try {
                isCheked = list.contains(music);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCheked;
    }

    /**
     * Returns 0 both when the first entry matches and when nothing matches or the list is empty.
     * currentMusic must be non-null, and each non-null entry must have a non-null music id.
     */
    public static int getCurrentMusicPositionFromNewList(Context mContext, Music currentMusic) {
        ArrayList<Music> list = DDAudioManager.getInstance(mContext).getMusicList();
        int position = 0;
        if (CheckUtils.isNoEmptyList(list)) {
            for (int i = 0; i < list.size(); i++) {
                Music music = list.get(i);
                if (music != null) {
                    if (list.get(i).getMusicId().equals(currentMusic.getMusicId())) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Process-wide value, null until first set; it stays until set again.
     */
    public static void setMusicListType(String type) {
        musicListType = type;
    }

    public static String getMusicListType() {
        return musicListType;
    }

}
