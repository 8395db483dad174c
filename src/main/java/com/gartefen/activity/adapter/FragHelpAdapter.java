/*
 * Shows help (fund-raising) entries in a RecyclerView, binding each TabFragMainBeanItemBean to a
 * card with its image, title, status text, love count and love button. The holder's update binds
 * one position, and its click handlers pass the item, or the love button, to the
 * MyMutiOnitemClickListener given at construction. Title colour follows read state, checked both
 * in DbHelper and on the bean's own flag. setList redraws only once setRecyclerView has supplied
 * the view, since mNotify goes through that view's adapter.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助adapter
 */

public class FragHelpAdapter extends RecyclerView.Adapter<FragHelpAdapter.FragHelpViewHoder> {

    private Context context;
    private List<TabFragMainBeanItemBean> list;
    private MyMutiOnitemClickListener myMutiOnitemClickListener;

   private final String[] sampleStrings;
    private final SparseBooleanArray mCollapsedStatus;

    /**
     * Held only so mNotify can reach the adapter; while it is null, setList swaps the data without
     * redrawing.
     */
    private RecyclerView recyclerView;
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public FragHelpAdapter(Context ctx, MyMutiOnitemClickListener mutiOnitemClickListener) {
        this.context = ctx;
        list = new ArrayList<>();
        sampleStrings=context.getResources().getStringArray(R.array.sampleStrings);
        mCollapsedStatus = new SparseBooleanArray();
        myMutiOnitemClickListener = mutiOnitemClickListener;
    }

    public void setList(List<TabFragMainBeanItemBean> list) {
        this.list = list;
        mNotify();
    }

    /**
     * Redraws through the attached view's adapter rather than calling this adapter directly, and
     * does nothing before setRecyclerView.
     */
    public void mNotify(){
        if (recyclerView!=null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public FragHelpViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_help_item, parent, false);
        return new FragHelpViewHoder(view);
    }

    @Override
    public void onBindViewHolder(FragHelpViewHoder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //更改title
    private void updateTitle(TextView title, TabFragMainBeanItemBean itemBean) {
        // A title keeps the unread colour only when both the database and the bean's isRead flag
        // say unread; if either one marks it read, the grey read colour is used.
        if (!DbHelper.getInstance().isRead(itemBean.id, itemBean.title) && !itemBean.isRead) {
            title.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_58554F));
        }
    }


    /**
     * Holds one card's views, looked up once when the card is inflated, and rebinds them in update
     * for whatever position the card is reused at.
     */
    class FragHelpViewHoder extends RecyclerView.ViewHolder {
        TextView collectSttus, title, desc, collectNumTv;
        ImageView img, loveImg,hearIv;
       View itemView;

        public FragHelpViewHoder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            collectSttus = (TextView) itemView.findViewById(R.id.frag_help_state);
            title = (TextView) itemView.findViewById(R.id.frag_help_title);
            desc = (TextView) itemView.findViewById(R.id.frag_help_desc);
            collectNumTv = (TextView) itemView.findViewById(R.id.frag_help_collctNum);
            img = (ImageView) itemView.findViewById(R.id.frag_help_bg);
            loveImg = (ImageView) itemView.findViewById(R.id.frag_help_love);
            hearIv = (ImageView) itemView.findViewById(R.id.frag_help_love_heart);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = list.get(position);
            // The heart overlay is hidden first so that a reused card does not keep a heart shown
            // by an earlier love animation.
            hearIv.setVisibility(View.GONE);
            // An is_help of 1 shows the given-help icon and disables the button; any other value
            // shows the not-yet icon and leaves it clickable.
            if (itemBean.is_help==1){
                loveImg.setImageResource(R.drawable.help_help);
                loveImg.setEnabled(false);
            }else{
                loveImg.setImageResource(R.drawable.help_no);
                loveImg.setEnabled(true);
            }
            // Finished campaigns override the icon chosen above with the success icon, disabled
            // whatever is_help says, and the love count wording changes from a current count to a
            // total.
            if (list.get(position).view_type.equals("help_end_success")) {
                collectSttus.setText("募集成功");
                loveImg.setImageResource(R.drawable.help_success);
                loveImg.setEnabled(false);
                collectSttus.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
                collectSttus.setVisibility(View.VISIBLE);
                collectNumTv.setText("共有  "+itemBean.love_num+"  人献爱心");
            } else {
                // Ongoing campaigns get the red status colour, the current-count wording and the
                // in-progress label.
                collectSttus.setTextColor(context.getResources().getColor(R.color.people_daily_E0001A_EA6D68));
                collectNumTv.setText("当前已有  "+itemBean.love_num+"  人献爱心");
                collectSttus.setText("募集中");

            }
            // Takes the first image of the item, so the item's image list must hold at least one
            // entry.
            ImageShowUtils.imageShow(itemBean.image.get(0).url, img);
            desc.setText(itemBean.help_state);
            title.setText(itemBean.title);
            updateTitle(title, itemBean);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title colour is re-evaluated after the listener runs, so a read mark
                    // stored during the click shows at once.
                    myMutiOnitemClickListener.onItemClick(v, list.get(position));
                    updateTitle(title, itemBean);
                }
            });
            loveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation runs only while is_help is 0; the listener hears of the love
                    // press only at the animation's end, with loveImg as the view and after the
                    // heart is hidden again.
                    if (list.get(position).is_help==0){
                        hearIv.setVisibility(View.VISIBLE);
                        AnimationSet load = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.animat_heart);
                        load.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                hearIv.setVisibility(View.GONE);
                                myMutiOnitemClickListener.onItemClick(loveImg, list.get(position));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The animation is attached to the heart view and started explicitly, and
                        // the view is made visible first so it plays on screen.
                        hearIv.setAnimation(load);
                        hearIv.setVisibility(View.VISIBLE);
                        load.start();
                    }
                }
            });

        }
    }

}
