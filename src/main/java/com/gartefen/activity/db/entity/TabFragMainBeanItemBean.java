/*
 * Holds one feed item as a row of the xUtils table "TabFragMainBeanItemBean", together with
 * runtime state used only while the item is on screen. Fields with a @Column annotation map to
 * table columns, and the plain public fields carry display, download and playback state that is
 * never written to the table. equals treats two items as the same when their ids match, or when
 * their click_data matches if either id is empty, while hashCode uses the id alone. getShowImages
 * builds the list of images to draw from the image list and show_num.
 */
package com.gartefen.activity.db.entity;

import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanWeather;
import com.gartefen.activity.utills.string.StringUtill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name passed to xUtils matches the class name, so renaming the class does not move the
 * stored rows.
 */
@Table(name = "TabFragMainBeanItemBean")
public class TabFragMainBeanItemBean implements Serializable, Cloneable {
    /**
     * 下载状态
     */
    public DownLoadState downLoadState = DownLoadState.NONE;
    /**
     * 天气信息
     */
    public TabFragMainBeanItemBeanWeather weather;
    /**
     * 是否已读
     */
    public boolean isRead = false;
    /**
     * The primary key has autoGen = false, so the database never assigns it and the caller must
     * fill it in before saving; equals and hashCode also depend on it.
     */
    @Column(autoGen = false, isId = true, name = "id")
    public String id;
    @Column(name = "category_id")
    public String category_id;//栏目id
    @Column(name = "article_type")
    public String article_type;// 文章类型
    @Column(name = "flag")
    public String flag;//标记是一般的还是置顶的
    @Column(name = "view_type")
    public String view_type;
    @Column(name = "click_type")
    public String click_type;//用于点击item时的跳转标记
    @Column(name = "likes_count")
    public String likes_count;//喜欢的次数

    @Column(name = "imageStr")
    public String imageStr;//图片

    /**
     * 跳转到其他
     */
    @Column(name = "click_data")
    public String click_data;
    /**
     * 直播类型---title
     */
    @Column(name = "title")
    public String title;
    /**
     * appname
     */
    @Column(name = "short_title")
    public String short_title;
    /**
     * 多条新闻的Tags
     */
    @Column(name = "tags")
    public String tags;
    public int tag;
    /**
     * 分享数
     */
    @Column(name = "love_num")
    public String love_num;
    /**
     * 广告id
     */
    @Column(name = "adv_id")
    public String adv_id;

    /**
     * 广告位id
     */
    @Column(name = "adv_put_id")
    public String adv_put_id;

    /**
     * 加急，直播是否截止
     */
    @Column(name = "help_state")
    public String help_state;
    /**
     * 跳转到某一个栏目
     */
    @Column(name = "to_category")
    public String to_category;
    /**
     * 音频播放时长
     */
    @Column(name = "audio_play_time")
    public String audio_play_time;
    //--------新闻类型---------
    @Column(name = "news_timestamp")
    public String more;
    /**
     * 新闻时间戳
     */
    @Column(name = "more")
    public String news_timestamp;
    /**
     * 播放次数
     */
    @Column(name = "play_time")
    public String play_time;
    /**
     * 阅读次数
     */
    @Column(name = "read_count")
    public String read_count;
    /**
     * 0,代表未喜欢，1代表喜欢
     */
    @Column(name = "isLove")
    public int isLove;
    /**
     * 描述
     */
    @Column(name = "description")
    public String description;
    /**
     * 分享url
     */
    @Column(name = "share_url")
    public String share_url;
    /**
     * 评论数
     */
    @Column(name = "comment_count")
    public String comment_count;
    /**
     * 标题显示
     */
    @Column(name = "show_title")
    public String show_title;
    @Column(name = "is_help")
    public int is_help;
    /**
     * 是否截止
     */
    @Column(name = "is_end")
    public String is_end = "1";
    //------------------------------视频采访类型
    /**
     * 视频采访标题
     */
    @Column(name = "video_title")
    public String video_title;
    /**
     * 视频采访图片
     */
    @Column(name = "video_img_url")
    public String video_img_url;
    /**
     * 视频采访播放URL
     */
    @Column(name = "video_url")
    public String video_url;
    /**
     * 视频采访播放数
     */
    @Column(name = "video_play_time")
    public String join_count;
    @Column(name = "join_count")
    public String turns_image;
    /**
     * 视频播放时长
     */
    @Column(name = "turns_image")
    public String video_play_time;

