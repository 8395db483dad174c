/*
 * Shows saved drafts in a RecyclerView, where a row whose bottomLine is "1" becomes a fixed
 * end-of-list row and every other row shows a draft's type label, save time, title and an optional
 * cover with video duration. The caller supplies the list with setDrafts and switches selection
 * mode with setSelectMode. In selection mode a tap flips the draft's isSelect flag and adds it to
 * or removes it from selectedDrafts, which getSelectedDrafts hands back as the live list. Taps
 * outside selection mode, and each selection change, go out through OnDraftActionListener.
 */
package com.ralrobex.publish.drafts.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.publish.R;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 视图类型：底线
    private static final int TYPE_BASE_LINE = 10001;
    // 草稿数据
    private List<DraftsModel> drafts = new ArrayList<>();
    // 是否选择状态
    private boolean selectMode;
    // 当前选择的草稿
    private List<DraftsModel> selectedDrafts = new ArrayList<>();
    /**
     * May stay null; every call site checks it before use.
     */
    private OnDraftActionListener onItemActionListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BASE_LINE) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_line, parent, false);
            return new EmptyBaseLineHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drafts, parent, false);
        return new DraftsViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list no position is looked up, and any row that is not an end marker falls
        // back to the default view type 0.
        if (CollectionUtils.isNotEmpty(drafts)) {
            if ("1".equals(drafts.get(position).getBottomLine())) {
                return TYPE_BASE_LINE;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // End rows get no binding here; their text is set once when their holder is created.
        if (TYPE_BASE_LINE != holder.getItemViewType()) {
            DraftsViewHolder dvh = (DraftsViewHolder) (holder);
            DraftsModel draft = drafts.get(position);
            // A null entry returns early, so a recycled holder keeps whatever it showed last.
            if (draft == null) {
                return;
            }
            bindType(dvh, draft);
            bindSaveTime(dvh, draft);
            bindCover(dvh, draft);
            bindTitle(dvh, draft);
            // Both branches set the check icon's visibility, because holders are reused across
            // select and normal mode.
            if (selectMode) {
                dvh.checkImage.setVisibility(View.VISIBLE);
                if (draft.isSelect()) {
                    dvh.checkImage.setImageResource(R.mipmap.ic_drafts_selected);
                } else {
                    dvh.checkImage.setImageResource(R.mipmap.ic_drafts_unselect);
                }
            } else {
                dvh.checkImage.setVisibility(View.GONE);
            }
        }
    }


    private void bindCover(DraftsViewHolder dvh, DraftsModel draft) {
        String coverPath = draft.getCoverPath();
        String type = draft.getType();
        // 更新 bottomLayout 的 topMargin
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dvh.bottomLayout.getLayoutParams();
        if (StringUtils2.isEmpty(coverPath)) {
            // 图片为空，隐藏右侧布局
            dvh.rightLayout.setVisibility(View.GONE);
            // 图片为空，顶部间距替代为 8dp
            layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp8);
        } else {
            // 显示右侧布局
            ViewUtils.setVisible(dvh.rightLayout, true);
            // 加载图片
            ImageLoader.getInstance().loadImageWithPlaceholder(dvh.rightImage, coverPath);
            // 图片不为空，顶部间距设为 0
            layoutParams.topMargin = 0;
        }
        // 视频类型 显示底部layout的标签布局，并填充时间数据
        if (DraftsConstant.TYPE_VIDEO.equals(type)) {
            // 是视频类型需要显示并塞入对应的数据
            ViewUtils.setVisible(dvh.tagLayout, true);
            // The stored duration is scaled by 1000 before formatting, for example 75 becomes
            // 75000; the long literal keeps the product in long arithmetic.
            long duration = draft.getVideoDuration() * 1000L;
            dvh.durationText.setText(TimeUtils.formatDuration(duration));
        } else {
            dvh.tagLayout.setVisibility(View.GONE);
        }
    }

    private void bindSaveTime(DraftsViewHolder dvh, DraftsModel draft) {
        String time = "";
        long timeStamp = draft.getSaveTime();
        // If formatting throws, time stays empty and the time text is hidden below.
        try {
            time = TimeUtils.formatTime(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(time)) {
            dvh.timeText.setVisibility(View.GONE);
        } else {
            dvh.timeText.setVisibility(View.VISIBLE);
            dvh.timeText.setText(time);
        }
    }

    private void bindTitle(DraftsViewHolder dvh, DraftsModel draft) {
        String title = draft.getTitle();
        if (TextUtils.isEmpty(title)) {
            dvh.titleText.setText(R.string.str_no_title);
        } else {
            dvh.titleText.setText(title);
        }
    }

    private void bindType(DraftsViewHolder dvh, DraftsModel draft) {
        String type = draft.getType();
        // 动态图片和动态视频都显示为动态类型
        if (DraftsConstant.TYPE_DYNAMIC_PIC.equals(type)
                || DraftsConstant.TYPE_DYNAMIC_VIDEO.equals(type)) {
            type = DraftsConstant.TYPE_DYNAMIC;
        }
        // The type string itself is the label, so every type except the two dynamic kinds is shown
        // exactly as stored.
        dvh.typeText.setText(type);
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    /**
     * 设置为选择状态
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // The selection list and each draft's isSelect flag are cleared together, since the bind
        // step reads that flag to choose the check icon.
        for (DraftsModel draft : drafts) {
            if (draft != null) {
                draft.setSelect(false);
            }
        }
        selectedDrafts.clear();
        // Redraws every row so check icons appear or disappear to match the new mode.
        notifyDataSetChanged();
    }

    public List<DraftsModel> getSelectedDrafts() {
        // Returns the adapter's own list, so changes made by the caller change the selection the
        // adapter keeps.
        return selectedDrafts;
    }

    public void setOnItemActionListener(OnDraftActionListener listener) {
        this.onItemActionListener = listener;
    }

    public void setDrafts(List<DraftsModel> drafts) {
        // The given list is kept by reference and nothing is redrawn here, so the caller must
        // trigger a refresh; a null list would fail in getItemCount.
        this.drafts = drafts;
    }

    /**
     * Counts drafts that can be selected, skipping nulls and end rows; for five entries with one
     * end row the result is 4.
     */
    private int selectableCount() {
        int count = 0;
        for (DraftsModel draft : drafts) {
            if (draft != null && !"1".equals(draft.getBottomLine())) {
                count++;
            }
        }
        return count;
    }

    @NBSInstrumented
    public class DraftsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout layoutItem;
        public ImageView checkImage;
        public TextView titleText;
        public TextView timeText;
        public TextView typeText;
        public RelativeLayout rightLayout;
        public LinearLayout bottomLayout;
        public ImageView rightImage;
        public LinearLayout tagLayout;
        public TextView durationText;

        public DraftsViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            checkImage = itemView.findViewById(R.id.img_check);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            typeText = itemView.findViewById(R.id.tv_type);
            rightLayout = itemView.findViewById(R.id.layout_right);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            rightImage = itemView.findViewById(R.id.img_right);
            tagLayout = itemView.findViewById(R.id.layout_tag);
            durationText = itemView.findViewById(R.id.tv_video_duration);
            // The font is loaded from assets again for every new holder.
            durationText.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "ttf/BebasNeue.ttf"));
            // Only the layout_item view listens for taps, and onClick checks that id.
            layoutItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.layout_item) {
                if (selectMode) {
                    toggleSelect(v);
                } else {
                    if (onItemActionListener != null) {
                        // The position is passed on unchecked, so the listener may receive
                        // RecyclerView.NO_POSITION if the row is already gone.
                        onItemActionListener.onItemClick(getAbsoluteAdapterPosition());
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }


        private void toggleSelect(View view) {
            try {
                // The check icon is looked up under the tapped view, so img_check must sit inside
                // layout_item.
                ImageView check = view.findViewById(R.id.img_check);
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                DraftsModel draftsModel = drafts.get(position);
                // The flag is flipped first, and the branches below follow its new value.
                draftsModel.setSelect(!draftsModel.isSelect());
                if (draftsModel.isSelect()) {
                    // A draft already in the list returns here, before the icon changes and before
                    // the listener is told.
                    if (selectedDrafts.contains(draftsModel)) {
                        return;
                    }
                    selectedDrafts.add(draftsModel);
                    check.setImageResource(R.mipmap.ic_history_selected);
                } else {
                    if (selectedDrafts.contains(draftsModel)) {
                        selectedDrafts.remove(draftsModel);
                    }
                    check.setImageResource(R.mipmap.ic_history_unselect);
                }
                if (onItemActionListener != null) {
                    // selectAll is true only when the selected count equals the number of drafts
                    // that are not end-marker rows.
                    onItemActionListener.onSelectChanged(position - 1, selectedDrafts.size() == selectableCount());
                }
            } catch (Exception e) {
                // Any other failure while toggling is rethrown unchecked and is not swallowed.
                throw new RuntimeException(e);
            }
        }
    }

    public class EmptyBaseLineHolder extends RecyclerView.ViewHolder {
        public EmptyBaseLineHolder(View itemView) {
            super(itemView);
            TextView titleText = itemView.findViewById(R.id.tv_title);
            // The end row's text is fixed at creation and never rebound.
            titleText.setText(ResUtils.getString5(R.string.res_show_end));
        }
    }

    public interface OnDraftActionListener {
        void onItemClick(int position);

        void onSelectChanged(int position, boolean selectAll);
    }
}
