/*
 * Lists questions the user follows, reusing the item_myask_adapter layout with the numbering view
 * turned into a 已关注 (followed) label. updateDatas swaps the list and redraws, and update fills one
 * row from datas. Tapping the label passes the bean to the MyMutiOnitemClickListener. Tapping the
 * row opens the item through ViewTypes.goView with the bean's ask name, its id and the type tag
 * ask.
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
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollentAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty and is replaced by reference in updateDatas.
     */
    private List<MyAskBean> datas;
    private RecyclerView recyclerView;
    private MyMutiOnitemClickListener onitemClickListener;

    public MyCollentAskAdapter(Context context, RecyclerView recyclerView, MyMutiOnitemClickListener onitemClickListener) {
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


        }

        /**
         * Both listeners capture the bean read at bind time. A null entry skips all setup, so the
         * reused row keeps its old text and listeners.
         */
        public void update(int postion) {

            final MyAskBean myAskBean = datas.get(postion);

            if (myAskBean != null) {
                // The label tap goes to the listener, separate from the row tap, which opens the
                // detail view.
                tv_bianhao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onitemClickListener.onItemClick(view, myAskBean);

                    }
                });


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goView(myAskBean);
                    }
                });

                // A null name or null content leaves the existing text of that view in place.
                if (myAskBean.getAskName() != null) {
                    tv_ask.setText("给" + myAskBean.getAskName() + "提问");
                }
                if (myAskBean.getContent() != null) {
                    tv_ask_content.setText(myAskBean.getContent());
                }
                // The text is fixed because every row in this list is a followed question.
                tv_bianhao.setText("已关注");
                // The codes here differ from MyAskAdapter: 0 pending, 1 approved, 4 rejected, 2
                // being handled and 3 replied, in grey. An unmatched code keeps the row's prior
                // state.
                if (myAskBean.getStatus() != null) {
                    if (myAskBean.getStatus().equals("0")) {
                        iv_state.setImageResource(R.drawable.new_daishenhe);
                        tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_736E67));
                        tv_state.setText("待审核");
                    } else if (myAskBean.getStatus().equals("4")) {
                        iv_state.setImageResource(R.drawable.new_shenheno);
                        tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_ffa51a_736E67));
                        tv_state.setText("审核未通过");
                    } else if (myAskBean.getStatus().equals("2")) {
                        iv_state.setImageResource(R.drawable.new_shenhebanlizhong);
                        tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_11d124_736E67));
                        tv_state.setText("办理中");
                    } else if (myAskBean.getStatus().equals("3")) {
                        iv_state.setImageResource(R.drawable.new_yihuifu);
                        tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_736E67));
                        tv_state.setText("已回复");
                    } else if (myAskBean.getStatus().equals("1")) {
                        iv_state.setImageResource(R.drawable.new_shenheyes);
                        tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_DF0A20_E96660));
                        tv_state.setText("审核通过");

                    }
                } else {
                    // A null status is shown as pending, the same as code 0.
                    iv_state.setImageResource(R.drawable.new_daishenhe);
                    tv_state.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_736E67));
                    tv_state.setText("待审核");
                }

            }
        }

        /**
         * Wraps the ask name, the id, the type tag ask and the context into a ViewDataObject and
         * passes it to the static ViewTypes.goView.
         */
        public void goView(MyAskBean bean) {

            // ViewDataObject is an inner class, so a ViewTypes instance has to be created to
            // construct it.
            ViewTypes.ViewDataObject object =new ViewTypes().new ViewDataObject(bean.getAskName(),bean.getId(),"ask",context);
            ViewTypes.goView(object);
        }
    }



}
