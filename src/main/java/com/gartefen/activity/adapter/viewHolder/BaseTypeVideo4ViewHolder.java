/*
 * Binds the first item of a news group into a video card row of a RecyclerView. The binding covers
 * styling, title and cover, favorite, share and download controls, a comment entry, and a click
 * behavior that depends on the item type. onBindViewHolder attaches listeners that capture the
 * item and a shared FloatingViewHelper. VideoClickListener builds a PDVideo and plays it inside
 * the helper's stick view, asking first when on a mobile network; for live and interview items it
 * fetches the live state before choosing a stream. DownloadClickListener starts a
 * MediaDownLoadManager download and shows its progress on the down and downloading icons through
 * AnimUtils, with the same mobile-network prompt. PreClickListener records a like locally and
 * sends a request; it is handed to NewsListItemClickListener as its pre-click hook.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.ui.CommentsActivity;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.LocalDialog;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.DownloadManager;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsDBManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.video.FloatingViewHelper;
import com.gartefen.video.PDVideo;
import com.gartefen.video.PDVideoManager;
import com.gartefen.video.PDVideoStateChangeListener;
import com.gartefen.video.PDVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in the constructor and reused on every bind. A recycled row keeps the
 * visibility, animations and listeners of the item it showed before, so each bind has to set again
 * every state it relies on.
 */
@SuppressWarnings("unused")
public class BaseTypeVideo4ViewHolder extends RecyclerView.ViewHolder {
    private MyImageView myImg;
    private ProgressBar mProgressBar;
    private LinearLayout layout;


    private TextView tvTitle, tvTime;
    /**
     * down and downloading form a pair whose look AnimUtils.downLoadAnim switches. iv_live_tag and
     * its dot are made visible only for live and interview items.
     */
    private ImageView down, downloading, videoPic, videoPlay, iv_live_tag, iv_live_tag_dot;
    private RelativeLayout rLayout, down_lay;
    private ShareButton share;
    private CollectView collect;
    private ImageView time_icon, iv_comment;
    private View bgView, mLine;
    private View time_lay;
    private TextView tvJoinCount;
    private LinearLayout time_ly;
    private TextView mComment_count;

    /**
     * ll_join holds the join count that AdapterUtils fills for live statuses 2 and 3. tv_tag shows
     * the live status label.
     */
    private RelativeLayout ll_join;
    private TextView tv_join;
    private TextView tv_join_p;
    private TextView tv_tag;

    /**
     * Tapping layout_comment opens CommentsActivity. The view is shown only for items of type
     * "video".
     */
    private ViewGroup layout_comment;
    /**
     * Each lookup expects its id to exist in the inflated template. A missing id leaves the field
     * null, and the first bind that touches that field throws.
     */
    public BaseTypeVideo4ViewHolder(View itemView) {
        super(itemView);
        bgView = itemView.findViewById(R.id.video_4_view_bg);
        videoPic = (ImageView) itemView.findViewById(R.id.video_4_video_pic);
        videoPlay = (ImageView) itemView.findViewById(R.id.video_4_play);
        tvTitle = (TextView) itemView.findViewById(R.id.video_4_tv_title);
        tvTime = (TextView) itemView.findViewById(R.id.video_4_tv_time);
        time_ly = (LinearLayout) itemView.findViewById(R.id.time_ly);
        time_icon = (ImageView) itemView.findViewById(R.id.time_icon);
        down = (ImageView) itemView.findViewById(R.id.video_4_img_down);
        share = (ShareButton) itemView.findViewById(R.id.video_4_img_share);
        collect = (CollectView) itemView.findViewById(R.id.video_4_img_collect);
        downloading = (ImageView) itemView.findViewById(R.id.video_4_img_downloading);
        rLayout = (RelativeLayout) itemView.findViewById(R.id.video_4_top);
        downloading = (ImageView) itemView.findViewById(R.id.video_4_img_downloading);
        down_lay = (RelativeLayout) itemView.findViewById(R.id.down_lay);
        mLine = itemView.findViewById(R.id.video_4_line);
        mComment_count = (TextView) itemView.findViewById(R.id.comment_count);
        iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
        layout_comment = (ViewGroup)itemView.findViewById(R.id.rl_comment);
        iv_live_tag = (ImageView) itemView.findViewById(R.id.video_4_video_live_tag);
        iv_live_tag_dot = (ImageView) itemView.findViewById(R.id.video_4_video_live_tag_dot);

        ll_join = (RelativeLayout) itemView.findViewById(R.id.ll_join);
        tv_join = (TextView) itemView.findViewById(R.id.tv_join);
        tv_join_p = (TextView) itemView.findViewById(R.id.tv_join_p);
        tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
    }


