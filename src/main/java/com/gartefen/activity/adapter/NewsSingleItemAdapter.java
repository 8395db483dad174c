/*
 * Feeds a RecyclerView news list from NewsGroup objects, splitting each multi-item group into one
 * row per GroupData while rows of group styles "2" to "5" stay whole. setNewsGroups and
 * addMoreData both run convertData, and the flat list it returns is the one every RecyclerView
 * callback reads by position. getItemViewType turns a row's group style, the fragment's category,
 * or the first GroupData's view_type string into an int id. onCreateViewHolder maps that id to a
 * holder class, and onBindViewHolder picks a branch by the holder's class and passes it the row
 * plus shared state: the wifi flag, fragment, sensor, audio player and floating video helper. The
 * audio player, sensor and floating helper are read when holders are created or bound, so their
 * setters take effect only for holders created or bound afterwards.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gartefen.activity.adapter.viewHolder.BaseAudioFocusEmptyViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseOlympic2ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseOlympicViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAdvert3ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAdvert4ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAsk1ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAsk3ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAudio3ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAudioTitle1ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeAudioTitle2ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeCardViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeFlashesViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeFocusImgViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeFocusLocalViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeGovViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeGroup3ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeHelp1ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeHelp2ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeHelp3ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeImg1ViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeImgsViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeLiveAndInterViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeNewsViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeSubjectViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeTopicAboutByGdvViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeTopicButtonViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeTopicFocusViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeTopicTitleViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeVideo4ViewHolder;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.sensor.AccelerateSensor;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.ADManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.test.AudioSubjectViewHolder;
import com.gartefen.test.NewsAudioPlayerView;
import com.gartefen.utils.MLog;
import com.gartefen.utils.NewsGroupUtils;
import com.gartefen.video.FloatingViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条未分组 NewsAdapter
 */
