/*
 * Binds one pinned live-room message, taken from the live comment's top list at the given
 * position, into a card that can be expanded or collapsed. newInstance picks the night or day
 * layout from StyleManager and wraps it. onBindViewHolder first restores the expanded or collapsed
 * state from a flag kept on the adapter, then fills in the avatar, user type, name, time and
 * content, and wires two click targets that flip that flag. Because the flag lives on the adapter
 * rather than on the holder, every pinned card is bound in whatever state the user last chose.
 * collpse and expand toggle the same two containers in opposite directions.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LiveRoomRecyclerAdapter;
import com.gartefen.activity.widget.ExpandableTextView;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentUser;
import com.gartefen.entry.LiveComment;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.utils.ImageUtils;

/**
 * @ des 直播的置顶消息
 */
public class BaseTypeLiveRoomTopViewHolder extends RecyclerView.ViewHolder {
    RoundImageView mLive_room_item_top_avatar;
    TextView mLive_room_item_top_name;
    TextView mLive_room_item_top_time;
    ExpandableTextView mLive_room_item_top_contentTv;
    RelativeLayout mLive_room_item_top_layout;
    TextView mExpandable_text;
    TextView mExpand_collapse;
    TextView mLive_top_item_stick;
    RelativeLayout mLive_top_item_collpse_bg;
    TextView mLive_room_item_top_userType;
    LinearLayout mLayout_bg;
    RelativeLayout mLive_top_item_expand_bg;
    public BaseTypeLiveRoomTopViewHolder(View itemView) {
        super(itemView);
        mLive_room_item_top_avatar = (RoundImageView) itemView.findViewById(R.id.live_room_item_top_avatar);
        mLive_room_item_top_layout = (RelativeLayout) itemView.findViewById(R.id.live_room_item_top_layout);
        mLive_room_item_top_name = (TextView) itemView.findViewById(R.id.live_room_item_top_name);
        mLive_room_item_top_time = (TextView) itemView.findViewById(R.id.live_room_item_top_time);
        mLive_room_item_top_contentTv = (ExpandableTextView) itemView.findViewById(R.id.live_room_item_top_contentTv);
        mExpandable_text = (TextView) itemView.findViewById(R.id.expandable_text);
        mExpand_collapse = (TextView) itemView.findViewById(R.id.expand_collapse);
        mLive_top_item_stick = (TextView) itemView.findViewById(R.id.live_top_item_stick);
        mLive_top_item_collpse_bg = (RelativeLayout) itemView.findViewById(R.id.live_top_item_collpse_bg);
        mLive_room_item_top_userType = (TextView) itemView.findViewById(R.id.live_room_item_top_userType);
        mLayout_bg = (LinearLayout) itemView.findViewById(R.id.layout_bg);
        mLive_top_item_expand_bg = (RelativeLayout) itemView.findViewById(R.id.live_top_item_expand_bg);
    }

    /**
     * position indexes liveComment.getTopList(), not the adapter's whole list, and is also handed
     * to ExpandableTextView together with mCollapsedStatus.
     */
    public void onBindViewHolder(LiveComment liveComment, final LiveRoomRecyclerAdapter adapter, final int position, boolean isOnlyWifi, SparseBooleanArray mCollapsedStatus) {
        // Applied before any data is set so that a recycled holder's visibility matches the
        // adapter's current flag.
        if (adapter.isExpandTop()) {
            expand();
        } else {
            collpse();
        }
        CommentBlock commentBlock = liveComment.getTopList().get(position);
        CommentUser user = commentBlock.getUser();
        // With a null user, the avatar, type and name are not touched, so they keep whatever an
        // earlier binding of this holder wrote.
        if (user != null) {
            ImageUtils.loadBitmapOnlyWifi(user.getAvatar(), mLive_room_item_top_avatar, isOnlyWifi, R.drawable.live_account_avatar);
            String userType = user.getUser_type();
            mLive_room_item_top_userType.setText(userType);
            mLive_room_item_top_name.setText("[置顶消息] " + user.getName());
        }
        // The timestamp is a string, and a null or non-numeric value makes Long.parseLong throw.
        // The exception is swallowed, so the time view keeps its previous text.
        try {
            LiveDataUtils.setFormatTime(mLive_room_item_top_time, Long.parseLong(commentBlock.getTimestamp()));
        } catch (Exception e) {
        }
        // Removes only these three exact tags; for example "<p>a<br/>b</p>" becomes "ab", and any
        // other markup stays in the text.
        String content = commentBlock.getContent();
        content = content.replace("<p>", "");
        content = content.replace("</p>", "");
        content = content.replace("<br/>", "");
        mLive_room_item_top_contentTv.setText(content, mCollapsedStatus, position);
        // Listeners are set again on every bind so they capture the adapter passed this time. This
        // control is the one shown while the card is collapsed, and tapping it stores true on the
        // adapter.
        mLive_top_item_expand_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                adapter.setExpandTop(true);
                expand();
            }
        });
        // Counterpart of the expand control: it stores false on the adapter so later binds also
        // open collapsed.
        mLive_top_item_collpse_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                adapter.setExpandTop(false);
                collpse();
            }
        });
    }

    /**
     * Inflated with a null parent, so the root element's layout_ attributes are not applied by the
     * inflater.
     */
    public static BaseTypeLiveRoomTopViewHolder newInstance(Context context) {
        View itemView;
        if (StyleManager.getInstance().isNightMode()) {
            itemView = LayoutInflater.from(context).inflate(R.layout.live_item_top_night, null);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.live_item_top, null);
        }
        return new BaseTypeLiveRoomTopViewHolder(itemView);
    }

    /**
     * 收起置顶消息
     */
    private void collpse() {
        // Collapsed means the expand control is visible and the full body container is gone.
        mLive_top_item_expand_bg.setVisibility(View.VISIBLE);
        mLayout_bg.setVisibility(View.GONE);
    }

    /**
     * 展开置顶消息
     */
    private void expand() {
        // Expanded is the exact inverse: the body container is visible and the expand control is
        // gone.
        mLive_top_item_expand_bg.setVisibility(View.GONE);
        mLayout_bg.setVisibility(View.VISIBLE);
    }
}
