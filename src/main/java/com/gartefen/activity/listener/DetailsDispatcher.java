/*
 * Turns a news link of the form "type|id" into navigation. The doJump overloads stop any ongoing
 * speech and ask getDetailIntent for an Intent. getDetailIntent picks the target screen, records
 * statistics, and for some types opens the browser or switches a home tab itself. doJump then
 * starts the Intent, allowing at most one start per 200 ms through the shared isAllow flag. The
 * listener overload maps the returned type onto IClickItemListener callbacks, and two helpers open
 * the big-image and comments screens directly.
 */
package com.gartefen.activity.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.viewHolder.BaseAudioPlayerViewHolder;
import com.gartefen.activity.ui.AdWebActivity;
import com.gartefen.activity.ui.AskDetailActivity;
import com.gartefen.activity.ui.AskRankActivity;
import com.gartefen.activity.ui.AskTopicActivity;
import com.gartefen.activity.ui.BigImageActivity;
import com.gartefen.activity.ui.CommentsActivity;
import com.gartefen.activity.ui.FlexibleFormActivity;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.ui.InstitutionDetailActivity;
import com.gartefen.activity.ui.LifeServiceActivity;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.activity.ui.LoadingAdWebActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.activity.ui.SubjectActivity;
import com.gartefen.activity.ui.TestListenSubjectListActivity;
import com.gartefen.activity.ui.VRPlayerActivity;
import com.gartefen.constants.MASBuilder;
import com.gartefen.entry.DetailImage;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.IntentUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.utils.TextToSpeakerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DetailsDispatcher {

    /*
     * NEWS = 1; EXTERNAL_LINK = 2; INNER_LINK = 3; INSTITUTION = 4; SUBJECT = 5;
     * TEST_LISTEN = 6;
     */

    private static boolean isAllow = true;

    /**
     * Returns the numeric prefix of news_link, or 0 when the link is empty, has no "|" or the
     * prefix is not an integer. The type is returned even when nothing is started, for example for
     * types the dispatcher has no case for, or within the 200 ms lock.
     */
    public static int doJump(Context context, String categoryid, String news_link, String articleType, String title, HashMap<String, String> extension) {

        int result = 0;

        // Speech is stopped for every non-empty link, before the link is checked for a "|"
        // separator.
        if (!TextUtils.isEmpty(news_link)) {
            /* 停止后台的语音播放 */
            if (TextToSpeakerUtils.getInstance().isSpeak()) {
                TextToSpeakerUtils.getInstance().stopSay();
            }

            // The link is split at the first "|" only, so "1|a|b" gives type "1" and id "a|b".
            int seprateIndex = news_link.indexOf("|");

            if (seprateIndex >= 0) {
                String strRedirectType = news_link.substring(0, seprateIndex);
                String linkId = news_link.substring(seprateIndex + 1, news_link.length());
                int redirectType = 0;

                try {
                    redirectType = Integer.valueOf(strRedirectType);
                } catch (NumberFormatException numberExc) {
                }

                result = redirectType;
                // This call can already act on its own: type 2 opens the browser and type 12 may
                // switch the home pager, both returning a null Intent that is not started here.
                Intent intent = getDetailIntent(context, categoryid, news_link, articleType, title, extension, false);
                // Requiring a component class filters out null Intents and any Intent built
                // without setClass.
                if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName() != null) {
                    if (isAllow) {
                        context.startActivity(intent);
                        isAllow = false;
                        Timer t = new Timer();
                        t.schedule(new TimerTask() {
                            public void run() {
                                isAllow = true;
                            }
                        }, 200);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds the Intent for a "type|id" link; the id part becomes linkId. isPush true suppresses
     * the statistics records, and a null result means either the action was done in place or
     * nothing matched. Example: "5|88" gives a SubjectActivity Intent with articleid "88" and a
     * SUBJECT record.
     */
    public static Intent getDetailIntent(Context context, String categoryid, String news_link, String articleType, String title, HashMap<String, String> extension, boolean isPush) {
        Intent intent = null;
        if (!TextUtils.isEmpty(news_link)) {

            int seprateIndex = news_link.indexOf("|");

            if (seprateIndex >= 0) {
                String strRedirectType = news_link.substring(0, seprateIndex);
                String linkId = news_link.substring(seprateIndex + 1, news_link.length());
                int redirectType = 0;
                try {
                    redirectType = Integer.valueOf(strRedirectType);
                } catch (NumberFormatException numberExc) {
                }

                switch (redirectType) {

                    case 1:

                        // VR video articles skip getDetailActivity and receive the id as "url"
                        // instead of "articleid".
                        if (StringUtils.contains(GroupData.ACTIVITY_VRVIDEO, articleType)) {
                            Class VRactivity = VRPlayerActivity.class;
                            intent = getIntentForVRVideo(context, VRactivity, categoryid, linkId, articleType, extension);
                        } else if ("column".equals(articleType)) {
                            // A column jump needs a HomeActivity context; from any other context
                            // intent stays null and nothing opens.
                            if (context instanceof HomeActivity) {
                                String tagId = extension.get("column_id");
                                int position = ChannelDataUtils.getInstance().getPositionByTagId(tagId);
                                // When the column is already a tab, the pager switches to it and
                                // no Intent is made; otherwise the column's detail screen opens.
                                if (position >= 0) {
                                    ((HomeActivity) context).getPager().setCurrentItem(position);
                                } else {
                                    Class activity = getDetailActivity(articleType);
                                    intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                                }
                            }

                        } else {
                            Class activity = getDetailActivity(articleType);
                            intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                        }

                        if (!isPush) {
                            StatisticUtils.setNewsDb("NEWS", categoryid, SystemManager.CHANNEL_NAME, linkId, title, "DEFAULT", StatisticsConstants.getPublicParams());
                        }


                        break;
                    case 2:
                        // Opens the system browser here with linkId as the URL, so intent stays
                        // null.
                        IntentUtils.callSystemBrowser(linkId, "", context);
                        break;
                    case 3:
                        Class activity = AdWebActivity.class;
                        intent = getIntentForWebInner(context, activity, categoryid, linkId, articleType, extension);
                        // Inner web links carry the URL in linkId, so the statistics record uses
                        // the article id from extension "id" and is skipped when that key is
                        // missing.
                        if (!isPush && extension != null && extension.get("id") != null) {
                            StatisticUtils.setNewsDb("NEWS", categoryid, SystemManager.CHANNEL_NAME, extension.get("id"), title, "DEFAULT", StatisticsConstants.getPublicParams());
                        }
                        break;
                    case 4:
                        intent = getIntent(context, InstitutionDetailActivity.class, categoryid, linkId, articleType, extension);
                        break;
                    case 5:
                        intent = getIntent(context, SubjectActivity.class, categoryid, linkId, articleType, extension);
                        if (!isPush) {
                            StatisticUtils.setNewsDb("SUBJECT", categoryid, SystemManager.CHANNEL_NAME, linkId, title, "DEFAULT", StatisticsConstants.getPublicParams());
                        }
                        break;
                    case 6:
                        intent = getIntent(context, TestListenSubjectListActivity.class, categoryid, linkId, articleType, extension);
                        // The full original link is passed on in addition to the split id.
                        intent.putExtra("newsLink", news_link);

                        BaseAudioPlayerViewHolder.resetTimer(false);
                        break;
                    case 12:
                        // Type 12 only switches the home pager and never returns an Intent.
                        if (context instanceof HomeActivity) {
                            String tagId = extension.get("column_id");
                            int position = ChannelDataUtils.getInstance().getPositionByTagId(tagId);
                            if (position >= 0) {
                                ((HomeActivity) context).getPager().setCurrentItem(position);
                            }
                        }
                        break;
                    case 31:
                        intent = getIntent(context, LoadingAdWebActivity.class, categoryid, linkId, articleType, extension);
                        break;
                    case 32:
                        intent = getIntent(context, LifeServiceActivity.class, categoryid, linkId, articleType, extension);
                        break;
                }


            }


        }

        return intent;
    }

    /**
     * Runs doJump, then reports type 0 as onNone, 10 as onClickVideo and 11 as onClickAudio.
     * getDetailIntent has no cases for 10 and 11, so for those types the listener does the work
     * and no activity is started.
     */
    public static void doJump(Context context, String categoryid, String news_link, String articleType, String title, HashMap<String, String> extension, IClickItemListener clickListener) {
        int redirectType = doJump(context, categoryid, news_link, articleType, title, extension);
        switch (redirectType) {
            case 0:
                if (clickListener != null)
                    clickListener.onNone();
                break;
            case 10:
                if (clickListener != null)
                    clickListener.onClickVideo();
                break;
            case 11:
                if (clickListener != null)
                    clickListener.onClickAudio();
        }
    }

    /**
     * Sets the three standard extras first and then copies every extension entry, so an extension
     * key named categoryid, articleid or articletype overwrites the standard value.
     */
    private static Intent getIntent(Context context, Class cls, String categoryId, String articleId, String articleType, HashMap<String, String> extension) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("categoryid", categoryId);
        intent.putExtra("articleid", articleId);
        intent.putExtra("articletype", articleType);

        if (extension != null && extension.keySet() != null) {
            Set<String> set = extension.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                intent.putExtra(key, extension.get(key));
            }
        }
        return intent;
    }

    /**
     * Here linkId is the page URL ("jump_url"), while "articleid" comes from extension "id", or ""
     * when extension is null.
     */
    private static Intent getIntentForWebInner(Context context, Class cls, String categoryId, String articleId, String articleType, HashMap<String, String> extension) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("categoryid", categoryId);
        intent.putExtra("articleid", extension == null ? "" : extension.get("id"));
        intent.putExtra("articletype", articleType);
        intent.putExtra("jump_url", articleId);

        if (extension != null && extension.keySet() != null) {
            Set<String> set = extension.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                intent.putExtra(key, extension.get(key));
            }
        }
        return intent;
    }

    /**
     * Only "url" and the extension entries are set; no category or type extras are added.
     */
    private static Intent getIntentForVRVideo(Context context, Class cls, String categoryId, String articleId, String articleType, HashMap<String, String> extension) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("url", articleId);

        if (extension != null && extension.keySet() != null) {
            Set<String> set = extension.keySet();
            for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                intent.putExtra(key, extension.get(key));
            }
        }
        return intent;
    }

    /**
     * The groups are checked in this order and the first match wins; a type matching no group
     * falls back to NewsDetailActivity, and only the normal group starts the "NEWS_H5_LOAD_TIME"
     * measurement.
     */
    private static Class<?> getDetailActivity(String type) {
        Class activity;
        if (StringUtils.contains(GroupData.ACTIVITY_NORMAL, type)) {
            activity = NewsDetailActivity.class;
            MASBuilder.start("NEWS_H5_LOAD_TIME");
        } else if (StringUtils.contains(GroupData.ACTIVITY_ASK, type)) {
            activity = AskDetailActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_IMG, type)) {
            activity = PictureDetailActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_LIVING, type)) {
            activity = LiveRoomActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_COLLECTION, type)) {
            activity = FlexibleFormActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_ASK_TOPIC, type)) {
            activity = AskTopicActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_RANK, type)) {
            activity = AskRankActivity.class;
        } else {
            activity = NewsDetailActivity.class;
        }
        return activity;
    }


    /**
     * Wraps one URL into a one-item image list, using it as both image and source URL; an empty
     * URL does nothing.
     */
    public static void jumpToBigImage(Context context, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            DetailImage image = new DetailImage();
            image.setImg_url(imgUrl);
            image.setSource_url(imgUrl);
            Intent i = new Intent();
            ArrayList<DetailImage> alDetailImage = new ArrayList<DetailImage>();
            alDetailImage.add(image);
            i.putExtra("detailImage", alDetailImage);
            i.setClass(context, BigImageActivity.class);
            context.startActivity(i);
        }
    }


    /**
     * An empty comment count is sent as "0". The context is cast to Activity for the slide
     * transition, so it has to be an Activity.
     */
    public static void jumpToCommentsActivity(Context context, GroupData groupData) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("news_id", groupData.getId());
        intent.putExtra("news_title", groupData.getShort_title());
        intent.putExtra("news_time", groupData.getNews_timestamp());
        intent.putExtra("tagid", groupData.getCategory_id());
        intent.putExtra("news_type", groupData.getType());
        if (TextUtils.isEmpty(groupData.getComment_count())) {
            intent.putExtra("comment_count", "0");
        } else
            intent.putExtra("comment_count", groupData.getComment_count());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);

    }

}
