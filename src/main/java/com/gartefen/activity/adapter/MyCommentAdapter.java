/*
 * Shows the current user's comments in a RecyclerView and runs the list screen's edit mode for
 * bulk deletion. MyCommentActivity supplies rows through setData, setRefreshData and setMoreData,
 * and switches modes through inNormalMode, inEditMode or setEditMode; every refresh goes through
 * the RecyclerView's attached adapter. In normal mode, tapping a comment opens
 * MyCommentDetailActivity and tapping the article title dispatches to the article. In edit mode
 * both taps are disabled, and checkboxes add or remove comment ids in deleteItems. The adapter
 * writes the selected count and the select-all state back into the activity's own views.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.MyCommentActivity;
import com.gartefen.activity.ui.MyCommentDetailActivity;
import com.gartefen.activity.widget.ExpandableTextView;
import com.gartefen.base.App;
import com.gartefen.entry.MyComment;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MyCommentAdapter extends BaseRecycleAdapter<MyCommentAdapter.MyCommentViewHolder> {

    /**
     * Per-position expanded/collapsed state passed to ExpandableTextView.setText; it lives in the
     * adapter, so a row's state outlasts the view that showed it.
     */
    SparseBooleanArray mCollapsedStatus;
    /**
     * Cast from the constructor's Context, so the adapter must be created with a
     * MyCommentActivity; it launches screens and reaches the activity's delete bar views.
     */
    private MyCommentActivity ctx;
    private List<MyComment> list;

    private RecyclerView recyclerView;
    private LayoutInflater mInflater;
    /**
     * Read once in the constructor and used only to choose the row layout; onBindViewHolder reads
     * the current night-mode flag again for colours.
     */
    private boolean isNightMode;
    /**
     * When false, the first row's top divider (divide1) is hidden.
     */
    private boolean isEnableFisrtDivider = true;


    public MyCommentAdapter(Context ctx, RecyclerView recyclerView) {
        this.ctx = (MyCommentActivity) ctx;
        this.list = new ArrayList<MyComment>();
        this.mInflater = LayoutInflater.from(ctx);
        this.mCollapsedStatus = new SparseBooleanArray();
        this.isNightMode = StyleManager.getInstance().isNightMode();

        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the list only when the new one is non-empty; a null or empty list leaves the
     * current rows as they are and skips showTvRight. Refreshing through recyclerView.getAdapter()
     * assumes this adapter is already attached.
     */
    public void setData(List<MyComment> myCommentData) {
        if (CheckUtils.isNoEmptyList(myCommentData)) {
            this.list = myCommentData;
            recyclerView.getAdapter().notifyDataSetChanged();
            ctx.showTvRight();
        }
    }


    /**
     * Unlike the other refresh paths, this one checks for an attached adapter, so it can be called
     * before setAdapter.
     */
    public void setEnableFisrtDivider(boolean isEnableFisrtDivider) {
        this.isEnableFisrtDivider = isEnableFisrtDivider;
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }


    @Override
    public MyCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        // Inflating with a null parent means the root's layout_* attributes are not applied
        // against the RecyclerView.
        if (isNightMode == true) {
            convertView = mInflater.inflate(R.layout.item_mycomment_night, null);
        } else {
            convertView = mInflater.inflate(R.layout.item_mycomment, null);
        }

        MyCommentViewHolder holder = new MyCommentViewHolder(convertView);
        return holder;
    }


    @Override
    public void onBindViewHolder(MyCommentViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // This local shadows the field: colours follow night mode at bind time, while the layout
        // was chosen from the constructor's value.
        boolean isNightMode = StyleManager.getInstance().isNightMode();
        if (isNightMode) {
            holder.tv_username.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.night_item_ask_blue_color));
            holder.tv_date.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.comment_date_night));
            holder.tv_love.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.comment_love_count_night));
            holder.tv_commentcount.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.comment_love_count_night));
            holder.cb_delete.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.night_item_ask_blue_color));
            holder.tv_newsTitle.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.comment_parent_content_night));
            holder.itemView.setBackgroundColor(App.getInstance().getResources()
                    .getColor(R.color.night_item_bg_color));
            holder.rl_newstitle.setBackgroundColor(App.getInstance().getResources()
                    .getColor(R.color.night_item_bg_color));
            holder.tv_replynotice.setTextColor(App.getInstance().getResources()
                    .getColor(R.color.comment_replynotice_night));
        } else {
            holder.tv_username.setTextColor(App.getInstance().getResources().getColor(R.color.ask_tab_text_color));
            holder.tv_date.setTextColor(App.getInstance().getResources().getColor(R.color.comment_parent_name_color));
            holder.tv_love.setTextColor(App.getInstance().getResources().getColor(R.color.comment_parent_name_color));
        }

        if (isEditMode) {
            holder.cb_delete.setVisibility(View.VISIBLE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
        }

        // Only position 0 has its divider set here; other rows keep whatever visibility their
        // layout or reused view already has.
        if (position == 0) {
            if (isEnableFisrtDivider) {
                holder.divide1.setVisibility(View.VISIBLE);
            } else {
                holder.divide1.setVisibility(View.GONE);
            }
        }

        final MyComment comment = list.get(position);
        final String commentId = comment.getComment_id();


        // Passing mCollapsedStatus with the position lets the expandable text restore this row's
        // expanded state.
        holder.tv_myComment.setText(comment.getContent(), mCollapsedStatus, position);

        // 点击条目进入评论详情页面
        if (isEditMode) {
            holder.rl_comment.setOnClickListener(null);
        } else {
            holder.rl_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // Clears the new-reply flag on the model before leaving, so the notice is
                    // hidden the next time this row is bound, for example after changeReplyState.
                    comment.setHasNewReply(false);

                    // Rows without a comment id do nothing on tap, though the reply flag has
                    // already been cleared.
                    if (CheckUtils.isNoEmptyStr(commentId)) {
                        Intent intent = new Intent(ctx, MyCommentDetailActivity.class);
                        intent.putExtra("comment_id", commentId);
                        intent.putExtra("articleid", comment.getNews_id());
                        intent.putExtra("tagid", comment.getNews_taget_id());
                        intent.putExtra("article_type", comment.getType());
                        intent.putExtra("news_title", comment.getNews_title());

                        // The detail screen's result returns to MyCommentActivity's
                        // onActivityResult with request code 520.
                        ctx.startActivityForResult(intent, 520);
                        ctx.overridePendingTransition(R.anim.common_in_from_right,
                                R.anim.common_out_to_left);

                        StatisticUtils.setClickDb("MY_COMMENT_ENTET_COMMENT", StatisticsConstants.getPublicParams());
                    }
                }
            });
        }

        // Values under 13 digits are treated as seconds and scaled to milliseconds: "1234567890"
        // has 10 digits and becomes 1234567890000L, while a 13-digit value passes through
        // unchanged. A missing or non-numeric time is swallowed, and tv_date keeps whatever text
        // it had.
        try {
            long commnetTime = Long.parseLong(comment.getTime());
            String str = Long.toString(commnetTime);
            if (str.length() < 13) {
                holder.tv_date.setText(TimeUtils.formatCommentTime(commnetTime * 1000L));
            } else {
                holder.tv_date.setText(TimeUtils.formatCommentTime(commnetTime));
            }
        } catch (Exception e) {

        }

        // Each count is shown only when present and not the literal "0"; for example, "12" is
        // displayed as "12赞", while "0" hides the view.
        String love = comment.getZan_num();
        String count = comment.getReply_num();
        if (CheckUtils.isNoEmptyStr(love) && !"0".equals(love)) {
            holder.tv_love.setText(love + "赞");
            holder.tv_love.setVisibility(View.VISIBLE);
        } else {
            holder.tv_love.setVisibility(View.GONE);
        }
        if (CheckUtils.isNoEmptyStr(count) && !"0".equals(count)) {
            holder.tv_commentcount.setText(count + "评");
            holder.tv_commentcount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_commentcount.setVisibility(View.GONE);
        }
        if (comment.isHasNewReply()) {
            holder.tv_replynotice.setText(R.string.my_comment_replynotice);
            holder.tv_replynotice.setVisibility(View.VISIBLE);
        } else {
            holder.tv_replynotice.setVisibility(View.GONE);
        }


        holder.tv_newsTitle.setText("原文：" + comment.getNews_title());

        // Every row shows the name from UserCenterManager and falls back to "网友" when it is empty.
        String name = UserCenterManager.getUserName(ctx);


        if (CheckUtils.isNoEmptyStr(name)) {
            holder.tv_username.setText(name);
        } else {
            holder.tv_username.setText("网友");
        }


        if (isEditMode) {
            holder.rl_newstitle.setOnClickListener(null);
        } else {
            // Opens the article of the row at the bound position through onClickItem.
            holder.rl_newstitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    onClickItem(list.get(position));
                }
            });
        }

        if (position < getItemCount()) {
            // The old listener is removed first, so that the setChecked calls below, which restore
            // the state from deleteItems, cannot fire a listener still tied to a previous row's
            // comment id.
            holder.cb_delete.setOnCheckedChangeListener(null);
            if (deleteItems.contains(commentId)) {
                holder.cb_delete.setChecked(true);
            } else {
                holder.cb_delete.setChecked(false);
            }


            // Keeps the activity's delete bar in step with deleteItems. Checking a row ticks
            // select-all once the set size equals the item count, and unchecking any row clears
            // it. The delete button is enabled only while at least one id is selected, and the
            // count label reads e.g. "(3)".
            holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addDeteleItem(commentId);
                        if (deleteItems.size() == getItemCount()) {
                            ctx.getCb_selectall().setChecked(true);
                        }
                    } else {
                        removeDeleteItem(commentId);
                        ctx.getCb_selectall().setChecked(false);
                    }
                    if (deleteItems.size() == 0) {
                        ctx.getRl_delete().setEnabled(false);
                    } else {
                        ctx.getRl_delete().setEnabled(true);
                    }
                    ctx.getTv_delete_number().setText("(" + deleteItems.size() + ")");
                }
            });
        }
    }


    /**
     * Ids equal positions, so an id follows the slot rather than the comment.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds the extras for DetailsDispatcher: the article id, an "intent_name" of "my_comment"
     * and, for "government" articles, a gov_detail marker. Target id, link, type and title are
     * passed separately, followed by the same slide transition as the detail screen and a click
     * statistic.
     */
    private void onClickItem(MyComment item) {
        HashMap<String, String> map_extention = new HashMap<>();
        map_extention.put("id", item.getNews_id());

        map_extention.put("intent_name", "my_comment");

        String type = item.getType();
        if ("government".equals(type)) {
            map_extention.put("gov_detail", "gov_detail");
        }
        String link = item.getNews_link();
        String target_id = item.getNews_taget_id();
        String title = item.getNews_title();
        DetailsDispatcher.doJump(ctx, target_id, link, type, title, map_extention);
        ctx.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);

        StatisticUtils.setClickDb("MY_COMMENT_ENTET_CONTENT", StatisticsConstants.getPublicParams());
    }


    /**
     * Read during binding to show or hide checkboxes and to attach or detach the two click
     * listeners, so a change shows only after a rebind.
     */
    private boolean isEditMode = false; // 是否是编辑模式

    /**
     * 进入普通模式
     */
    public void inNormalMode() {
        // Selection is cleared on both mode switches, so ids from an earlier edit session never
        // carry over.
        deleteItems.clear();
        isEditMode = false;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 进入编辑模式
     */
    public void inEditMode() {
        deleteItems.clear();
        isEditMode = true;
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Being a set, an id checked by hand and then added again by selectAll counts only once.
     */
    private HashSet<String> deleteItems = new HashSet<>();// 用来保存在编辑模式下选择要删除的条目的id

    private void addDeteleItem(String id) {
        MLog.s("adidid--" + id);
        deleteItems.add(id);
    }

    private void removeDeleteItem(String id) {

        deleteItems.remove(id);
    }


    /**
     * 设置是否为编辑模式
     *
     * @param isEditMode
     */
    public void setEditMode(boolean isEditMode) {
        // Only sets the flag; unlike inEditMode, it neither clears deleteItems nor refreshes, so
        // the change appears on the next bind.
        this.isEditMode = isEditMode;
    }


    /**
     * Adds every loaded comment id, then rebinds so each checkbox is ticked from deleteItems; only
     * the count label is updated, not the delete button or the select-all box.
     */
    public void selectAll() {
        for (MyComment item : list) {
            deleteItems.add(item.getComment_id());
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        ctx.getTv_delete_number().setText("(" + deleteItems.size() + ")");
    }

    public void unselectAll() {
        deleteItems.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        ctx.getTv_delete_number().setText("(" + deleteItems.size() + ")");
    }

    /**
     * Returns the live field, so callers see and can change the adapter's selection directly.
     */
    public HashSet<String> getDeleteItems() {
        return deleteItems;
    }


    public List<MyComment> getList() {
        return list;
    }


    /**
     * Replaces the list by reference with no emptiness check, so unlike setData, an empty list
     * clears the screen.
     */
    public void setRefreshData(ArrayList<MyComment> list) {
        this.list = list;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which must therefore be mutable; a null or empty page
     * is ignored.
     */
    public void setMoreData(List<MyComment> moreList) {
        if (CheckUtils.isNoEmptyList(moreList)) {
            this.list.addAll(moreList);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    //改变更新状态
    public void changeReplyState() {
        // Rebinds all rows so each reply notice reflects its model's hasNewReply flag after a
        // change made elsewhere.
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Looks up each row view once at creation, so binding does not repeat findViewById.
     */
    static class MyCommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username, tv_date, tv_love, tv_commentcount;

        CheckBox cb_delete;
        TextView tv_newsTitle;
        View divide1;
        TextView tv_replynotice;
        ExpandableTextView tv_myComment;
        RelativeLayout rl_comment;
        RelativeLayout rl_newstitle;

        public MyCommentViewHolder(View itemView) {
            super(itemView);
            this.tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            this.tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            this.tv_love = (TextView) itemView.findViewById(R.id.tv_mycomments_love);
            this.tv_commentcount = (TextView) itemView
                    .findViewById(R.id.tv_mycomments_count);
            this.cb_delete = (CheckBox) itemView.findViewById(R.id.cb_delete);
            this.tv_newsTitle = (TextView) itemView.findViewById(R.id.tv_newsTitle);
            this.divide1 = itemView.findViewById(R.id.divide1);
            this.tv_replynotice = (TextView) itemView.findViewById(R.id.tv_replynotice);

            this.tv_myComment = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            this.rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            this.rl_newstitle = (RelativeLayout) itemView.findViewById(R.id.rl_newstitle);
        }
    }
}
