/*
 * A favourite toggle icon for a news entry. A setData overload stores an id and a CollectionItem
 * built from a group entry, a news detail or an existing collection record, and setBackground
 * picks one of four drawables from night mode and from whether CollectManager's query reports that
 * id. A click reaches the listener field through DDCheckBox's click handler. The listener calls
 * the optional pre-click hook, then runs a NetTask3 that adds or removes the item, depending on
 * the current query result. The task's callback shows a toast and redraws the icon. Taps before
 * any setData do nothing because item is still null.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.http.IBindData3;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.NewsGroupUtils;

public class CollectView extends DDCheckBox {

    /**
     * Key passed to CollectManager's query. It stays null until a setData overload receives
     * non-null input.
     */
    private String id;
    private CollectionItem item;
    private Context context;

    public CollectView(Context context) {
        super(context);
        this.context = context;
        // Skipped in the layout editor's preview, so the preview neither reads the attribute
        // drawables nor asks StyleManager for the mode.
        if (!isInEditMode()) {
            init();
        }
    }

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            initAttributeSet(attrs);
            init();
        }
    }

    public CollectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!isInEditMode()) {
            initAttributeSet(attrs);
            init();
        }
    }

    private BitmapDrawable collectedDrawable;
    private BitmapDrawable uncollectedDrawable;
    private BitmapDrawable collectedDrawableNight;
    private BitmapDrawable uncollectedDrawableNight;

    /**
     * Indexes 0 to 3 fill the day collected, day uncollected, night collected and night
     * uncollected fields, in that order. Each cast means a drawable in XML that is not a
     * BitmapDrawable throws ClassCastException. The one-argument constructor never calls this, so
     * all four fields stay null there.
     */
    private void initAttributeSet(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.CollectView);

        collectedDrawable = (BitmapDrawable) attributes
                .getDrawable(0);
        uncollectedDrawable = (BitmapDrawable) attributes
                .getDrawable(1);

        collectedDrawableNight = (BitmapDrawable) attributes
                .getDrawable(2);
        uncollectedDrawableNight = (BitmapDrawable) attributes
                .getDrawable(3);

        // A TypedArray must be recycled once it has been read, so the shared instance can be
        // reused.
        attributes.recycle();
    }

    /**
     * Always shows the uncollected icon first, because no id is known yet; setData later redraws
     * from the real state.
     */
    private void init() {
        if (StyleManager.getInstance().isNightMode()) {
            this.setImageDrawable(uncollectedDrawableNight);
        } else {
            this.setImageDrawable(uncollectedDrawable);
        }
        // The field initializer for listener runs right after super() returns, so it is already
        // non-null here.
        this.setOnDDCheckedChangeListener(listener);
    }

    /**
     * Null input is ignored, so the previous id and item stay in place.
     */
    public void setData(GroupData data) {
        if (data != null) {
            this.id = data.getId();
            this.item = NewsGroupUtils.GroupDataToCollectItem(data);
            setBackground();
        }
    }

    /**
     * The isChecked argument is not used. Whether to add or remove is decided by asking
     * CollectManager, not by the toggled flag in DDCheckBox.
     */
    OnDDCheckedChangeListener listener = new OnDDCheckedChangeListener() {

        @Override
        public void onCheckedChange(boolean isChecked) {
            if (item != null) {
                if (onPreClickListener != null) {
                    onPreClickListener.onPreClick(CollectView.this);
                }
                // Not yet in CollectManager, so a TAG_COLLECT request is sent with the item as its
                // only parameter.
                if (!isEverCollected()) {
                    NetTask3 netTask = new NetTask3(context, NetTask3.TAG_COLLECT,
                            new IBindData3() {

                                @Override
                                public void bindData(int msg, Object object) {
                                    // The callback does not look at msg. setBackground queries
                                    // CollectManager again, so the icon shows whatever state it
                                    // holds after the task.
                                    Toast.makeText(context, "收藏成功",
                                            Toast.LENGTH_LONG).show();
                                    setBackground();
                                }
                            });
                    NBSAsyncTaskInstrumentation.executeOnExecutor(netTask,
                            NetTask3.THREAD_POOL_EXECUTOR, new Object[]{item});
                } else {
                    // Already collected, so the same item is sent with TAG_CANCEL_COLLECT instead.
                    NetTask3 netTask = new NetTask3(context, NetTask3.TAG_CANCEL_COLLECT,
                            new IBindData3() {

                                @Override
                                public void bindData(int msg, Object object) {
                                    Toast.makeText(context, "取消收藏",
                                            Toast.LENGTH_LONG).show();
                                    setBackground();
                                }
                            });
                    NBSAsyncTaskInstrumentation.executeOnExecutor(netTask,
                            NetTask3.THREAD_POOL_EXECUTOR, new Object[]{item});
                }
            }
        }
    };
    /**
     * Optional hook, called with this view before each add or remove request.
     */
    private OnPreClickListener onPreClickListener;

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        this.onPreClickListener = onPreClickListener;
    }

    public void setData(NewsDetail detail) {
        if (detail != null) {
            this.id = detail.getId();
            this.item = NewsGroupUtils.NewsDetailToCollectItem(detail);
            setBackground();
        }
    }

    /**
     * The record is kept as it is, and its news id becomes the lookup key.
     */
    public void setData(CollectionItem data) {
        if (data != null) {
            this.id = data.getNews_id();
            this.item = data;
            setBackground();
        }
    }

    /**
     * Night mode picks the pair, and the query picks within it. For example, night mode with the
     * id collected shows collectedDrawableNight.
     */
    public void setBackground() {
        if (StyleManager.getInstance().isNightMode()) {
            if (isEverCollected()) {
                this.setImageDrawable(collectedDrawableNight);
            } else {
                this.setImageDrawable(uncollectedDrawableNight);
            }
        } else {
            if (isEverCollected()) {
                this.setImageDrawable(collectedDrawable);
            } else {
                this.setImageDrawable(uncollectedDrawable);
            }
        }
    }

    /**
     * Queries on every call with no caching, so each redraw or click sees the current
     * CollectManager state.
     */
    protected boolean isEverCollected() {
        return CollectManager.getInstance().query(id);
    }

}
