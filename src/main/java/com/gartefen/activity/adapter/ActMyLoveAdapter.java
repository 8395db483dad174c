/*
 * Shows the items the user has given love to, each with an image, title, state text, love count
 * and a love button that plays a heart animation. The host supplies items through setList and
 * toggles the checkboxes with editEnable, then collects checked beans with getCurrentSelect. Taps
 * on the row, on the inner click area, on the love button and on the checkbox all go to one shared
 * MyMutiOnitemClickListener. The checkbox call passes whether every item is checked. Refreshes go
 * through the RecyclerView given to setRecyclerView, which must be set before any refreshing call.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

public class ActMyLoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty; setList replaces it with the caller's own list object.
     */
    private List<TabFragMainBeanItemBean> list;
    private final String[] sampleStrings;

    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Read during binding; changing it affects rows only when they are next bound.
     */
    private boolean isEdit;
    private MyMutiOnitemClickListener myMutiOnitemClickListener;
    // 创建RecycleView对象， 在Me中设置该对象用于刷新
    private RecyclerView recyclerView;

    /**
     * The context must have resources holding the sampleStrings array, or loading it in the
     * constructor fails.
     */
    public ActMyLoveAdapter(Context ctx, MyMutiOnitemClickListener mutiOnitemClickListener) {
        this.context = ctx;
        this.list = new ArrayList<>();
        mCollapsedStatus = new SparseBooleanArray();
        sampleStrings = context.getResources().getStringArray(R.array.sampleStrings);
        myMutiOnitemClickListener = mutiOnitemClickListener;
    }


    /**
     *      定义在用于获取刷新对象
     */
    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    /**
     *      设置刷新
     */
    public void mNotifi(){
        // Has no null check, so setList, selectAll and editEnable throw a NullPointerException
        // until setRecyclerView has been called.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     *      全选或者非全选
     */
    public void selectAll(boolean isCheck){
        for (TabFragMainBeanItemBean item : list){
            item.isCheck = isCheck;
        }
        mNotifi();
    }

    /**
     *      设置当前的可编辑操作
     */
    public void setEdit(boolean edit) {
        // Unlike editEnable, this does not refresh, so visible rows keep their current checkbox
        // visibility until rebound.
        isEdit = edit;
    }

    public void setList(List<TabFragMainBeanItemBean> list) {
        this.list = list;
        mNotifi();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_act_my_love_item, parent, false);
        return new ActMyLoveHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActMyLoveHolder2 holder2 = (ActMyLoveHolder2) holder;
        holder2.update(position);
    }


    @Override
    public int getItemViewType(int position) {
        // A single constant type, so every row uses the same holder and layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setList, reporting zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     *      定义一个函数用于返回当前选择的数据
     */
    public List<TabFragMainBeanItemBean> getCurrentSelect(){
        // Collects checked beans in list order into a fresh list.
        List<TabFragMainBeanItemBean> data = new ArrayList<>();
        for(TabFragMainBeanItemBean itemBean : list){
            if (itemBean.isCheck){
                data.add(itemBean);
            }
        }
        return data;
    }

    /**
     *      用于设置当前可见操作
     */
    public void editEnable(boolean isEdit) {
        this.isEdit = isEdit;
        mNotifi();
    }

    class ActMyLoveHolder2 extends RecyclerView.ViewHolder {
        TextView num;
        ImageView hearIv, loveImg, img;
        TextView desc;
        TextView title;
        View titleLayout;
        CheckBox checkBox;
        View itemView;
        TextView tv_mylove;
        LinearLayout click_ll;

        public ActMyLoveHolder2(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleLayout = itemView.findViewById(R.id.act_my_love_item_titlelayout);
            desc = (TextView) itemView.findViewById(R.id.act_my_love_desc);
            title = (TextView) itemView.findViewById(R.id.act_my_love_title);
            num = (TextView) itemView.findViewById(R.id.frag_help_love_loveCount);
            hearIv = (ImageView) itemView.findViewById(R.id.frag_help_love_heart);
            loveImg = (ImageView) itemView.findViewById(R.id.frag_help_love);
            img = (ImageView) itemView.findViewById(R.id.act_my_love_icon);
            checkBox = itemView.findViewById(R.id.act_my_love_item_checkBox);
            tv_mylove = itemView.findViewById(R.id.tv_mylove);
            click_ll = itemView.findViewById(R.id.click_ll);
        }

        public void update(final int position) {
            // The bean captured here is what the inner click area, checkbox and love button use,
            // while the row click looks the bean up again by position.
            final TabFragMainBeanItemBean itemBean = list.get(position);


            if (itemBean != null) {
                hearIv.setVisibility(View.GONE);
                // A null love_num leaves the count text as the recycled row last showed it.
                if (null != itemBean.love_num) {
                    num.setText("当前已有 " + itemBean.love_num + " 人献爱心");
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v, list.get(position));
                    }
                });

                // Status text and love button are updated only when is_end is set; otherwise they
                // keep the values from the row's previous use.
                if (null != itemBean.is_end) {
                    // Only the exact type "help_end_success" counts as finished; any other value
                    // is treated as still collecting.
                    if (itemBean.view_type.equals("help_end_success")) {
                        tv_mylove.setTextColor(context.getResources().getColor(R.color.gray));
                        tv_mylove.setText("募集成功");
                        loveImg.setImageResource(R.drawable.help_end);
                        loveImg.setEnabled(false);

                    } else {
                        tv_mylove.setTextColor(context.getResources().getColor(R.color.dialog_cancel));
                        tv_mylove.setText("募集中");

                        // An is_help of 1 means this user already gave love, so the button shows
                        // the done icon and is disabled.
                        if (itemBean.is_help == 1) { //已经爱心过了
                            loveImg.setImageResource(R.drawable.new_icon_help_end);
                            loveImg.setEnabled(false);
                        } else {
                            loveImg.setImageResource(R.drawable.new_icon_help_going);
                            loveImg.setEnabled(true);
                        }

                    }

                }

                // Uses the first image's url, so the bean's image list must hold at least one
                // entry.
                ImageShowUtils.imageShow(itemBean.image.get(0).url, img);

                desc.setText(itemBean.help_state);
                title.setText(itemBean.title);

                click_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v, itemBean);
                    }
                });

                // Set before setChecked below so the change fired while binding updates this row's
                // bean, not one bound earlier.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        itemBean.isCheck = isChecked;
                        myMutiOnitemClickListener.onItemClick(buttonView, isAllCheck());
                    }
                });

                checkBox.setChecked(itemBean.isCheck);

                // Applied on every bind so recycled rows pick up the current edit mode.
                if(isEdit){
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }


            loveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an item with is_help 0 starts the heart animation; any other value
                    // makes the tap do nothing.
                    if (itemBean.is_help == 0) {
                        hearIv.setVisibility(View.VISIBLE);
                        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.animat_heart);
                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                hearIv.setVisibility(View.GONE);
                                myMutiOnitemClickListener.onItemClick(loveImg,itemBean);

                                    loveImg.setImageResource(R.drawable.new_icon_help_end);
                                    // Disabling blocks repeat taps until the row is rebound, when
                                    // the icon and enabled state are set again from is_end,
                                    // view_type and is_help.
                                    loveImg.setEnabled(false);

                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        hearIv.setAnimation(animationSet);
                        hearIv.setVisibility(View.VISIBLE);
                        animationSet.start();
                    }
                }
            });

        }
    }

    public boolean isAllCheck() {
        // Returns true on an empty list because no unchecked item is found.
        boolean isAllcheck = true;
        for(final TabFragMainBeanItemBean itemBean : list){
            if (!itemBean.isCheck){
                isAllcheck = false;
                break;
            }
        }
        return isAllcheck;
    }
}
