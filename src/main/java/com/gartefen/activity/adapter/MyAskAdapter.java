/*
 * Lists the user's own questions (MyAskBean) as rows showing the addressed leader, the question
 * text and a review status as icon, label and color. updateDatas replaces the list and redraws.
 * onBindViewHolder casts each holder to AskViewHolder and calls update with the position. Tapping
 * a row passes the view and its bean to the MyMutiOnitemClickListener given at construction.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.questionGovernment.MyAskBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Empty until updateDatas, so no rows show before the first load.
     */
    private List<MyAskBean> datas;
    private RecyclerView recyclerView;
    private MyMutiOnitemClickListener onitemClickListener;

    public MyAskAdapter(Context context, RecyclerView recyclerView, MyMutiOnitemClickListener onitemClickListener) {
        super();
        this.context = context;
        this.datas = new ArrayList<>();
        this.recyclerView = recyclerView;
        this.onitemClickListener = onitemClickListener;
    }

    public void updateDatas(List<MyAskBean> datas) {
        this.datas = datas;
        mNotifi();
    }

    /**
     * Redraws by notifying the adapter currently set on the stored RecyclerView.
     */
    public void mNotifi() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myask_adapter, parent, false);
        return new AskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AskViewHolder.
        AskViewHolder mholder = (AskViewHolder) holder;
        mholder.update(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class AskViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_ask;
        TextView tv_ask_content;
        TextView tv_bianhao;
        Button btn_state;
        TextView tv_state;
        ImageView iv_state;

        public AskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_ask = (TextView) itemView.findViewById(R.id.tv_ask);
            tv_ask_content = (TextView) itemView.findViewById(R.id.tv_ask_content);
            tv_bianhao = (TextView) itemView.findViewById(R.id.tv_bianhao);
            btn_state = (Button) itemView.findViewById(R.id.btn_state);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            // The numbering view is hidden for every row in this list.
            tv_bianhao.setVisibility(View.GONE);

        }

        /**
         * The click listener reads datas at the bound position only when tapped, so it uses
         * whatever list is current at that moment.
         */
        public void update(final int postion) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onitemClickListener.onItemClick(view, datas.get(postion));

                }
            });
            MyAskBean myAskBean = datas.get(postion);
            // The title reads 给<leader>提问, meaning a question addressed to that leader.
            tv_ask.setText("给" + myAskBean.getLeader_name() + "提问");
            tv_ask_content.setText(myAskBean.getContent());
            // Status codes map to states: 1 pending review, 4 rejected, 2 being handled, 3
            // replied, 0 approved. Any other value matches no branch, so the reused row keeps its
            // previous icon, label and color.
            if(myAskBean.getStatus() != null) {
                if(myAskBean.getStatus().equals("1")) {//待审核
                    iv_state.setImageResource(R.drawable.new_daishenhe);
                    tv_state.setText("待审核");
                    tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_736E67));
                } else if(myAskBean.getStatus().equals("4")) {//审核未通过
                    iv_state.setImageResource(R.drawable.new_shenheno);
                    tv_state.setText("审核未通过");
                    tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_ffa51a_736E67));
                } else if(myAskBean.getStatus().equals("2")) {//办理中
                    iv_state.setImageResource(R.drawable.new_shenhebanlizhong);
                    tv_state.setText("办理中");
                    tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_11d124_736E67));
                } else if(myAskBean.getStatus().equals("3")) {//已回复
                    iv_state.setImageResource(R.drawable.new_yihuifu);
                    tv_state.setText("已回复");
                    tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_EFEFEF_302F2F));
                } else if(myAskBean.getStatus().equals("0")) {//审核通过
                    iv_state.setImageResource(R.drawable.new_shenheyes);
                    tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_DF0A20_E96660));
                    tv_state.setText("审核通过");

                }
            } else {
                // A null status is shown the same way as code 1, pending review.
                iv_state.setImageResource(R.drawable.new_daishenhe);
                tv_state.setText("待审核");
                tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_736E67));
            }
        }
    }
}
