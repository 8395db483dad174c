/*
 * Shows a floating advert image that the user can drag around the screen and that snaps to the
 * nearest side edge when released. The two constructors pick the left or right corner from one of
 * two advert descriptions, then call init, which inflates the matching layout, sets the start
 * position, loads the image and wires its clicks to an optional DragViewClickListener.
 * onTouchEvent moves the view only after setCanDrag(true) and only while it is open. open/close
 * and forceOpen/forceClose slide it partly off its side edge with a translate animation and change
 * the image alpha; isOpen tracks this state.
 */
package com.ralrobex.common.widget.floating;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.util.BarUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.adv.CompAdvSlotInfoBean;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.ResUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Frame layout holding the inflated advert layout, positioned with setX/setY in screen pixels, so
 * it relies on the parent covering the whole screen.
 */
public class DragView extends FrameLayout {

    private static final String TAG = "DragView";
    public static int MODEL_LEFT = 0;
    public static int MODEL_RIGHT = 1;

    /**
     * Raw screen coordinates of the previous move event, used for the per-event delta.
     */
    private int lastX, lastY;
    /**
     * Raw coordinates where the current press began, used to measure total travel against the
     * touch slop.
     */
    private int downX, downY;

    //滑动的最小距离
    private int minScrollerDistance;

    //是否免许移动
    private boolean isDrag;
    /**
     * External permission set by setCanDrag; isDrag instead records whether the current gesture
     * has passed the touch slop.
     */
    private boolean mIsDrag;
    private ImageView imageView;
    private View closeView;
    private boolean isOpen = true;

    private Animation mOpenAnimation = null;
    private Animation mCloseAnimation = null;

    /**
     * Chosen by the constructors; it selects the layout, the start x, and the sign of the
     * open/close slide.
     */
    private int showModel = MODEL_RIGHT;
    private int statusHeight;
    //底部限制距离
    private int limitPaddingBottom;
    //屏幕宽度

    private int screenWidth;
    private int screenHeight, screenWidthHalf;

    private int advType = 0;//0 tf01 广告 1 自采广告

    private AdvertsBean advertsBean;
    private CompAdvBean compAdvBean;
    private Context context;
    private int type;

    /**
     * Advert source 0: "left_down" in the rule places it bottom-left, and any other value
     * bottom-right. init runs only if dealData finds an advert whose date window holds.
     */
    public DragView(Context context, AdvsRuleBean advsRuleBean, int type) {
        super(context);
        this.context = context;
        if ("left_down".equals(advsRuleBean.getPos())) {
            showModel = MODEL_LEFT;
        } else {
            showModel = MODEL_RIGHT;
        }
        this.type = type;
        this.advType = 0;
        dealData(advsRuleBean);
    }

    /**
     * Advert source 1: slot position 0 places it bottom-left, any other value bottom-right.
     */
    public DragView(Context context, CompAdvBean compAdvBean, int type) {
        super(context);
        this.context = context;
        CompAdvSlotInfoBean slotInfo = compAdvBean.getSlotInfo();
        // Without slot info, init never runs, so imageView and closeView stay null and
        // forceOpen/forceClose leave the image untouched.
        if (slotInfo == null) {
            return;
        }
        if (0 == slotInfo.getPosition()) {// 0 左下， 1右下

            showModel = MODEL_LEFT;
        } else {
            showModel = MODEL_RIGHT;
        }
        this.type = type;
        this.advType = 1;
        this.compAdvBean = compAdvBean;
        init();
    }

    /**
     * With no advert, or one outside its date window, init is skipped, so no layout is inflated
     * and the image stays unset.
     */
    private void dealData(AdvsRuleBean advsRuleBean) {
        AdvertsBean advertsBean = advsRuleBean.getAdvert();
        if (null == advertsBean) {
            return;
        }
        this.advertsBean = advertsBean;
        if (handlerByDataAndShowonce(this.advertsBean)) {
            init();
        }
    }

