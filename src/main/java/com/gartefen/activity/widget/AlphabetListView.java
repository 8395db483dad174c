/*
 * Combines a ListView with an AlphabetView letter strip, a top image and a background view, all
 * inflated from one layout. Touching a letter moves the list to the position that setAlphabetIndex
 * mapped to it, and pressing the top image jumps to the first row. Most public setters forward to
 * the list or the letter strip after a null check. initOverlay() can add a TextView overlay as a
 * separate window, and OverlayThread, posted through handler, hides it; the overlay setters act
 * only once the overlay exists. Night mode, read at construction, selects the drawables.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

import java.util.HashMap;

/**
 * Alphabet List，<br>
 * It is possible to use quick index location（AlphabetView)。<br>
 * <b>Attention</b>：<br>
 * If you need to make alphabet show or hide, use<br>
 * {@link AlphabetListView#setAlphabetViewVisibility(int)}
 */
public class AlphabetListView extends RelativeLayout {

    /**
     * Null until initOverlay() has run; the overlay setters check for that.
     */
    public TextView overlay;
    public WindowManager windowManager;
    private AlphabetView mAlphabetView;
    /**
     * Runnable that hides the overlay, paired with handler for delayed posting.
     */
    private OverlayThread overlayThread;
    private Handler handler;
    public ListView mListView;
    private Context mContext;

    private ImageView tal_top;
    private View tal_bg;

    /**
     * 装按下字母时对应的列表项号
     */
    private HashMap<String, Integer> alphaIndexer;