    /**
     * Inflating with a null parent means the layout_ attributes on the template's root are not
     * applied. The row then gets default layout params when the RecyclerView adds it.
     */
    public static BaseTypeVideo4ViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_type_video_4_template, null);
        return new BaseTypeVideo4ViewHolder(view);
    }

    /**
     * isShowDown sets two things: whether the download row and background show, and which
     * statistics keys the favorite and share hooks log. position is compared with the floating
     * helper's position so that a playing video's target follows this recycled cover view.
     */
    public void onBindViewHolder(final NewsGroup newsGroup, final boolean isOnlyWifi, final Context context, final boolean isShowDown, int position,final FloatingViewHelper floatingViewHelper) {
        // Styling runs first so that day or night colors and drawables are in place before the
        // content is set.
        initStyle(itemView);

        if (isShowDown) {
            down_lay.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
        } else {
            down_lay.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
        }

        // The cover area's height comes from ImageUtils. The cast requires rLayout's parent to be
        // a LinearLayout; any other parent would throw ClassCastException here.
        int height = ImageUtils.getVideoImageHeight(context);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) rLayout.getLayoutParams();
        lParams.height = height;
        rLayout.setLayoutParams(lParams);

        // When the floating player is stuck to this list position, it is pointed at this holder's
        // cover. The holder now showing that position may differ from the one that started
        // playback.
        if (position == floatingViewHelper.getPositionInListView()) {
            floatingViewHelper.setTargetView(videoPic);
        }

        // The join row starts out visible on every bind, and the type and status branches below
        // hide it or fill it.
        ll_join.setVisibility(View.VISIBLE);
        // Only the first GroupData of the group is shown. With a null or empty list, only the
        // styling, sizing and visibility set above change.
        if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
            final GroupData data = newsGroup.getGroup_data().get(0);
            if (null != data) {
                layout_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        jumpToCommentsActivity(context, data);
                    }
                });
                // news_link is rewritten before collect and share receive the data. For example,
                // an id of "123" becomes "1|123".
                data.setNews_link("1|" + data.getId());
                collect.setData(data);
                share.setData(data);
                // Live and interview items get the live play icon, the live tag and a looping
                // fade_live animation on the dot. Every other type gets the plain play icon with
                // both tags hidden.
                if(data.getType().equals("live") || data.getType().equals("interview") ){
                    videoPlay.setImageResource(R.drawable.video_live_play);
                    iv_live_tag.setVisibility(View.VISIBLE);
                    iv_live_tag_dot.setVisibility(View.VISIBLE);
                    iv_live_tag_dot.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_live));
                }else{
                    videoPlay.setImageResource(R.drawable.play);
                    iv_live_tag.setVisibility(View.GONE);
                    iv_live_tag_dot.setVisibility(View.GONE);
                }
                // The favorite and share pre-click hooks only log a statistics click. The key
                // depends on whether the download row is shown.
                collect.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        if (isShowDown) {
                            StatisticUtils.setClickDb("VIDEO_FAVORITE_BTN", StatisticsConstants.getPublicParams());
                        } else {
                            StatisticUtils.setClickDb("HOME_FAVORITE_VIDEO_BTN", StatisticsConstants.getPublicParams());
                        }
                    }
                });
                share.setOnPreClickListener(new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        if (isShowDown) {
                            StatisticUtils.setClickDb("VIDEO_SHARE_BTN", StatisticsConstants.getPublicParams());
                        } else {
                            StatisticUtils.setClickDb("HOME_SHARE_VIDEO_BTN", StatisticsConstants.getPublicParams());
                        }
                    }
                });
                tvTitle.setText((data.getShort_title()));
                // The cover loads the first image URL. When there is no image list, an empty URL
                // is passed with the same placeholder resource.
                if (CheckUtils.isNoEmptyList(data.getImage())) {
                    ImageUtils.loadBitmapOnlyWifi(data.getImage().get(0), videoPic, isOnlyWifi,
                            R.drawable.pic_default_new);
                } else {
                    ImageUtils.loadBitmapOnlyWifi("", videoPic, isOnlyWifi,
                            R.drawable.pic_default_new);
                }
                // The icons start from the stored download state of video_link_1. The download
                // listener is given the whole newsGroup, not just this item.
                setStatus(data.getVideo_link_1(), down, downloading);
                down.setOnClickListener(new DownloadClickListener(newsGroup, down, downloading, context));
            }

            // Three branches follow: "video", then "live" or "interview", then every other type.
            // Each branch decides whether the comment entry shows and which view reacts to taps.
            if (data.getType().equals("video")) {
                // The formatted count is shown, with a suffix appended, only when it is non-empty
                // and not "0". Otherwise the count label is hidden while the comment entry stays
                // visible.
                String comment_count = StringUtils.formatCommentCount(data.getComment_count());
                layout_comment.setVisibility(View.VISIBLE);
                if (CheckUtils.isNoEmptyStr(comment_count) && !"0".equals(comment_count)) {
                    mComment_count.setVisibility(View.VISIBLE);
                    mComment_count.setText(comment_count + "评");
                } else {
                    mComment_count.setVisibility(View.GONE);
                }

                time_ly.setVisibility(View.VISIBLE);
                time_icon.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(data.getMedias_times());
                // INVISIBLE rather than GONE keeps the join row's space, so video rows keep the
                // same layout as the live rows that show a count there.
                ll_join.setVisibility(View.INVISIBLE);

                // For videos only the cover reacts and plays inline. The row listener is cleared
                // so that a listener left over from a live or generic item cannot fire.
                videoPic.setOnClickListener(new VideoClickListener(context, videoPic, floatingViewHelper, data, position));
                itemView.setOnClickListener(null);
            } else if (data.getType().equals("live") || data.getType().equals("interview") ) {
                layout_comment.setVisibility(View.GONE);
                // status_live chooses the tag color and text and whether a start time or a join
                // count shows. Any value other than 1, 2 or 3 hides the tag but keeps its space.
                int status = data.getStatus_live();
                tv_tag.setVisibility(View.VISIBLE);
                String join_count = data.getLikes_count();
                switch (status) {
                    case 1:
                        tv_tag.setBackgroundResource(R.color.tag_red);
                        tv_tag.setText("预告");
                        ll_join.setVisibility(View.GONE);
                        time_ly.setVisibility(View.VISIBLE);
                        if (!CheckUtils.isEmptyStr(data.getStart_date())) {
                            time_icon.setVisibility(View.GONE);
                            // start_date is parsed as a long only when it is non-empty; a
                            // non-numeric value would throw NumberFormatException during the bind.
                            // The clock icon is hidden, so only the formatted time and its suffix
                            // show.
                            tvTime.setText(TimeUtils.getFormatNumTimeForLive(Long.parseLong(data.getStart_date())) + " 开始");
                        }
                        break;
                    case 2:
                        tv_tag.setBackgroundResource(R.color.tag_green);
                        tv_tag.setText("直播中");
                        time_ly.setVisibility(View.GONE);
                        // Statuses 2 and 3 hide the time row and pass likes_count to AdapterUtils,
                        // which fills ll_join and tv_join.
                        AdapterUtils.showJoinCountSameCommentCount(data.getLikes_count(), ll_join, tv_join);
                        break;
                    case 3:
                        tv_tag.setBackgroundResource(R.color.tag_gray);
                        // For status 3, LiveDataUtils picks the tag text from re_play_status, with
                        // the given text as its default.
                        LiveDataUtils.setEndText(data.getRe_play_status(), tv_tag,"已结束");
                        time_ly.setVisibility(View.GONE);
                        AdapterUtils.showJoinCountSameCommentCount(data.getLikes_count(), ll_join, tv_join);
                        break;
                    default:
                        tv_tag.setVisibility(View.INVISIBLE);
                        break;
                }
                // Statuses 2 and 3 play inline from the cover. Status 1 and unknown statuses send
                // cover taps to the generic item listener, together with a like-counting
                // pre-click.
                if (data.getStatus_live() == 2 || data.getStatus_live() == 3) {
                    videoPic.setOnClickListener(new VideoClickListener(context, videoPic, floatingViewHelper, data, position));
                }else {
                    videoPic.setOnClickListener(new NewsListItemClickListener(context, data,new PreClickListener(context,data)));
                    itemView.setOnClickListener(new NewsListItemClickListener(context, data,new PreClickListener(context,data)));
                }
                // Whatever the status, the row itself ends up with the generic item listener, so
                // only the cover can start inline playback.
                itemView.setOnClickListener(new NewsListItemClickListener(context, data,new PreClickListener(context,data)));
            } else {
                // For any other type the comment entry is hidden, and both the cover and the row
                // open the item through the generic listener.
                layout_comment.setVisibility(View.GONE);
                videoPic.setOnClickListener(new NewsListItemClickListener(context, data,new PreClickListener(context,data)));
                itemView.setOnClickListener(new NewsListItemClickListener(context, data,new PreClickListener(context,data)));
            }
        }
    }


    /**
     * Colors for the title, date, join texts, background and divider come from StyleManager, and
     * collect and share restyle themselves. Night mode picks the night variants of the clock icon,
     * comment icon and card background.
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setItemTitleTextColor(tvTitle);
        StyleManager.getInstance().setItemDateTextColor(tvTime);
        StyleManager.getInstance().setBackgound(convertView);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemDateTextColor(tv_join);
        StyleManager.getInstance().setItemDateTextColor(tv_join_p);
        collect.setBackground();
        // Only the icon resource calls are guarded. A failure is logged, and the rest of the
        // styling and the bind still run.
        try {
            if (StyleManager.getInstance().isNightMode()) {
                time_icon.setImageResource(R.drawable.video_list_clock_night);
                iv_comment.setImageResource(R.drawable.video_comment_night);
            } else {
                time_icon.setImageResource(R.drawable.video_list_clock);
                iv_comment.setImageResource(R.drawable.video_comment);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        if (StyleManager.getInstance().isNightMode()) {
            bgView.setBackgroundResource(R.drawable.list_news_normal_bg_night);
        } else {
            bgView.setBackgroundResource(R.drawable.list_news_normal_bg);
        }
        share.setStyle();
    }

    /**
     * 动画显示下载状态
     */
    public static void setStatus(String videoLink, ImageView down, ImageView downloading) {
        // The status is keyed by the link plus the "video" kind. UNDOWNLOAD, DOWNLOADING and
        // DOWNLOADED map to -1, 0 and 1 for downLoadAnim, and any other returned value leaves the
        // icons as they are.
        switch (MediaDownLoadManager.getInStance(20).getStatus(videoLink, "video")) {
            case MediaDownLoadManager.UNDOWNLOAD:
                AnimUtils.downLoadAnim(down, downloading, -1);
                break;
            case MediaDownLoadManager.DOWNLOADING:
                AnimUtils.downLoadAnim(down, downloading, 0);
                break;
            case MediaDownLoadManager.DOWNLOADED:
                AnimUtils.downLoadAnim(down, downloading, 1);
                break;
        }
    }

    /**
     * description： 下载按钮
     */
    static class DownloadClickListener implements View.OnClickListener {
        /**
         * These fields capture the group and the icon pair from the bind that created the
         * listener. Download callbacks update those same ImageView objects even if the row has
         * been rebound since.
         */
        private NewsGroup newsGroup;
        private ImageView down;
        private ImageView downloading;
        private Context context;

        public DownloadClickListener(NewsGroup newsGroup, ImageView down, ImageView downloading, Context context) {
            this.newsGroup = newsGroup;
            this.down = down;
            this.downloading = downloading;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // The click is logged before the network check. With no connection a toast shows and
            // nothing else happens.
            StatisticUtils.setClickDb("VIDEO_DOWNLOAD_BTN", StatisticsConstants.getPublicParams());
            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                ToastUtils.showNoWeb(App.getInstance());
                return;
            }
            // A new dialog is built on every click but is shown only when on a mobile network. On
            // any other connection the download starts at once.
            final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog);
            Button left = dialog.getLeft_btn();
            Button right = dialog.getRight_btn();
            dialog.getTitle().setText("当前非WIFI网络,是否继续下载");
            left.setText("继续");
            right.setText("取消");
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // The left button starts the download. onStart, onSuccess and onFail drive the
                    // icons to 0, 1 and -1, then the dialog closes.
                    MediaDownLoadManager.getInStance(20).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {
                        @Override
                        public void onSuccess(String url, String filePath) {
                            AnimUtils.downLoadAnim(down, downloading, 1);
                        }

                        @Override
                        public void onStart() {
                            AnimUtils.downLoadAnim(down, downloading, 0);
                        }

                        @Override
                        public void onFail() {
                            AnimUtils.downLoadAnim(down, downloading, -1);
                        }
                    });
                    dialog.dismiss();
                }
            });

            // The right button only closes the dialog, so nothing is downloaded.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    dialog.dismiss();
                }
            });

            if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                if (!dialog.isShowing())
                    dialog.show();
            } else {
                // The direct path also shows the no-network toast on failure, while the path
                // through the dialog only resets the icons.
                MediaDownLoadManager.getInStance(20).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {
                    @Override
                    public void onSuccess(String url, String filePath) {
                        AnimUtils.downLoadAnim(down, downloading, 1);
                    }

                    @Override
                    public void onStart() {
                        AnimUtils.downLoadAnim(down, downloading, 0);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showNoWeb(App.getInstance());
                        AnimUtils.downLoadAnim(down, downloading, -1);
                    }
                });
            }
        }
    }

    /**
     * comment_count defaults to "0" when it is empty. The cast for the slide transition requires
     * context to be an Activity, or ClassCastException is thrown after the activity has started.
     */
    private static void jumpToCommentsActivity(Context context, GroupData data) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("news_id", data.getId());
        intent.putExtra("news_title", data.getShort_title());
        intent.putExtra("news_time", data.getNews_timestamp());
        intent.putExtra("tagid", data.getCategory_id());
        intent.putExtra("news_type", data.getType());
        if (TextUtils.isEmpty(data.getComment_count())) {
            intent.putExtra("comment_count", "0");
        } else {
            intent.putExtra("comment_count", data.getComment_count());
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
    }



    /**
     * Each instance captures the item, the cover view, the shared helper and the list position
     * from the bind. The play helpers below reuse these to attach the player.
     */
    private static class VideoClickListener implements View.OnClickListener{
        private MyImageView iv_video_cover = null;
        private Context context;
        private View videoCoverView;
        private FloatingViewHelper floatingViewHelper;
        private int position;
        private View targetView;
        private GroupData groupData;
        public VideoClickListener(Context context,View targetView, FloatingViewHelper floatingViewHelper,GroupData groupData,int position){
            this.context = context;
            this.targetView = targetView;
            this.floatingViewHelper = floatingViewHelper;
            this.position = position;
            this.groupData = groupData;
        }
        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            videoCoverView = ((Activity)context).getLayoutInflater().inflate(R.layout.layout_live_room_video_cover, null);
            iv_video_cover = (MyImageView) videoCoverView.findViewById(R.id.iv_cover);
            // The path reported by MediaDownLoadManager for video_link_1 becomes the PDVideo URL,
            // whether or not the file has been downloaded.
            String url = MediaDownLoadManager.getInStance(20).getMediaPath(groupData.getVideo_link_1(),
                    "video");
            // A tap acts only when no video is current or the current video has another id.
            // Tapping the item that is already loaded does nothing.
            if(PDVideoManager.getInstance().getPdVideo() == null
                        || !groupData.getId().equals(PDVideoManager.getInstance().getPdVideo().getId())) {
                final PDVideo pdVideo = new PDVideo();
                pdVideo.setId(groupData.getId());
                pdVideo.setUrl(url);
                // When the file is downloaded, it plays at once with start argument 0L and without
                // network checks. It also skips playInList, so live handling and state listeners
                // are not set.
                if (MediaDownLoadManager.getInStance(20).isDownLoad(
                        groupData.getVideo_link_1(), "video")) {
                    final PDVideoView pdVideoView = PDVideoManager.getInstance()
                            .play((Activity) context, (ViewGroup) floatingViewHelper.getStickView(), pdVideo, 0l);
                    pdVideoView.setFloatingViewHelper(floatingViewHelper);
                    floatingViewHelper.setOnReSizeListener(pdVideoView);
                    floatingViewHelper.stickToListView(targetView, position);
                } else {
                    // Otherwise a connection is required. A mobile network asks for confirmation
                    // first, and any other connection goes straight to playInList.
                    if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                        ToastUtils.showNoWeb(App.getInstance());
                        return;
                    }
                    if (CommonUtils.isMobileNetworkConnected(App.getInstance())) {
                        final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog, "当前非WIFI网络,是否继续播放", "继续", "取消");
                        dialog.getLeft_btn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTrace.onClickEvent(v);
                                playInList(context,groupData, pdVideo,floatingViewHelper,targetView,position);
                                dialog.dismiss();
                            }
                        });
                        dialog.getRight_btn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTrace.onClickEvent(v);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        playInList(context,groupData, pdVideo,floatingViewHelper,targetView,position);
                    }
                }
            }
        }


        /**
         * The callback returns the live state string and the playWitch value computed from the
         * fetched counts.
         */
        private interface OnFetchLiveStateCallBack{
            void onFetch(String liveState,int playWitch);
        }

        /**
         * getLiveState runs a TAG_GET_LIVE_STATUS NetTask. On success with a non-null result it
         * stores the counts, reads the article's state and calls back. Failure, no network or a
         * null result never reach the callback.
         */
        private void getLiveState(final Context context, final String articleId, String articleType,final OnFetchLiveStateCallBack callBack) {
            NetTask task = new NetTask(NetTask.TAG_GET_LIVE_STATUS, context, new NetCallBack() {

                @Override
                public void onSuccess(int what, Object object, Result result) {
                    if (null != object) {
                        DataCountsDBManager.getInstance().saveDataCountsToDB((List<DataCount>) object);
                        String state = DataCountsUtils.getInstance().getLiveStringStatus(articleId);
                        int playWitch = LiveDataUtils.playWitch((ArrayList<DataCount>) object);
                        MLog.i("live state=" + state);
                        if (callBack != null) {
                            callBack.onFetch(state,playWitch);
                        }
                    }
                }


                @Override
                public void onFailure(int what, Throwable error, Result result) {

                }

                @Override
                public void onNetworkUnavailable(int what) {

                }

            });
            // The task arguments are the article id, an empty string and the article type, in that
            // order.
            task.execute(articleId, "",articleType);
        }


        /**
         * The player is attached first with autoPlay false, which passes a start argument of -1L,
         * so the view is in place while the state loads. A second play call with autoPlay true
         * runs after the fetch.
         */
        private void playLive(final Context context, final GroupData groupData, final PDVideo pdVideo,final FloatingViewHelper fvh, final View targetView, final int position){
                play(context, fvh, pdVideo, targetView, position,  false);
                getLiveState(context, groupData.getId(), groupData.getType(), new OnFetchLiveStateCallBack() {
                    @Override
                    public void onFetch(String liveState,int playWitch) {
                        // playWitch 0 gives up, and so do 1 and 2 when their link is empty. For
                        // example, playWitch 2 with an empty replay link stops and detaches the
                        // player and shows a toast.
                        if( (playWitch == 0 ) || (playWitch == 1 && CheckUtils.isEmptyStr(groupData.getVideo_link_1())) ||
                                (playWitch == 2 && CheckUtils.isEmptyStr(groupData.getVideo_link_replay()))){
                            PDVideoManager.getInstance().stop();
                            PDVideoManager.getInstance().detach();
                            ToastUtils.show(App.getContext(), "让我再飞一会儿，请稍后再试");
                        }else{
                            // playWitch 1 plays video_link_1 and 2 plays video_link_replay. Any
                            // other value keeps the URL set in onClick.
                            if(playWitch == 1){
                                pdVideo.setUrl(groupData.getVideo_link_1());
                            }else if(playWitch == 2){
                                pdVideo.setUrl(groupData.getVideo_link_replay());
                            }
                            PDVideoView pdVideoView = play(context, fvh, pdVideo, targetView, position , true);
                            if (pdVideoView != null) {
                                MLog.i("playLive setonComplete 000000");
                                pdVideoView.setPdVideoStateChangeListener(new PDVideoStateChangeListener() {
                                    @Override
                                    public void onPlay() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onComplete() {
                                        PDVideoManager.getInstance().stop();
                                        PDVideoManager.getInstance().detach();
                                    }

                                    @Override
                                    public void onStop() {
                                        AudioManagerUtils.getInstance().preformFinish("video_prepare");
                                    }

                                    @Override
                                    public void onError(int what, int extra) {
                                        // Only error code 1 stops and detaches the player with a
                                        // toast. Other errors are left to the player.
                                        if(what == 1){
                                            PDVideoManager.getInstance().stop();
                                            PDVideoManager.getInstance().detach();
                                            ToastUtils.show(App.getContext(), "让我再飞一会儿，请稍后再试");
                                        }
                                    }

                                });
                            }
                        }
                    }
                });
        }

        /**
         * Live and interview items go through the live-state fetch. Every other type plays
         * directly.
         */
        private void playInList(final Context context, final GroupData groupData, final PDVideo pdVideo,final FloatingViewHelper fvh, final View targetView, final int position){
            if(groupData.getType().equals("interview") || groupData.getType().equals("live")){
                playLive(context, groupData, pdVideo, fvh,targetView,position);
            }else {
                playMp4(context,groupData, pdVideo,fvh,targetView,position);
            }
        }

        /**
         * playMp4 plays at once with autoPlay true. On completion the player stops and detaches,
         * onStop ends the "video_prepare" audio session started in play, and error code 1 stops
         * playback with a toast.
         */
        private void playMp4(final Context context, final GroupData groupData, final PDVideo pdVideo,final FloatingViewHelper fvh, final View targetView, final int position){
                PDVideoView pdVideoView = play(context, fvh, pdVideo, targetView, position,  true);
                if (pdVideoView != null) {
                    pdVideoView.setPdVideoStateChangeListener(new PDVideoStateChangeListener() {
                        @Override
                        public void onPlay() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onComplete() {
                            PDVideoManager.getInstance().stop();
                            PDVideoManager.getInstance().detach();
                        }

                        @Override
                        public void onStop() {
                            AudioManagerUtils.getInstance().preformFinish("video_prepare");
                        }

                        @Override
                        public void onError(int what, int extra) {
                            if(what == 1) {
                                PDVideoManager.getInstance().stop();
                                PDVideoManager.getInstance().detach();
                                ToastUtils.show(App.getContext(), "让我再飞一会儿，请稍后再试");
                            }
                        }

                    });
                }
        }

        /**
         * autoPlay chooses the start argument, 0L or -1L. The view is then wired to the helper as
         * its resize listener and stuck to the target view at this position. Context must be an
         * Activity and the stick view a ViewGroup.
         */
        private PDVideoView play(Context context, FloatingViewHelper fvh, PDVideo pdVideo, View targetView, int position, boolean autoPlay){
            PDVideoView pdVideoView;
            if(autoPlay){
                pdVideoView = PDVideoManager.getInstance()
                        .play((Activity) context, (ViewGroup) fvh.getStickView(), pdVideo, 0l);
            }else{
                pdVideoView = PDVideoManager.getInstance()
                        .play((Activity) context, (ViewGroup) fvh.getStickView(), pdVideo, -1L);
            }

            pdVideoView.setFloatingViewHelper(fvh);
            fvh.setOnReSizeListener(pdVideoView);
            fvh.stickToListView(targetView, position);
            // "video_prepare" here pairs with the preformFinish call in the onStop handlers above.
            AudioManagerUtils.getInstance().toBeAudio("video_prepare");
            return pdVideoView;
        }
    }

    /**
     * On each pre-click this adds one TYPE_LIKE count for the item locally, then runs a NetTask3
     * TAG_HELP request with the item's id and type.
     */
    private static class PreClickListener implements OnPreClickListener{
        private GroupData groupData;
        private Context context;
        public PreClickListener(Context context,GroupData groupData){
            this.groupData = groupData;
            this.context = context;
        }
        @Override
        public void onPreClick(View v) {
            DataCountsUtils.getInstance().addCount(groupData.getId(), "", DataCount.TYPE_LIKE, 1);
            NetTask3 task = new NetTask3(context, NetTask3.TAG_HELP);
            task.execute(groupData.getId(), groupData.getType());
        }
    }

}
