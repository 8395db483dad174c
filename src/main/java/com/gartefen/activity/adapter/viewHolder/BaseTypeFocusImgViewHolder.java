/*
 * Shows a one-time full focus image, read from the file path held by FocusImgManager, above a
 * cycling pager of the group's articles. The static isDo flag gates the focus image across every
 * instance. After the showtimes delay, a Timer task sets the flag and posts a message to hander.
 * hander runs doAnim, which collapses the focus layout and, when the animation ends, sends message
 * 101 carrying the fragment to BaseTypeAdvert4ViewHolder.hander. The pager is shown whenever
 * newsGroup is non-null, and each image click records statistics before opening the article.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.cycleviewpager.CycleViewPager;
import com.gartefen.base.App;
import com.gartefen.entry.FocusData;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.FocusImgManager;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseTypeFocusImgViewHolder extends RecyclerView.ViewHolder {
    /**
     * Map keys used to carry the focus layout and the fragment from the Timer task to the handler
     * in a single Message.
     */
    private static final String BASELIST_FLAG = "baselist";
    private static final String ADVERT1_RL = "advert1_rl";
    private CycleViewPager mViewPager;
    private ImageView iv_big_focus;//大焦点图
    private RelativeLayout rl_focus;//大焦点大布局
    private LinearLayout ll_focus_bottom;//大焦点下边部分
    private TextView tv_focus_bottom_title;//大焦点下边标题

    public BaseTypeFocusImgViewHolder(View itemView) {
        super(itemView);
        mViewPager = (CycleViewPager) itemView.findViewById(R.id.pic1_type3_viewPager);
        iv_big_focus = (ImageView) itemView.findViewById(R.id.iv_big_focus);
        rl_focus = (RelativeLayout) itemView.findViewById(R.id.rl_focus);
        ll_focus_bottom = (LinearLayout) itemView.findViewById(R.id.ll_focus_bottom);
        tv_focus_bottom_title = (TextView) itemView.findViewById(R.id.tv_focus_bottom_title);
    }

    public static BaseTypeFocusImgViewHolder newInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_focus_img, null);
        return new BaseTypeFocusImgViewHolder(view);
    }

    /**
     * Static, so once any holder's timer fires, no holder sets up the focus image again. Until
     * then, every bind that finds a readable file repeats the setup and schedules another Timer.
     */
    public static boolean isDo = false;//大焦点只显示一次

    public void onBindViewHolder(final NewsGroup newsGroup, final Context context, final BaseRecyclerFragment fragment) {
        MLog.s("Focus::111");
        if (!isDo) {//大焦点只显示一次
            MLog.s("Focus::222");
            // If the path is null or the file is missing, the whole block is skipped and rl_focus
            // keeps its current visibility.
            String imagePath = FocusImgManager.getInstance().getImagePath();
            if (imagePath != null) {
                MLog.s("Focus::222");
                File file = new File(imagePath);
                if (file.exists()) {
                    MLog.s("Focus::333");
                    ImageUtils.setViewSize(iv_big_focus, 1, 1.15625f);
                    Bitmap b = ImageUtils.readImageFromFile(file);
                    if (b != null) {
                        MLog.s("Focus::444");
                        final FocusData focusData = FocusImgManager.getInstance().getData();
                        // Defaults to 10000 ms. showtimes is read as whole seconds, so "5" gives
                        // 5000 ms. A non-numeric value, or a null focusData throwing inside the
                        // try, leaves the default.
                        long showTimes = 10 * 1000;
                        try {
                            showTimes = Integer.valueOf(focusData.getShowtimes()) * 1000;
                        } catch (Exception e) {
                            MLog.s("Focus::5555");
                        }
                        MLog.s("Focus::6666");
                        rl_focus.setVisibility(View.VISIBLE);
                        iv_big_focus.setImageBitmap(b);
                        // Sets a static flag on another holder only when the current top channel's
                        // category id is "3".
                        if ("3".equals(ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id())) {
                            BaseTypeAdvert4ViewHolder.isNewsHasFocus = true;
                        }
                        // TimerTask.run executes on the Timer's own thread, so the view work is
                        // not done there but handed to hander through a Message.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MLog.s("Focus::7777");
                                // Set on the Timer thread before the message is sent, so binds
                                // that come after it skip the focus block.
                                isDo = true;
                                Message msg = hander.obtainMessage();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(ADVERT1_RL, rl_focus);
                                map.put(BASELIST_FLAG, fragment);
                                msg.obj = map;
                                hander.sendMessage(msg);
                            }
                        }, showTimes);
                        // The click listener is attached only with non-null focusData. Its
                        // pre-click records HOME_FOCUS_BTN before the focus link is opened.
                        if (focusData != null)
                            rl_focus.setOnClickListener(new NewsListItemClickListener(context, focusData.getNews_link(), focusData.getId(), focusData.getName(), new OnPreClickListener() {
                                @Override
                                public void onPreClick(View view) {//点击广告
                                    StatisticUtils.setClickDb("HOME_FOCUS_BTN", StatisticsConstants.getPublicParams());
                                }
                            }));
                        // The bottom title bar needs a non-empty name and allow_show_title equal
                        // to "1"; otherwise it is hidden.
                        if (focusData != null && !CheckUtils.isEmptyStr(focusData.getName()) && "1".equals(focusData.getAllow_show_title())) {
                            ll_focus_bottom.setVisibility(View.VISIBLE);
                            tv_focus_bottom_title.setText(focusData.getName());
                        } else {
                            ll_focus_bottom.setVisibility(View.GONE);
                        }
                    } else {//未获取到焦点图
                        // The file exists but gave no bitmap, so the focus layout is hidden.
                        rl_focus.setVisibility(View.GONE);
                    }
                }
            }

        }
        // A null group hides only the pager; the focus image set up above can still show.
        if (newsGroup == null) {
            mViewPager.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
        }

        List<GroupData> newsList = newsGroup == null ? null : newsGroup.getGroup_data();
        if (!CheckUtils.isEmptyList(newsList)) {
            mViewPager.setCycle(true);
            mViewPager.setData(newsList, new CycleViewPager.ImageCycleViewListener() {
                @Override
                public void onImageClick(final GroupData data, final int position, View imageView) {
                    // A new listener is built for each click and its onClick is called directly
                    // with the tapped image. The position is logged 1-based, so position 0 records
                    // HOME_CYCLE_FOCUS_BTN_1. Items of type "advert" also record an advert click
                    // stamped with the current time in milliseconds.
                    new NewsListItemClickListener(context, data, new OnPreClickListener() {
                        @Override
                        public void onPreClick(View view) {
                            StatisticUtils.setClickDb("HOME_CYCLE_FOCUS_BTN_" + (position + 1), StatisticsConstants.getPublicParams());
                            if ("advert".equals(data.getType())) {
                                StatisticUtils.setAdvertDb("AD", data.getId(), data.getShort_title(), System.currentTimeMillis() + "", "CLICK", "2", StatisticsConstants.getPublicParams());//点击广告
                            }
                        }
                    }).onClick(imageView);
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the holder, so
     * doAnim runs there and not on the Timer thread.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
            doAnim(map);
        }
    };

    /**
     * Static and driven only by the map. It collapses the view over 500 ms and fades it from alpha
     * 1 to 0 when the collapse starts. When the collapse ends, it hides the view, stops it taking
     * clicks and, if a fragment was passed, sends message 101 with that fragment.
     */
    private static void doAnim(HashMap<String, Object> map) {

        final RelativeLayout view = (RelativeLayout) map.get(ADVERT1_RL);
        final BaseRecyclerFragment fragment = (BaseRecyclerFragment) map.get(BASELIST_FLAG);

        if (view != null) {
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator anim) {
                    AnimUtils.alphaAnim(view, 1f, 0f, 800, 200, null);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator anim) {
                    view.setVisibility(View.GONE);
                    view.setClickable(false);
                    if (fragment != null) {//显示
                        Message msg = new Message();
                        msg.obj = fragment;
                        msg.what = 101;
                        BaseTypeAdvert4ViewHolder.hander.sendMessage(msg);
                        MLog.s("doAnim=1111111");
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            };
            // Passes half the screen width as an int, so a 1080-pixel-wide screen gives 540.
            AnimUtils.collapse(view, 500, ((int) DeviceParameter.getScreenWidth(App.getInstance())) / 2, new LinearInterpolator(), listener);
        }

    }
}