    /**
     * 根据投放开始——结束是否显示广告
     */
    private boolean handlerByDataAndShowonce(AdvertsBean advertsBean) {

        // The value compared is LaunchTime.startTime rather than the clock at this call, so the
        // window is judged against that timestamp.
        long currentTime = LaunchTime.startTime;
        Logger.t("DragView").d("currentTimeStamp=====>" + currentTime);

        TimeUtils.formatDefaultDateTime(currentTime);
        Logger.t("DragView").d("yyyyMMdd=====>" + currentTime);

        try {
            long startTime = TimeUtils.parseDateTimeMillis(advertsBean.getStartTime());
            long endTime = TimeUtils.parseDateTimeMillis(advertsBean.getEndTime());
            // Both ends are inclusive; any parse exception falls through to false, hiding the
            // advert.
            return currentTime >= startTime && currentTime <= endTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置当前拖动控件的底部限制距离
     *
     * @param limitPaddingBottom
     */
    public void setLimit(int limitPaddingBottom) {
        // init resets this to its default, so a value set before init is replaced by screenWidth *
        // 200 / 375 whenever init runs.
        this.limitPaddingBottom = limitPaddingBottom;
    }


    /**
     * Requires showModel, type, advType and the matching advert bean to be set, since every branch
     * below reads them.
     */
    private void init() {
        minScrollerDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();


        screenWidth = ScreenUtil.getScreenWidth();
        screenWidthHalf = screenWidth / 2;
        screenHeight = ScreenUtil.getScreenHeight();
        statusHeight = getStatusHeight();// 状态栏高度


        // Default bottom margin that dragging may not enter; on a 1080 px wide screen it is 1080 *
        // 200 / 375 = 576 px.
        limitPaddingBottom = screenWidth * 200 / 375;

        if (showModel == MODEL_LEFT) {
            LayoutInflater.from(getContext()).inflate(R.layout.floating_layout_left, this, true);
            // The "ad" label is hidden for source 0 adverts and shown for source 1.
            findViewById(R.id.tv_ad).setVisibility(advType == 0 ? View.GONE : View.VISIBLE);

        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.floating_layout_right, this, true);
            findViewById(R.id.tv_ad).setVisibility(advType == 0 ? View.GONE : View.VISIBLE);
        }

        closeView = this.findViewById(R.id.float_close);
        //根据界面适配
        if (showModel == MODEL_LEFT) {
            // Scales from a 375-wide design: on 1080 px this gives x = 11, while the right
            // branch's 283/375 gives x = 815.
            setX(screenWidth * 4 / 375);// 初始x坐标
            if (type == 1) {
                // Design ratio 628/812 of screen height; on a 2340 px screen y = 1809.
                setY(screenHeight * 628 / 812);// 初始y坐标
            } else {
                // y坐标判断底部虚拟按键是否显示
                int isVisible = BarUtils.isNavBarVisible((Activity) getContext()) ? ScreenUtil.getNavigationBarHeight(context) : 0;
                setY(screenHeight - ResUtils.getDimension2(R.dimen.rmrb_dp184) - isVisible);// 屏幕高度减去控件高度和导航栏高度
            }
        } else {
            setX(screenWidth * 283 / 375);
            if (type == 1) {
                setY(screenHeight * 628 / 812);
            } else {
                // y坐标判断底部虚拟按键是否显示
                int isVisible = BarUtils.isNavBarVisible((Activity) getContext()) ? ScreenUtil.getNavigationBarHeight(context) : 0;
                setY(screenHeight - ResUtils.getDimension2(R.dimen.rmrb_dp184) - isVisible);// 屏幕高度减去控件高度和导航栏高度
            }
        }
        imageView = findViewById(R.id.float_img);

        if (advType == 0) {
            ImageLoader.getInstance().loadImageWithPlaceholder(imageView, advertsBean.getDisplayUrl());
        } else if (advType == 1) {
            List<String> matImageUrl = compAdvBean.getMatInfo().getMatImageUrl();
            // Uses the first material image, so the list must hold at least one URL.
            ImageLoader.getInstance().loadImageWithPlaceholder(imageView, matImageUrl.get(0));
        }


        //设置广告对应的关闭和跳转点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragViewClickListener != null) {
                    dragViewClickListener.onImgClick();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragViewClickListener != null) {
                    dragViewClickListener.onCloseClick();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // The release snap runs only when dragging is allowed and the gesture crossed the
                // slop; a short tap leaves the position as it is.
                if (mIsDrag) {
                    if (!isDrag) {
                        //点击事件
                    } else {
                        //拖拽
                        if (rawX >= screenWidthHalf) {
                            animate().setInterpolator(new DecelerateInterpolator())
                                    .setDuration(500)
                                    .xBy(screenWidth - getWidth() - getX())
                                    .start();
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                            animator.setInterpolator(new DecelerateInterpolator());
                            animator.setDuration(500);
                            animator.start();
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                isDrag = false;

                // Keeps the parent (for example a scrolling container) from taking the gesture
                // away once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                downX = rawX;
                lastY = rawY;
                downY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                int downXDistance = rawX - downX;
                int downYDistance = rawY - downY;

                //通过两次的滑动距离
                double lastDistance = Math.sqrt(dx * dx + dy * dy);

                //判断是否为展示 如果两个距离都为0 不做处理
                double downDistance = Math.sqrt(downXDistance * downXDistance + downYDistance * downYDistance);
                // A move event with no travel at all is ignored and leaves the drag flag cleared.
                if (lastDistance == 0 && downDistance == 0) {
                    isDrag = false;
                    break;
                }

                //滑动查大于最小距离
                if (lastDistance >= minScrollerDistance || downDistance >= minScrollerDistance) {
                    isDrag = true;
                }

                float x = getX() + dx;
                float y = getY() + dy;

                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > screenWidth - getWidth() ? screenWidth - getWidth() : x;
                if (y < statusHeight) {
                    y = statusHeight;
                } else if (y + getHeight() > screenHeight - limitPaddingBottom) {
                    y = screenHeight - getHeight() - limitPaddingBottom;
                }
                // The clamped position is computed even when not applied, and lastX/lastY still
                // advance, so a drag enabled mid-gesture does not jump.
                if (mIsDrag && isOpen) {
                    setX(x);
                    setY(y);
                }
                lastX = rawX;
                lastY = rawY;
                break;
        }
        // Once the gesture is a drag, the event is consumed so it is not treated as a click.
        return isDrag || super.onTouchEvent(event);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusHeight() {
        // Reads the status bar height through reflection on the framework's internal dimen class;
        // any failure returns 0, which lets a drag reach the very top.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = (Integer) field.get(obj);
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            return 0;
        }
        return sbar;
    }

    /**
     * 打开悬浮球
     */
    public void open() {
        // A repeat call while open does nothing; the slide animation is built once and then
        // reused.
        if (isOpen) {
            return;
        }
        isOpen = true;
        if (mOpenAnimation == null) {
            // Slide distance in design units: 50/375 of screen width, 144 px on a 1080 px screen,
            // negative for the left side so the view comes back in from the left edge.
            int translateValue = screenWidth * 50 / 375;
            if (showModel == MODEL_LEFT) {
                mOpenAnimation = new TranslateAnimation(Animation.ABSOLUTE, -translateValue, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
            } else {
                mOpenAnimation = new TranslateAnimation(Animation.ABSOLUTE, translateValue, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
            }
            mOpenAnimation.setDuration(350);
            mOpenAnimation.setFillEnabled(true);
            // Fill-after keeps the animated offset after it ends; the offset is visual only, while
            // getX still reports the unmoved position.
            mOpenAnimation.setFillAfter(true);
        }
        startAnimation(mOpenAnimation);
        if (imageView != null) {
            imageView.setAlpha(1.0f);
        }
    }

    /**
     * 强制打开
     */
    public void forceOpen() {
        // Unlike open, this skips the animation and clears any kept slide offset, returning the
        // view to its laid-out position at full opacity.
        isOpen = true;
        clearHomeAnim();
        setVisibility(View.VISIBLE);
        if (imageView != null) {
            imageView.setAlpha(1.0f);
        }

    }

    /**
     * 强制关闭
     */
    public void forceClose() {
        // Clears any previous slide first, then jumps straight to the closed offset with a
        // zero-length animation.
        clearHomeAnim();
        setVisibility(View.VISIBLE);
        isOpen = false;
        if (imageView != null) {
            imageView.setAlpha(0);
        }
        // The close animation is rebuilt on every call, and the cached field is replaced, so a
        // later close() reuses this zero-duration version and its listener.
        int translateValue = screenWidth * 50 / 375;
        if (showModel == MODEL_LEFT) {
            mCloseAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -translateValue, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        } else {
            mCloseAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, translateValue, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        }
        mCloseAnimation.setDuration(0);
        mCloseAnimation.setFillEnabled(true);
        mCloseAnimation.setFillAfter(true);
        mCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (imageView != null) {
                    // The image goes from alpha 0 to half-transparent only when the instant slide
                    // has been applied, so the jump is not seen.
                    imageView.setAlpha(0.5f);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(mCloseAnimation);
    }

    /**
     * 关闭悬浮球
     */
    public void close() {
        // Mirrors open: skip when already closed; otherwise slide toward the side edge over 350 ms
        // and dim the image to half opacity.
        if (!isOpen) {
            return;
        }
        isOpen = false;
        if (mCloseAnimation == null) {
            int translateValue = screenWidth * 50 / 375;
            if (showModel == MODEL_LEFT) {
                mCloseAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -translateValue, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
            } else {
                mCloseAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, translateValue, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
            }
            mCloseAnimation.setDuration(350);
            mCloseAnimation.setFillEnabled(true);
            mCloseAnimation.setFillAfter(true);
        }
        startAnimation(mCloseAnimation);
        if (imageView != null) {
            imageView.setAlpha(0.5f);
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void clearHomeAnim() {
        // Drops any kept translate offset from open/close and restores full image opacity, but
        // leaves isOpen unchanged.
        clearAnimation();
        if (imageView != null) {
            imageView.setAlpha(1.0f);
        }
    }

    // 是否能移动
    public void setCanDrag(boolean drag) {
        // Until this is called with true, touch moves never reposition the view and releases never
        // snap.
        mIsDrag = drag;
    }

    public AdvertsBean getAdvertsBean() {
        return advertsBean;
    }

    public CompAdvBean getCompAdvBean() {
        return compAdvBean;
    }

    public void setData(AdvsRuleBean advsRuleBean) {

    }

    /**
     * Callbacks for taps on the image and on the close control; both are ignored while no listener
     * is set.
     */
    public interface DragViewClickListener {
        void onImgClick();

        void onCloseClick();
    }

    private DragViewClickListener dragViewClickListener;

    public void setOnDragViewClick(DragViewClickListener dragViewClickListener) {
        this.dragViewClickListener = dragViewClickListener;
    }

    /**
     * Maps action codes 0 to 3 to their MotionEvent names; any other code gives an empty string.
     */
    public String formatActon(int action) {
        String action_desc = "";
        switch (action) {
            case 0:
                action_desc = "ACTION_DOWN";
                break;
            case 1:
                action_desc = "ACTION_UP";
                break;
            case 2:
                action_desc = "ACTION_MOVE";
                break;
            case 3:
                action_desc = "ACTION_CANCEL";
                break;
        }
        return action_desc;
    }
}
