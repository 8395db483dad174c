/*
 * Shows a directory of FragPaperItemBean.ItemsBean entries grouped by panel. A panel header
 * appears on the first row of each run of equal panalTitle values. setList swaps in a new list and
 * refreshes. getItemViewType picks one layout for rows with an image and another for rows without.
 * Row clicks go to the MyMutiOnitemClickListener given at construction, and getTargetPosition maps
 * a panel name to its first row so the caller can jump there.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.FragPaperItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.string.StringUtill;

import java.util.ArrayList;
import java.util.List;

public class PaperFragmentDirectoryAdapter extends RecyclerView.Adapter<PaperFragmentDirectoryAdapter.ViewHolder> {

    private Context context;

    private MyMutiOnitemClickListener onClickListener;

    private List<FragPaperItemBean.ItemsBean> list;


    public PaperFragmentDirectoryAdapter(Context ctx, MyMutiOnitemClickListener onitemClickListener) {
        context = ctx;
        onClickListener = onitemClickListener;
        // Starting with an empty list lets getItemCount and getTargetPosition work before setList
        // is called.
        list = new ArrayList<>();
    }

    public void setList(List<FragPaperItemBean.ItemsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 means the item has an image and gets frag_paper_directory_item. Type 1 means
        // getImage() is null and gets frag_paper_directory_item2.
        return list.get(position).getImage() == null ? 1 : 0;
    }

    @Override
    public PaperFragmentDirectoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.frag_paper_directory_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.frag_paper_directory_item2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperFragmentDirectoryAdapter.ViewHolder holder, int position) {

        holder.update(position);
    }

    @Override
    public int getItemCount() {

        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView panalTitleTv;//版块
        TextView titleTv;
        TextView commentNumTv;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.frag_paper_directory_item_icon);
            panalTitleTv = (TextView) itemView.findViewById(R.id.frag_paper_directory_item_panal_title);
            titleTv = (TextView) itemView.findViewById(R.id.frag_paper_directory_item_title);
            commentNumTv = (TextView) itemView.findViewById(R.id.frag_paper_directory_item_commnet_num);
        }

        public void update(final int position) {

            FragPaperItemBean.ItemsBean itemBean = list.get(position);
            //第一条数据及版块变化处显示版块标题
            if (position == 0) {

                panalTitleTv.setVisibility(View.VISIBLE);
            } else {
                if (!(list.get(position)).panalTitle.equals((list.get(position - 1)).panalTitle)) {
                    panalTitleTv.setVisibility(View.VISIBLE);
                } else {
                    panalTitleTv.setVisibility(View.GONE);
                }
            }
            // The default drawable is set first so a recycled row does not keep the previous
            // item's picture while the new one loads.
            icon.setImageResource(R.drawable.code_default);
            if (itemBean.getImage() != null) {
                icon.setVisibility(View.VISIBLE);
                // A non-null image is treated as a List, and the string form of its first element
                // is the address passed to ImageLoader.
                ImageLoader.getInstance().displayImage(((List) itemBean.getImage()).get(0).toString(), icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            panalTitleTv.setText(itemBean.panalTitle + "版：" + itemBean.getPage_name());
            titleTv.setText(itemBean.getTitle());
            // The count with its suffix is shown only when isEmptyIncludeZero returns false.
            // Otherwise the text is cleared so a recycled row carries no stale count.
            if (!StringUtill.isEmptyIncludeZero(itemBean.getComment_count())) {
                commentNumTv.setText(itemBean.getComment_count() + " 评论");
            } else {
                commentNumTv.setText("");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time while list is read at click time, so the item
                    // sent is whatever the current list holds at that index.
                    onClickListener.onItemClick(v, list.get(position));
                }
            });
        }
    }

    /**
     * 根据版面获取对应的位置
     */
    public int getTargetPosition(String panelText) {

        // Returns the first index whose panalTitle equals panelText. With panels A, A, B, the text
        // "B" gives 2, while an unknown panel or an empty list gives 0, the first row.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).panalTitle.equals(panelText)) {
                return i;
            }
        }
        return 0;
    }
}
