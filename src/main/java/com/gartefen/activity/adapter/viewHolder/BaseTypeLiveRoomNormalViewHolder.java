/*
 * Binds one ordinary comment row in a live room list, together with the first comment it quotes,
 * if there is one. newInstance inflates a day or night layout and the constructor looks up the
 * views. onBindViewHolder maps an adapter position to an entry of the LiveComment's normal list by
 * subtracting the number of rows placed before it. The expand and collapse state of the comment
 * and quote texts lives in a SparseBooleanArray passed in by the caller. Likes, replies and image
 * taps go to LiveRoomActivity, and a successful like updates the entry's count and asks the
 * adapter to refresh.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LiveRoomRecyclerAdapter;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.activity.widget.ExpandableTextView;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.entry.Comment;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentUser;
import com.gartefen.entry.LiveComment;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.manager.praise.PraiseDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeLiveRoomNormalViewHolder extends RecyclerView.ViewHolder {

    RoundImageView avatar;
    TextView userName;
    TextView tvName;
    TextView tvTime;
    TextView tvTime2;
    ExpandableTextView tvContent;
    TextView praise;
    ImageView comment;
    ImageView contentPic;
    LinearLayout referenceLayout;
    TextView tvReferenceName;
    TextView tvReferenceTime;
    ExpandableTextView tvReferenceContent;
    ImageView referenceContentPic;

    public BaseTypeLiveRoomNormalViewHolder(View itemView) {
        super(itemView);

        avatar = (RoundImageView) itemView.findViewById(R.id.live_room_item_user_avatar);
        userName = (TextView) itemView.findViewById(R.id.live_room_item_user_name);
        tvName = (TextView) itemView.findViewById(R.id.live_room_item_fromTv);
        tvTime = (TextView) itemView.findViewById(R.id.live_room_item_timeTv);
        tvTime2 = (TextView) itemView.findViewById(R.id.live_room_item_timeTv2);
        tvContent = (ExpandableTextView) itemView.findViewById(R.id.live_room_item_contentTv);
        praise = (TextView) itemView.findViewById(R.id.live_room_item_praise);
        comment = (ImageView) itemView.findViewById(R.id.live_room_item_comment);
        contentPic = (ImageView) itemView.findViewById(R.id.live_room_item_contentPic);

        referenceLayout = (LinearLayout) itemView.findViewById(R.id.live_room_item_reference);
        tvReferenceName = (TextView) itemView.findViewById(R.id.live_room_item_reference_fromTv);
        tvReferenceTime = (TextView) itemView.findViewById(R.id.live_room_item_reference_timeTv);
        tvReferenceContent = (ExpandableTextView) itemView.findViewById(R.id.live_room_item_reference_contentTv);
        referenceContentPic = (ImageView) itemView.findViewById(R.id.live_room_item_reference_contentPic);
    }

    /**
     * type "1" or "2" gives a read-only row. topCount is the number of rows ahead of the normal
     * list, and isOnlyWifi controls avatar loading.
     */
    public void onBindViewHolder(final LiveRoomActivity context, LiveComment liveComment, final LiveRoomRecyclerAdapter adapter, String type, int position, int topCount, boolean isOnlyWifi, final SparseBooleanArray mCollapsedStatus) {

        // With an empty or missing normal list the method returns at once, and every view keeps
        // its earlier contents.
        if(!CheckUtils.isNoEmptyList(liveComment.getNormalList())){
            return;
        }

        //评论内容
        final CommentBlock data = liveComment.getNormalList().get(position - topCount);

        //用户
        CommentUser user = data.getUser();
        // Without a user, the avatar and both name views keep their earlier contents. The userName
        // view shows the user type string, and the name goes to tvName.
        if (user != null) {
            ImageUtils.loadBitmapOnlyWifi(user.getAvatar(), avatar, isOnlyWifi, R.drawable.live_account_avatar);
            String userType = user.getUser_type();
            userName.setText(userType);
            tvName.setText(user.getName());
        }


        //时间
        try {
            // The timestamp field is preferred and time is the fallback. Both time views get the
            // same text, and the type check below decides which one is visible. A value that does
            // not parse as a long is swallowed by the catch, which leaves the old text in place.
            if (CheckUtils.isNoEmptyStr(data.getTimestamp())) {

                LiveDataUtils.setFormatTime(tvTime, Long.parseLong(data.getTimestamp()));
                LiveDataUtils.setFormatTime(tvTime2, Long.parseLong(data.getTimestamp()));

            } else {
                LiveDataUtils.setFormatTime(tvTime, Long.parseLong(data.getTime()));
                LiveDataUtils.setFormatTime(tvTime2, Long.parseLong(data.getTime()));

            }

        } catch (Exception e) {
        }


        // Only the exact literal tags <p>, </p> and <br/> are removed. Any other markup stays in
        // the displayed text.
        String content = data.getContent().replace("<p>", "").replace("</p>", "").replace("<br/>", "");

        // The collapse-state key is the list index. For example, position 5 with topCount 2 gives
        // key 3.
        tvContent.setText(content, mCollapsedStatus, position - topCount);
        //实况图片
        LiveDataUtils.setImage(context, contentPic, data.getImage(), data.getImageRatio(), false);

        //引用
        List<Comment> replys = data.getReply_comment();
        if (CheckUtils.isNoEmptyList(replys)) {
            final Comment relComment = replys.get(0);
            if (relComment != null) {
                referenceLayout.setVisibility(View.VISIBLE);
                tvReferenceName.setText(relComment.getUser() != null ? relComment.getUser().getName() : "");
                try {
                    LiveDataUtils.setFormatTime(tvReferenceTime, Long.parseLong(relComment.getTimestamp()));
                } catch (Exception e) {
                }
                String contentReference = relComment.getContent().replace("<p>", "").replace("</p>", "").replace("<br/>", "");
                // The quote uses the key (index + 1) * 9000, so index 0 maps to 9000 and index 3
                // to 36000. This keeps quote keys apart from row keys while row indexes stay below
                // 9000.
                tvReferenceContent.setText(contentReference, mCollapsedStatus, (position - topCount + 1) * 9000);
                //实况图片
                LiveDataUtils.setImage(context, referenceContentPic, relComment.getImage(), relComment.getImageRatio(), true);

                referenceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying to a quote passes the parent comment id and the quoted
                        // comment's id and user. Nothing is sent when the quoted comment has no
                        // user.
                        if (relComment.getUser() != null) {
                            // context.comment receives the parent comment id, the target comment
                            // id, and the target user's id and name.
                            context.comment(data.getComment_id(), relComment.getComment_id(), relComment.getUser().getUser_id(), relComment.getUser().getUser_name());
                        }
                    }
                });

                referenceContentPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The original image is opened when present, and the display image
                        // otherwise. contentPic below follows the same rule for the main comment.
                        if (CheckUtils.isEmptyStr(relComment.getOriginal_image())) {
                            DetailsDispatcher.jumpToBigImage(context, relComment.getImage());
                        } else {
                            DetailsDispatcher.jumpToBigImage(context, relComment.getOriginal_image());
                        }
                    }
                });
            }
        } else {
            // Clearing the listener stops a recycled row from opening a reply to a quote from an
            // earlier bind.
            referenceLayout.setVisibility(View.GONE);
            referenceLayout.setOnClickListener(null);
        }

        // Types 1 and 2 show the first time view and hide the praise and comment buttons. This
        // branch sets no item click listener.
        if ("1".equals(type) || "2".equals(type)) {
            praise.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.GONE);
        } else {
            praise.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            tvTime2.setVisibility(View.VISIBLE);

            //已点赞 更改样式
            if (CheckUtils.isEmptyStr(data.getLike_num()) || data.getLike_num().equals("0")) {

                praise.setText("");
            } else {

                praise.setText(data.getLike_num());

            }
            praise.setEnabled(true);


            // PraiseDataUtils reports whether this comment is already liked. The result is stored
            // in the view's tag, which the click handler reads and flips on success.
            final boolean f = PraiseDataUtils.isPraise(data.getComment_id());
            if (f) {
                praise.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.live_praise_display), null, null, null);
                praise.setTextColor(context.getResources().getColor(R.color.red_p));
            } else {
                praise.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.live_praise), null, null, null);
                praise.setTextColor(context.getResources().getColor(R.color.home_gray));
            }
            praise.setTag(f);
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final boolean flag = (boolean) v.getTag();
                    // The button is disabled while the request runs. It is enabled again on
                    // network unavailability or failure, but stays disabled after success, so only
                    // a later bind makes it clickable again.
                    praise.setEnabled(false);
                    // !flag is the requested new state: true asks to like and false asks to
                    // unlike.
                    context.praise(data.getComment_id(), data.getLike_num(), !flag, new NetCallBack() {
                        @Override
                        public void onSuccess(int tag, Object object, Result r) {

                            if (!flag) {
                                praise.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.live_praise_display), null, null, null);
                                praise.setTextColor(context.getResources().getColor(R.color.red_p));
                            } else {
                                praise.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.live_praise), null, null, null);
                                praise.setTextColor(context.getResources().getColor(R.color.home_gray));
                            }
                            //加1
                            try {
                                //当前的点赞数目
                                if (CheckUtils.isEmptyStr(data.getLike_num())) {

                                    // An empty count becomes 1 whether the action was a like or an
                                    // unlike. For a count of "4", the branch below gives 5 on like
                                    // and 3 on unlike.
                                    data.setLike_num("1");
                                } else {

                                    // The count goes up on like and down on unlike (flag
                                    // true). A non-numeric count is left unchanged.
                                    int num = Integer.parseInt(data.getLike_num()) + (flag ? -1 : 1);
                                    data.setLike_num(num + "");
                                }

                            } catch (Exception e) {
                                //不做处理
                            }
                            // The new count is written into data, so the adapter refresh can show
                            // it.
                            adapter.refreshUI();
                            praise.setTag(!flag);
                            praise.setEnabled(false);
                        }

                        @Override
                        public void onNetworkUnavailable(int tag) {
                            praise.setEnabled(true);
                        }

                        @Override
                        public void onFailure(int tag, Throwable t, Result r) {
                            praise.setEnabled(true);
                        }
                    });
                }
            });

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getUser() != null) {
                        // Replying to the comment itself passes its own id as both the parent id
                        // and the target id. The item click below does the same.
                        context.comment(data.getComment_id(), data.getComment_id(), data.getUser().getUser_id(), data.getUser().getUser_name());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getUser() != null) {
                        context.comment(data.getComment_id(), data.getComment_id(), data.getUser().getUser_id(), data.getUser().getUser_name());
                    }
                }
            });
        }


        // This listener sits outside the type branch, so the picture can be opened for every type.
        contentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtils.isEmptyStr(data.getOriginal_image())) {
                    DetailsDispatcher.jumpToBigImage(context, data.getImage());
                } else {
                    DetailsDispatcher.jumpToBigImage(context, data.getOriginal_image());
                }
            }
        });
    }

    public static BaseTypeLiveRoomNormalViewHolder newInstance(Context context) {

        View view = null;
        // The layout is chosen once, when the holder is created, so a holder keeps its day or
        // night layout after the mode changes.
        if (StyleManager.getInstance().isNightMode()) {
            view = LayoutInflater.from(context).inflate(R.layout.live_room_item_night_test, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.live_room_item_test, null);
        }
        return new BaseTypeLiveRoomNormalViewHolder(view);
    }
}