    //------------------------------音频采访类型
    /**
     * 音频采访标题
     */
    @Column(name = "audio_title")
    public String audio_title;
    /**
     * 音频采访播放URL
     */
    @Column(name = "audio_url")
    public String audio_url;
    /**
     * 音频采访图片
     */
    @Column(name = "audio_img_url")
    public String audio_img_url;
    @Column(name = "img_size")
    public String img_size;
    /**
     * 是否显示发布会
     */
    @Column(name = "is_seminar")
    public int is_seminar;
    /**
     * 图片数量
     */
    @Column(name = "show_num")
    public int show_num;
    /**
     * 直播图片
     */
    @Column(name = "live_image")
    public String live_image;
    /**
     * 是否收藏
     */
    @Column(name = "is_collect")
    public int is_collect;
    /**
     * 是否有音视频
     */
    @Column(name = "have_av")
    public String have_av;

    @Column(name = "createtime")
    public String createtime;//创建时间

    //--------投稿
    @Column(name = "news_link")
    public String news_link;
    //--------投稿
    @Column(name = "guess")
    public String guess;//标题
    @Column(name = "guess_img")
    public String guess_img; //图片地址
    @Column(name = "guess_desc")
    public String guess_desc; //描述
    @Column(name = "is_recommend")
    public String is_recommend = "0";
    /**
     * Not annotated, so it is lost when the item is read back from the table.
     */
    public String articleid;//topic传值
    @Column(name = "hotword")
    public String hotword;
    @Column(name = "is_video")
    public String is_video;
    /**
     * 存放直播类型字段
     */
    public String siminar_type = "2";
    /**
     * 初始值为 false
     */
    public boolean isPlaying;
    /**
     * 是否下载--UI展示用
     */
    public boolean isDownLoad;
    /**
     * 聊天室的id
     */
    public String rongyun_id;
    public int progress;
    public boolean isPause;
    public boolean isCheck;
    /**
     * 视频缓存的状态
     */
    public int video_downloadState;//1准备就绪，2准备中，0未缓存，-1错误
    /**
     * warn:这是为了做视频的
     */
    public int playProgress;//视频当前的播放进度
    public int bufferProgress; //缓冲进度
    public boolean hasNext; //是否有下一条视频可播放
    public boolean hasPre; //是否有前一条视频可播放
    public boolean isEdit;
    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check.
     */
    public String playId = ""; //储存播放视频的的id
    /**
     * 当前播放的进度
     */
    public long currentPosition;
    /**
     * 视频时长
     */
    public long duration;
    public String collect_id;
    /**
     * 用来备注是否看过
     */
    public boolean isTrack;
    /**
     * 是否有提醒
     */
    @Column(name = "notice")
    public String notice;
    public boolean isNotice;
    /**
     * 是否显示标题(TabFragMainBeanItemBean title)
     */
    public boolean isShowTitle;
    /**
     * 直播状态
     */
    public String live_times;

    /**
     * 是否为我参与的
     */
    public boolean isMy;
    /**
     * 图片的集合
     */
    public List<TabFragMainBeanItemBeanImage> image;

    /**
     * Returns the stored image string field, not the image list.
     */
    public String getImageStr() {

        return imageStr;
    }

    public void setImageStr(String image) {
        this.imageStr = image;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same image list and weather
     * object with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Items with a non-empty id on both sides are compared by id. If either id is empty, the
     * click_data values are compared instead.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TabFragMainBeanItemBean bean = (TabFragMainBeanItemBean) o;
        try {
            // If either side has an empty id, equality rests on click_data, for example two items
            // with null ids and the same click_data string are equal.
            if (StringUtill.isEmpty(this.id) || StringUtill.isEmpty(bean.id)) {
                return this.click_data.equals(bean.click_data);
            } else {
                return this.id.equals(bean.id);
            }
        } catch (Exception e) {
            // A failure during the comparison, such as a null click_data on this item, is printed
            // and ends in the false below.
            e.printStackTrace();
        }


        // Reached only when the try block threw.
        return false;

    }

    /**
     * warn: 选择出将要展示的图片
     */
    public List<TabFragMainBeanItemBeanImage> getShowImages() {
        // The result is the images flagged as thumbnails, in list order, then topped up from the
        // remaining images until it holds show_num entries.
        List<TabFragMainBeanItemBeanImage> datas = new ArrayList<>();
        //筛选出要显示的图片
        for (int i = 0; i < image.size(); i++) {
            TabFragMainBeanItemBeanImage itemBeanImage = image.get(i);
            // The flag must be exactly the string "1"; any other value leaves the image for the
            // top-up pass.
            if (itemBeanImage.is_thumb.equals("1")) {
                // index records the image's position in the full list, and only images chosen as
                // thumbnails get it set here.
                itemBeanImage.index = i;
                datas.add(itemBeanImage);
            }
        }

        // Example: five images with thumbnails at positions 1 and 3 and show_num 4 give dif 2, and
        // the second loop adds positions 0 and 2, for a result of 1, 3, 0, 2. If show_num is not
        // larger than the number of thumbnails, dif is not positive and no image is dropped, so
        // three thumbnails with show_num 2 still return three.
        int dif = show_num - datas.size();
        if (dif > 0) {
            int count = 0;
            for (TabFragMainBeanItemBeanImage itemBeanImage : image) {
                if (count >= dif) {
                    break;
                }
                // contains relies on the image class's equals to skip images already taken as
                // thumbnails.
                if (!datas.contains(itemBeanImage)) {
                    datas.add(itemBeanImage);
                    count++;
                }
            }
        }

        // Returns a new list, but its entries are the same objects as in image, so the index
        // changes above are visible through the original list.
        return datas;
    }

