/*
 * Lists the user's comments, each with its article title, like state and a collapsible block of
 * replies, and offers a select mode for batch actions. Every tap is forwarded to one
 * MyMutiOnitemClickListener, which receives a comment bean, a reply bean or, from a checkbox, the
 * Boolean result of isAllCheck, and must tell them apart by the tapped view. Selection lives only
 * in each bean's isCheck flag, which selectAll, getCurrentSelect and isAllCheck read or write.
 * Refreshes go through the RecyclerView given to setRecyclerView and are skipped while none is
 * set.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.ActUserCommentBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.ClickShowMoreLayout;
import com.gartefen.activity.view.widget.LExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class NewActMyCommentAdapter extends RecyclerView.Adapter<NewActMyCommentAdapter.ViewHolder> {

    private String LOG_TAG = "FragMyDownloadAudioAdapter";

    private List<ActUserCommentBean.CommentsBean> list;

    private Context context;

    private boolean isEdit = false;

    private MyMutiOnitemClickListener onitemClickListener;

    private RecyclerView recyclerView;

    public NewActMyCommentAdapter(Context ctx, MyMutiOnitemClickListener onitemClickListener) {
        this.context = ctx;
        list = new ArrayList<>();
        this.onitemClickListener = onitemClickListener;
    }

    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    /**
     * Sets every bean's flag to the same value and redraws, which also redraws each checkbox from
     * its bean.
     */
    public void selectAll(boolean isCheck){
        for (ActUserCommentBean.CommentsBean item : list){
            item.isCheck = isCheck;
        }
        mNotify();
    }

    /**
     * Builds a new list of the ticked beans in display order; an empty result means nothing is
     * ticked.
     */
    public List<ActUserCommentBean.CommentsBean> getCurrentSelect(){
        List<ActUserCommentBean.CommentsBean> data = new ArrayList<>();
        for (ActUserCommentBean.CommentsBean itemBean : list){
            if (itemBean.isCheck){
                data.add(itemBean);
            }
        }
        return data;
    }

    public void editEnable(boolean isEdit){
        this.isEdit = isEdit;
        mNotify();
    }

    /**
     * Does nothing until setRecyclerView has been called, so setList, selectAll and editEnable
     * before that only change state.
     */
    public void mNotify(){
        if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Keeps the caller's raw list object as the backing data; its elements must be CommentsBean,
     * because update reads them as that type.
     */
    public void setList(List list) {
        this.list = list;
        mNotify();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.act_my_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView icon;
        ImageView zanIv;
        TextView nameTv;
        TextView timeTv;
        TextView zanNunTv;
        ClickShowMoreLayout commentTv;
        LinearLayout container;
        TextView articleTv;
        View expandView;
        CheckBox myCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.act_my_comment_item_icon);
            zanIv = (ImageView) itemView.findViewById(R.id.act_my_comment_item_like);
            nameTv = (TextView) itemView.findViewById(R.id.act_my_comment_item_name);
            timeTv = (TextView) itemView.findViewById(R.id.act_my_comment_item_time);
            zanNunTv = (TextView) itemView.findViewById(R.id.act_my_comment_item_loveCount);
            commentTv = (ClickShowMoreLayout) itemView.findViewById(R.id.act_my_comment_item_comment);
            container = (LinearLayout) itemView.findViewById(R.id.act_my_comment_item_contenner);
            articleTv = (TextView) itemView.findViewById(R.id.act_my_comment_item_articleTitle);
            expandView = itemView.findViewById(R.id.act_my_comment_item_expand);
            myCheckBox = (CheckBox) itemView.findViewById(R.id.act_my_comment_item_checkBox);
        }

        public void update(final int position) {
            final ActUserCommentBean.CommentsBean itemBean = list.get(position);
            ImageLoader.getInstance().displayImage(itemBean.getAvatar(), icon);
            nameTv.setText(itemBean.getUser_name());
            timeTv.setText(BaseTimeUtil.getRmrbDescTime(itemBean.getCreatetime()));
            zanNunTv.setText(itemBean.getLike_num());
            commentTv.setText(itemBean.getComment_content());
            articleTv.setText("原文:" + itemBean.getTitle());

            // Rebuilds the reply block for this bean, because a recycled row may still hold
            // another comment's replies.
            presentContainer(itemBean, container, expandView);

            // An Is_like of "1" marks the comment as liked; any other value shows the unliked
            // icon.
            if (itemBean.getIs_like().equals("1")) {
                zanIv.setImageResource(R.drawable.zan);
            } else {
                zanIv.setImageResource(R.drawable.un_zan);
            }

            // Like-icon and article-title taps both pass the whole comment bean to the listener.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });

            // drop the listener bound to a recycled row before restoring the check state
            myCheckBox.setOnCheckedChangeListener(null);
            myCheckBox.setChecked(itemBean.isCheck);
            myCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the new state into the bean, then passes the isAllCheck result as the
                    // data argument.
                    list.get(position).isCheck = isChecked;
                    onitemClickListener.onItemClick(buttonView, isAllCheck());
                }
            });
            articleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(v, list.get(position));
                }
            });

            // Checkbox visibility follows edit mode, while the flags are kept when the checkbox is
            // hidden.
            if (isEdit){
                myCheckBox.setVisibility(View.VISIBLE);
            }else {
                myCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no replies, both the reply container and the expand control are hidden. Otherwise
     * isExpand picks one of the two: expanded beans show the replies and hide the control, and
     * collapsed ones show only the control, whose tap sends the bean to the listener.
     */
    private void presentContainer(final ActUserCommentBean.CommentsBean itemBean, final LinearLayout container, View expandView) {
        if (itemBean.getReplys() == null || itemBean.getReplys().size() == 0) {
            container.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        if (itemBean.isExpand) {
            expandView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemClickListener.onItemClick(view, itemBean);
            }
        });

        // Clears views left from an earlier bind; without this, a recycled row would stack up
        // replies from every comment it has shown.
        container.removeAllViews();
        List<ActUserCommentBean.CommentsBean.ReplysBean> replysBeen = itemBean.getReplys();
        for (int i = 0; i < replysBeen.size(); i++) {
            final ActUserCommentBean.CommentsBean.ReplysBean reply = replysBeen.get(i);
            // Each reply row is inflated without a parent and is then added to the container.
            View itemView = LayoutInflater.from(context).inflate(R.layout.act_user_comment_item_item, null, false);
            TextView nameTv = (TextView) itemView.findViewById(R.id.act_user_comment_item_item_name);
            LExpandableTextView replay = (LExpandableTextView) itemView.findViewById(R.id.act_user_comment_item_item_content);

            ImageView zanIv = (ImageView) itemView.findViewById(R.id.item_commnt_reply_zanIv);
            TextView zanNumTv = (TextView) itemView.findViewById(R.id.item_commnt_reply_zanNum);
            zanNumTv.setText(reply.getLike_num());
            // The constant-first comparison makes a null like flag count as not liked; liked
            // replies get the praised icon and a red count, and the others the plain icon and a
            // gray count.
            if ("1".equals(reply.getIs_like())) {
                zanIv.setClickable(false);
                zanIv.setImageResource(R.drawable.comment_praised);
                zanNumTv.setTextColor(context.getResources().getColor(R.color.red_e0001a));
            } else {
                zanIv.setClickable(true);
                zanIv.setImageResource(R.drawable.comment_praise);
                zanNumTv.setTextColor(context.getResources().getColor(R.color.comment_gray));
            }
            // Like and name taps on a reply send the reply bean, not its parent comment.
            zanIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onitemClickListener != null) {
                        onitemClickListener.onItemClick(v, reply);
                    }
                }
            });

            nameTv.setText(reply.getUser_name() + ":");
            replay.setText(reply.getComment_content());
            container.addView(itemView);

            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onitemClickListener.onItemClick(view, reply);
                }
            });
        }
    }

    /**
     * True only when no bean is unticked, stopping at the first unticked one, and an empty list
     * gives true; for flags true, false, true it returns false at the second item.
     */
    public boolean isAllCheck(){
        boolean isAllcheck = true;
        for (ActUserCommentBean.CommentsBean itemBean : list){
            if (!itemBean.isCheck){
                isAllcheck = false;
                break;
            }
        }
        return isAllcheck;
    }
}