public class NewsSingleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // view_type对应到int
    public static final String GROUP_STYLE1 = "1";
    /**分组头*/
    public static final String GROUP_STYLE2 = "2";
    /**专题样式*/
    public static final String GROUP_STYLE3 = "3";
    /**双音频分组*/
    public static final String GROUP_STYLE4 = "4";
    /**政务样式*/
    public static final String GROUP_STYLE5 = "5";
    /**
     * Integer view-type ids produced by getItemViewType and switched on in onCreateViewHolder.
     * Each id must be unique. The values run from 0 to 61 with gaps, so a new id should take an
     * unused number.
     */
    public static final int INT_TYPE_NORMAL_1 = 0;// 普通单条 1不透出时间,2张图, 3大图,
    // 没有则读取后台数据
    public static final int INT_TYPE_NORMAL_2 = 1;// 普通单条 2透出时间,1张图
    /**
     * Audio ids: AUDIO_1 and AUDIO_10 build BaseTypeNewsViewHolder, AUDIO_2 builds
     * BaseTypeAudio3ViewHolder, and AUDIO_3, AUDIO_4 and AUDIO_5 have no case in
     * onCreateViewHolder, so they reach its default branch.
     */
    public static final int INT_TYPE_AUDIO_1 = 6; // 音频
    public static final int INT_TYPE_AUDIO_2 = 7;
    public static final int INT_TYPE_AUDIO_3 = 8;
    public static final int INT_TYPE_AUDIO_4 = 9;
    public static final int INT_TYPE_AUDIO_5 = 10;
    public static final int INT_TYPE_AUDIO_8 = 43;
    /**
     * 原创一级音频分组标题
     */
    public static final int INT_TYPE_AUDIO_TITLE1 = 33;
    /**
     * 原创二级音频分组标题
     */
    public static final int INT_TYPE_AUDIO_TITLE2 = 34;


    /**
     * A card row builds BaseTypeCardViewHolder, which is bound with the row and the context.
     */
    public static final int INT_TYPE_CARD_1 = 59; // 卡片


    public static final int INT_TYPE_AUDIO_10 = 54; // 音频
    /**
     * Video ids: VIDEO_1 uses the plain news holder, VIDEO_2 and VIDEO_4 share
     * BaseTypeVideo4ViewHolder, and VIDEO_3 falls to the default holder. Only VIDEO_4 makes
     * onBindViewHolder pass isLiveVideo as true.
     */
    public static final int INT_TYPE_VIDEO_1 = 2; // 视频
    public static final int INT_TYPE_VIDEO_2 = 3;
    public static final int INT_TYPE_VIDEO_3 = 4;
    public static final int INT_TYPE_VIDEO_4 = 5;
    public static final int INT_TYPE_PAPER_1 = 11; // 纸媒
    public static final int INT_TYPE_PAPER_2 = 12;
    public static final int INT_TYPE_PAPER_3 = 13;
    public static final int INT_TYPE_PAPER_4 = 14;
    /**
     * ASK_1 and ASK_3 have their own holders, while ASK_2 shares the plain news holder with
     * FOCUS_VIDEO.
     */
    public static final int INT_TYPE_ASK_1 = 55; // 问政
    public static final int INT_TYPE_ASK_2 = 16;
    public static final int INT_TYPE_ASK_3 = 56;
    public static final int INT_TYPE_HELP_1 = 17; // 服务
    public static final int INT_TYPE_HELP_2 = 18;
    public static final int INT_TYPE_HELP_3 = 47;
    /**
     * LIVE_1 and INTERVIEW_1 share BaseTypeLiveAndInterViewHolder.
     */
    public static final int INT_TYPE_LIVE_1 = 19; // 直播
    public static final int INT_TYPE_INTERVIEW_1 = 20; // 访谈
    /**
     * LIVE_2 and INTERVIEW_2 build BaseTypeVideo4ViewHolder, and since neither equals
     * INT_TYPE_VIDEO_4 they are bound with isLiveVideo false.
     */
    public static final int INT_TYPE_LIVE_2 = 57; // 假直播
    public static final int INT_TYPE_INTERVIEW_2 = 58; // 假访谈
    public static final int INT_TYPE_FLASHES_1 = 21; // 快讯
    public static final int INT_TYPE_TOPIC_1 = 22; // 专题
    public static final int INT_TYPE_TOPIC_2 = 23;
    public static final int INT_TYPE_TOPIC_FOCUS = 51; // 流量卡片
    public static final int INT_TYPE_OLYMPIC_1 = 60; // 专题浮层1
    public static final int INT_TYPE_OLYMPIC_2 = 61; // 专题浮层2
    public static final int INT_TYPE_GOVERNMENT_1 = 24; // 政务
    /**
     * Focus ids are never chosen from view_type. getItemViewType returns one of them only for
     * group style "2", and picks which one from the fragment's category id and category type.
     */
    public static final int INT_TYPE_FOCUS_IMG = 26; // 焦点图
    public static final int INT_TYPE_FOCUS_AUDIO = 27;
    public static final int INT_TYPE_FOCUS_VIDEO = 28;
    public static final int INT_TYPE_FOCUS_ASK = 29;
    public static final int INT_TYPE_FOCUS_LOCAL = 30;
    public static final int INT_TYPE_TOPIC_WEB = 31; // 专题
    /**
     * 专题标题
     */
    public static final int INT_TYPE_TOPIC_TITLE = 32;
    public static final int INT_TYPE_IMG1 = 36; // 单张图
    public static final int INT_TYPE_IMG2 = 37; // 顺序图片列表
    public static final int INT_TYPE_IMG3 = 38;
    public static final int INT_TYPE_IMG4 = 39;
    public static final int INT_TYPE_IMG5 = 40;
    public static final int INT_TYPE_IMG6 = 41;
    public static final int INT_TYPE_IMG7 = 42;
    /**
     * Advert ids: ADVERT_1 and ADVERT_2 use the plain news holder, ADVERT_3 and ADVERT_4 have
     * their own, and binding an ADVERT_4 row also records its position in advert4_postion.
     */
    public static final int INT_TYPE_ADVERT_1 = 48; // 广告
    public static final int INT_TYPE_ADVERT_2 = 49;
    public static final int INT_TYPE_ADVERT_3 = 50;
    public static final int INT_TYPE_ADVERT_4 = 53;
    public static final int INT_TYPE_TOPIC_BUTTON = 52;
    /**
     * Returned for whole rows of group styles "3", "4" and "5", which convertData keeps unsplit.
     */
    public static final int INT_TYPE_GROUP_3 = 44;
    public static final int INT_TYPE_GROUP_4 = 45;
    public static final int INT_TYPE_GROUP_5 = 46;
    /**
     * One more than the largest id, 61 (INT_TYPE_OLYMPIC_2). It is returned by getViewTypeCount,
     * so adding an id above 61 means raising this value to keep it past every id.
     */
    public static final int SINGLE_ITEM_TOTAL_NUMS = 62;



    /**
     * view_type strings read from the first GroupData of a row. getItemViewType compares them with
     * equals, so matching is exact and case-sensitive, and any string not listed there yields type
     * 1.
     */
    public static final String TYPE_NORMAL_1 = "normal_1";// 普通单条 1不透出时间,2张图, 3大图,
    // 没有则读取后台数据
    public static final String TYPE_NORMAL_2 = "normal_2";// 普通单条 2透出时间,1张图
    public static final String TYPE_AUDIO_1 = "audio_1"; // 音频
    public static final String TYPE_AUDIO_2 = "audio_2";
    public static final String TYPE_AUDIO_3 = "audio_3";
    public static final String TYPE_AUDIO_4 = "audio_4";
    public static final String TYPE_AUDIO_5 = "audio_5";
    public static final String TYPE_AUDIO_8 = "audio_8";
    public static final String TYPE_AUDIO_9 = "audio_8";
    public static final String TYPE_AUDIO_10 = "audio_10";
    /**
     * 一级标题
     */
    public static final String TYPE_AUDIO_TITLE1 = "type_audio_title1";
    /**
     * 二级标题
     */
    public static final String TYPE_AUDIO_TITLE2 = "type_audio_title2";

    public static final String TYPE_VIDEO_1 = "video_1"; // 视频
    public static final String TYPE_VIDEO_2 = "video_2";
    public static final String TYPE_VIDEO_3 = "video_3";
    public static final String TYPE_VIDEO_4 = "video_4";
    public static final String TYPE_PAPER_1 = "paper_1"; // 纸媒
    public static final String TYPE_PAPER_2 = "paper_2";
    public static final String TYPE_PAPER_3 = "paper_3";
    public static final String TYPE_PAPER_4 = "paper_4";
    public static final String TYPE_PAPER_5 = "paper_5";
    public static final String TYPE_ASK_1 = "ask_1"; // 问政
    public static final String TYPE_ASK_2 = "ask_2";
    public static final String TYPE_ASK_3 = "ask_3";
    public static final String TYPE_HELP_1 = "help_1"; // 服务
    public static final String TYPE_HELP_2 = "help_2";
    public static final String TYPE_HELP_3 = "help_3";
    public static final String TYPE_LIVE_1 = "live_1"; // 直播
    public static final String TYPE_INTERVIEW_1 = "interview_1"; // 访谈
    public static final String TYPE_LIVE_2 = "live_2";
    public static final String TYPE_INTERVIEW_2 = "interview_2";
    public static final String TYPE_FLASHES_1 = "flashes_1"; // 快讯
    public static final String TYPE_GOVERNMENT_1 = "government_1"; // 政务
    public static final String TYPE_TOPIC_1 = "topic_1"; // 专题
    public static final String TYPE_TOPIC_2 = "topic_2";
    public static final String TYPE_CARD_1 = "card_1"; // 卡片
    public static final String TYPE_TOPIC_FOCUS = "type_topic_focus";
    public static final String TYPE_TOPIC_BUTTON = "type_topic_button";
    public static final String TYPE_OLYMPIC_1 = "olympic_1";
    public static final String TYPE_OLYMPIC_2 = "olympic_2";
    public static final String TYPE_IMG_1 = "img_1"; // 单张图
    public static final String TYPE_IMG_2 = "img_2"; // 顺序图片列表
    public static final String TYPE_IMG_3 = "img_3";
    public static final String TYPE_IMG_4 = "img_4";
    public static final String TYPE_IMG_5 = "img_5";
    public static final String TYPE_IMG_6 = "img_6";
    public static final String TYPE_IMG_7 = "img_7";
    public static final String TYPE_IMG_8 = "img_8";
    public static final String TYPE_ADVERT_0 = "advert_0"; // 广告
    public static final String TYPE_ADVERT_1 = "advert_1";
    public static final String TYPE_ADVERT_2 = "advert_2";
    public static final String TYPE_ADVERT_3 = "advert_3";
    public static final String TYPE_ADVERT_4 = "advert_4";
    public static final String TYPE_TOPIC_WEB = "type_topic_web"; // 专题
    /**
     * 专题标题
     */
    public static final String TYPE_TOPIC_TITLE = "type_topic_title";
    /**
     * Static, so every adapter instance shares it. Each bind of a BaseTypeAdvert4ViewHolder
     * overwrites it with that bind's position, so it holds only the most recently bound advert_4
     * position.
     */
    public static int advert4_postion;
    private Context mContext;
    /**
     * The flattened rows produced by convertData. Every RecyclerView callback indexes into this
     * list, and getNewsGroups hands out this same instance.
     */
    private ArrayList<NewsGroup> newsGroups;
    /**
     * Set from SettingManager at construction, but onBindViewHolder overwrites it with
     * App.isOnlyWifiForList before every bind, so the holders receive the App value.
     */
    private boolean isOnlyWifi;// 是否非wifi下加载

    /**
     * Handed to BaseTypeGroup3ViewHolder on each bind. It stays null until setAccelerateSenor is
     * called.
     */
    private AccelerateSensor accelerateSenor;
    private LayoutInflater inflater;
    /**
     * 新闻列表页
     */
    private BaseFragment fragment;
    /**
     * 视频浮层
     */
    private FloatingViewHelper floatingViewHelper;

    /**
     * With a fragment, convertData post-processes rows through NewsGroupUtils.addNewsGroup.
     * getItemViewType also reads the fragment's category for style "2" rows, and several holders
     * receive it on bind.
     */
    public NewsSingleItemAdapter(Context context, BaseFragment fragment) {
        mContext = context;
        this.fragment = fragment;
        newsGroups = new ArrayList<NewsGroup>();
        inflater = LayoutInflater.from(context);
        isOnlyWifi = SettingManager.getWifiDownloadImage(context);
    }

    /**
     * Leaves fragment null, so convertData returns the split rows unprocessed. getItemViewType
     * dereferences fragment for a style "2" row, so that style must not be loaded through an
     * adapter built this way.
     */
    public NewsSingleItemAdapter(Context context) {
        mContext = context;
        newsGroups = new ArrayList<NewsGroup>();
        inflater = LayoutInflater.from(context);
        isOnlyWifi = SettingManager.getWifiDownloadImage(context);
    }





    // 获得news
    public ArrayList<NewsGroup> getNewsGroups() {
        // Returns the live list, not a copy, so a caller's changes show up in the adapter at once,
        // but without any change notification.
        return newsGroups;
    }

    // 设置news
    public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
        // Replaces the rows with the converted list and does not notify observers, so the caller
        // must refresh the RecyclerView afterwards.
        this.newsGroups = convertData(newsGroups);
    }

    // 加载更多
    public void addMoreData(ArrayList<NewsGroup> addNewsGroups) {
        // Appends the new groups to the current rows, then runs convertData over the whole
        // combined list. Rows already split hold one GroupData each, so splitting them again
        // yields one copy each. Example: three existing single rows plus a new style "1" group
        // with two items gives five rows before NewsGroupUtils.addNewsGroup runs, and that call
        // again sees the whole list, not just the new part.
        if (newsGroups != null) {
            newsGroups.addAll(addNewsGroups);
            newsGroups = convertData(newsGroups);
        }
    }

    /**
     * 将{1.1,1.2,1.3}数据结构转换为{1.1},{1.2},{1.3}的单条样式
     * @param newsGroups
     * @return
     */
    private ArrayList<NewsGroup> convertData(ArrayList<NewsGroup> newsGroups) {

        System.currentTimeMillis();
        // The incoming list goes to ADManager first, so the loop below splits whatever list that
        // call leaves behind.
        ADManager.getInstance().deleNewsGroupsInvalidAd(newsGroups);
        ArrayList<NewsGroup> tempGroups = new ArrayList<>();
        ArrayList<NewsGroup> addGroups = null;

        // Worked example: given [style "2" group G, style "1" group with items A, B, C, null], the
        // output is [G, {A}, {B}, {C}], where each braced row is a new NewsGroup with G's kind of
        // header fields copied and a one-element data list.
        for (NewsGroup newsGroup : newsGroups) {
            if (newsGroup == null) {
                continue;
            }
            // 如果是焦点图则跳过转换
            if (GROUP_STYLE2.equals(newsGroup.getGroup_style())) {
                tempGroups.add(newsGroup);
                continue;
            }

            if (GROUP_STYLE5.equals(newsGroup.getGroup_style())) {
                tempGroups.add(newsGroup);
                continue;
            }

            if (GROUP_STYLE3.equals(newsGroup.getGroup_style())) {
                tempGroups.add(newsGroup);
                continue;
            }

            if (GROUP_STYLE4.equals(newsGroup.getGroup_style())) {
                tempGroups.add(newsGroup);
                continue;
            }

            // Checked only after the kept styles, so a kept group with no data still produces a
            // row, while any other group with no data produces none.
            if (CheckUtils.isEmptyList(newsGroup.getGroup_data())) {
                continue;
            }

            // 将1.1，1.2，1.3单独分成1.1，1.2，1.3
            for (GroupData groupData : newsGroup.getGroup_data()) {
                // Copies the header fields onto a fresh group so that each split row renders with
                // its parent's head, tail, style and ids. The full data list set here is replaced
                // below by a one-element list.
                NewsGroup temp = new NewsGroup();
                temp.setGroup_card_code(newsGroup.getGroup_card_code());
                temp.setGroup_code(newsGroup.getGroup_code());
                temp.setGroup_data(newsGroup.getGroup_data());
                temp.setGroup_data_type(newsGroup.getGroup_data_type());
                temp.setGroup_head(newsGroup.getGroup_head());
                temp.setGroup_style(newsGroup.getGroup_style());
                temp.setTopicid(newsGroup.getTopicid());
                temp.setAreaid(newsGroup.getAreaid());
                temp.setHas_more_data(newsGroup.isHas_more_data());
                temp.setGroup_tail(newsGroup.getGroup_tail());
                ArrayList<GroupData> tempDatas = new ArrayList<>();
                tempDatas.add(groupData);
                temp.setGroup_data(tempDatas);
                tempGroups.add(temp);
            }

        }

        // Without a fragment there is nothing to pass to NewsGroupUtils, so the split list is
        // returned as it is.
        if (fragment!=null){
            addGroups = NewsGroupUtils.addNewsGroup(tempGroups, fragment);
        } else{
            addGroups = tempGroups;
        }
        return addGroups;
    }

    /**
     * Read only when a BaseTypeGroup3ViewHolder is created. It must therefore be set before that
     * row first appears, and holders created earlier keep the player they were given.
     */
    public NewsAudioPlayerView mAudioPlayer;

    public void setAudioPlayer(NewsAudioPlayerView audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // On an empty list no holder is built and null is returned.
        if (!CheckUtils.isEmptyList(newsGroups)) {
            // Several ids share one holder class. onBindViewHolder picks its branch by holder
            // class, not by id, so every id that builds the same class is bound the same way.
            switch (viewType) {
                case INT_TYPE_AUDIO_TITLE1:
                    viewHolder = BaseTypeAudioTitle1ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_AUDIO_TITLE2:
                    viewHolder = BaseTypeAudioTitle2ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_NORMAL_1:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_NORMAL_2:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_AUDIO_1:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_AUDIO_2:
                    viewHolder = BaseTypeAudio3ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_CARD_1:
                    viewHolder = BaseTypeCardViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_IMG1:
                    viewHolder = BaseTypeImg1ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_IMG2:
                    viewHolder = BaseTypeImgsViewHolder.getPicOneInstance(mContext);
                    break;
                case INT_TYPE_IMG3:
                    viewHolder = BaseTypeImgsViewHolder.getPicTwoInstance(mContext);
                    break;
                case INT_TYPE_IMG4:
                    viewHolder = BaseTypeImgsViewHolder.getPicThreeInstance(mContext);
                    break;
                case INT_TYPE_IMG5:
                    viewHolder = BaseTypeImgsViewHolder.getPicFourInstance(mContext);
                    break;
                case INT_TYPE_IMG6:
                    viewHolder = BaseTypeImgsViewHolder.getPicFiveInstance(mContext);
                    break;
                case INT_TYPE_IMG7:
                    viewHolder = BaseTypeImgsViewHolder.getPicSixInstance(mContext);
                    break;
                case INT_TYPE_TOPIC_TITLE:
                    viewHolder = BaseTypeTopicTitleViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_FLASHES_1:
                    viewHolder = BaseTypeFlashesViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_TOPIC_1:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_TOPIC_2:
                    viewHolder = BaseTypeSubjectViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_VIDEO_1:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_VIDEO_2:
                    viewHolder = BaseTypeVideo4ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_VIDEO_4:
                    viewHolder = BaseTypeVideo4ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_LIVE_1:
                case INT_TYPE_INTERVIEW_1:
                    viewHolder = BaseTypeLiveAndInterViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_INTERVIEW_2:
                case INT_TYPE_LIVE_2:
                    viewHolder = BaseTypeVideo4ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_HELP_1:
                    viewHolder = BaseTypeHelp1ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_HELP_2:
                    viewHolder = BaseTypeHelp2ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_HELP_3:
                    viewHolder = BaseTypeHelp3ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_ASK_1:
                    viewHolder = BaseTypeAsk1ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_ASK_3:
                    viewHolder = BaseTypeAsk3ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_ADVERT_1:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_ADVERT_2:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_ADVERT_3:
                    viewHolder = BaseTypeAdvert3ViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_ADVERT_4:
                    viewHolder = BaseTypeAdvert4ViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_FOCUS_IMG:
                    viewHolder = BaseTypeFocusImgViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_AUDIO_10:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_FOCUS_VIDEO:
                case INT_TYPE_ASK_2:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_FOCUS_AUDIO:
                    viewHolder = BaseAudioFocusEmptyViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_FOCUS_LOCAL:
                    viewHolder = BaseTypeFocusLocalViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_TOPIC_FOCUS:
                    viewHolder = BaseTypeTopicFocusViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_TOPIC_BUTTON:
                    viewHolder = BaseTypeTopicButtonViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_GOVERNMENT_1:
                    viewHolder = BaseTypeGovViewHolder.getInstance(mContext);
                    break;
                case INT_TYPE_OLYMPIC_1:
                    viewHolder = BaseOlympicViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_OLYMPIC_2:
                    viewHolder = BaseOlympic2ViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_GROUP_3:
                    viewHolder = AudioSubjectViewHolder.newInstance(mContext);
                    break;
                case INT_TYPE_GROUP_4:
                    // The audio player is given to this holder only at creation, not on bind.
                    viewHolder = BaseTypeGroup3ViewHolder.newInstance(mContext, mAudioPlayer);
                    break;
                case INT_TYPE_GROUP_5:
                    viewHolder = BaseTypeTopicAboutByGdvViewHolder.getInstance(mContext);
                    break;
                // Reached by ids with no case above, such as AUDIO_3, AUDIO_4, AUDIO_5, VIDEO_3,
                // FOCUS_ASK and TOPIC_WEB, all of which render with the plain news holder.
                default:
                    viewHolder = BaseTypeNewsViewHolder.newInstance(mContext);
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Refreshes the flag from App on every bind, so a change to App.isOnlyWifiForList reaches
        // rows as they are rebound.
        isOnlyWifi = App.isOnlyWifiForList;

        // Branches are tested in order, and anything unmatched reaches the final cast to
        // BaseTypeNewsViewHolder. A holder class added in onCreateViewHolder therefore needs its
        // own branch here, or binding it throws ClassCastException.
        if (holder instanceof BaseTypeFocusImgViewHolder) {
            BaseTypeFocusImgViewHolder baseTypeFocusImgViewHolder = (BaseTypeFocusImgViewHolder) holder;
            // Casts the fragment to BaseRecyclerFragment, so a focus-image row needs the adapter
            // to have been built with that fragment type.
            baseTypeFocusImgViewHolder.onBindViewHolder(newsGroups.get(position), mContext, (BaseRecyclerFragment) fragment );
        } else if (holder instanceof BaseTypeSubjectViewHolder) {
            BaseTypeSubjectViewHolder baseTypeSubjectViewHolder = (BaseTypeSubjectViewHolder) holder;
            baseTypeSubjectViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeCardViewHolder){
            BaseTypeCardViewHolder baseTypeCardViewHolder = (BaseTypeCardViewHolder) holder;
            baseTypeCardViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeAdvert4ViewHolder) {
            MLog.s("doAnimpppp=11190000");
            // Records this position in the shared static field before binding.
            advert4_postion = position;
            BaseTypeAdvert4ViewHolder baseTypeAdvert4ViewHolder = (BaseTypeAdvert4ViewHolder) holder;
            baseTypeAdvert4ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeFocusLocalViewHolder){
                BaseTypeFocusLocalViewHolder baseTypeFocusLocalViewHolder = (BaseTypeFocusLocalViewHolder) holder;
                baseTypeFocusLocalViewHolder.onBindViewHolder(newsGroups.get(position), mContext, fragment);
        } else if (holder instanceof BaseTypeGovViewHolder){
            BaseTypeGovViewHolder baseTypeGovViewHolder = (BaseTypeGovViewHolder) holder;
            baseTypeGovViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext);
        } else if (holder instanceof BaseTypeFlashesViewHolder) {
            BaseTypeFlashesViewHolder baseTypeFlashesViewHolder = (BaseTypeFlashesViewHolder) holder;
            baseTypeFlashesViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext);
        } else if (holder instanceof BaseTypeGroup3ViewHolder){
            BaseTypeGroup3ViewHolder baseTypeGroup3ViewHolder = (BaseTypeGroup3ViewHolder) holder;
            // Receives no row at all; it works from the context, the fragment, which is cast to
            // BaseRecyclerFragment, and the sensor field, which may still be null.
            baseTypeGroup3ViewHolder.onBindViewHolder(mContext, (BaseRecyclerFragment) fragment, accelerateSenor);
        } else if (holder instanceof AudioSubjectViewHolder) {
            AudioSubjectViewHolder audioSubjectViewHolder = (AudioSubjectViewHolder) holder;
            // Receives the entire row list rather than the row at this position.
            audioSubjectViewHolder.onBindViewHolder(newsGroups, mContext);
        } else if (holder instanceof BaseTypeLiveAndInterViewHolder){
            BaseTypeLiveAndInterViewHolder baseTypeLiveAndInterViewHolder = (BaseTypeLiveAndInterViewHolder) holder;
            baseTypeLiveAndInterViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeVideo4ViewHolder){
            MLog.s("--------------  BaseTypeVideo4ViewHolder p = " + position);
            // Recomputes the type id because four ids share this holder. Example: a row with
            // view_type "video_4" gives 5, so isLiveVideo is true, while "video_2", "live_2" or
            // "interview_2" give false. floatingViewHelper is null unless setFloatingViewHelper
            // was called.
            boolean isLiveVideo = getItemViewType(position) == INT_TYPE_VIDEO_4;
            BaseTypeVideo4ViewHolder baseTypeVideo4ViewHolder = (BaseTypeVideo4ViewHolder) holder;
            baseTypeVideo4ViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext, isLiveVideo,
                position, floatingViewHelper);
        }else if (holder instanceof BaseTypeTopicTitleViewHolder){
            BaseTypeTopicTitleViewHolder baseTypeTopicTitleViewHolder = (BaseTypeTopicTitleViewHolder) holder;
            baseTypeTopicTitleViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseAudioFocusEmptyViewHolder){
            BaseAudioFocusEmptyViewHolder baseAudioFocusEmptyViewHolder = (BaseAudioFocusEmptyViewHolder) holder;
            baseAudioFocusEmptyViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        }else if (holder instanceof BaseTypeAudioTitle1ViewHolder){
            BaseTypeAudioTitle1ViewHolder baseTypeAudioTitle1ViewHolder = (BaseTypeAudioTitle1ViewHolder) holder;
            baseTypeAudioTitle1ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeAudioTitle2ViewHolder){
            BaseTypeAudioTitle2ViewHolder baseTypeAudioTitle2ViewHolder = (BaseTypeAudioTitle2ViewHolder) holder;
            baseTypeAudioTitle2ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeTopicAboutByGdvViewHolder){
            BaseTypeTopicAboutByGdvViewHolder baseTypeTopicAboutByGdvViewHolder = (BaseTypeTopicAboutByGdvViewHolder) holder;
            baseTypeTopicAboutByGdvViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        }else if (holder instanceof BaseTypeHelp1ViewHolder){
            BaseTypeHelp1ViewHolder baseTypeHelp1ViewHolder = (BaseTypeHelp1ViewHolder) holder;
            baseTypeHelp1ViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext);
        } else if (holder instanceof BaseTypeHelp2ViewHolder){
            BaseTypeHelp2ViewHolder baseTypeHelp2ViewHolder = (BaseTypeHelp2ViewHolder) holder;
            baseTypeHelp2ViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext);
        } else if (holder instanceof BaseTypeHelp3ViewHolder){
            BaseTypeHelp3ViewHolder baseTypeHelp3ViewHolder = (BaseTypeHelp3ViewHolder) holder;
            baseTypeHelp3ViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext);
        } else if (holder instanceof BaseTypeAudio3ViewHolder){
            BaseTypeAudio3ViewHolder baseTypeAudio3ViewHolder = (BaseTypeAudio3ViewHolder) holder;
            baseTypeAudio3ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeImg1ViewHolder){
            BaseTypeImg1ViewHolder baseTypeImg1ViewHolder = (BaseTypeImg1ViewHolder) holder;
            baseTypeImg1ViewHolder.onBindViewHolder(newsGroups.get(position), isOnlyWifi, mContext);
        } else if (holder instanceof BaseTypeImgsViewHolder) {
            BaseTypeImgsViewHolder baseTypeImgsViewHolder = (BaseTypeImgsViewHolder) holder;
            baseTypeImgsViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeAdvert3ViewHolder) {
            BaseTypeAdvert3ViewHolder baseTypeAdvert3ViewHolder = (BaseTypeAdvert3ViewHolder) holder;
            baseTypeAdvert3ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeAsk1ViewHolder) {
            BaseTypeAsk1ViewHolder baseTypeAsk1ViewHolder = (BaseTypeAsk1ViewHolder) holder;
            baseTypeAsk1ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeAsk3ViewHolder) {
            BaseTypeAsk3ViewHolder baseTypeAsk3ViewHolder = (BaseTypeAsk3ViewHolder) holder;
            baseTypeAsk3ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeTopicFocusViewHolder) {
            BaseTypeTopicFocusViewHolder baseTypeTopicFocusViewHolder = (BaseTypeTopicFocusViewHolder) holder;
            baseTypeTopicFocusViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseTypeTopicButtonViewHolder) {
            BaseTypeTopicButtonViewHolder baseTypeTopicButtonViewHolder = (BaseTypeTopicButtonViewHolder) holder;
            baseTypeTopicButtonViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseOlympicViewHolder) {
            BaseOlympicViewHolder baseOlympicViewHolder = (BaseOlympicViewHolder) holder;
            baseOlympicViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else if (holder instanceof BaseOlympic2ViewHolder) {
            BaseOlympic2ViewHolder baseOlympic2ViewHolder = (BaseOlympic2ViewHolder) holder;
            baseOlympic2ViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        } else {
            // Also binds every id that builds the plain news holder, such as NORMAL_1, NORMAL_2,
            // ADVERT_1 and the default case.
            BaseTypeNewsViewHolder baseTypeNewsViewHolder = (BaseTypeNewsViewHolder) holder;
            baseTypeNewsViewHolder.onBindViewHolder(newsGroups.get(position), mContext);
        }
    }

    public Object getItem(int position) {
        // No bounds check, so a position outside zero to size minus one throws
        // IndexOutOfBoundsException.
        return newsGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Reports zero when the list is null.
        return newsGroups == null ? 0 : newsGroups.size();
    }

    /**
     * 根据分组样式和view_type确定条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Decides in three stages: group style first, then a null-data check, then the first
        // GroupData's view_type string.
        NewsGroup newsgroup = newsGroups.get(position);
        String group_style = newsgroup.getGroup_style();

        if (GROUP_STYLE2.equals(group_style)) { // 焦点图
            // The category id checks come before the category type check. Example: category id "5"
            // with category type "local" returns INT_TYPE_FOCUS_AUDIO, not INT_TYPE_FOCUS_LOCAL.
            if ("18".equals(fragment.getCategoryid()) ) { //问政
                return INT_TYPE_FOCUS_ASK;
            } else if("5".equals(fragment.getCategoryid())){ //音频
                return INT_TYPE_FOCUS_AUDIO;
            }  else if("7".equals(fragment.getCategoryid())){ //视频
                return INT_TYPE_FOCUS_VIDEO;
            } else if ("local".equals(fragment.getCategorytype())) { //本地

                return INT_TYPE_FOCUS_LOCAL;
            } else {
                return INT_TYPE_FOCUS_IMG;
            }
        }

        
        if(GROUP_STYLE3.equals(group_style)){ // 专题样式
            return INT_TYPE_GROUP_3;
        }

        if(GROUP_STYLE4.equals(group_style)){ // 双音频分组
            return INT_TYPE_GROUP_4;
        }

        if(GROUP_STYLE5.equals(group_style)){ // 政务样式
            return INT_TYPE_GROUP_5;
        }

        // Rows with null data get type 1, which is INT_TYPE_NORMAL_2 and builds the plain news
        // holder.
        if (newsgroup.getGroup_data() == null) {
            return 1;
        }

        // Only the first element is read. After convertData, split rows hold exactly one element,
        // but an empty non-null list would throw IndexOutOfBoundsException here.
        GroupData group_data = newsgroup.getGroup_data().get(0);

        String view_type = group_data.getView_type();

        // The empty-string branch has no body, so a blank view_type ends at the final return and
        // yields 1.
        if (CheckUtils.isEmptyStr(view_type)) {
        } else if (TYPE_NORMAL_1.equals(view_type)) {
            return INT_TYPE_NORMAL_1; // 1不透出时间,2张图, 3大图, 没有则读取后台数据
        } else if (TYPE_NORMAL_2.equals(view_type)) {
            return INT_TYPE_NORMAL_2; // 最右边一张图大图
        } else if (TYPE_AUDIO_1.equals(view_type)) {
            return INT_TYPE_AUDIO_1;
        } else if (TYPE_AUDIO_2.equals(view_type)) {
            return INT_TYPE_AUDIO_2;
        } else if (TYPE_AUDIO_3.equals(view_type)) {
            return INT_TYPE_AUDIO_3;
        } else if (TYPE_AUDIO_4.equals(view_type)) {
            return INT_TYPE_AUDIO_4;
        } else if (TYPE_AUDIO_5.equals(view_type)) {
            return INT_TYPE_AUDIO_5;
        } else if (TYPE_AUDIO_10.equals(view_type)) {
            return INT_TYPE_AUDIO_10;
        } else if (TYPE_VIDEO_1.equals(view_type)) {
            return INT_TYPE_VIDEO_1;
        } else if (TYPE_VIDEO_2.equals(view_type)) {
            return INT_TYPE_VIDEO_2;
        } else if (TYPE_VIDEO_3.equals(view_type)) {
            return INT_TYPE_VIDEO_3;
        } else if (TYPE_VIDEO_4.equals(view_type)) {
            return INT_TYPE_VIDEO_4;
        } else if (TYPE_TOPIC_1.equals(view_type)) {
            return INT_TYPE_TOPIC_1;
        } else if (TYPE_TOPIC_2.equals(view_type)) {
            return INT_TYPE_TOPIC_2;
        } else if (TYPE_GOVERNMENT_1.equals(view_type)) {
            return INT_TYPE_GOVERNMENT_1;
        } else if (TYPE_FLASHES_1.equals(view_type)) {
            return INT_TYPE_FLASHES_1;
        } else if (TYPE_LIVE_1.equals(view_type)) {
            return INT_TYPE_LIVE_1;
        } else if (TYPE_LIVE_2.equals(view_type)){
            return INT_TYPE_LIVE_2;
        } else if (TYPE_INTERVIEW_1.equals(view_type)) {
            return INT_TYPE_INTERVIEW_1;
        }else if (TYPE_INTERVIEW_2.equals(view_type)) {
            return INT_TYPE_INTERVIEW_2;
        }else if (TYPE_TOPIC_WEB.equals(view_type)){

            return INT_TYPE_TOPIC_WEB;
        }else if (TYPE_TOPIC_TITLE.equals(view_type)){
            return INT_TYPE_TOPIC_TITLE;
        }else if (TYPE_AUDIO_TITLE1.equals(view_type)){
            return INT_TYPE_AUDIO_TITLE1;
        }else if (TYPE_AUDIO_TITLE2.equals(view_type)){
            return INT_TYPE_AUDIO_TITLE2;
        }else if (TYPE_ASK_1.equals(view_type)) {
            return INT_TYPE_ASK_1;
        } else if (TYPE_ASK_2.equals(view_type)) {
            return INT_TYPE_ASK_2;
        } else if (TYPE_ASK_3.equals(view_type)) {
            return INT_TYPE_ASK_3;
        } else if (TYPE_HELP_1.equals(view_type)) {
            return INT_TYPE_HELP_1;
        } else if (TYPE_HELP_2.equals(view_type)) {
            return INT_TYPE_HELP_2;
        } else if (TYPE_IMG_1.equals(view_type)) {
            return INT_TYPE_IMG1;
        } else if (TYPE_IMG_2.equals(view_type)) {
            return INT_TYPE_IMG2;
        } else if (TYPE_IMG_3.equals(view_type)) {
            return INT_TYPE_IMG3;
        } else if (TYPE_IMG_4.equals(view_type)) {
            return INT_TYPE_IMG4;
        } else if (TYPE_IMG_5.equals(view_type)) {
            return INT_TYPE_IMG5;
        } else if (TYPE_IMG_6.equals(view_type)) {
            return INT_TYPE_IMG6;
        } else if (TYPE_IMG_7.equals(view_type)) {
            return INT_TYPE_IMG7;
        } else if (TYPE_HELP_3.equals(view_type)) {
            return INT_TYPE_HELP_3;
        } else if(TYPE_ADVERT_1.equals(view_type)){
            return INT_TYPE_ADVERT_1;
        }
        else if(TYPE_ADVERT_2.equals(view_type)){
            return INT_TYPE_ADVERT_2;
        }
        else if(TYPE_ADVERT_3.equals(view_type)){
            return INT_TYPE_ADVERT_3;
        }
        else if(TYPE_ADVERT_4.equals(view_type)){
            return INT_TYPE_ADVERT_4;
        } else if (TYPE_CARD_1.equals(view_type)) {
            return INT_TYPE_CARD_1;
        } else if (TYPE_TOPIC_BUTTON.equals(view_type)){ // 专题
            return INT_TYPE_TOPIC_BUTTON;
        } else if (TYPE_TOPIC_FOCUS.equals(view_type)){ // 流量卡片
            return INT_TYPE_TOPIC_FOCUS;
        } else if (TYPE_OLYMPIC_1.equals(view_type)){
            return INT_TYPE_OLYMPIC_1;
        } else if (TYPE_OLYMPIC_2.equals(view_type)){
            return INT_TYPE_OLYMPIC_2;
        }
        // Fallback for blank or unlisted view_type strings. Example: "paper_1" matches no branch,
        // returns 1, and is drawn by BaseTypeNewsViewHolder.
        return 1;
    }

    /**
     * Not a RecyclerView.Adapter callback, so only code that calls it directly uses this value.
     */
    public int getViewTypeCount() {

        return SINGLE_ITEM_TOTAL_NUMS;
    }

    public String getMaxId() {
        // Returns the id of the last GroupData in the last row, or an empty string if the list,
        // the last row, its data list or the element is null or empty. Example: rows [.., {A id
        // "901"}] give "901".
        if (newsGroups == null || newsGroups.size() <= 0) {
            return "";
        }
        NewsGroup lastNewsGroup = newsGroups.get(newsGroups.size() - 1);
        if (lastNewsGroup == null) {
            return "";
        }
        if (lastNewsGroup.getGroup_data() == null) {
            return "";
        }
        List<GroupData> newsGroupDatas = lastNewsGroup.getGroup_data();
        if (newsGroupDatas == null || newsGroupDatas.size() <= 0) {
            return "";
        }
        GroupData groupData = newsGroupDatas.get(newsGroupDatas.size() - 1);
        if (groupData == null) {
            return "";
        }
        return groupData.getId();
    }

    public AccelerateSensor getAccelerateSenor() {
        return accelerateSenor;
    }

    public void setAccelerateSenor(AccelerateSensor accelerateSenor) {
        // Stored here and handed to BaseTypeGroup3ViewHolder on its next bind.
        this.accelerateSenor = accelerateSenor;
    }

    public void setFloatingViewHelper(FloatingViewHelper floatingViewHelper) {
        // Stored here and passed to BaseTypeVideo4ViewHolder on each of its binds, so rows bound
        // earlier keep the value they were given.
        this.floatingViewHelper = floatingViewHelper;
    }
}
