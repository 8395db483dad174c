/*
 * Backs a list of live-room comments, choosing one of two row layouts per comment depending on
 * whether its comment_form is "1" (the viewer's own) or not. Callers fill the shared mData list
 * through the setData, addData and deleteData methods, each of which calls notifyDataSetChanged.
 * getView inflates or recycles a row and hands binding to a holder. The base ViewHolder fills
 * avatar, name, time, text, image grid and the praise count. The two subclasses then adjust the
 * name, background and avatar/name clicks. Praise and text taps go to the
 * OnPraiseAndRootClickCallback if one is set; image and profile taps start activities directly.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveDetailImageShowActivity;
import com.gartefen.activity.activity.UserCommentAct;
import com.gartefen.activity.bean.live.news.LiveRoomDetailBean;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.listener.interfaces.OnPraiseAndRootClickCallback;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.widget.LExpandableTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveRoomHotAdapter extends BaseAdapter {
    public static final int ITEM_TYPE_MINE = 1;
    public static final int ITEM_TYPE_OTHER = 0;
    /**
     * Avatar loading options, cached in memory and on disc. An empty URI or a failed load shows
     * the default live account avatar.
     */
    private DisplayImageOptions mOptions;
    private OnPraiseAndRootClickCallback mListener;
    private String mTitleHead = "回复：";
    /**
     * Compared with each other-comment's host_id to mark the guest's own rows. "-1" is the value
     * until setGuestId is called.
     */
    private String mGuestId = "-1";
    private Context mContext;
    private List<LiveRoomDetailBean> mData;
    private LayoutInflater mInflate;
    /**
     * One array for the whole adapter, handed to every LExpandableTextView together with the row
     * position.
     */
    private SparseBooleanArray mSparseBooleanArray;
    /**
     * Starts true, and the shown code never assigns it elsewhere. It selects which sorting rule
     * addData(position, data) applies.
     */
    private boolean isLivePlaying = true;
    private String mLiveId = "";

    public LiveRoomHotAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<LiveRoomDetailBean>();
        mInflate = LayoutInflater.from(mContext);
        mSparseBooleanArray = new SparseBooleanArray();

        mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.live_account_avatar)
                .showImageOnFail(R.drawable.live_account_avatar)
                .build();
    }

    /**
     * Replaces the whole list. A null argument is ignored and leaves the current rows and display
     * unchanged.
     */
    public void setData(List<LiveRoomDetailBean> data) {
        if (null != data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows without reordering them; null is ignored.
     */
    public void addData(List<LiveRoomDetailBean> data) {
        if (null != data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts one comment and may then re-sort by comment_time. Before inserting, it reads the
     * time of the row currently at that position. If the list is empty or position equals the
     * size, both times stay 0 and no live-mode sort happens. A position past the size makes
     * List.add throw.
     */
    public void addData(int position, LiveRoomDetailBean data) {
        if (null != data) {

            int dataOldTime = 0;
            int dataNewTime = 0;
            if (mData.size() != 0 && position < mData.size()) {
                dataOldTime = mData.get(position).getComment_time();
                dataNewTime = data.getComment_time();
            }

            // While live, the list is sorted newest first, but only when the new item is older
            // than the one it pushed down. For example, with times [300,200], inserting 250 at 0
            // gives 250 < 300 and a re-sort to [300,250,200]. Inserting 400 at 0 keeps it at the
            // front unsorted.
            mData.add(position, data);
            if (mData.size() > 0) {
                if (isLivePlaying) {
                    if (dataNewTime < dataOldTime) {
                        Collections.sort(mData, new Comparator<LiveRoomDetailBean>() {
                            @Override
                            public int compare(LiveRoomDetailBean lhs, LiveRoomDetailBean rhs) {
                                // rhs minus lhs is positive when rhs is newer, so newer comments
                                // come first. For example, lhs=100 and rhs=200 gives 100, which
                                // places 200 before 100.
                                return rhs.getComment_time() - lhs.getComment_time();
                            }
                        });
                    }
                } else {
                    // When not live, every insertion re-sorts the whole list oldest first.
                    Collections.sort(mData, new Comparator<LiveRoomDetailBean>() {
                        @Override
                        public int compare(LiveRoomDetailBean lhs, LiveRoomDetailBean rhs) {
                            return lhs.getComment_time() - rhs.getComment_time();
                        }
                    });
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Only the upper bound is checked, so a negative position still reaches List.remove.
     */
    public void deleteData(int position) {
        if (position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnPraiseAndRootClickCallback(OnPraiseAndRootClickCallback listener) {
        mListener = listener;
    }

    public void setLivePlaying(boolean isLivePlaying) {
    }

    /**
     * Returns the adapter's own list object, so changes made by the caller show up in the adapter
     * without a notify.
     */
    public List<LiveRoomDetailBean> getAllData() {
        return mData;
    }

    /**
     * Refreshes the rows because OtherCommentViewHolder picks its background from this id at bind
     * time.
     */
    public void setGuestId(String id) {
        mGuestId = id;
        notifyDataSetChanged();
    }

    /**
     * No refresh here: the profile click listeners read mLiveId when they are clicked, not when
     * they are bound.
     */
    public void setLiveId(String liveId) {
        mLiveId = liveId;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so ListView recycles mine and other
        // rows separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only the exact string "1" counts as the viewer's own comment. Null or any other value
        // falls to the other layout.
        if ("1".equals(mData.get(position).getComment_form())) {
            type = ITEM_TYPE_MINE;
        } else {
            type = ITEM_TYPE_OTHER;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IDataBinding mHolder;
        // A recycled convertView always comes from the same view type, so the tag holds the
        // matching holder subclass.
        if (convertView == null) {
            if (getItemViewType(position) == ITEM_TYPE_MINE) {
                convertView = mInflate.inflate(R.layout.item_live_room_hots_mine, parent, false);
                mHolder = new MineCommentViewHolder(convertView);
            } else {
                convertView = mInflate.inflate(R.layout.item_live_room_hots_other, parent, false);
                mHolder = new OtherCommentViewHolder(convertView);
            }
            convertView.setTag(mHolder);
        } else {
            mHolder = (IDataBinding) convertView.getTag();
        }
        // Binding runs on every call, including recycled rows, so each field the holders set must
        // be reset for rows that lack it.
        mHolder.bindData(position);
        return convertView;
    }

    /**
     * Field slots shared by both row layouts. The subclasses look up the views, and bindData here
     * fills the parts both layouts have in common.
     */
    private class ViewHolder implements IDataBinding {
        View rootView;
        ImageView imgParentIcon;
        TextView tvCommentName;
        TextView tvCommentTime;
        TextView tvCommentPraise;
        LExpandableTextView eptCommentContent;
        GridView gvCommentImages;
        LinearLayout llCommentContainer;

        LinearLayout llReplyContainer;
        TextView tvReplyName;
        TextView tvReplyTime;
        LExpandableTextView eptReplyContent;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void bindData(final int position) {
            final LiveRoomDetailBean bean = mData.get(position);

            // Hides the grid first so that a recycled row from an image comment doesn't keep
            // showing old images.
            gvCommentImages.setVisibility(View.GONE);

            ImageShowUtils.imageShow(bean.getComment_icon(), imgParentIcon, mOptions);
            tvCommentName.setText(bean.getComment_name());
            tvCommentTime.setText(BaseTimeUtil.getRmrbDescTime(String.valueOf(bean.getComment_time())));

            // For a reply, the text begins with mTitleHead, the replied name and two spaces. Only
            // that prefix, from 0 to head.length(), is colored, and the comment body after it
            // keeps the default color.
            if (!TextUtils.isEmpty(bean.getComment_repliedName())) {
                String head = mTitleHead + bean.getComment_repliedName() + "  ";
                SpannableString spContent = new SpannableString(head + bean.getComment_content());
                spContent.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.people_daily_DF0A20_EA6D68)),
                        0, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                eptCommentContent.setText(spContent, mSparseBooleanArray, position);
            } else {
                eptCommentContent.setText(bean.getComment_content(), mSparseBooleanArray, position);
            }

            // Only upload_type "1" shows images. A new LiveChatItemImagesAdapter is built on every
            // bind.
            if ("1".equals(bean.getUpload_type())) {
                gvCommentImages.setVisibility(View.VISIBLE);
                LiveChatItemImagesAdapter adapter = new LiveChatItemImagesAdapter(mContext);
                adapter.setData(bean.getImages());
                gvCommentImages.setAdapter(adapter);

                gvCommentImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // This position is the tapped image's index in the grid, and it shadows the
                    // row position. It becomes the start index passed to
                    // LiveDetailImageShowActivity together with the full image list.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent();
                        i.setClass(mContext, LiveDetailImageShowActivity.class);
                        i.putStringArrayListExtra("image_arrays", bean.getImages());
                        i.putExtra("image_current_position", position);
                        mContext.startActivity(i);
                    }
                });

            } else {
                gvCommentImages.setVisibility(View.GONE);
            }

            final boolean isPraise = "1".equals(bean.getIs_like());
            // A like count of "0" or an empty one is shown as no text, leaving only the icon.
            if (!"0".equals(bean.getLike_num()) && !TextUtils.isEmpty(bean.getLike_num())) {
                tvCommentPraise.setText(bean.getLike_num());
            } else {
                tvCommentPraise.setText("");
            }

            tvCommentPraise.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
                            isPraise ? R.drawable.icon_live_room_comment_zan_selector : R.drawable
                                    .icon_live_room_comment_zan_default),
                    null, null);
            tvCommentPraise.setTextColor(mContext.getResources().getColor(
                    isPraise ? R.color.people_daily_DF0A20_EA6D68 : R.color.people_daily_9D9D9D_58554F));

            // Already-praised comments ignore taps, so the callback only gets first-time praise
            // requests. isPraise is fixed when the row is bound, so it only changes on the next
            // bind after the data changes.
            tvCommentPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (!isPraise) {
                            mListener.onPraiseClick(position, bean);
                        }
                    }
                }
            });
            // A tap on the text body is reported with the row position and the bound bean.
            eptCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemCustomClick(position, bean);
                    }
                }
            });
        }
    }

    /**
     * Row for the viewer's own comment. The reply views are looked up here, but the shown bind
     * code does not fill them.
     */
    private class MineCommentViewHolder extends ViewHolder {

        private MineCommentViewHolder(View itemView) {
            super(itemView);
            llCommentContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_live_room_hots_mine_comment_container);
            imgParentIcon = (ImageView) itemView.findViewById(R.id.img_item_live_room_hots_mine_comment_icon);
            tvCommentName = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_mine_comment_name);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_mine_comment_time);
            tvCommentPraise = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_mine_comment_praise);
            eptCommentContent = (LExpandableTextView) itemView.findViewById(R.id
                    .ept_item_live_room_hots_mine_comment_content);
            gvCommentImages = (GridView) itemView.findViewById(R.id.gv_item_live_room_hots_mine_comment_images);

            llReplyContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_live_room_hots_mine_reply_container);
            tvReplyName = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_mine_reply_name);
            tvReplyTime = (TextView) itemView.findViewById(R.id.ll_item_live_room_hots_mine_reply_time);
            eptReplyContent = (LExpandableTextView) itemView.findViewById(R.id
                    .ept_item_live_room_hots_mine_reply_content);
        }

        @Override
        public void bindData(final int position) {
            super.bindData(position);
            // Overwrites the name set by the base bind with a fixed label for the viewer's own
            // comment.
            tvCommentName.setText("我");
            // Empty listeners keep these views clickable while doing nothing for the viewer's own
            // row.
            imgParentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvCommentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Row for other users' comments. It adds a highlighted background and profile navigation on
     * top of the base binding.
     */
    private class OtherCommentViewHolder extends ViewHolder {

        private OtherCommentViewHolder(View itemView) {
            super(itemView);
            llCommentContainer = (LinearLayout) itemView.findViewById(R.id
                    .ll_item_live_room_hots_other_comment_container);
            imgParentIcon = (ImageView) itemView.findViewById(R.id.img_item_live_room_hots_other_comment_icon);
            tvCommentName = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_other_comment_name);
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_other_comment_time);
            tvCommentPraise = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_other_comment_praise);
            eptCommentContent = (LExpandableTextView) itemView.findViewById(R.id
                    .ept_item_live_room_hots_other_comment_content);
            gvCommentImages = (GridView) itemView.findViewById(R.id.gv_item_live_room_hots_other_comment_images);

            llReplyContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_live_room_hots_other_reply_container);
            tvReplyName = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_other_reply_name);
            tvReplyTime = (TextView) itemView.findViewById(R.id.tv_item_live_room_hots_other_reply_time);
            eptReplyContent = (LExpandableTextView) itemView.findViewById(R.id
                    .ept_item_live_room_hots_other_reply_content);
        }

        @Override
        public void bindData(final int position) {
            super.bindData(position);
            final LiveRoomDetailBean bean = mData.get(position);
            // A comment is treated as the guest's own when host_id equals mGuestId. The background
            // is set in both branches so recycled rows are always reset.
            final boolean isGuestComment = mGuestId.equals(bean.getHost_id());
            if (isGuestComment) {
                llCommentContainer.setBackgroundResource(R.drawable.living_room_bg_res_mine_host);
            } else {
                llCommentContainer.setBackgroundResource(R.drawable.living_room_bg_res);
            }

            imgParentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar of someone else's comment opens UserCommentAct with that
                    // host_id and the current live id. The guest's own rows do nothing on tap.
                    if (!isGuestComment) {
                        Intent intent = new Intent(mContext, UserCommentAct.class);
                        intent.putExtra("id", bean.getHost_id());
                        intent.putExtra("articleId", mLiveId);
                        mContext.startActivity(intent);
                    }
                }
            });
            tvCommentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same navigation as the avatar tap, so the avatar and the name behave alike.
                    if (!isGuestComment) {
                        Intent intent = new Intent(mContext, UserCommentAct.class);
                        intent.putExtra("id", bean.getHost_id());
                        intent.putExtra("articleId", mLiveId);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
