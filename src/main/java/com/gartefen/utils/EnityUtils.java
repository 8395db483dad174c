/*
 * Converts news, media, image, paper and city models into the forms used by list rows, share
 * entries and article-ID requests. The formatArticleIds overloads build "id_type" strings, some
 * trimmed to a window around the first visible row. getArticleIds joins these strings, and
 * unformatArticleIds strips the suffix again. The share converters choose image, music and type
 * markers from the item type. Every method is static and keeps no state.
 */
package com.gartefen.utils;

import com.gartefen.entry.AskListData;
import com.gartefen.entry.AskListHead;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.activity.bean.CityEntry;
import com.gartefen.entry.DetailImage;
import com.gartefen.entry.ExtendReading;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.LocalCity;
import com.gartefen.entry.LocalCityData;
import com.gartefen.entry.Media;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperItem;
import com.gartefen.entry.ReadingDoc;
import com.gartefen.entry.ShareEntry;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class EnityUtils {

    /**
     * Flattens a detail into one list row. When there are no media, the short title, audio link,
     * times and image all stay empty strings.
     */
    public static GroupData detailToList(NewsDetail detail) {
        GroupData data = new GroupData();
        List<String> list = new ArrayList<>();
        String id = detail.getId();
        String categoryId = detail.getCategory_id();
        String title = detail.getShort_title();
        String des = detail.getDescription();
        detail.getCover();
        String type = detail.getType();
        String update_time = detail.getNews_timestamp();
        String pub_date = detail.getNews_datetime();
        String authors = detail.getAuthors();
        String copyfrom = detail.getCopyfrom();
        String news_link = detail.getNews_link();
        String comment_count = detail.getComment_count();
        String share_logo = detail.getShare_logo();
        String share_url = detail.getShare_url();

        String lastTimes = "";
        String audio_link = "";
        String shot_title = "";
        String media_img = "";

        if (detail.getMedias() != null && detail.getMedias().size() > 0) {
            // The loop never breaks, so the last media with encode type "mp3_64" provides the
            // audio link, while times and image always come from the first media.
            for (int i = 0; i < detail.getMedias().size(); i++) {
                if ("mp3_64".equals(detail.getMedias().get(i).getEncode_type())) {
                    audio_link = detail.getMedias().get(i).getSource_url();
                }
            }
            lastTimes = detail.getMedias().get(0).getTimes();
            shot_title = title;
            media_img = detail.getMedias().get(0).getImg_url();
        }

        data.setAudio_link(audio_link);
        data.setAuthors(authors);
        data.setCategory_id(categoryId);
        data.setComment_count(comment_count);
        data.setCopyfrom(copyfrom);
        data.setDescription(des);
        data.setId(id);
        data.setNews_datetime(pub_date);
        data.setNews_timestamp(update_time);
        data.setShare_logo(share_logo);
        data.setShare_url(share_url);
        data.setType(type);
        data.setShort_title(shot_title);
        data.setMedias_times(lastTimes);
        data.setNews_link(news_link);

        // The image list always holds exactly one entry, which may be an empty string.
        list.add(media_img);

        data.setImage(list);
        return data;
    }

    /**
     * 获取第一个音频媒体的地址
     *
     * @param medias
     * @return
     */
    public static String getAudio64FormMedia(ArrayList<Media> medias) {
        String source_url = null;
        if (medias != null) {
            for (int i = 0; i < medias.size(); i++) {
                // The type must equal "audio" exactly, unlike the prefix match in
                // getAudioLastTime. With no match or a null list the result is null, not an empty
                // string.
                if (medias.get(i).getType().equals("audio")) {
                    source_url = medias.get(i).getSource_url();
                    break;
                }
            }
        }
        return source_url;
    }

    /**
     * 获取视频显示的时间
     *
     * @param medias
     * @return
     */
    public static String getVideoLastTime(ArrayList<Media> medias) {
        // Uses the first media whose type starts with "video" and returns an empty string when
        // nothing matches or the list is null.
        String times = "";
        if (medias != null) {
            for (int i = 0; i < medias.size(); i++) {
                if (medias.get(i).getType().startsWith("video")) {
                    times = medias.get(i).getTimes();
                    break;
                }
            }
        }
        return times;
    }

    /**
     * 获取音频显示的时间
     *
     * @param medias
     * @return
     */
    public static String getAudioLastTime(ArrayList<Media> medias) {
        // Same as getVideoLastTime but for types starting with "audio"; the empty-string result
        // differs from getAudio64FormMedia's null.
        String times = "";
        if (medias != null) {
            for (int i = 0; i < medias.size(); i++) {
                if (medias.get(i).getType().startsWith("audio")) {
                    times = medias.get(i).getTimes();
                    break;
                }
            }
        }
        return times;
    }

    /**
     * Returns null for a null argument; otherwise there is one date per reading document in the
     * same order, so result index i belongs to document i.
     */
    public static ArrayList<String> getDatesFromDetail(ExtendReading extendReading) {
        if (extendReading == null) return null;
        ArrayList<ReadingDoc> readingDoc = extendReading.getRe_docs();
        ArrayList<String> detes = new ArrayList<>();
        for (int i = 0; i < readingDoc.size(); i++) {
            detes.add(readingDoc.get(i).getDate());
        }
        return detes;
    }


    /**
     * An image can be viewed unless its canview is exactly "no", so a null value counts as
     * viewable. A null list, a position at or past the end, or a null element gives false.
     */
    public static boolean canViewImage(List<DetailImage> alDetailImage, int position) {
        boolean result = false;
        try {
            if (alDetailImage == null) {
                result = false;
            } else if (position < alDetailImage.size() && alDetailImage.get(position) != null) {
                result = !"no".equals(alDetailImage.get(position).getCanview());
            } else {
                result = false;
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            result = false;
        }
        return result;
    }

    /**
     * Keeps viewable images in their original order, using the same "no" test as canViewImage; a
     * null list gives an empty list.
     */
    public static ArrayList<DetailImage> getBigDetailImage(List<DetailImage> alDetailImage) {
        ArrayList<DetailImage> temp = new ArrayList<>();
        if (alDetailImage != null) {
            for (DetailImage image : alDetailImage) {
                if (!"no".equals(image.getCanview())) {
                    temp.add(image);
                }
            }
        }
        return temp;
    }

    /**
     * Maps a position in the full list to that image's index among the viewable ones, matching by
     * img_url. Example: [A, B (canview "no"), C] with position 2 finds C, the filtered list is [A,
     * C], and the result is 1. It returns -1 when no URL matches or when any exception occurs,
     * such as a null list or a position out of range.
     */
    public static int getBigDetailImagePosition(List<DetailImage> alDetailImage, int position) {
        try {
            DetailImage findImage = alDetailImage.get(position);
            List<DetailImage> BigDetailImages = EnityUtils.getBigDetailImage(alDetailImage);
            for (int i = 0; i < BigDetailImages.size(); i++) {
                if (BigDetailImages.get(i).getImg_url().equals(findImage.getImg_url())) return i;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 获取手扒页面新闻列表的文章ID的集合
     *
     * @param firstVisiblePosition 第一个可见列表项的序号
     * @param range                拦截范围
     */
    public static List<String> formatArticleIds(List<NewsGroup> newsGroups, int firstVisiblePosition, int range) {
        List<String> temp = null;
        if (newsGroups != null) {
            List<String> articleIds = new ArrayList<>();
            // Each non-null item adds "id_type". If any group's group_data is null or empty, the
            // method returns null at once rather than a partial list.
            for (NewsGroup newsGroup : newsGroups) {
                List<GroupData> groupDatas = newsGroup.getGroup_data();
                if (groupDatas != null && groupDatas.size() > 0) {
                    for (GroupData groupData : groupDatas) {
                        if (groupData != null) {
                            articleIds.add(groupData.getId() + "_" + groupData.getType());
                        }
                    }
                } else {
                    return temp;
                }
            }

            // The window runs from firstVisiblePosition - range, clamped to 0, up to
            // firstVisiblePosition + range, clamped to the size. Example: 20 IDs with range 7 give
            // 0..12 when the first visible row is 5, and 8..20 when it is 15.
            int startIndex = 0;
            if (firstVisiblePosition - range >= 0) {
                startIndex = firstVisiblePosition - range;
            }
            int endIndex = articleIds.size();
            if (firstVisiblePosition + range <= articleIds.size()) {
                endIndex = firstVisiblePosition + range;
            }
            // subList returns a view backed by articleIds, not a copy.
            temp = articleIds.subList(startIndex, endIndex);
        }
        return temp;
    }

    /**
     * 获取见报图列表的文章ID的集合
     */
    public static List<String> formatArticleIds(ArrayList<Paper> papers) {
        // Every paper item becomes "id_normal" whatever its kind. Papers with null items are
        // skipped, and only a null papers list gives null.
        List<String> articleIds = null;
        if (papers != null) {
            articleIds = new ArrayList<>();
            for (Paper paper : papers) {
                ArrayList<PaperItem> paperItems = paper.getItems();
                if (paperItems != null) {
                    for (PaperItem paperItem : paperItems) {
                        articleIds.add(paperItem.getId() + "_normal");
                    }
                }
            }
        }

        return articleIds;
    }

    /**
     * Head entries come first, then list entries, each using prefix_id unchanged with no suffix
     * added. A null argument gives null, and a null section is skipped.
     */
    public static List<String> formatArticleIds(AskListData askListData) {
        List<String> articleIds = null;
        if (askListData != null) {
            articleIds = new ArrayList<>();

            List<AskListHead> askListHeads = askListData.getHead();
            if (askListHeads != null) {
                for (AskListHead temp : askListHeads) {
                    String id = temp.getPrefix_id();
                    articleIds.add(id);
                }
            }

            List<AskListQuestion> askListQuestions = askListData.getList();
            if (askListQuestions != null) {
                for (AskListQuestion temp : askListQuestions) {
                    String id = temp.getPrefix_id();
                    articleIds.add(id);
                }
            }
        }
        return articleIds;
    }

    /**
     * 获取手扒页面新闻列表的文章ID的集合
     *
     * @param firstVisiblePosition 第一个可见列表项的序号
     */
    public static List<String> formatDataArticleIds(List<GroupData> datas, int firstVisiblePosition) {
        List<String> temp = null;
        if (datas != null) {
            List<String> articleIds = new ArrayList<>();
            for (GroupData groupData : datas) {
                if (groupData != null) {
                    articleIds.add(groupData.getId() + "_" + groupData.getType());
                }
            }

            // Uses the same window as the NewsGroup overload, with range fixed at 7, so at most 14
            // IDs are returned. Null items are skipped without ending the method early.
            int range = 7;
            int startIndex = 0;
            if (firstVisiblePosition - range >= 0) {
                startIndex = firstVisiblePosition - range;
            }
            int endIndex = articleIds.size();
            if (firstVisiblePosition + range <= articleIds.size()) {
                endIndex = firstVisiblePosition + range;
            }
            temp = articleIds.subList(startIndex, endIndex);
        }

        return temp;
    }

    /**
     * 将ArticleIds转换成以逗号分隔的字符串
     */
    public static String getArticleIds(List<String> articleIds) {
        // Each ID, the last one included, is followed by a comma: ["1_normal", "2_video"] gives
        // "1_normal,2_video,". An empty list gives an empty string, and the list must be non-null.
        String ids = "";
        for (String articleId : articleIds) {
            ids += articleId + ",";
        }

        return ids;
    }

    /**
     * 将ShareIDs转换为文章ArticleIds形式
     *
     * @param articleIds
     * @return
     */
    public static List<String> unformatArticleIds(List<String> articleIds) {
        List<String> temp = new ArrayList<>();
        try {
            String articleId;
            int index;
            for (String id : articleIds) {
                // Cuts at the last underscore, so "a_b_video" becomes "a_b". An ID without an
                // underscore makes substring throw; the catch then ends the loop and returns only
                // the IDs converted before it.
                index = id.lastIndexOf("_");
                articleId = id.substring(0, index);
                temp.add(articleId);
                MLog.i("AAA Id1=" + id);
                MLog.i("AAA Id2=" + articleId);
            }
        } catch (Exception e) {

        }
        return temp;
    }

    /**
     * For type "img" the image is the first media's image, left unset when there are no media;
     * every other type uses the cover. Audio items take the music URL from the first media typed
     * "audio", which may be null. Only "government" items add the organisation logo as the
     * extension URL. share_logo is copied only when non-empty.
     */
    public static ShareEntry NewsDetailToShareEntry(NewsDetail detail) {
        ShareEntry shareEntry = new ShareEntry();
        shareEntry.setId(detail.getId());
        shareEntry.setDesc(detail.getDescription());
        shareEntry.setTitle(detail.getTitle());
        shareEntry.setShare_url(detail.getShare_url());
        if ("img".equals(detail.getType())) {
            if (CheckUtils.isNoEmptyList(detail.getMedias())) {
                shareEntry.setImg_url(detail.getMedias().get(0).getImg_url());
            }
        } else {
            shareEntry.setImg_url(detail.getCover());
        }
        if ("audio".equals(detail.getType())) {
            if (CheckUtils.isNoEmptyList(detail.getMedias()))
                shareEntry.setMusic_url(getAudio64FormMedia(detail.getMedias()));
            shareEntry.setShare_type_media("share_type_media_audio");
        } else if ("video".equals(detail.getType())) {
            shareEntry.setShare_type_media("share_type_media_video");
        }

        if ("government".equals(detail.getType())) {
            shareEntry.setShare_type_img("share_gov_news");
            shareEntry.setExtenson_url(detail.getOrglogo());
        } else {
            shareEntry.setShare_type_img("share_normal_news");
        }
        if (CheckUtils.isNoEmptyStr(detail.getShare_logo())) {
            shareEntry.setShare_logo(detail.getShare_logo());
        }
        return shareEntry;
    }


    /**
     * Mirrors NewsDetailToShareEntry for list rows: the title comes from short_title, the image
     * from the first image entry and the music from audio_link. Government items get no extension
     * URL.
     */
    public static ShareEntry GroupDataToShareEntry(GroupData data) {
        ShareEntry shareEntry = new ShareEntry();
        shareEntry.setId(data.getId());
        shareEntry.setDesc(data.getDescription());
        shareEntry.setTitle(data.getShort_title());
        shareEntry.setShare_url(data.getShare_url());
        if (CheckUtils.isNoEmptyList(data.getImage())) {
            String imgUrl = data.getImage().get(0);
            shareEntry.setImg_url(imgUrl);
        }
        if ("audio".equals(data.getType())) {
            shareEntry.setMusic_url(data.getAudio_link());
            shareEntry.setShare_type_media("share_type_media_audio");
        } else if ("video".equals(data.getType())) {
            shareEntry.setShare_type_media("share_type_media_video");
        }

        if ("government".equals(data.getType())) {
            shareEntry.setShare_type_img("share_gov_news");
        } else {
            shareEntry.setShare_type_img("share_normal_news");
        }

        if (!CheckUtils.isEmptyStr(data.getShare_logo())) {
            shareEntry.setShare_logo(data.getShare_logo());
        }

        return shareEntry;
    }

    /**
     * Hot cities are the entries whose is_hot is "1". children is the list passed in itself, so it
     * is null when the input is null.
     */
    public static LocalCity swapToCity(ArrayList<CityEntry> cityEntries) {
        LocalCity localCity = new LocalCity();
        LocalCityData localCityData = new LocalCityData();
        ArrayList<CityEntry> hot_city = new ArrayList<>();
        if (CheckUtils.isNoEmptyList(cityEntries)) {
            for (CityEntry cityEntry : cityEntries) {
                if ("1".equals(cityEntry.getIs_hot()))
                    hot_city.add(cityEntry);
            }
        }
        localCityData.setChildren(cityEntries);
        localCityData.setHot_city(hot_city);
        localCity.setData(localCityData);
        return localCity;
    }

    /**
     * Wraps one row in a NewsGroup whose list holds that single item.
     */
    public static NewsGroup groupDataToNewsGroup(GroupData groupData) {
        List<GroupData> tempListData = new ArrayList<>();
        tempListData.add(groupData);
        NewsGroup newsGroup = new NewsGroup();
        newsGroup.setGroup_data(tempListData);
        return newsGroup;
    }
}
