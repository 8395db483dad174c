/*
 * Lists picture items in a RecyclerView, one of five layouts per item, selected by the item's
 * show_num value. Each bound row fills the image slots its layout actually contains, sets the
 * title and its read or unread style, and shows an image count, a date with an optional
 * recommendation note, and a comment count. Taps on the row or on any image send an ImageTag to
 * the click listener and then restyle the title. setList replaces the backing list and refreshes
 * the whole adapter.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.ImageTag;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.string.SpanableUtill;
import com.gartefen.activity.utills.string.StringUtill;

import java.util.ArrayList;
import java.util.List;

public class FragTuAdapter extends RecyclerView.Adapter<FragTuAdapter.ViewHolder> {

    private Context context;
    private List<TabFragMainBeanItemBean> list;
    private MyOnitemClickListener onClickListener;

    public FragTuAdapter(Context ctx, MyOnitemClickListener onitemClickListener) {
        this.context = ctx;
        this.onClickListener = onitemClickListener;
        this.list = new ArrayList<TabFragMainBeanItemBean>();
    }


    public void setList(List<TabFragMainBeanItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The viewType values come from getItemViewType, so show_num is expected to lie between 1 and
     * 5. For example, show_num 3 inflates frag_tu_item3.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.frag_tu_item1, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.frag_tu_item2, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.frag_tu_item3, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.frag_tu_item4, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.frag_tu_item5, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemViewType(int position) {
        // This value selects the layout in onCreateViewHolder, and RecyclerView only recycles
        // holders between items that share the same value.
        return list.get(position).show_num;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        View bottomLayout;

        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        TextView timeTv;
        TextView commentCounttv;
        TextView desc;
        TextView imgCountIv;

        /**
         * Each layout holds only some of the image views. The ones it lacks come back as null from
         * findViewById, and update skips those.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img1 = (ImageView) itemView.findViewById(R.id.frag_tu_item_image1);
            img2 = (ImageView) itemView.findViewById(R.id.frag_tu_item_image2);
            img3 = (ImageView) itemView.findViewById(R.id.frag_tu_item_image3);
            img4 = (ImageView) itemView.findViewById(R.id.frag_tu_item_image4);
            img5 = (ImageView) itemView.findViewById(R.id.frag_tu_item_image5);
            desc = (TextView) itemView.findViewById(R.id.frag_tu_item_title);
            imgCountIv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);
            timeTv = (TextView) itemView.findViewById(R.id.time);
            commentCounttv = (TextView) itemView.findViewById(R.id.commentNum);
            bottomLayout = itemView.findViewById(R.id.item_bottom_layout);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = list.get(position);
            // Slot N reads entry N-1 of this list. A layout holding k image views therefore needs
            // at least k show images.
            List<TabFragMainBeanItemBeanImage> images = itemBean.getShowImages();

            // The title style is applied at bind time, and each click handler below applies it
            // again after the listener has run.
            updateTitle(desc, itemBean);
            if (img1 != null) {
                ImageShowUtils.imageShow(images.get(0).thumbnail, img1);
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the listener runs, the read state is checked again. If the
                        // listener recorded the item as read, the title switches to the read style
                        // without waiting for a rebind.
                        onClickListener.onItemClick(new ImageTag(list.get(position), 0));
                        updateTitle(desc, itemBean);
                    }
                });
            }
            if (img2 != null) {
                ImageShowUtils.imageShow(images.get(1).thumbnail, img2);
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onItemClick(new ImageTag(list.get(position), 0));
                        updateTitle(desc, itemBean);
                    }
                });
            }
            if (img3 != null) {
                ImageShowUtils.imageShow(images.get(2).thumbnail, img3);
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onItemClick(new ImageTag(list.get(position), 0));
                        updateTitle(desc, itemBean);
                    }
                });
            }
            if (img4 != null) {
                ImageShowUtils.imageShow(images.get(3).thumbnail, img4);
                img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onItemClick(new ImageTag(list.get(position), 0));
                        updateTitle(desc, itemBean);
                    }
                });
            }
            if (img5 != null) {
                ImageShowUtils.imageShow(images.get(4).thumbnail, img5);
                img5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onItemClick(new ImageTag(list.get(position), 0));
                        updateTitle(desc, itemBean);
                    }
                });
            }

            // The text is the size of the full image list, not of the show images, followed by a
            // suffix.
            imgCountIv.setText(itemBean.image.size() + "图");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onItemClick(new ImageTag(list.get(position), 0));
                    updateTitle(desc, itemBean);
                }
            });
            // The bottom bar is forced visible on every bind, so a recycled holder never keeps a
            // visibility set somewhere else.
            bottomLayout.setVisibility(View.VISIBLE);
            // The timestamp is formatted as month and day, and a recommendation note is appended
            // when is_recommend equals "1".
            String timeStr = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
            if (itemBean.is_recommend.equals("1"))
                timeStr += "  为您推荐";
            timeTv.setText(timeStr);
            // The string starts empty and is set on every bind, so a recycled row never shows an
            // older count when this item's count is rejected by isEmptyIncludeZero.
            String commentStr = "";
            if (!StringUtill.isEmptyIncludeZero(itemBean.comment_count))
                commentStr = itemBean.comment_count + " 评论";
            commentCounttv.setText(commentStr);
        }
    }
    /**
     * The title shows in the read style if either the database reports the id and title pair as
     * read or the bean's own isRead flag is set. Only when both report unread does it use style0.
     */
    private void updateTitle(TextView desc, TabFragMainBeanItemBean itemBean) {
        SpanableUtill spanUtill = new SpanableUtill(desc);
        if (!DbHelper.getInstance().isRead(itemBean.id,itemBean.title) && !itemBean.isRead)
            spanUtill.add(itemBean.title, R.style.style0);
        else
            spanUtill.add(itemBean.title, R.style.style_read);
        spanUtill.run();
    }
}
