/*
 * Backs a RecyclerView grid of media attached to a post being written. Each ItemMediumBean row
 * shows an image, a video with a play icon, or, for any other mediumType, an add button. Binding
 * stores each row's position as a tag on its content and close views, and the adapter's own
 * onClick reads that tag to open the file or remove the row. Removals change the list passed to
 * setItems in place and rebind every row. The listener is told about taps on the add button and
 * about closing the last remaining row.
 */
package com.ralrobex.daily.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.entity.convenience.ItemMediumBean;
import com.ralrobex.module_convenience.R;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class WriteContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows, to resolve a stored Uri to a file path, and for center-crop loading of
     * videos.
     */
    private Context context;
    private OnItemActionListener listener;
    /**
     * Starts empty, so getItemCount is 0 until setItems replaces it with the caller's list.
     */
    private List<ItemMediumBean> items = new ArrayList<>();

    public WriteContentAdapter(Context context,OnItemActionListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // onClickEventEnter is matched by onClickEventExit and trackViewOnClick on every return
        // path, including the early ones, so the instrumentation calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        // Taps that ClickThrottle reports as too fast are dropped without opening or removing
        // anything.
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.layout_content) {
            // The tag holds the position written during the latest bind, so the view must have
            // been bound before it can be clicked.
            int position = (int) v.getTag(R.id.status_view);
            ItemMediumBean bean = items.get(position);
            // mediumType 1 is an image and 2 a video. Both turn the stored filePath into a local
            // path with FileUtils.getPathFromUri before handing it to ProcessUtils. Any other type
            // does nothing here.
            if (1 == bean.mediumType) {
                //展示图片
                ProcessUtils.showImage(FileUtils.getPathFromUri(context, bean.filePath));
            } else if (2 == bean.mediumType) {
                //播放视频
                ProcessUtils.goVideoPlayerDetailedActivity(FileUtils.getPathFromUri(context, items.get(position).filePath));
            }
        } else if (viewId == R.id.img_close) {
            // With only one row left, closing is handed to the listener and the list stays
            // untouched. If no listener is set, the row is removed like any other.
            if (items.size() == 1) {
                if (listener != null) {
                    listener.onCloseLastItem();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            int position = (int) v.getTag(R.id.status_view);
            // position is a primitive int, so this is remove(int index) and not a removal by
            // object.
            items.remove(position);
            // Restore the trailing "add" placeholder once there is room again
            if (items.size() == 4) {
                // Example: five media rows with no placeholder, one closed, leaves four media rows
                // whose last is not type 3, so a placeholder is appended and there are five rows
                // again. Four media rows plus a placeholder, one closed, leaves the placeholder
                // last, so nothing is added.
                if (items.get(items.size() - 1).mediumType != 3) {
                    ItemMediumBean mediumBean = new ItemMediumBean();
                    mediumBean.mediumType = 3;
                    items.add(mediumBean);
                }
            }
            // A full rebind is used instead of a single-item removal notice because every later
            // row's position tag has to be rewritten to its new index.
            this.notifyDataSetChanged();

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * onAddClick fires on a tap of the placeholder's add button. onCloseLastItem fires when the
     * close button is tapped on the only remaining row.
     */
    public interface OnItemActionListener {
        void onAddClick();

        void onCloseLastItem();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is. Which parts are visible is decided
        // in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_write_content, parent, false);

        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Any exception while binding is printed and swallowed, and the row keeps whatever it
        // showed before.
        try {
            if (ArrayUtil.isEmpty(items)){
                return;
            }
            ItemMediumBean item = items.get(position);
            final MViewHolder viewHolder = (MViewHolder) holder;
            // Holders are recycled from other positions, so each branch sets the visibility of the
            // add button and the content explicitly.
            if (item.mediumType == 1) {
                viewHolder.addImage.setVisibility(View.GONE);
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.playImage.setVisibility(View.GONE);

                ImageLoader.getInstance().loadUri(viewHolder.image, item.filePath);
            } else if (item.mediumType == 2) {
                viewHolder.addImage.setVisibility(View.GONE);
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.playImage.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().loadUriCenterCrop(context, item.filePath, viewHolder.image);
            } else {
                // Any type other than 1 or 2, including the placeholder type 3, shows only the add
                // button. Its listener is set again on every bind and forwards to onAddClick.
                viewHolder.addImage.setVisibility(View.VISIBLE);
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (listener != null) {
                            listener.onAddClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Both clickable views get the current position on every bind so the shared onClick
            // can find the bean. The placeholder row gets these tags too, even though its content
            // is hidden.
            viewHolder.contentLayout.setTag(R.id.status_view, position);
            viewHolder.closeImage.setTag(R.id.status_view, position);
            // The icon comes from the bean's flag, so a recycled view shows this row's state
            // rather than the previous one's.
            viewHolder.notPublicImage.setBackgroundResource(item.isNotPublic ? R.mipmap.icon_selected : R.mipmap.icon_unselect);
            // Captures this bind's item and flips isNotPublic directly on the bean, updating the
            // icon without a rebind. The listener is replaced on each bind, so it only ever
            // toggles the bean at the holder's current position.
            viewHolder.notPublicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (item.isNotPublic) {
                        item.isNotPublic = false;
                        viewHolder.notPublicImage.setBackgroundResource(R.mipmap.icon_unselect);
                    } else {
                        item.isNotPublic = true;
                        viewHolder.notPublicImage.setBackgroundResource(R.mipmap.icon_selected);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ArrayUtil.isEmpty reports the list as empty; otherwise returns the
        // list size, with the placeholder counted.
        return ArrayUtil.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Keeps the given list itself, not a copy, so later removals and isNotPublic toggles are
     * visible to the caller. Then redraws all rows.
     */
    public void setItems(List<ItemMediumBean> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once and wires contentLayout and closeImage to the adapter's
     * onClick, so those handlers stay the same across rebinds. The add and not-public listeners
     * are set in onBindViewHolder.
     */
    public class MViewHolder extends RecyclerView.ViewHolder{

        private ImageView addImage;
        private RelativeLayout contentLayout;
        private RoundCornerImageView image;
        private ImageView closeImage;
        private ImageView playImage;
        private FrameLayout notPublicLayout;
        private ImageView notPublicImage;
        private View strokeView;

        public MViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.img_add);
            contentLayout = itemView.findViewById(R.id.layout_content);
            image = itemView.findViewById(R.id.img);
            closeImage = itemView.findViewById(R.id.img_close);
            playImage = itemView.findViewById(R.id.img_play);
            notPublicLayout = itemView.findViewById(R.id.layout_not_public);
            notPublicImage = itemView.findViewById(R.id.img_not_public);
            strokeView = itemView.findViewById(R.id.view_stroke);

            contentLayout.setOnClickListener(WriteContentAdapter.this);
            closeImage.setOnClickListener(WriteContentAdapter.this);
        }
    }
}