    /**
     * Every constructor delegates to init(), so the child views exist once construction returns.
     */
    public AlphabetListView(Context context) {
        super(context);
        init(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.mContext = context;
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.alphabet_list, this, true);
        // The layout was inflated with attachToRoot true, so these lookups search this view's own
        // children.
        mListView = (ListView) findViewById(R.id.tal_list_view);
        mAlphabetView = (AlphabetView) findViewById(R.id.tal_alphabet_view);

        tal_top = (ImageView) findViewById(R.id.tal_top);
        tal_bg = findViewById(R.id.tal_bg);

     // Night mode is read only here, at construction; a later mode switch does not change these
     // drawables.
     tal_top.setImageResource(R.drawable.local_dot_red);
     tal_bg.setBackgroundResource(R.drawable.bg_abcde);
        if(StyleManager.getInstance().isNightMode()){
            tal_bg.setBackgroundResource(R.drawable.bg_abcde_night);
            tal_top.setImageResource(R.drawable.local_dot_red_night);
        }
        else{
            tal_top.setImageResource(R.drawable.local_dot_red);
            tal_bg.setBackgroundResource(R.drawable.bg_abcde);

        }

        // Handler() binds to the looper of the thread running the constructor.
        handler = new Handler();
        overlayThread = new OverlayThread();
        // 设置监听器
        mAlphabetView.setOnTouchingLetterChangedListener(new AlphabetView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 重置当前选项
                if (alphaIndexer != null) {
                    // Until setAlphabetIndex is called, letter touches do nothing. Example: with
                    // {"A"→0, "B"→7}, touching B selects row 7. Touching 其他 with no entry selects
                    // row 0, and any other unmapped letter leaves the list where it is.
                    Integer position = alphaIndexer.get(s);
                    if (position != null) {
                        mListView.setSelection(position);
                    } else if ("其他".equals(s)) {
                        mListView.setSelection(0);
                    }
                }
            }

        });


        tal_top.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards the touch to the NBSEventTrace instrumentation before handling it.
                NBSEventTrace.onTouchEvent(v, event);
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // getAdapter() is dereferenced, so an adapter must be set before the top
                        // image is touched; an empty list is left alone.
                        if (mListView.getAdapter().getCount() > 0) {
                            mListView.setSelection(0);
                        }
                        break;
                }
                // Returning true consumes every action of the gesture, not only ACTION_DOWN.
                return true;
            }

        });
    }

    /**
     * 为list head view 添加view
     */
    public void addHeadView(View v) {
        // ListView counts header rows in its positions, so adding a header shifts the positions
        // alphaIndexer must hold.
        mListView.addHeaderView(v);
    }

    /**
     * 设置字母和其对应的ListView items项号
     *
     * @param alphaIndexer
     */
    public void setAlphabetIndex(HashMap<String, Integer> alphaIndexer) {
        // The map is kept by reference, so later changes to it take effect on the next letter
        // touch. Its values go straight to ListView.setSelection.
        this.alphaIndexer = alphaIndexer;
    }

    /**
     * 初始化弹出居中的字母和其显示窗口
     */
    private void initOverlay() {
        // Inflated with no parent because it is added to its own window below.
        overlay = (TextView) LayoutInflater.from(mContext).inflate(R.layout.city_overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay window neither takes focus nor receives touches, so input keeps going to the
        // list underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * 用于弹出延迟处理
     */
    public class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Expects initOverlay() to have run, since overlay is dereferenced. GONE also removes
            // the view from layout, not only from sight.
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 设置listview背景资源
     *
     * @param resid
     */
    public void setListViewBackgroundResource(int resid) {
        if (mListView != null) {
            mListView.setBackgroundResource(resid);
        }
    }

    /**
     * 设置listview背景
     *
     * @param d
     */
    public void setListViewBackgroundDrawable(Drawable d) {
        if (mListView != null) {
            mListView.setBackgroundDrawable(d);
        }
    }

    /**
     * set listview divider.
     *
     * @param divider
     */
    public void setListViewDivider(Drawable divider) {
        if (mListView != null) {
            mListView.setDivider(divider);
        }
    }

    /**
     * 设定适配器
     *
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    /**
     * 设置ListView是否可见
     *
     * @param visibility
     */
    public void setListViewsetVisibility(int visibility) {
        if (mListView != null) {
            mListView.setVisibility(visibility);
        }
    }

    /**
     * 设置Alphabetcolor
     *
     * @param color
     */
    public void setDefaultColor(int color) {
        if (mAlphabetView != null) {
            mAlphabetView.setDefaultColor(color);
        }
    }

    /**
     * 设置选择项color
     *
     * @param color
     */
    public void setSelectColor(int color) {
        if (mAlphabetView != null) {
            mAlphabetView.setSelectColor(color);
        }
    }

    /**
     * 设置是否显示搜索图标
     *
     * @param isShowSearchIcon
     */
    public void setShowSearchIcon(boolean isShowSearchIcon) {
        if (mAlphabetView != null) {
            mAlphabetView.setShowSearchIcon(isShowSearchIcon);
        }
    }

    /**
     * 设置中间提示文本字号
     *
     * @param size
     */
    public void setOverlayTextSize(float size) {
        // Has no effect before initOverlay() creates the overlay; the other overlay setters below
        // behave the same way.
        if (overlay != null) {
            overlay.setTextSize(size);
        }
    }

    /**
     * 设置中间提示文本color
     *
     * @param color
     */
    public void setOverlayTextColor(int color) {
        if (overlay != null) {
            overlay.setTextColor(color);
        }
    }

    /**
     * 设置中间提示文本背景
     *
     * @param resid
     */
    public void setOverlayBackground(int resid) {
        if (overlay != null) {
            overlay.setBackgroundResource(resid);
        }
    }

    /**
     * 监听ListView item 点击事件
     *
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * setup OnItemClickListener
     *
     * @param listener
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Each call installs a new wrapper on the ListView. It replaces any earlier listener,
        // including one set through the other setOnItemClickListener overload.
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onItemClick(parent, view, position, id);
                    }
                }
            });
        }
    }

    /**
     * listen ListView item long click event.
     *
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * setup OnItemLongClickListener
     *
     * @param listener
     */
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                               long id) {
                    if (listener != null) {
                        listener.onItemLongClick(parent, view, position, id);
                    }
                    // The long click is reported as not consumed, whatever the listener does.
                    return false;
                }
            });
        }
    }

    /**
     * The documented way to show or hide the letter strip; it leaves the list untouched.
     */
    public void setAlphabetViewVisibility(int visibility) {
        if (mAlphabetView != null) {
            mAlphabetView.setVisibility(visibility);
        }
    }

    /**
     * listen ListView item click event.
     *
     * @param l
     *            AdapterView.OnItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if (mListView != null) {
            // Passes the listener straight through with no wrapper, so a null argument clears the
            // click listener.
            mListView.setOnItemClickListener(l);
        }
    }
}
