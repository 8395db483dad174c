/*
 * Binds a list of top-level comment blocks to list rows. Each row shows the author, avatar, time,
 * collapsible content, a like counter and a nested list of replies. getView fills each row and
 * calls getCommentView once per reply, hiding the middle replies behind an expand button until
 * that block's id is marked true in map. Taps on a row's content or comment button copy that
 * block's ids and sharing data into the shared CommentView and then open the single
 * CommentPopWindow; a tap on a reply goes to the CommentCallback instead. Likes go through praise,
 * which calls the server and then stores the liked id and new count through PraiseDataUtils. Call
 * setMyComment before setComments, because setComments reads that flag to seed map.
 */
package com.gartefen.activity.widget.Comment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.Comment;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.praise.PraiseDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.CommentViewUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentsAdapter extends BaseAdapter {

    /**
     * Backing list, null until setComments runs; getCount then reports 0 rows.
     */
    ArrayList<CommentBlock> commentBlocks;
    private CommentView.CommentCallback commentCallback;
    private String articleid;
    /**
     * One popup serves every row: each tap refills commentView first and then shows the popup
     * again, anchored at the tapped view.
     */
    private CommentPopWindow window;

    /**
     * Spans that color reply titles and contents; blue is replaced on every setChildTitle call,
     * while the other three keep the mode chosen in the constructor.
     */
    private ForegroundColorSpan blue;
    private ForegroundColorSpan blue2;
    private ForegroundColorSpan gray;
    private ForegroundColorSpan gray2;
    private CommentView commentView;

    /**
     * Anchor of the most recent popup, remembered so the dismiss listener can clear its selected
     * state.
     */
    private View clickCommentView;

    /**
     * Number of leading replies that always stay visible, and also the child index where the
     * expand button is inserted.
     */
    private int count = 2;

    /**
     * Expansion flag per parent comment id; true shows all replies and hides the expand button,
     * while a missing id reads as collapsed.
     */
    private Map<String, Boolean> map;
    /**
     * Flag that setComments copies into map for every block it receives.
     */
    private boolean isMyComment = false;

    public CommentsAdapter(Context context, CommentView.CommentCallback commentCallback, String articleid,
            CommentView commentView) {
        this.articleid = articleid;
        this.context = context;
        this.commentCallback = commentCallback;
        this.commentView = commentView;
        map = new HashMap<>();
        window = new CommentPopWindow(context, commentCallback, articleid, commentView);
        // Un-highlights the button the popup was anchored to, whichever row it belongs to, once
        // the popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (clickCommentView != null && clickCommentView instanceof TextView) {
                    clickCommentView.setSelected(false);
                }
            }
        });
        // Span colors are fixed here by the night-mode flag at construction time, so rows bound
        // later still use these colors for the parts other than blue.
        if (StyleManager.getInstance().isNightMode()) {
            blue = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.coment_child_name_color_night));
            blue2 = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.coment_child_name_color_night));
            gray = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.comment_child_content_night));
            gray2 = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.comment_child_content_night));

        } else {
            blue = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.coment_child_name_color));
            blue2 = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.coment_child_name_color));
            gray = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.comment_child_content));
            gray2 = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.comment_child_content));
        }
        // Collapse state for CommentTextView contents: parent texts use their list position as
        // key, and replies use 100000 plus their index.
        mCollapsedStatus = new SparseBooleanArray();
    }

    public ArrayList<CommentBlock> getComments() {
        return commentBlocks;
    }

    /**
     * Overwrites the flag of every listed id with isMyComment, so a block the user had expanded
     * collapses again unless isMyComment is true; ids no longer in the list keep their old
     * entries.
     */
    public void setComments(ArrayList<CommentBlock> commentBlocks) {
        this.commentBlocks = commentBlocks;
        if (isMyComment) {
            for (CommentBlock askComment : this.commentBlocks) {
                map.put(askComment.getComment_id(), true);
            }
        } else {
            for (CommentBlock askComment : this.commentBlocks) {
                map.put(askComment.getComment_id(), false);
            }
        }
    }

    /**
     * Replaces the list without touching map, so existing blocks keep their expansion state and
     * new ones read as collapsed; parentCommentId is only logged.
     */
    public void setComments(ArrayList<CommentBlock> commentBlocks, String parentCommentId) {
        this.commentBlocks = commentBlocks;
        MLog.s("comment ::parentCommentId" + parentCommentId);
        MLog.s("comment ::parentCommentId--boolean"
                + String.valueOf(map.get(parentCommentId)));
    }

    @Override
    public int getCount() {
        return commentBlocks != null ? commentBlocks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of calling get.
        return commentBlocks != null && commentBlocks.size() > 0 ? commentBlocks.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the comments
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        // Inflates and caches view lookups only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            if (StyleManager.getInstance().isNightMode()) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.commentdetailfeeditem_night, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.commentdetailfeeditem,
                        null);
            }
            holder = new Viewholder();
            holder.mAnswer_from = (TextView) convertView.findViewById(R.id.answer_from);
            holder.mAnswer_time = (TextView) convertView.findViewById(R.id.answer_time);
            holder.mAnswer_content = (CommentTextView) convertView.findViewById(R.id.answer_content);
            holder.content_lay = (LinearLayout) convertView.findViewById(R.id.content_lay);
            holder.parent_lay = (LinearLayout) convertView.findViewById(R.id.paernt_lay);
            holder.content_layout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.avater_img = (ImageView) convertView.findViewById(R.id.avater_img);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        // Resets the row background on every bind, including recycled rows.
        initStyle(holder, convertView);
        final CommentBlock commentBlock = commentBlocks.get(position);
        final String comment_id = commentBlock.getComment_id();
        String time = commentBlock.getTime();
        final String share_url = commentBlock.getShare_url();
        final String content = commentBlock.getContent();
        final String like_num = commentBlock.getLike_num();
        // Author id of this block, passed to CommentView only by the comment button handler below.
        final String repUserid = commentBlock.getUser() != null ? commentBlock.getUser().getUser_id() : null;

        if (commentBlock.getUser() != null && CheckUtils.isNoEmptyStr(commentBlock.getUser()
                .getName())) {
            holder.mAnswer_from.setText(commentBlock.getUser().getName());
        } else {
            holder.mAnswer_from.setText("网友");
        }

        if (commentBlock.getUser() != null) {
            ImageUtils.loadBitmapOnlyWifi(commentBlock.getUser().getAvatar(), holder.avater_img,
                    App.isOnlyWifiForList, R.drawable.sliding_account_avatar);
        } else {
            holder.avater_img.setImageResource(R.drawable.sliding_account_avatar);
        }

        holder.mAnswer_time.setText(TimeUtils.formatCommentTime(time));
        // Collapse state is keyed by list position, so a parent text keeps its expanded or
        // collapsed state while its row is rebound.
        holder.mAnswer_content.getMyTextView().setText(content, mCollapsedStatus, position);
        holder.zan.setText(StringUtils.formatCommentCount(like_num));

        // Liked state is read once at bind time; the click handler below uses this snapshot.
        final boolean f = PraiseDataUtils.isPraise(comment_id);
        if (f) {
            holder.zan.setEnabled(false);
            StyleManager.getInstance().setTextRed(holder.zan);
        } else {
            if (StyleManager.getInstance().isNightMode()) {
                holder.zan.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.comment_parent_name_color_night));
            } else {
                holder.zan.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.comment_parent_name_color));
            }
            holder.zan.setEnabled(true);
        }

        holder.zan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                NBSEventTrace.onClickEvent(view);
                if (!f) {
                    // flag is always true here, so praise takes the network path. On success the
                    // count text is bumped locally, for example "12" becomes "13" and an empty
                    // count becomes "1". Failure callbacks do nothing, so the button stays
                    // enabled.
                    praise(comment_id, articleid, like_num, !f, new NetCallBack() {
                        @Override
                        public void onSuccess(int tag, Object object, Result result) {
                            view.setEnabled(false);
                            TextView tv = (TextView) view;
                            StyleManager.getInstance().setTextRed(tv);
                            if (CheckUtils.isNoEmptyStr(like_num)) {
                                tv.setText((Integer.valueOf(like_num) + 1) + "");
                            } else {
                                tv.setText("1");
                            }
                        }

                        @Override
                        public void onNetworkUnavailable(int tag) {

                        }

                        @Override
                        public void onFailure(int tag, Throwable t, Result result) {

                        }
                    });
                }
            }
        });
        // Both tap handlers anchor the popup at the comment button, which is why it is also stored
        // as clickCommentView.
        final View positionView = holder.comment;
        // Content tap: fills CommentView with this block's ids and share data and opens the popup
        // in mode 1; repUserid is left as it was.
        holder.mAnswer_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (CheckUtils.isNoEmptyStr(comment_id)) {
                    commentView.setParentCommentId(comment_id);
                    MLog.s("commentParent::onClickParentCommentId" + comment_id);
                    commentView.setRecommentId(comment_id);
                    commentView.setShare_url(share_url);
                    commentView.setShare_content(content);
                    if (commentBlock.getUser() != null && CheckUtils.isNoEmptyStr(commentBlock
                            .getUser().getName())) {
                        commentView.setMainCommentName(commentBlock.getUser().getUser_name());
                    } else {
                        commentView.setMainCommentName("网友");
                    }
                    window.showPopupWindow(positionView, 1);
                    clickCommentView = positionView;
                }
            }
        });

        // Comment-button tap: same data as a content tap plus repUserid, with the popup in mode 0
        // anchored at the button itself.
        holder.comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                MLog.s("commentParent::Pop::1111111");
                if (CheckUtils.isNoEmptyStr(comment_id)) {
                    commentView.setParentCommentId(comment_id);
                    MLog.s("commentParent::onClickParentCommentId" + comment_id);
                    commentView.setRecommentId(comment_id);
                    if (commentBlock.getUser() != null && CheckUtils.isNoEmptyStr(commentBlock
                            .getUser().getName())) {
                        commentView.setMainCommentName(commentBlock.getUser().getUser_name());
                    } else {
                        commentView.setMainCommentName("网友");
                    }
                    commentView.setShare_url(share_url);
                    commentView.setShare_content(content);
                    commentView.setRepUserid(repUserid);
                    MLog.s("commentParent::Pop::22222");
                    window.showPopupWindow(v, 0);
                    clickCommentView = v;
                }
            }
        });
        ArrayList<Comment> comments = commentBlock.getReply_comment();
        if (CheckUtils.isNoEmptyList(comments)) {

            holder.content_layout.setVisibility(View.VISIBLE);
            // Recycled rows still hold the previous block's reply views, so the container is
            // cleared before rebuilding.
            holder.content_lay.removeAllViews();

            for (int i = 0; i < comments.size(); i++) {

                // Every reply is added, hidden ones included; getCommentView decides each one's
                // visibility from map.
                holder.content_lay.addView(getCommentView(comments.get(i), i, comment_id, comments
                        .size()));

            }
            //回复超过count+1条时折叠中间的回复，并插入展开按钮
            if (comments.size() > (count + 1)) {
                TextView tv = new TextView(context);
                tv.setTextSize(10);
                tv.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.open_more);
                // The hidden replies are indices count to size-2, so there are size-3 of them when
                // count is 2. For example, with 5 replies, indices 2 and 3 are hidden and the
                // button reads 2.
                int num = comments.size() - 3;
                tv.setText("展开" + num + "条回复");
                // The button is still built and inserted once the block is expanded; it is only
                // set to GONE.
                if (Boolean.TRUE.equals(map.get(comment_id))) {
                    tv.setVisibility(View.GONE);
                }
                tv.setGravity(Gravity.CENTER);
                RelativeLayout tv_lay = new RelativeLayout(context);
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvParams.setMargins(0, DeviceParameter.dip2px(context, 10), 0, DeviceParameter.dip2px(context, 10));
                tv_lay.addView(tv, tvParams);
                // Marks this block expanded and rebinds, so getCommentView shows the middle
                // replies and this button goes GONE.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        MLog.s("comment ::parentCommentId::click" + comment_id);
                        map.put(comment_id, true);
                        CommentsAdapter.this.notifyDataSetChanged();
                    }
                });
                LinearLayout.LayoutParams tv_layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Inserting at child index count places the button after the leading visible
                // replies and before the first hidden one.
                holder.content_lay.addView(tv_lay, count, (tv_layParams));
            }
        } else {
            // Blocks without replies hide the whole reply area, which also covers recycled rows
            // that had replies before.
            holder.content_layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds a single spannable of the form name回复replyTo:content, or name:content when there is
     * no reply target.
     */
    private void setChildContent(CommentTextView tv, final String content, final String name, final String replyTo, int i) {
        if (CheckUtils.isNoEmptyStr(replyTo)) {
            String replyName = replyTo + ":";
            String st = name + "回复" + replyName + content;
            SpannableStringBuilder builder = new SpannableStringBuilder(st);
            // Example with name "Ann", replyTo "Bo", content "hi": st is "Ann回复Bo:hi". blue covers
            // 0-3, gray covers the two-character 回复 at 3-5, blue2 covers "Bo:" at 5-8 and gray2
            // covers "hi" at 8-10.
            builder.setSpan(blue, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blue2, name.length() + 2, name.length() + 2 + replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray2, name.length() + 2 + replyName.length(), st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Reply collapse keys start at 100000, keeping them apart from the parent keys, which
            // are list positions.
            tv.getMyTextView().setText(builder, mCollapsedStatus, 100000 + i);
            tv.setText(builder);
        } else {
            // Example: name "Ann", content "hi" gives "Ann:hi"; blue spans the name and colon
            // (0-4) and gray spans 4-6.
            String st = name + ":" + content;
            SpannableStringBuilder builder = new SpannableStringBuilder(st);
            builder.setSpan(blue, 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(gray, name.length() + 1, st.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.getMyTextView().setText(builder, mCollapsedStatus, 100000 + i);
        }
    }

    /**
     * Sets a reply's body text, coloring it through CommentViewUtils according to whether the
     * reply is deleted.
     */
    private void setChildContent(CommentTextView tv, final String content, int i, boolean isCommentDeleted) {
        if (isCommentDeleted) {
            // For a deleted reply the title is GONE (see setChildTitle), so the content is
            // centered vertically in its RelativeLayout parent.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            tv.setLayoutParams(p);
        }
        CommentViewUtils.setCommentContentColor(tv.getMyTextView(), isCommentDeleted);
        tv.getMyTextView().setText(content, mCollapsedStatus, 100000 + i);
        tv.setText(content);
    }

    /**
     * Builds the reply header "name回复replyTo:" with name and target in name colors and 回复 in the
     * content color, or hides it for a deleted reply.
     */
    private void setChildTitle(TextView tv, final String name, final String replyTo, boolean isAdministrator, boolean isDeleted) {
        // Reassigns the shared blue field on every call, so any later use of blue carries the
        // color chosen for the most recent reply.
        if (isAdministrator) {
            blue = new ForegroundColorSpan(App.getInstance().getResources()
                    .getColor(R.color.comment_administrator_reply));
        } else {
            if (StyleManager.getInstance().isNightMode()) {
                blue = new ForegroundColorSpan(App.getInstance().getResources()
                        .getColor(R.color.coment_child_name_color_night));
            } else {
                blue = new ForegroundColorSpan(App.getInstance().getResources()
                        .getColor(R.color.coment_child_name_color));
            }
        }
        if (!isDeleted) {
            tv.setVisibility(View.VISIBLE);
            if (CheckUtils.isNoEmptyStr(replyTo)) {
                String replyName = replyTo + ":";
                String st = name + "回复" + replyName;
                SpannableStringBuilder builder = new SpannableStringBuilder(st);
                // Example with name "Ann", replyTo "Bo": st is "Ann回复Bo:" (length 8). blue covers
                // 0-3, gray 3-5 and blue2 5-8, and gray2 gets the empty range 8-8 because st ends
                // there.
                builder.setSpan(blue, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(blue2, name.length() + 2, name.length() + 2 + replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(gray2, name.length() + 2 + replyName.length(), st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
            } else {
                // With no reply target, "Ann回复:" gets blue on 0-3 and gray on the remaining 3-6.
                String st = name + "回复:";
                SpannableStringBuilder builder = new SpannableStringBuilder(st);
                builder.setSpan(blue, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(gray, name.length(), st.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(builder);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    SparseBooleanArray mCollapsedStatus;

    /**
     * Inflates a fresh view for one reply, styles it for admin or deleted state, sets the floor,
     * title and content, applies the fold rule, and wires a tap that starts a reply to it.
     */
    public View getCommentView(final Comment comment, int i, final String parentCommentid,
            final int childcount) {
        View view;
        // A reply without a user counts as not from an administrator.
        boolean isAdministrator = comment.getUser() != null && CommentViewUtils.isAdministratorReply(comment.getUser()
                .getUser_type());
        boolean isCommentDeleted = CommentViewUtils.isCommentDeleted(comment.getDel());
        if (StyleManager.getInstance().isNightMode()) {
            view = LayoutInflater.from(context).inflate(R.layout.commentschild_night, null);
            if (isAdministrator) {
                view.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_administrator_bg_night));
            } else {
                view.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_bg_night));
            }

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.commentschild, null);
            if (isAdministrator) {
                view.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_administrator_bg));
            } else {
                view.setBackgroundDrawable(App.getInstance().getResources()
                        .getDrawable(R.drawable.comment_bg));
            }
        }
        // Deleted replies are disabled, so their click listener does not fire.
        if (isCommentDeleted) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
        }
        // Any exception while filling the view is swallowed, and the view is returned with
        // whatever parts were set before the failure.
        try {
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView floor = (TextView) view.findViewById(R.id.floor);
            CommentTextView content = (CommentTextView) view.findViewById(R.id.content);
            View comment_child_line = view.findViewById(R.id.comment_child_line);
            String user_name;
            if (comment.getUser() != null && CheckUtils.isNoEmptyStr(comment.getUser().getName())) {
                user_name = comment.getUser().getName();
            } else {
                user_name = "网友";
            }
            // A missing floor falls back to the 1-based index, so i = 0 shows "1楼".
            if (!CheckUtils.isEmptyStr(comment.getFloor())) {
                floor.setText(comment.getFloor());
            } else {
                floor.setText((i + 1) + "楼");
            }
            setChildTitle(name, user_name, comment.getReply_to(), isAdministrator, isCommentDeleted);
            setChildContent(content, comment.getContent(), i, isCommentDeleted);
            // The last reply hides its divider line.
            if (i == childcount - 1) {
                comment_child_line.setVisibility(View.GONE);
            } else {
                comment_child_line.setVisibility(View.VISIBLE);
            }

            // Only middle replies fold. With 5 replies and count 2, indices 0, 1 and 4 always
            // show, and indices 2 and 3 show only when map holds true for the parent id.
            if (i >= count && i < childcount - 1) {
                if (Boolean.TRUE.equals(map.get(parentCommentid))) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // Tapping a reply records its parent and floor in CommentView, then asks the callback
            // to reply to that comment with its author's id and user name, or nulls when there is
            // no user.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (CheckUtils.isNoEmptyStr(comment.getComment_id())) {
                        commentView.setParentCommentId(parentCommentid);
                        commentView.setReplyToName(comment.getFloor());
                        commentCallback.replyComments(articleid, parentCommentid, comment
                                .getComment_id(), comment.getUser() != null ? comment.getUser().getUser_id() : null,
                                comment.getUser() != null ? comment.getUser().getUser_name() : null);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Only the row background follows night mode here; the layout itself was chosen when the row
     * was first inflated.
     */
    private void initStyle(Viewholder holder, View convertView) {
        if (StyleManager.getInstance().isNightMode()) {
            convertView.setBackgroundDrawable(App.getInstance().getResources()
                    .getDrawable(R.drawable.comment_bg_night));
        } else {
            convertView.setBackgroundDrawable(App.getInstance().getResources()
                    .getDrawable(R.drawable.comment_bg));
        }
    }

    /**
     * Cached child views of one row, stored in the row's tag.
     */
    class Viewholder {
        private TextView mAnswer_from;
        private TextView mAnswer_time;
        private CommentTextView mAnswer_content;
        private LinearLayout content_lay;
        private LinearLayout parent_lay;
        private RelativeLayout content_layout;
        private TextView comment;
        private CommentTextView commentTextView;
        private TextView zan;
        private android.widget.ImageView avater_img;
    }

    private Context context;

    public boolean isMyComment() {
        return isMyComment;
    }

    /**
     * Takes effect on the next setComments call, which copies it into map.
     */
    public void setMyComment(boolean myComment) {
        isMyComment = myComment;
    }

    /**
     * Records a like. With flag true it calls the server first and saves locally only after a
     * success; with flag false it saves locally only. callBack hears the outcome.
     */
    public void praise(final String commentId, final String articleId, final String like_num, final
    boolean flag, final NetCallBack callBack) {
        if (flag) {
            CommentDataUtils.getInstance(context).supportComment(NetTask.TAG_SUPPORT_COMMENT,
                    new NetCallBack() {
                        @Override
                        public void onSuccess(int tag, Object object, Result result) {
                            // A null result or a nonzero error code ends here, and callBack gets
                            // no call.
                            if (result != null) {
                                if (result.getErrorCode() == 0) {
                                    // The caller is notified before the local save, so a failure
                                    // while saving does not undo the success it has already seen.
                                    callBack.onSuccess(tag, object, result);
                                    try {
                                        // Stored count is like_num+1, for example "7" becomes "8",
                                        // or "1" when like_num is empty. A parse failure skips the
                                        // save without any report.
                                        if (TextUtils.isEmpty(like_num)) {
                                            PraiseDataUtils.savePraiseCommentId(commentId, flag, "1");
                                        } else {
                                            int num = Integer.parseInt(like_num) + 1;
                                            PraiseDataUtils.savePraiseCommentId(commentId, flag,
                                                    num + "");

                                        }
                                    } catch (Exception exception) {

                                    }
                                }
                            }
                        }

                        @Override
                        public void onNetworkUnavailable(int tag) {
                            // Network and failure outcomes are forwarded unchanged; the local
                            // store is not updated.
                            callBack.onNetworkUnavailable(tag);
                        }

                        @Override
                        public void onFailure(int tag, Throwable t, Result result) {
                            callBack.onFailure(tag, t, result);
                        }
                    }, articleId, commentId);
        } else {
            try {
                // Local-only path. A null or non-numeric like_num throws here, the exception is
                // swallowed, and callBack gets no call.
                int num = Integer.parseInt(like_num) + 1;
                boolean isSuccess = PraiseDataUtils.savePraiseCommentId(commentId, flag, num + "");
                if (isSuccess) {
                    // Success is reported with tag 0 and null payloads only when the local save
                    // returned true.
                    callBack.onSuccess(0, null, null);
                }
            } catch (Exception exception) {

            }
        }

    }
}
