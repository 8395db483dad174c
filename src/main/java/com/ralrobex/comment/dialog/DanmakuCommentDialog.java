/*
 * A bottom dialog for composing and sending a live-stream bullet comment, switching between the
 * soft keyboard and a paged emoji panel. keyboardType selects the mode; showSoftBoardOrExpression
 * applies it on create and on each show, the toggle button and a touch on the text field flip it.
 * The emoji pages are built once from an integer array of code points, each page a grid of 20
 * emoji plus a delete cell, with a row of dots tracking the current page. Sending posts the text
 * with the live identifiers from setLiveInfo, broadcasts the result on an event bus, and on a
 * displayable result notifies the seed listener and clears the field.
 */
package com.ralrobex.comment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.ExpressionGridViewAdapter;
import com.ralrobex.comment.adapter.ExpressionPagerAdapter;
import com.ralrobex.comment.bean.EmojiEntity;
import com.ralrobex.comment.listener.CommentSeedListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.widget.InnerGridView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.response.LiveCommentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.toolset.AppConfigStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播弹幕发送
 */
@NBSInstrumented
public class DanmakuCommentDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
    /**
     * Any keyboardType other than TEXT is treated as the emoji mode by showSoftBoardOrExpression
     * and onClick.
     */
    public static final int TEXT = 1;
    public static final int EXPRESSION = 2;

    /**
     * These four values are passed unchanged to the send request; they stay null until setLiveInfo
     * is called.
     */
    private String liveId;
    private String mliveId;
    private String roomId;
    private String title;

    /**
     * Changes whenever the user switches input mode, so a later show() reopens in the last mode
     * used.
     */
    private int keyboardType;

    private FrameLayout flExpression;
    private ImageView ivDanmakuExpression;
    private EditText etSaySomething;
    private TextView tvSeed;

    /**
     * 每页表情数量，另加一个删除按钮
     */
    private final int emojiPageNum = 20;
    /**
     * 表情界面标识
     */
    private ViewPager vpExpression;
    /**
     * One inflated grid view per page; built only once, as initExpression skips the work when the
     * list already exists.
     */
    private List<View> emojiLists;
    private LinearLayout llPageTurningPoint;
    /**
     * Dot views in page order; index i matches pager page i.
     */
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Index 0 is the dot for an unselected page, index 1 the dot for the current page.
     */
    private final int[] page_indicatorId = {
            R.drawable.emoji_point_normal_bg,
            R.drawable.emoji_point_press_bg
    };
    private int[] emojiCodes;
    private View vEmojiLayer;

    private CommentSeedListener seedListener;

    /**
     * keyboardType picks the first input mode shown; it can be changed later through
     * setKeyboardType.
     */
    public DanmakuCommentDialog(Context context, int keyboardType) {
        super(context, R.style.NoAnimBottom);
        this.keyboardType = keyboardType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_danmaku_comment);
        initOption();
        initView();
    }

    private void initOption() {
        Window window = getWindow();
        if (window != null) {
            // The full-width window with no dim, a transparent background and bottom gravity lets
            // the content behind stay visible above the input bar.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        flExpression = findViewById(R.id.flExpression);
        ivDanmakuExpression = findViewById(R.id.ivDanmakuExpression);
        etSaySomething = findViewById(R.id.etSaySomething);

        vpExpression = findViewById(R.id.vpExpression);
        llPageTurningPoint = findViewById(R.id.llPageTurningPoint);
        vEmojiLayer = findViewById(R.id.vEmojiLayer);

        tvSeed = findViewById(R.id.tvSeed);

        ivDanmakuExpression.setOnClickListener(this);
        tvSeed.setOnClickListener(this);

        etSaySomething.setOnTouchListener(this);
        // The watcher is a field initialised before the constructor body, so it already exists
        // when onCreate registers it.
        etSaySomething.addTextChangedListener(simpleTextWatcher);

        //初始化表情
        initExpression();
        //初始化滑动指示标志
        initPageTurningPoint();
        nightMode();
        // On the first show, super.show() triggers onCreate, so this mode switch runs once here
        // and again in show().
        showSoftBoardOrExpression();
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    @Override
    public void show() {
        super.show();
        showSoftBoardOrExpression();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.ivDanmakuExpression) {
            // Switching to emoji hides the keyboard before showing the panel; switching back shows
            // the keyboard and hides the panel.
            if (keyboardType == TEXT) {
                ivDanmakuExpression.setImageResource(R.mipmap.ic_danmaku_keyboard_gray);
                hideSoftInput(etSaySomething);
                keyboardType = EXPRESSION;
                flExpression.setVisibility(View.VISIBLE);
            } else {
                ivDanmakuExpression.setImageResource(R.mipmap.ic_danmaku_expression_gray);
                showSoftInput(etSaySomething);
                keyboardType = TEXT;
                flExpression.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tvSeed) {
            // dismiss runs straight after seedDanmaku returns, whatever the outcome of the
            // request.
            seedDanmaku(etSaySomething.getText().toString());
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Must be called before sending, otherwise the request carries null identifiers.
     */
    public void setLiveInfo(String liveId, String mLiveId, String roomId, String title) {
        this.liveId = liveId;
        this.mliveId = mLiveId;
        this.roomId = roomId;
        this.title = title;
    }

    private void seedDanmaku(final String comment) {
        // Empty text sends nothing; the dialog is still dismissed by the caller in onClick.
        if (StringUtils2.isEmpty(comment)) {
            return;
        }

        CommonNetUtils.getInstance().sendMessageTalkToEveryone(comment, liveId, mliveId, roomId, title,
                "0", new BaseObserver<LiveCommentBean>() {
                    @Override
                    protected void dealSpecialCode(int errorCode, String message) {
                        // Server error messages are shown only when non-empty; the field is not
                        // cleared on this path.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils2.showToast(message);
                        }
                    }

                    @Override
                    protected void onSuccess(LiveCommentBean data) {
                    }

                    @Override
                    protected void onSuccess(LiveCommentBean data, MetaBean meta, String msg, int code) {
                        // The sent text is copied into the response before it is posted to
                        // subscribers.
                        data.setText(comment);
                        //发送数据到界面
                        LiveDataBus.getInstance().getLiveData("seed_danmaku_success").postValue(data);
                        //后台校验不通过，不显示内容
                        if (!data.getPreDisplay()) {
                            return;
                        }
                        if (seedListener != null) {
                            // The listener gets the field's current content, read when the success
                            // callback runs.
                            seedListener.seed(etSaySomething.getText().toString());
                        }
                        etSaySomething.setText("");
                    }
                });
    }

    /**
     * 当文本有变化时执行
     */
    private final SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);

            // The send button turns active red as soon as there is any text and grey again when
            // the field is empty.
            if (editable.length() > 0) {
                tvSeed.setTextColor(ResUtils.getColor2(R.color.color_ed2800));
            } else {
                tvSeed.setTextColor(ResUtils.getColor2(R.color.rmrb_cccccc_light));
            }
            // Only warns, on each change at or past 100 characters; it does not shorten the text.
            if (editable.length() >= 100) {
                ToastUtils2.showToast("已达到输入上限");
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the field forces text mode and hides the emoji panel; returning false lets
        // the EditText still handle the touch for focus and cursor.
        ivDanmakuExpression.setImageResource(R.mipmap.ic_danmaku_expression_gray);
        keyboardType = TEXT;
        flExpression.setVisibility(View.GONE);
        return false;
    }

    /**
     * 初始化表情
     */
    private void initExpression() {
        emojiCodes = ResUtils.getResources2().getIntArray(R.array.live_danmaku_emoji_code);
        if (emojiLists == null) {
            emojiLists = new ArrayList<>();

            // Ceiling division: for example 45 codes give 45 / 20 = 2 full pages plus a remainder
            // of 5, so 3 pages.
            int pageCount = emojiCodes.length / emojiPageNum;
            int remainder = emojiCodes.length % emojiPageNum;
            if (remainder > 0) {
                pageCount += 1;
            }

            for (int i = 0; i < pageCount; i++) {
                emojiLists.add(getEmojiItemViews(i));
            }
            ExpressionPagerAdapter expressionPagerAdapter = new ExpressionPagerAdapter(emojiLists);
            vpExpression.setAdapter(expressionPagerAdapter);
        }
    }

    /**
     * 表情集合
     *
     * @param emojiPageIndex 第几页
     */
    private View getEmojiItemViews(int emojiPageIndex) {
        List<EmojiEntity> emojiEntityList = new ArrayList<>();
        // Fills exactly 20 slots for the page; for the last page of 45 codes, indices 40 to 44 get
        // emoji and 45 to 59 get empty entries.
        for (int i = emojiPageIndex * emojiPageNum; i < (emojiPageIndex + 1) * emojiPageNum; i++) {
            if (i < emojiCodes.length) {
                emojiEntityList.add(new EmojiEntity(getEmojiStringByUnicode(emojiCodes[i])));
            } else {
                emojiEntityList.add(new EmojiEntity(""));
            }
        }
        // The 21st cell, at position 20, is the delete button the click handler checks for.
        emojiEntityList.add(new EmojiEntity(""));

        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.layout_expression_gridview, null);
        InnerGridView gridview = view.findViewById(R.id.gridview);

        final ExpressionGridViewAdapter expressionGridViewAdapter = new ExpressionGridViewAdapter(getContext(), emojiEntityList);
        gridview.setAdapter(expressionGridViewAdapter);
        gridview.setOnItemClickListener((parent, agrView, position, id) -> {
            //获取光标起始位置、结束位置
            int start = etSaySomething.getSelectionStart();
            int end = etSaySomething.getSelectionEnd();
            Editable editable = etSaySomething.getText();
            //如果点击为删除按钮，删除字符
            if (position == emojiPageNum) {
                if (editable.length() <= 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, agrView, position);
                    return;
                }
                // With no selection, the removed length depends on the character before the cursor:
                // 1 char when isEmojiCharacter is true, 2 otherwise, since an emoji above U+FFFF
                // takes a surrogate pair.
                if (start == end) {
                    if (start > 0) {
                        // With "ab" and the cursor at 2, 'b' is an ordinary character, so one char
                        // is removed; after a surrogate pair the previous char is a low surrogate,
                        // which fails every range, so two are removed.
                        boolean characterIsEmoji = isEmojiCharacter(editable.charAt(start - 1));
                        editable.delete(Math.max(0, start - (characterIsEmoji ? 1 : 2)), start);
                    }
                } else {
                    //如果选择了文字则删除选择的部分
                    editable.replace(start, end, "");
                }
            } else {
                //插入表情
                if (start == end) {
                    // Inserting at the cursor or replacing the selection both leave the cursor
                    // after the inserted emoji.
                    editable.insert(start, expressionGridViewAdapter.getItem(position).code);
                } else {
                    editable.replace(start, end, expressionGridViewAdapter.getItem(position).code);
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, agrView, position);
        });
        return view;
    }

    /**
     * 初始化表情滑动指示器
     */
    private void initPageTurningPoint() {
        // Clearing first keeps the layout from duplicating dots, though mPointViews itself is not
        // cleared.
        llPageTurningPoint.removeAllViews();
        for (int i = 0; i < vpExpression.getAdapter().getCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(5, 0, 5, 0);
            // Only the first dot created starts highlighted, matching the pager's initial page 0.
            if (mPointViews.isEmpty()) {
                imageView.setImageResource(page_indicatorId[1]);
            } else {
                imageView.setImageResource(page_indicatorId[0]);
            }
            mPointViews.add(imageView);
            llPageTurningPoint.addView(imageView);
        }
        vpExpression.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every dot is first set to selected, then all but the one at the new position are
                // reset to unselected.
                for (int i = 0; i < mPointViews.size(); i++) {
                    mPointViews.get(i).setImageResource(page_indicatorId[1]);
                    if (position != i) {
                        mPointViews.get(i).setImageResource(page_indicatorId[0]);
                    }
                }
            }
        });
    }

    /**
     * 将unicode码点转换为emoji表情
     *
     * @param unicodeStr emoji码点
     * @return emoji string
     */
    private String getEmojiStringByUnicode(int unicodeStr) {
        // Character.toChars gives one char for code points up to U+FFFF and a surrogate pair above
        // that; an invalid code point makes it throw IllegalArgumentException.
        return new String(Character.toChars(unicodeStr));
    }

    private void nightMode() {
        // The overlay over the emoji panel is visible only when the app follows the system night
        // mode setting.
        if (AppConfigStore.isFollowSystemNightMode()) {
            vEmojiLayer.setVisibility(View.VISIBLE);
        } else {
            vEmojiLayer.setVisibility(View.GONE);
        }
    }

    private void showSoftBoardOrExpression() {
        if (keyboardType == TEXT) {
            showSoftBoard();
        } else {
            showExpression();
        }
    }

    private void showSoftBoard() {
        ivDanmakuExpression.setImageResource(R.mipmap.ic_danmaku_expression_gray);
        flExpression.setVisibility(View.GONE);

        // The activity is captured now and checked when the delayed task runs, so nothing happens
        // if it was destroyed during the 200 ms wait.
        final FragmentActivity activity = ActivityStack.getCurrentActivity();
        HandlerHelper.main().postDelayed(() -> {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (etSaySomething != null) {
                showSoftInput(etSaySomething);
                etSaySomething.requestFocus();
            }
        }, 200);
    }

    private void showExpression() {
        ivDanmakuExpression.setImageResource(R.mipmap.ic_danmaku_keyboard_gray);
        // Sets the mode too, so a non-TEXT value other than EXPRESSION is normalised here.
        keyboardType = EXPRESSION;
        flExpression.setVisibility(View.VISIBLE);
    }

    public void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first, as the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so this has no effect when the view is not attached to a
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setSeedListener(CommentSeedListener seedListener) {
        this.seedListener = seedListener;
    }

    /**
     * 判断字符是否为普通字符（非代理项字符）
     *
     * @param codePoint char
     * @return true 普通字符,false 代理项或控制字符
     */
    private boolean isEmojiCharacter(char codePoint) {
        // True for ordinary characters, false for surrogate halves, which in the delete handler
        // means a two-char emoji to remove.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
