/*
 * Shows a floating widget advert row and plays a one-time reveal animation for it. Binding loads
 * the item's tag and image and, while the animation has not yet run, hides a widget whose category
 * id is "3". It then schedules a zero-delay Timer task that posts a message to the static handler,
 * which expands the widget and fades it in. A second message type carries a BaseRecyclerFragment;
 * the handler looks up the advert holder at NewsSingleItemAdapter.advert4_postion among the
 * visible children and animates that one. doAnim sets the static NOANIMATION flag, shared by every
 * instance, and returns early once it is set.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.test.helper.CustomLayoutManager;
import com.gartefen.utils.AnimUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 浮动挂件模版
 */
public class BaseTypeAdvert4ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Message code whose obj is the widget view to animate directly.
     */
    public static final int INT_ADVERT_ANIMATION_MESSAGE = 100;
    /**
     * Message code whose obj is a BaseRecyclerFragment whose list is searched for the advert
     * holder.
     */
    public static final int INT_ADVERT_ANIMATION_MESSAGE_FROM_ADVERT1 = 101;
    /**
     * Shared by all instances. doAnim sets it to true and no code in this class sets it back, so
     * after the first run neither bind nor the handler animates again.
     */
    public static boolean NOANIMATION = false;
    /**
     * When true, binding does not schedule the animation; this class only reads it.
     */
    public static boolean isNewsHasFocus = false;
    /**
     * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that first initializes this class. The Timer task posts here so the view changes run on that
     * thread, not on the Timer's thread.
     */
    public static Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INT_ADVERT_ANIMATION_MESSAGE:
                    doAnim((View) msg.obj);
                    break;

                case INT_ADVERT_ANIMATION_MESSAGE_FROM_ADVERT1:
                    // Any exception from the cast or the lookup, such as a layout manager of
                    // another type, is swallowed and the message is dropped.
                    try {
                        MLog.s("doAnim=222222222");
                        BaseRecyclerFragment fragment = (BaseRecyclerFragment) msg.obj;
                        updateView(fragment);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    /**
     * Passed to the image loader as the ratio: 270 / 76, about 3.55.
     */
    float imgRatio = 270f / 76f;
    /**
     * 图片区 start
     */
    private RelativeLayout mAdvert;  //挂件布局
    private ImageView mImg;//图片
    private TextView mTag;//标签
    /**
     * foot line
     */
    private View mLine;
    /**
     * Stored on every bind, including null, and read back by loadData.
     */
    private NewsGroup newsGroup;


    public BaseTypeAdvert4ViewHolder(View itemView) {
        super(itemView);
        mAdvert = (RelativeLayout) itemView.findViewById(R.id.template_advert4);
        mImg = (MyImageView) itemView.findViewById(R.id.img);
        mTag = (TextView) itemView.findViewById(R.id.tag);
        mLine = itemView.findViewById(R.id.line);
    }

    public static BaseTypeAdvert4ViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_advert4, null);
        BaseTypeAdvert4ViewHolder holder = new BaseTypeAdvert4ViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(final NewsGroup group, Context context) {
        // Saved before the null checks, so the stored group always matches the latest bind.
        this.newsGroup = group;
        MLog.s("doAnimpppp=22");
        initStyle(itemView);
        if (group != null) {
            MLog.s("doAnimpppp=33");
            List<GroupData> mGroupData = group.getGroup_data();
            if (CheckUtils.isNoEmptyList(mGroupData)) {
                MLog.s("doAnimpppp=44");
                final GroupData groupData = mGroupData.get(0);
                String imgUrl = "";
                if (CheckUtils.isNoEmptyList(groupData.getImage())) {
                    imgUrl = groupData.getImage().get(0);
                }
                String tags = groupData.getTags();
                AdapterUtils.showTagView(tags, mTag, groupData.getType());
                ImageUtils.loadBitmapOnlyWifi(imgUrl, mImg, App.isOnlyWifiForList, R.drawable.pic_default_new, imgRatio);

                // 尚未播放过动画时，分类为"3"的挂件先隐藏，等待展开动画
                if (!NOANIMATION && "3".equals(groupData.getCategory_id())) {
                    mAdvert.setVisibility(View.GONE);
                }

                // The pre-click callback writes an advert click record in the same way as the
                // inserted advert row, but with "4" in place of "3".
                itemView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
                    @Override
                    public void onPreClick(View v) {
                        StatisticUtils.setAdvertDb("AD", groupData.getId(), groupData.getShort_title()
                                , System.currentTimeMillis() + "", "CLICK", "4", StatisticsConstants.getPublicParams());
                    }
                }));

                MLog.s("doAnim=90000");
                // The animation is scheduled only when it has not yet run and isNewsHasFocus is
                // false. Otherwise a category "3" widget hidden above stays hidden until a
                // fragment message makes the handler animate it.
                if (!NOANIMATION && !isNewsHasFocus) {
                    MLog.s("doAnimpppp=7");
                    // Each bind creates a new Timer with delay 0. Its task runs on the Timer's own
                    // thread and only posts the message, leaving the view work to the handler.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = hander.obtainMessage();
                            msg.obj = mAdvert;
                            msg.what = INT_ADVERT_ANIMATION_MESSAGE;
                            hander.sendMessage(msg);
                            MLog.s("doAnim=1111111111");
                        }
                    }, 0);//延时
                }
            } else {
                MLog.s("doAnimpppp=55");
            }
        } else {
            MLog.s("doAnimpppp=66");
        }
    }


    private void loadData() {
        String imgUrl = "";
        GroupData groupData = null;
        String tags = "";
        if (newsGroup != null) {
            List<GroupData> mGroupData = newsGroup.getGroup_data();
            if (!CheckUtils.isNoEmptyList(mGroupData)) {
                groupData = mGroupData.get(0);
                if (CheckUtils.isNoEmptyList(groupData.getImage())) {
                    imgUrl = groupData.getImage().get(0);
                }
                tags = groupData.getTags();
            }
        }
        AdapterUtils.showTagView(tags, mTag, groupData.getType());
        ImageUtils.loadBitmapOnlyWifi(imgUrl, mImg, App.isOnlyWifiForList, R.drawable.pic_default_new, imgRatio);
    }

    /**
     * Either the fragment or its RecyclerView may be null; both cases return without animating.
     */
    private static void updateView(BaseRecyclerFragment fragment) {
        RecyclerView myRecyclerView = null;
        if (fragment != null) {
            MLog.s("doAnim=3333");
            myRecyclerView = fragment.getRecyclerView();
            MLog.s("doAnim=4444");
        }
        if (myRecyclerView != null) {
            MLog.s("doAnim=5555");
            // A holder that is not currently laid out at that adapter position yields null, and
            // nothing is animated.
            BaseTypeAdvert4ViewHolder viewHolder = getAdvert4View(myRecyclerView, NewsSingleItemAdapter.advert4_postion);
            MLog.s("doAnim=10");
            if (viewHolder != null) {
                MLog.s("doAnim=11");
                doAnim(viewHolder.mAdvert);
            }
        }
    }

    /**
     * 执行动画
     */
    private static void doAnim(final View view) {
        // The flag is set before the animation starts, so a later message of either type finds it
        // set and returns at once.
        if (!NOANIMATION) {
            MLog.s("doAnim=12");
            NOANIMATION = true;
            // Made visible first, because binding may have set it to GONE.
            view.setVisibility(View.VISIBLE);
            // Expands the view through AnimUtils.expandView with the arguments 300 and 0, the
            // computed widget height and an accelerating interpolator. When that animation starts,
            // a separate alpha animation from 0 to 1, with the arguments 1000 and 0, runs
            // alongside it.
            AnimUtils.expandView(view, 300, 0,
                    getWidgetHeight(view), new AccelerateInterpolator(), new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            AnimUtils.alphaAnim(view, 0f, 1f, 1000, 0, null);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }

    }

    /**
     * Depends only on the screen width, not on the view passed in.
     */
    private static int getWidgetHeight(View view) {
        // 挂件高度按 1080x304 的宽高比计算
        int width = (int) DeviceParameter.getScreenWidth(App.getInstance()) - DeviceParameter.dip2px(App.getInstance(), 10.0f);
        // Example: on a 1080-pixel-wide screen where 10 dp is 30 pixels, the width is 1050 and the
        // height is 1050 * 304 / 1080 = 295.5, truncated to 295.
        int height = (int) (width * 304f / 1080f);
        return height;
    }

    private static BaseTypeAdvert4ViewHolder getAdvert4View(RecyclerView mRecyclerView, int position) {
        MLog.s("doAnim=66666");
        // The cast requires the list to use CustomLayoutManager. Any other manager throws
        // ClassCastException, which the handler's catch absorbs on the fragment path.
        CustomLayoutManager manager = (CustomLayoutManager) mRecyclerView.getLayoutManager();

        int firstPosition = manager.findFirstVisibleItemPosition();

        // Converts the adapter position into an offset from the first visible item, then reads the
        // child one past that offset. Example: position 5 with first visible 3 gives offset 2 and
        // child index 3. A negative offset means the position lies above the visible range, and
        // null is returned.
        int tagetLastPostion = position - firstPosition;
        if (tagetLastPostion >= 0) {
            View view = mRecyclerView.getChildAt(tagetLastPostion + 1);
            MLog.s("doAnim=7777");
            if (mRecyclerView.getChildViewHolder(view) != null) {
                MLog.s("doAnim=8888");
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);

                // Only a holder of this class is returned; any other holder at that index gives
                // null.
                if (viewHolder instanceof BaseTypeAdvert4ViewHolder) {
                    MLog.s("doAnim=99999");
                    return (BaseTypeAdvert4ViewHolder) viewHolder;
                }
            }
        }

        return null;

    }

    /**
     * Restyles the divider and the background on every bind, before the data checks.
     */
    private void initStyle(View convertView) {
        StyleManager.getInstance().setAdvertItemDividLine(mLine);
        StyleManager.getInstance().setItemBackground(convertView);
    }
}
