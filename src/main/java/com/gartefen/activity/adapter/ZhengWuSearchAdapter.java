/*
 * Shows search results as rows with a logo, a name and a follow label whose text and colour come
 * from is_attention. Follow taps are passed to the owning ZhengWuSearchActivity by position: "1"
 * calls its enddialog and "0" calls addGovernment, so any change to the label depends on the
 * activity updating the list and refreshing. setDatas appends without redrawing, updateData
 * appends and redraws, and setList replaces the list object itself.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.ZhengWuSearchActivity;
import com.gartefen.activity.bean.ZhengWuSearchBean;

import java.util.ArrayList;
import java.util.List;

public class ZhengWuSearchAdapter extends RecyclerView.Adapter<ZhengWuSearchAdapter.ViewHolder> {

    private List<ZhengWuSearchBean> list = new ArrayList();
    private ZhengWuSearchActivity activity;

    /**
     * Appends without notifying, so the caller must trigger a redraw, as updateData does.
     */
    public void setDatas(List<ZhengWuSearchBean> datas) {
        list.addAll(datas);
    }

    public void updateData(List<ZhengWuSearchBean> list) {
        setDatas(list);
        notifyDataSetChanged();
    }

    public void setList(List<ZhengWuSearchBean> datas) {
        // Keeps the caller's list object, so later setDatas calls append into that same list.
        list = datas;
        notifyDataSetChanged();
    }

    public ZhengWuSearchAdapter(Context context, ZhengWuSearchActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    private Context context;

    @Override
    public ZhengWuSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.act_zhengwu_search_item, null);
        ZhengWuSearchAdapter.ViewHolder viewHolder = new ZhengWuSearchAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ZhengWuSearchAdapter.ViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView search_image;
        public TextView cone;
        public TextView guanzhu;


        public ViewHolder(View itemView) {
            super(itemView);
            search_image = (RoundedImageView) itemView.findViewById(R.id.search_image);
            cone = (TextView) itemView.findViewById(R.id.cone);
            guanzhu = (TextView) itemView.findViewById(R.id.guanzhu);

        }


        private void bind(final int position) {
            // A null or empty logo cancels any pending load for this view and clears it, so a
            // bound row does not keep an earlier result's logo.
            if (list.get(position).getLogo() != null && !list.get(position).getLogo().equals("")) {
                ImageLoader.getInstance().displayImage(list.get(position).getLogo(), search_image);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(search_image);
                search_image.setImageDrawable(null);
            }
            cone.setText(list.get(position).getName());
            // getIs_attention must not be null; any value other than "0" or "1" leaves the label
            // blank.
            if (list.get(position).getIs_attention().equals("0")) {
                guanzhu.setText("关注");
                guanzhu.setTextColor(context.getResources().getColor(R.color.people_daily_DF0A20_E96660));
            } else if (list.get(position).getIs_attention().equals("1")) {
                guanzhu.setText("已关注");
                guanzhu.setTextColor(context.getResources().getColor(R.color.people_daily_9D9D9D_58554F));
            } else {
                guanzhu.setText("");
            }

            guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read when tapped, not when bound, so a tap acts on whatever
                    // is_attention holds at that moment.
                    if (list.get(position).getIs_attention().equals("1")) {

                        activity.enddialog("", position);
                    } else if (list.get(position).getIs_attention().equals("0")) {
                        activity.addGovernment(position);
                    }

                }
            });
        }


    }
}
