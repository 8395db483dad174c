/*
 * Shows a full-width popup holding a grid of collection tags, a create-tag button and an edit-mode
 * toggle, and reports taps through OnTagActionListener. The outer editMode flag is read by the
 * inner GridAdapter on every bind and click. In normal mode a tag tap reports the tag and closes
 * the popup; in edit mode, tapping any tag except the first reports it and removes it from the
 * list. Every close path (the mask, the arrow or a normal tag tap) goes through the overridden
 * dismiss, so onDismissed fires each time. The create button is disabled while editing, and at
 * construction when the list holds more than 51 tags.
 */
package com.ralrobex.personalcenter.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.widget.GridSpaceItemDecoration;
import com.ralrobex.common.widget.WrapHeightGridLayoutManager;
import com.ralrobex.entity.collect.CollectTagItemBean;
import com.ralrobex.personalcenter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GridTagPopupWindow extends PopupWindow {

    private Context context;
    private int spanCount;
    private int itemSpacing;
    /**
     * Same list object the adapter starts with, so removals made in edit mode shrink it too;
     * setTags replaces both references.
     */
    private List<CollectTagItemBean> tags;

    private OnTagActionListener listener;
    private LinearLayout createTagLayout;
    private LinearLayout editTagLayout;
    private View maskView;
    private ImageView createTagIcon;
    private ImageView editTagIcon;
    private RecyclerView recyclerView;
    private GridAdapter gridAdapter;
    private ImageView arrowView;
    private TextView createTagText;
    private TextView editTagText;
    /**
     * Starts false, is toggled only by the edit button, and is read by GridAdapter through its
     * inner-class reference.
     */
    private boolean editMode;

    public GridTagPopupWindow(Context context, int spanCount, int itemSpacing, List<CollectTagItemBean> tags, OnTagActionListener listener) {
        this.context = context;
        this.spanCount = spanCount;
        this.itemSpacing = itemSpacing;
        this.tags = tags;
        this.listener = listener;

        // Runs after every field is assigned, because building the grid uses spanCount,
        // itemSpacing, tags and listener.
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the window's width and height are set explicitly below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_grid_collect_tag, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        createTagLayout = contentView.findViewById(R.id.ll_create_new_tag);
        editTagLayout = contentView.findViewById(R.id.ll_edit_collect_tag);
        maskView = contentView.findViewById(R.id.maskView);
        createTagIcon = contentView.findViewById(R.id.iv_create_new_tag);
        editTagIcon = contentView.findViewById(R.id.iv_edit_collect_tag);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        arrowView = contentView.findViewById(R.id.iv_collect_tag_arrow);
        createTagText = contentView.findViewById(R.id.tv_create_new_tag);
        editTagText = contentView.findViewById(R.id.tv_edit_collect_tag);
        recyclerView.setLayoutManager(new WrapHeightGridLayoutManager(context, spanCount));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, itemSpacing, false));
        gridAdapter = new GridAdapter(context, tags, listener);
        recyclerView.setAdapter(gridAdapter);

        // 设置PopupWindow属性
        setTouchable(true);
        setFocusable(true);
        // Returning false leaves every touch to the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.res_color_general_000000_30)));

        // Wired last, since the listeners and the initial create-button state need every view
        // found above.
        bindListeners();
    }

    private void bindListeners() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Handle mask view click
                // call dismiss() method to close the popup
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Handle arrow view click
                // call dismiss() method to close the popup
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        createTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Handle create tag click
                if (listener != null) {
                    // Always reports position 0. While setCreateTagEnabled(false) has disabled the
                    // button, its clicks do not reach this listener.
                    listener.onTagSelected(0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // 切换编辑模式状态
                editMode = !editMode;
                
                if (editMode) {
                    // 进入编辑模式
                    editTagText.setText(ResUtils.getString5(R.string.res_cancel_edit_collect_tag));
                    editTagIcon.setVisibility(View.GONE);
                } else {
                    // 退出编辑模式
                    editTagText.setText(ResUtils.getString5(R.string.res_edit_collect_tag));
                    editTagIcon.setVisibility(View.VISIBLE);
                }
                
                // 更新创建标签按钮的启用状态
                // 当处于编辑模式时禁用创建标签按钮，退出编辑模式时启用
                setCreateTagEnabled(!editMode);
                
                // 通知适配器刷新
                if (gridAdapter != null) {
                    // The grid is redrawn so each row switches between selection styling and
                    // delete icons for the new mode.
                    gridAdapter.notifyDataSetChanged();
                }
                
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 初始化创建标签按钮状态
        updateCreateTagState();
    }

    @Override
    public void dismiss() {
        // The popup is closed first, then onDismissed is sent. A normal-mode tag tap also lands
        // here, because GridAdapter calls this outer dismiss.
        super.dismiss();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Replaces this field and the adapter's list, so the grid shows the new tags.
     */
    public void setTags(List<CollectTagItemBean> tags) {
        // The create button's enabled state and editMode are left unchanged.
        this.tags = tags;
        if (gridAdapter != null) {
            gridAdapter.tagList = tags;
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onTagSelected comes only from the create button, always with 0. onTagItemClick is sent
     * before a tapped tag is removed or the popup closes, and onDismissed follows each dismiss.
     */
    public interface OnTagActionListener {
        void onTagSelected(int position);

        void onDismissed();
        void onTagItemClick(View view, CollectTagItemBean tag, int position);
    }


    public class GridViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView textView;
        private ImageView iconView;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_tag_close);
        }

    }

    @NBSInstrumented
    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced by the constructor argument, which may be null; getItemCount then reports no
         * rows.
         */
        private List<CollectTagItemBean> tagList = new ArrayList<>();
        private OnTagActionListener listener;
        private Context context;

        public GridAdapter(Context context, List<CollectTagItemBean> tagList, OnTagActionListener listener) {
            this.context = context;
            this.tagList = tagList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.popup_grid_collect_tag_item, parent, false);
            return new GridViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // Skips binding for an empty or null list.
            if (CollectionUtils.isEmpty((Collection) tagList)) {
                return;
            }
            // Exceptions while binding are rethrown wrapped in RuntimeException instead of being
            // swallowed.
            try {
                CollectTagItemBean tagItemBean = tagList.get(position);
                if (tagItemBean != null) {
                    GridViewHolder h = (GridViewHolder) holder;
                    h.textView.setText(tagItemBean.tagName);
                    
                    // In normal mode, selected tags are drawn in bold C1 and the others in regular
                    // C2, with no delete icon.
                    if (!editMode) {
                        // 普通状态：根据选中状态显示不同样式
                        if (tagItemBean.localIsSelected) {
                            h.textView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
                            h.textView.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            h.textView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C2));
                            h.textView.setTypeface(Typeface.DEFAULT);
                        }
                        h.iconView.setVisibility(View.GONE);
                    } else {
                        // 编辑状态：首位无删除按钮，其他有删除按钮
                        h.textView.setTypeface(Typeface.DEFAULT);
                        h.textView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1_s1));
                        
                        // The first tag is drawn in C5, overriding the C1_s1 set just above, and
                        // never gets a delete icon; this matches the click handler, which never
                        // marks it for removal.
                        if (position == 0) {
                            // 首位固定标签：无删除按钮
                            h.textView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5));
                            h.iconView.setVisibility(View.GONE);
                        } else {
                            // 其他标签：显示删除按钮
                            h.iconView.setVisibility(View.VISIBLE);
                        }
                    }

                    h.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Handle grid item click

                            CollectTagItemBean tag = tagList.get(position);

                            // The tag is read from the list at click time, using the position
                            // captured at bind.
                            if (tag != null) {
                                // Position 0 keeps its existing isEdit value, while every other
                                // tag takes the current editMode, which decides removal below.
                                if (position != 0) {
                                    tag.isEdit = editMode;
                                }

                                if (listener != null) {
                                    // The listener is called before removal, so the tag is still
                                    // in the list when it runs.
                                    listener.onTagItemClick(v, tag, position);
                                }
                                // remove(Object) drops the first equal element and the grid is
                                // redrawn. For example, in edit mode tapping index 3 of 6 tags
                                // leaves 5, and since tags shares this list, the outer count drops
                                // too.
                                if (tag.isEdit) {
                                    // 编辑模式：直接删除
                                    tagList.remove(tag);
                                    notifyDataSetChanged();
                                } else {
                                    // 非编辑模式：关闭弹窗
                                    dismiss();
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return tagList == null ? 0 : tagList.size();
        }
    }
    
    /**
     * 设置创建标签按钮的启用/禁用状态
     */
    private void setCreateTagEnabled(boolean enabled) {
        // The disabled state uses the _n background with C5 text and icon tint, and the enabled
        // state restores the edit background with C1. setEnabled(false) also keeps the button's
        // click listener from firing.
        if (!enabled) {
            // 禁用状态：按钮禁用，切换背景、文字和图片颜色
            createTagLayout.setEnabled(false);
            createTagLayout.setBackgroundResource(R.drawable.shape_collect_add_tag_bg_n);
            createTagText.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5));
            createTagIcon.setColorFilter(ContextCompat.getColor(context, R.color.res_color_common_C5));
        } else {
            // 启用状态：恢复正常外观
            createTagLayout.setEnabled(true);
            createTagLayout.setBackgroundResource(R.drawable.shape_collect_edit_tag_bg);
            createTagText.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
            createTagIcon.setColorFilter(ContextCompat.getColor(context, R.color.res_color_common_C1));
        }
    }
    
    /**
     * 更新创建标签按钮状态（基于当前标签数量）
     */
    private void updateCreateTagState() {
        // Needs tags to be non-null. It runs once, from bindListeners during construction: for
        // example, 52 tags disable the create button, while 51 keep it enabled. setTags does not
        // call it again.
        if (tags.size() > 51) {
            setCreateTagEnabled(false);
        } else {
            setCreateTagEnabled(true);
        }
    }
}
