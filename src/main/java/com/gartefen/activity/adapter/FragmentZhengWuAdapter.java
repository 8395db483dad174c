/*
 * Lists recommended organisations in a RecyclerView, each row showing a name and a round logo
 * image. setlist stores the list and refreshes the adapter, and until it is called the adapter
 * reports no rows. Tapping a row opens ZhengWuDingYueActivity, passing the organisation's id under
 * the key "id".
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.ZhengWuDingYueActivity;
import com.gartefen.activity.bean.TuiJianJiGouBean;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.view.widget.filter_round_imageview.FilterRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentZhengWuAdapter extends RecyclerView.Adapter<FragmentZhengWuAdapter.ListHolder>{

         /**
          * The list is null until setlist is called, and getItemCount treats that case as zero
          * rows.
          */
         private List<TuiJianJiGouBean> list;
         private Context context;
         public FragmentZhengWuAdapter(Context context){
             this.context=context;
         }
         public void setlist(List<TuiJianJiGouBean> list){
             this.list=list;
             notifyDataSetChanged();
         }


    @Override
    public FragmentZhengWuAdapter.ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.zhengwu_main_listitem,parent,false);
        return new ListHolder(view);
    }


    @Override
    public void onBindViewHolder(FragmentZhengWuAdapter.ListHolder holder, int position) {
        holder.bind(position);
    }



    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ListHolder extends RecyclerView.ViewHolder{
        FilterRoundImageView gongzhongimage;
        TextView gongzhonghao;
        public ListHolder(View itemView) {
            super(itemView);
            gongzhongimage= (FilterRoundImageView) itemView.findViewById(R.id.gongzhongimage);
            gongzhonghao= (TextView) itemView.findViewById(R.id.gongzhonghao);
        }
        private void bind (final int position) {
            gongzhonghao.setText(list.get(position).getName());
            // Called before the logo is loaded; rows without a logo have their image cleared.
            gongzhongimage.update();
            // The logo is loaded only when it is non-null and non-empty.
            if(list.get(position).getLogo()!=null&&!list.get(position).getLogo().equals("")){
                ImageShowUtils.imageShow(list.get(position).getLogo(), gongzhongimage);
            } else {
                // Any pending load on this view is cancelled before the image is cleared, so a
                // request started for an earlier row bound to this recycled holder cannot paint
                // its logo afterwards.
                ImageLoader.getInstance().cancelDisplayTask(gongzhongimage);
                gongzhongimage.setImageDrawable(null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the list when the tap happens, at the position captured
                    // at bind time, and it is started from the adapter's stored context.
                    Intent i=new Intent(context,ZhengWuDingYueActivity.class);
                    i.putExtra("id",list.get(position).getId());
                    context.startActivity(i);
                }
            });
        }
    }

}
