/*
 * Shows a list of series as cards with a cover image, a title and an episode-count label, plus
 * optional end-of-list marker rows. setSerials hands in the backing list and redraws. addEndLine
 * appends a marker bean and removeEndLines strips every marker, both changing that same list in
 * place. Each bound row shows either the marker layout or the card, never both, and card taps go
 * to the registered OnItemClickListener2 with the row's position and bean.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.entity.response.SerialsBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@NBSInstrumented
public class SerialsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, but setSerials may replace it with null, which getItemCount then reports as
     * zero rows.
     */
    private List<SerialsBean> serials = new ArrayList<>();
    private OnItemClickListener2 itemClickListener;

    public SerialsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later addEndLine and removeEndLines
     * calls change the caller's list too; the whole view is redrawn.
     */
    public void setSerials(List<SerialsBean> serials) {
        this.serials = serials;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_serials, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Any exception thrown by bind is caught and printed here, so it does not propagate out of
        // the RecyclerView bind call.
        try {
            ((ItemViewHolder)holder).bind(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return serials == null ? 0 : serials.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutItem;
        RoundCornerImageView coverImage;
        TextView titleText;
        TextView sizeText;
        FrameLayout layoutNoMore;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            coverImage = itemView.findViewById(R.id.img_right);
            titleText = itemView.findViewById(R.id.tv_title);
            sizeText = itemView.findViewById(R.id.tv_size);
            layoutNoMore = itemView.findViewById(R.id.layout_no_more);
        }

        public void bind(int position) {
            if (CollectionUtils.isEmpty((Collection) serials)) {
                return;
            }

            SerialsBean data = serials.get(position);
            // Marker rows built by addEndLine carry only the end-line flag, so they show the
            // no-more layout and hide the card. Both visibilities are set on every bind because
            // holders are reused between marker and card rows.
            if (data.isEndLine()) {
                layoutNoMore.setVisibility(View.VISIBLE);
                layoutItem.setVisibility(View.GONE);
            } else {
                layoutNoMore.setVisibility(View.GONE);
                layoutItem.setVisibility(View.VISIBLE);

                String title = data.getTitle();
                titleText.setText(title);
                FontSettingUtil.setTextFontSize(titleText);

                String size = data.getProductCount();
                // A missing count falls back to "0". For example, a count of "12" yields the label
                // 共12集 and an empty one yields 共0集.
                if (StringUtils2.isEmpty(size)) {
                    size = "0";
                }
                sizeText.setText("共" + size + "集");

                String coverUrl = data.getFullUrl();
                ImageLoader.getInstance().loadImageWithPlaceholder(coverImage, coverUrl);

                // A new listener replaces the previous one on each bind; it reports the position
                // captured at bind time together with that row's bean.
                layoutItem.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(position, data);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                );
            }
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, SerialsBean bean);
    }



    /**
     * Does nothing on an empty or null list, so a marker is only appended after real items; each
     * further call appends another marker.
     */
    public void addEndLine() {
        if (CollectionUtils.isEmpty((Collection<?>) serials)) {
            return;
        }

        SerialsBean endLine = new SerialsBean();
        endLine.setEndLine(true);
        serials.add(endLine);
        notifyDataSetChanged();
    }

    public void removeEndLines() {
        if (CollectionUtils.isEmpty((Collection<?>) serials)) {
            return;
        }

        // Walks by index and steps i back after each removal, so the element that shifts into slot
        // i is checked too. For example, markers at indexes 4 and 5 are both removed, whereas
        // without the i-- the second would be skipped.
        for (int i = 0; i < serials.size(); i++) {
            SerialsBean bean = serials.get(i);
            if (bean.isEndLine()) {
                serials.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

}
