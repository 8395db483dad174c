/*
 * Shows a placeholder panel for empty or failed states: an image, a message and an optional retry
 * button, picked by an integer type code. Each constructor inflates one of two layouts into this
 * view and looks up its child views; show() then fills them for the chosen type and makes the root
 * panel visible, while hide() collapses it. The stored type persists between calls, and the spacer
 * views above and below the content can be resized by weight or by fixed height before or along
 * with show().
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;

public class DefaultView extends LinearLayout {
    /**
     * Current type code; -1 means nothing has been shown, and show() ignores -1, so the panel
     * keeps its layout defaults until a real type arrives.
     */
    private int mType = -1;
    private Context mContext;
    private View rootView;
    private ImageView defaultImg;
    private TextView defaultBtn;
    private TextView defaultTv;
    private LinearLayout defaultLayout;
    private LinearLayout defaultRootLayout;
    private View topView, btmView;
    private RetryClickListener retryClickListener;
    /**
     * Picks the nested-scroll layout; only the boolean constructor sets it, and it is read once
     * when the layout is inflated.
     */
    private boolean nestedScrollView = false;
    private ConstraintLayout topMenuView;

    public DefaultView(Context context) {
        this(context, null);
    }

    public DefaultView(Context context, boolean nestedScrollView) {
        super(context);
        // The field is assigned after super() returns but before initView(), which is the only
        // point where it affects which layout is inflated.
        this.nestedScrollView = nestedScrollView;
        initView(context);
    }

    public DefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads default_view_type from XML; when the attribute is absent, mType stays -1 and
        // initView() leaves the panel untouched.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DefaultView, defStyleAttr, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.DefaultView_default_view_type) {
                mType = array.getInteger(attr, -1);
            }
        }
        array.recycle();
        initView(context);
    }

    //声明布局对象，并添加到当前VIEW
    private void initView(Context context) {
        this.mContext = context;
        // With a non-null root, inflate() attaches the layout to this view and returns this view,
        // so rootView ends up being the DefaultView itself.
        if (null == rootView) {
            //动态加载布局文件
            if (nestedScrollView) {
                rootView = LayoutInflater.from(context).inflate(R.layout.default_layout_nested_sc, this);
            } else {
                rootView = LayoutInflater.from(context).inflate(R.layout.default_layout, this);
            }
        }
        //获取VIEW的控件对象
        if (null != rootView) {
            defaultRootLayout = rootView.findViewById(R.id.default_root_layout);
            topView = rootView.findViewById(R.id.top_View);
            btmView = rootView.findViewById(R.id.btmspaceview);
            defaultLayout = rootView.findViewById(R.id.default_content_layout);
            defaultImg = rootView.findViewById(R.id.default_img);
            topMenuView = rootView.findViewById(R.id.layout_follow_more_creator);
            defaultTv = rootView.findViewById(R.id.default_tv);
            defaultBtn = rootView.findViewById(R.id.default_btn);
            // defaultBtn is dereferenced without a check, so both layouts must contain default_btn
            // or construction fails.
            defaultBtn.setOnClickListener(new View.OnClickListener() {//点击列表缺省重新加载
                @Override
                public void onClick(View v) {
                    // The retry callback sits between the instrumentation enter and exit hooks,
                    // and the click is tracked after them; with no listener set, a tap only
                    // triggers the tracking calls.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (null != retryClickListener)
                        retryClickListener.onRetryClick();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Renders whatever type the XML supplied; for the programmatic constructors mType is still
        // -1, so this returns at once.
        show(mType);
    }

    public void show(int type) {
        show(type, false, false);
    }

    public void showWithWeight(int type, int top, int btm) {
        setTopBtmWeight(top, btm);
        show(type, false, false);
    }

    /**
     * Same name as the two-int overload below but takes the type first: it sets both spacers to
     * fixed pixel heights, then shows that type without a button.
     */
    public void setTopBtmHeight(int type, int top, int btm) {
        setTopBtmHeight(top, btm);
        show(type, false, false);
    }

    /**
     * The btn flag sets the button first, but types 1 and 3 force it visible afterwards; for
     * example show(3) hides the button, then the no-network branch shows it again. nightMode only
     * applies dark colours and never restores the light ones.
     */
    public void show(int type, boolean btn, boolean nightMode) {
        // Returns before anything changes, so a -1 call neither records the type nor applies night
        // mode.
        if (type == -1) {
            return;
        }
        mType = type;
        if (nightMode) {
            setDarkMode();
        }
        defaultBtn.setVisibility(btn ? VISIBLE : GONE);
        // Hidden on every call so the menu appears only for type 22.
        topMenuView.setVisibility(GONE);
        if (type == 2) {//内容获取失败
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString5(R.string.default_get_content_failed));
        } else if (type == 1) {//内容获取失败，显示重试按钮
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString5(R.string.default_get_content_failed));
            defaultBtn.setVisibility(VISIBLE);
        } else if (type == 3) {//无网络
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_network);
            defaultTv.setText(ResUtils.getString5(R.string.default_no_network));
            defaultBtn.setVisibility(VISIBLE);
        } else if (type == 5) {//无收藏
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_collected);
            defaultTv.setText(ResUtils.getString5(R.string.no_collection));
        } else if (type == 6) {//无记录
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_records_message);
            defaultTv.setText(ResUtils.getString5(R.string.default_no_records));
        } else if (type == 7) {//无浏览历史
            defaultImg.setBackgroundResource(R.mipmap.icon_default_noworkorreservation);
            defaultTv.setText(ResUtils.getString5(R.string.no_browsing_history));
        } else if (type == 8) {//无搜索结果
            defaultImg.setBackgroundResource(R.mipmap.icon_default_no_search_result);
            defaultTv.setText(ResUtils.getString5(R.string.default_no_content_found));
        } else if (type == 10) {//直播已结束
            defaultImg.setBackgroundResource(R.mipmap.icon_default_live_end);
            defaultTv.setText(ResUtils.getString5(R.string.tips_end_of_live_broadcast));
        } else if (type == 11) {//评论为空
            defaultImg.setBackgroundResource(R.mipmap.icon_default_nocomment);
            defaultTv.setText(ResUtils.getString5(R.string.nocomment));
        } else if (type == 12 || type == 13 || type == 4) {//无作品 | 无预约 | 无内容
            defaultImg.setBackgroundResource(R.mipmap.icon_default_noworkorreservation);
            if (type == 12) {
                defaultTv.setText(ResUtils.getString5(R.string.noworks));
            } else if (type == 13) {
                defaultTv.setText(ResUtils.getString5(R.string.noreservation));
            } else if (type == 4) {
                defaultTv.setText(ResUtils.getString5(R.string.default_no_content));
            }
        } else if (type == 23) {//内容未找到
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString5(R.string.res_content_no_found));
        } else if (type == 24) {//暂无留言
            defaultImg.setBackgroundResource(R.mipmap.ic_no_works_yet);
            defaultTv.setText(ResUtils.getString5(R.string.no_leave_word_yet));
        } else if (type == 14) {//限流
            defaultImg.setBackgroundResource(R.mipmap.icon_currentlimiting);
            // The "(10s)" suffix is a literal appended after the loaded string, not a countdown.
            defaultTv.setText(ResUtils.getString5(R.string.currentlimiting) + "(10s)");
        } else if (type == 15) {//无开播权限
            defaultImg.setBackgroundResource(R.mipmap.icon_no_permission);
            defaultTv.setText(ResUtils.getString5(R.string.res_user_creator_can_not_open));
        } else if (type == 16) {
            defaultImg.setBackgroundResource(R.mipmap.icon_anchor_leaving);
            defaultTv.setText(ResUtils.getString5(R.string.anchor_leaving));
        } else if (type == 17) {//无相关内容
            defaultImg.setBackgroundResource(R.mipmap.icon_no_relevant_content_found);
            defaultTv.setText(ResUtils.getString5(R.string.no_relevant_content_found));
            // getDimension() returns pixels, truncated by the cast. The size set here is not reset
            // by any other branch, so the image keeps these dimensions if a different type is
            // shown later.
            defaultImg.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp139);
            defaultImg.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp200);
        } else if (type == 18) {//暂无作品
            defaultImg.setBackgroundResource(R.mipmap.ic_no_works_yet);
            defaultTv.setText(ResUtils.getString5(R.string.no_works_yet));
        } else if (type == 19) {//暂无评论
            defaultImg.setBackgroundResource(R.mipmap.icon_default_nocomment);
            defaultTv.setText(ResUtils.getString5(R.string.no_comment_yet));
        } else if (type == 20) {//暂无关注
            defaultImg.setBackgroundResource(R.mipmap.icon_default_noworkorreservation);
            defaultTv.setText(ResUtils.getString5(R.string.no_focus_yet));
        } else if (type == 22) {//暂无关注，显示顶部菜单
            defaultImg.setBackgroundResource(R.mipmap.icon_default_noworkorreservation);
            defaultTv.setText(ResUtils.getString5(R.string.no_focus_yet));
            setTopMenuViewShow();
        } else if (type == 21) {
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString5(R.string.default_get_content_failed));
            // Runs after setDarkMode(), so this colour wins over the dark-mode button colour.
            // Later types do not reset it.
            defaultBtn.setTextColor(ResUtils.getColor2(R.color.res_color_common_C5));
        } else if (type == 25) {
            defaultImg.setBackgroundResource(R.mipmap.ic_no_works_yet);
            defaultTv.setText(ResUtils.getString5(R.string.default_no_content));
        } else {//加载失败
            defaultImg.setBackgroundResource(R.mipmap.icon_default_get_content_failed);
            defaultTv.setText(ResUtils.getString5(R.string.default_get_content_failed));
        }
        // Visibility is restored only here, so a panel collapsed by hide() comes back only through
        // show() with a type other than -1.
        defaultRootLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        defaultRootLayout.setVisibility(GONE);
    }

    public int getmType() {
        return mType;
    }

    /**
     * Only stores the code and does not re-render; call show() to apply it.
     */
    public void setmType(int type) {
        mType = type;
    }

    //深色模式配色
    public void setDarkMode() {
        // The text colour is a fixed grey (0xb0 on each channel), and the button gets a dark
        // drawable in place of its light one.
        defaultRootLayout.setBackgroundColor(Color.BLACK);
        defaultTv.setTextColor(Color.rgb(0xb0, 0xb0, 0xb0));
        defaultBtn.setTextColor(Color.LTGRAY);
        defaultBtn.setBackground(ResUtils.getDrawable2(R.drawable.bg_text_networkerror_reload_dark));
    }

    public void setTopViewWeight(int weight) {
        // No null check here, unlike setTopBtmWeight(). The cast assumes topView's parent is a
        // LinearLayout, otherwise it throws ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) topView.getLayoutParams();
        param.weight = weight;
        topView.setLayoutParams(param);
    }

    public void setColumnFragmentBackgroundColor() {
        // Sets a rounded-top drawable rather than a plain colour, then gives the root 6dp side
        // margins converted to pixels.
        defaultRootLayout.setBackgroundResource(R.drawable.shape_square_page_top_radius);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) defaultRootLayout.getLayoutParams();
        param.rightMargin = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp6);
        param.leftMargin = (int) mContext.getResources().getDimension(R.dimen.rmrb_dp6);
        defaultRootLayout.setLayoutParams(param);
    }

    //设置重试按钮点击监听
    public void setRetryBtnClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /**
     * Weights share the parent's free space between the two spacers; for example top 1 and btm 3
     * gives the top spacer a quarter of it, so the content sits higher than centre. A weight only
     * takes that space if the spacer's height in the layout file lets it.
     */
    public void setTopBtmWeight(int top, int btm) {
        if (null != topView) {
            LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topView.getLayoutParams();
            topParam.weight = top;
            topView.setLayoutParams(topParam);
        }
        if (null != btmView) {
            LinearLayout.LayoutParams btmParam = (LinearLayout.LayoutParams) btmView.getLayoutParams();
            btmParam.weight = btm;
            btmView.setLayoutParams(btmParam);
        }
    }

    /**
     * The bottom spacer is collapsed for good, since nothing in this class makes it visible again.
     */
    public void showOnlySpace(int type) {
        if (null != btmView)
            btmView.setVisibility(GONE);
        show(type);
    }

    /**
     * Heights are raw pixels; weight is reset to 0 so the fixed height is used instead of a share
     * of the free space. setTopBtmWeight() can later restore weights, but the heights stay.
     */
    public void setTopBtmHeight(int top, int btm) {
        if (null != topView) {
            LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topView.getLayoutParams();
            topParam.height = top;
            topParam.weight = 0;
            topView.setLayoutParams(topParam);
        }
        if (null != btmView) {
            LinearLayout.LayoutParams btmParam = (LinearLayout.LayoutParams) btmView.getLayoutParams();
            btmParam.height = btm;
            btmParam.weight = 0;
            btmView.setLayoutParams(btmParam);
        }
    }

    /**
     * color is an ARGB value, not a resource id. size is in dp, so it does not follow the user's
     * font-scale setting the way sp would.
     */
    public void setTipTextStyle(int color, float size) {
        if (defaultTv != null) {
            defaultTv.setTextColor(color);
            defaultTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public void setTopMenuViewShow() {
        if (topMenuView != null) {
            topMenuView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only attaches the listener; the menu still has to be shown by type 22 or
     * setTopMenuViewShow(), and the next show() hides it again.
     */
    public void setTopMenuViewClickListen(BaseClickListener cl) {
        if (topMenuView != null) {
            topMenuView.setOnClickListener(cl);
        }
    }

    //重试按钮点击回调
    public interface RetryClickListener {
        void onRetryClick();
    }
}