    @Override
    public int hashCode() {
        // Uses only the id, unlike equals, which can fall back to click_data.
        return this.id.hashCode();
    }

    /**
     * Download states kept in downLoadState, which starts at NONE for a new item.
     */
    public enum DownLoadState {COMPLETE, DOWNLOADING, WAIT, NONE, ERRO}

    @Override
    public String toString() {
        // Lists the fields in declaration order for logging; tag and notice are not among them.
        return "TabFragMainBeanItemBean{" +
                "downLoadState=" + downLoadState +
                ", weather=" + weather +
                ", isRead=" + isRead +
                ", id='" + id + '\'' +
                ", category_id='" + category_id + '\'' +
                ", article_type='" + article_type + '\'' +
                ", flag='" + flag + '\'' +
                ", view_type='" + view_type + '\'' +
                ", click_type='" + click_type + '\'' +
                ", likes_count='" + likes_count + '\'' +
                ", imageStr='" + imageStr + '\'' +
                ", click_data='" + click_data + '\'' +
                ", title='" + title + '\'' +
                ", short_title='" + short_title + '\'' +
                ", tags='" + tags + '\'' +
                ", love_num='" + love_num + '\'' +
                ", adv_id='" + adv_id + '\'' +
                ", adv_put_id='" + adv_put_id + '\'' +
                ", help_state='" + help_state + '\'' +
                ", to_category='" + to_category + '\'' +
                ", audio_play_time='" + audio_play_time + '\'' +
                ", more='" + more + '\'' +
                ", news_timestamp='" + news_timestamp + '\'' +
                ", play_time='" + play_time + '\'' +
                ", read_count='" + read_count + '\'' +
                ", isLove=" + isLove +
                ", description='" + description + '\'' +
                ", share_url='" + share_url + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", show_title='" + show_title + '\'' +
                ", is_help=" + is_help +
                ", is_end='" + is_end + '\'' +
                ", video_title='" + video_title + '\'' +
                ", video_img_url='" + video_img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", join_count='" + join_count + '\'' +
                ", turns_image='" + turns_image + '\'' +
                ", video_play_time='" + video_play_time + '\'' +
                ", audio_title='" + audio_title + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", audio_img_url='" + audio_img_url + '\'' +
                ", img_size='" + img_size + '\'' +
                ", is_seminar=" + is_seminar +
                ", show_num=" + show_num +
                ", live_image='" + live_image + '\'' +
                ", is_collect=" + is_collect +
                ", have_av='" + have_av + '\'' +
                ", createtime='" + createtime + '\'' +
                ", news_link='" + news_link + '\'' +
                ", guess='" + guess + '\'' +
                ", guess_img='" + guess_img + '\'' +
                ", guess_desc='" + guess_desc + '\'' +
                ", is_recommend='" + is_recommend + '\'' +
                ", articleid='" + articleid + '\'' +
                ", hotword='" + hotword + '\'' +
                ", is_video='" + is_video + '\'' +
                ", siminar_type='" + siminar_type + '\'' +
                ", isPlaying=" + isPlaying +
                ", isDownLoad=" + isDownLoad +
                ", rongyun_id='" + rongyun_id + '\'' +
                ", progress=" + progress +
                ", isPause=" + isPause +
                ", isCheck=" + isCheck +
                ", video_downloadState=" + video_downloadState +
                ", playProgress=" + playProgress +
                ", bufferProgress=" + bufferProgress +
                ", hasNext=" + hasNext +
                ", hasPre=" + hasPre +
                ", isEdit=" + isEdit +
                ", playId='" + playId + '\'' +
                ", currentPosition=" + currentPosition +
                ", duration=" + duration +
                ", collect_id='" + collect_id + '\'' +
                ", isTrack=" + isTrack +
                ", isNotice=" + isNotice +
                ", live_times='" + live_times + '\'' +
                ", isMy=" + isMy +
                ", isShowTitle=" + isShowTitle +
                ", image=" + image +
                '}';
    }
}
