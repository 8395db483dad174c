/*
 * Shows followed items as rows with a name, a logo and a marker. Tapping a row opens a detail
 * screen, and taps on the row's action label go to a listener. Data arrives through setDatas,
 * which copies without refreshing, or updateData, which swaps in the caller's list and refreshes.
 * Refreshing goes through mNotify, which works only after setRecyclerView has supplied the list
 * view.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.ZhengWuDingYueActivity;
import com.gartefen.activity.bean.ConcernListBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConcernsRecyclerAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {

    private List<ConcernListBean> mDatas = new ArrayList<>();//数据
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Set by isNightMode, which also triggers a refresh.
     */
    private boolean isMode;//是否是夜间模式
    private MyMutiOnitemClickListener onitemClickListener;


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ConcernsRecyclerAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
        mContext = context;
        this.onitemClickListener = onitemClickListener;
    }
    /**
     * 设置夜间模式
     */
    public void isNightMode(boolean mode) {
        isMode = mode;
        mNotify();
    }

    public void setDatas(List<ConcernListBean> list) {
        // Copies the rows but does not notify, so they appear only after a later refresh such as
        // mNotify.
        mDatas.clear();
        mDatas.addAll(list);
    }

    public void updateData(List<ConcernListBean> list) {
        // Adopts the caller's list object itself, so from here on mDatas and the caller share one
        // list.
        mDatas = list;
        mNotify();
    }

    public void mNotify() {
        if (recyclerView != null) {
            // Notifies whatever adapter the stored view holds; without a prior setRecyclerView
            // nothing is refreshed.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//初始化View
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.list_concerns_item, parent, false);
        return new ItemBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {//绑定View
        ItemBaseViewHolder baseViewHolder = (ItemBaseViewHolder) holder;
        baseViewHolder.bind(mDatas.get(position));

        baseViewHolder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZhengWuDingYueActivity.class);
                // Looks up the row by the holder's adapter position at tap time and hands its id
                // to the detail screen under the key "id".
                intent.putExtra("id",mDatas.get(holder.getAdapterPosition()).getId());
                mContext.startActivity(intent);
            }
        });
        baseViewHolder.item_concerns_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and passes the tapped view together with
                // that row's bean.
                onitemClickListener.onItemClick(v,mDatas.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ItemBaseViewHolder extends RecyclerView.ViewHolder {//存储控件对象
        TextView mTextTitle;
        ImageView concerns_list_item_iv_avatar,item_concerns_hot;
        public View mViewContent;
        TextView item_concerns_do;

        public ItemBaseViewHolder(View itemView) {
            super(itemView);
            item_concerns_do = (TextView) itemView.findViewById(R.id.item_concerns_do);
            
            mTextTitle = (TextView) itemView.findViewById(R.id.concerns_list_item_title);
            concerns_list_item_iv_avatar = (ImageView) itemView.findViewById(R.id.concerns_list_item_iv_avatar);

            item_concerns_hot = (ImageView) itemView.findViewById(R.id.item_concerns_hot);
            mViewContent = itemView.findViewById(R.id.view_list_concerns_content);
        }

        public void bind(ConcernListBean testModel) { //数据绑定控件上

            mTextTitle.setText(testModel.getName());

            // The hot marker shows for any isred value other than "0"; a null value or "0" hides
            // it.
            if(testModel.getIsred()!=null){
                if(testModel.getIsred().equals("0")){
                    item_concerns_hot.setVisibility(View.GONE);
                }else{
                    item_concerns_hot.setVisibility(View.VISIBLE);

                }
            }else {
                item_concerns_hot.setVisibility(View.GONE);
            }

            // When the logo is null, loading is skipped and the avatar view is left as it was.
            if(testModel.getLogo()!=null){
                ImageLoader.getInstance().displayImage(testModel.getLogo(),concerns_list_item_iv_avatar);
            }
        }
    }

}
