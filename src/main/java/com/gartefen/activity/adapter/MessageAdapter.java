/*
 * Lists MessageBean entries as rows that show a time and a vertical stack of article entries, one
 * inflated item_message_add view per ProductBean. setList replaces the list and triggers a redraw.
 * onBindViewHolder calls update, which appends one child view per product to the row's item_ll.
 * Tapping a child opens MessageDateilActivity with that article's id, outlink flag and link URL.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.MessageDateilActivity;
import com.gartefen.activity.bean.MessageBean;
import com.gartefen.activity.utills.ImageShowUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    /**
     * Held so that mNotifi can reach the adapter attached to it.
     */
    private RecyclerView recyclerView;

    private List<MessageBean> list;

    public MessageAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_message, parent, false);
        return new MessageHolder(view);
    }

    /**
     * Redraws by notifying the adapter currently set on the stored RecyclerView.
     */
    public void mNotifi() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Replaces the backing list by reference and redraws all rows.
     */
    public void setList(List<MessageBean> list) {
        this.list = list;
        mNotifi();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // update only appends children to item_ll and never removes them, so the holder is kept
        // out of recycling for other rows.
        holder.setIsRecyclable(false);
        // Binds using getAdapterPosition instead of the position argument.
        if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).update(holder.getAdapterPosition());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MessageHolder extends RecyclerView.ViewHolder{

        TextView item_tv_time;

        LinearLayout item_ll;

        /**
         * titles, iv and text point at the views of the child most recently built by addView1;
         * each call overwrites them.
         */
        TextView titles;

        ImageView iv;

        TextView text;

        public MessageHolder(View itemView) {
            super(itemView);

            item_tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
            item_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);

        }

        /**
         * Sets the time, then adds one child per product in list order. A null or empty product
         * list adds no children.
         */
        public void update(int adapterPosition) {
            MessageBean messageBean = list.get(adapterPosition);
            item_tv_time.setText(messageBean.getTime());
            List<MessageBean.ProductBean> product = messageBean.getProduct();
            if (product != null&&product.size()>0) {
                for (int i = 0; i < product.size(); i++) {
                    item_ll.addView(addView1(product.get(i), product.size()));
                }
            }
        }


        /**
         * Builds one full-width, wrap-height child. The context text is hidden, the image shows
         * only for a non-empty image URL, and the title comes from article_title.
         */
        private View addView1(final MessageBean.ProductBean newsBean, int i) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The view is inflated without a parent, so its layout params are set explicitly below
            // before it is added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_add, null, false);
            iv = (ImageView) view.findViewById(R.id.iv);
            titles = (TextView) view.findViewById(R.id.title);
            text = (TextView) view.findViewById(R.id.context);

            text.setVisibility(View.GONE);
            if (newsBean.getImage() != null && !newsBean.getImage().equals("")) {
                iv.setVisibility(View.VISIBLE);
                ImageShowUtils.imageShow(newsBean.getImage(), iv);
            } else {
                iv.setVisibility(View.GONE);
            }

            titles.setText(newsBean.getArticle_title());
            view.setLayoutParams(lp);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // outlink carries the article id, islink the outlink flag and linkurl the
                    // address.
                    Intent intent = new Intent(context, MessageDateilActivity.class);
                    intent.putExtra("outlink", newsBean.getId());
                    intent.putExtra("islink", newsBean.getIs_outlink());
                    intent.putExtra("linkurl", newsBean.getOutlink());
                    context.startActivity(intent);
                }
            });
            return view;
        }
    }
}
