/*
 * Shows an editable, reorderable list of channels in a RecyclerView. createViewHolder gives each
 * row three listeners (the $1, $2 and $3 classes), which reach the adapter's private state through
 * the access$ methods. bindData stores each row's position as a view tag, and the tap handlers
 * read it back. A long press turns editMode on, attaches the ItemTouchHelper to the list and
 * rebinds every row so the delete buttons can appear; after that, a touch-down on a movable
 * channel starts a drag. addChannel and removeChannel call the ChannelActionListener without a
 * null check, so it must be set before either is used.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.gartefen.activity.utils.OnItemClickListener2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ActNewChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is owned by the adapter: setChannels copies into it, and getChannels hands out
     * this same instance, so edits made through that reference skip the notify calls.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    private OnItemClickListener2 itemClickListener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * It is package-private so the long-press and touch listeners can read and set it;
     * bindDeleteButton and the drag start both check it.
     */
    boolean editMode;

    /**
     * The caller supplies this helper, and it is attached to the list on the first long press,
     * through access$21800.
     */
    private ItemTouchHelper touchHelper;
    private ChannelActionListener listener;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ActNewChannelAdapter.class);
    }

    /**
     * These accessors serve the nested classes. access$21600 writes selectedId and returns the
     * value it wrote, as an assignment expression would.
     */
    static long access$21600(ActNewChannelAdapter adapter, long selectedId) {
        adapter.selectedId = selectedId;
        return selectedId;
    }

    static List access$21700(ActNewChannelAdapter adapter) {
        return adapter.channels;
    }

    static void access$21800(ActNewChannelAdapter adapter, RecyclerView recyclerView) {
        adapter.attachTouchHelper(recyclerView);
    }

    static void access$21900(ActNewChannelAdapter adapter, ChannelBean channel, ImageView delete) {
        adapter.bindDeleteButton(channel, delete);
    }

    static OnItemClickListener2 access$22000(ActNewChannelAdapter adapter) {
        return adapter.itemClickListener;
    }

    static ItemTouchHelper access$22100(ActNewChannelAdapter adapter) {
        return adapter.touchHelper;
    }

    static long access$22200(ActNewChannelAdapter adapter) {
        return adapter.selectedId;
    }

    static Context access$22300(ActNewChannelAdapter adapter) {
        return adapter.context;
    }

    /**
     * addChannel and removeChannel call onChannelsChanged after they change the list.
     */
    public interface ChannelActionListener {
        void onChannelsChanged();
        void onEditFinished();
    }

    public void setChannelActionListener(ChannelActionListener listener) {
        this.listener = listener;
    }



    public native boolean isEditMode();

    /**
     * The same itemClickListener handles both row taps and delete-button taps.
     */
    public ActNewChannelAdapter(Context context, ItemTouchHelper touchHelper, OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.touchHelper = touchHelper;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }


    /**
     * A channel's row: a tap hands it on ($1), a long press starts editing ($2), a touch in edit
     * mode starts dragging it ($3).
     */
    private RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        ChannelViewHolder holder = new ChannelViewHolder(inflater.inflate(R.layout.item_act_new_channel, parent, false));
        holder.rootView.setOnClickListener(new ActNewChannelAdapter$1(this));
        holder.rootView.setOnLongClickListener(new ActNewChannelAdapter$2(this, parent, holder));
        holder.rootView.setOnTouchListener(new ActNewChannelAdapter$3(this, holder));
        return holder;
    }

    /**
     * The button shows only in edit mode, and only for a channel whose headlinesOn is not 1 and
     * whose movePermitted and delPermitted are both non-zero. For example, headlinesOn 1 hides it
     * even when the channel may move and be deleted. Its click goes through onChannelClick to the
     * item click listener, which decides what the delete does.
     */
    private void bindDeleteButton(ChannelBean channel, ImageView delete) {
        if (editMode
                && channel.getHeadlinesOn() != 1
                && channel.getMovePermitted() != 0
                && channel.getDelPermitted() != 0) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this::onChannelClick);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /** The drag helper works on the list once editing has begun. */
    private void attachTouchHelper(RecyclerView recyclerView) {
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private native void detachTouchHelper(RecyclerView recyclerView);

    /**
     * This follows the same path as a row tap: the delete button carries its row's position tag,
     * so the listener receives that row's channel.
     */
    private void onChannelClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int pos = (int)v.getTag(R.id.status_view);
        if (ArrayUtil.listHasItem(pos, channels)) {
            itemClickListener.onItemClick(v, channels.get(pos));
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private long selectedId;

    /** The live list, in the order shown. */
    public List<ChannelBean> getChannels() {
        return channels;
    }


    /** A channel joins at the end; the listener is told. */
    public void addChannel(ChannelBean channel) {
        channels.add(channel);
        // The new row is last, so the earlier rows keep their positions and tags, and one insert
        // notice is enough.
        notifyItemInserted(channels.size() - 1);
        listener.onChannelsChanged();
    }


    /**
     * The contents are replaced without calling the ChannelActionListener.
     */
    public void setChannels(List<ChannelBean> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    /** A channel leaves the list; the listener is told. */
    public void removeChannel(ChannelBean channel) {
        // indexOf matches with ChannelBean.equals; a channel that is not in the list leaves both
        // the list and the listener untouched.
        int position = channels.indexOf(channel);
        if (position < 0) {
            return;
        }
        channels.remove(position);
        // the rows after it move up: their positions (the rows' tags) are bound again
        notifyDataSetChanged();
        listener.onChannelsChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Every holder comes from createViewHolder, so the cast to ChannelViewHolder holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelViewHolder) holder).bindData(position);
    }


    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the channel last bound to the row. The touch listener reads it to check
         * movePermitted, so it is null until the first bind.
         */
        public ChannelBean channel;
        private ImageView iconView;
        private TextView titleView;
        View rootView;

        static {
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", ChannelViewHolder.class);
        }

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        /** The channel's name, its icon when it has one, its position on the row and its delete button. */
        public void bindData(int position) {
            channel = (ChannelBean) access$21700(ActNewChannelAdapter.this).get(position);
            iconView = rootView.findViewById(R.id.iv_channel_icon);
            titleView = rootView.findViewById(R.id.tv_channel_name);
            ImageView delete = rootView.findViewById(R.id.iv_channel_delete);
            titleView.setText(channel.getName());
            if (TextUtils.isEmpty(channel.getIconUrl())) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(iconView, channel.getIconUrl());
            }
            // The row and its delete button both carry the position, so either click resolves to
            // this channel.
            rootView.setTag(R.id.status_view, position);
            delete.setTag(R.id.status_view, position);
            access$21900(ActNewChannelAdapter.this, channel, delete);
        }
    }

    public native boolean isEmpty();
}
