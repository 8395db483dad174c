/*
 * Adapts a list of feed item beans to a RecyclerView, drawing each row with one of five layouts.
 * getItemViewType turns each item's view_type string into an int, onCreateViewHolder inflates the
 * layout for that int, and onBindViewHolder hands the row to the holder's update method. Each
 * update reads datas at the given position, fills text, images and visibility, and wires clicks
 * back to the shared MyMutiOnitemClickListener. setData and updateZan refresh the list through the
 * RecyclerView passed to setRecyclerView. updateZan therefore relies on setRecyclerView having
 * been called first.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.ImageTag;
import com.gartefen.activity.bean.eventbus.CommentUpdateEventBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.string.SpanableUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.filter_round_imageview.FilterRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The inner holders are non-static classes, so they read datas and myMutiOnitemClickListener from
 * the adapter at both bind time and click time.
 */
public class NewActSeminartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String LOG_TAG = "HomeListAdapter";

    boolean cacheEnable = false;
    private Context context;
    /**
     * Holds the list passed to setData as the same reference, not a copy. Every getItemCount,
     * getItemViewType and bind reads it, so it must never be null.
     */
    private List<TabFragMainBeanItemBean> datas;

    MyMutiOnitemClickListener myMutiOnitemClickListener;

    /**
     * Built once in the constructor, with memory and disc caching and the code_default drawable
     * for a missing or failed image URI.
     */
    DisplayImageOptions options;

    /**
     * Stays null until setRecyclerView is called. setData checks for null before notifying through
     * it; updateZan does not.
     */
    RecyclerView recyclerView;

    public NewActSeminartAdapter(Context context, MyMutiOnitemClickListener myMutiOnitemClickListener) {
        this.context = context;
        this.myMutiOnitemClickListener = myMutiOnitemClickListener;

        // Starts empty so getItemCount returns 0 and nothing binds before the first setData.
        datas = new ArrayList<>();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.code_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.code_default)
                .build();
    }

    /**
     * Gives the adapter the list it notifies. This must be called before updateZan, which uses the
     * reference without a null check.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Swaps in the new list and asks the attached adapter to redraw every row. Without a
     * RecyclerView the list still changes, but nothing is redrawn until the next layout pass.
     */
    public void setData(List<TabFragMainBeanItemBean> datas) {
        this.datas = datas;
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View itemView;
        // Groups the type ints by layout: 5 becomes the two-image row, 7/9/10/11 the video or live
        // row, 16 the text row, and 22 the banner. The remaining listed ints become the
        // single-image row. An int not listed leaves viewHolder null, and the log call below would
        // then throw, so every value getItemViewType can return must appear here.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item1, parent, false);
                viewHolder = new ViewHolder1(itemView);

                break;
            case 5:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false);
                viewHolder = new ViewHolder2(itemView);
                break;
            case 7:
            case 9:
            case 10:
            case 11:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item3, parent, false);
                viewHolder = new ViewHolder3(itemView);
                break;
            case 16:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item4, parent, false);
                viewHolder = new ViewHolder4(itemView);
                break;
            case 22:
                itemView = LayoutInflater.from(context).inflate(R.layout.home_item0, parent, false);
                viewHolder = new ViewHolder0(itemView);
                break;

            default:

                break;
        }

        Constants.print(LOG_TAG, "执行了onCreateViewHolder--" + viewHolder.getClass().getName());
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // view_type must be non-null because equals is called on it. img_size is read only when
        // view_type is "advert", because || and && short-circuit.
        String view_type = datas.get(position).view_type;
        // Whole-image banners bypass ViewTypes. For example, "advert" with img_size "2" gives 22
        // and uses home_item0, while "advert" with img_size "1" falls through to
        // ViewTypes.getItemViewType("advert").
        if (view_type.equals("advert_banner") || (view_type.equals("advert") && datas.get(position).img_size.equals("2"))) {
            return 22;
        } else {
            return ViewTypes.getItemViewType(view_type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder's class rather than the view type. This works because each
        // holder's update reads its own bean from datas at the given position.
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).update(position);
        } else if (holder instanceof ViewHolder2) {
            ((ViewHolder2) holder).update(position);
        } else if (holder instanceof ViewHolder3) {
            ((ViewHolder3) holder).update(position);
        } else if (holder instanceof ViewHolder4) {
            ((ViewHolder4) holder).update(position);
        } else if (holder instanceof ViewHolder0) {
            ((ViewHolder0) holder).update(position);
        }
        Constants.print(LOG_TAG, "执行了onBindViewHolder\nonCreateViewHolder--" + holder.getClass().getName());
    }

    /**
     * Returns the element at position, or null when the stored element is null. A position outside
     * 0..size-1 throws IndexOutOfBoundsException from List.get.
     */
    public TabFragMainBeanItemBean getData(int position) {
        if (datas.get(position) == null) {
            return null;
        } else {
            return datas.get(position);
        }
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    /**
     * Single-image row with a title, date, comment count and an optional audio or video badge. For
     * plate_type items it shows only the group header.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleTv;
        TextView timeTv;
        TextView commentNumTv;
        TextView moreTv;
        ImageView icon;
        ImageView iconSmall;

        View titleLayout;
        View contentLayout;
        View line;
        TextView gropNameTv;

        public ViewHolder1(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item1_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item1_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item1_commentNum);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
            icon = (ImageView) itemView.findViewById(R.id.home_item1_icon);
            iconSmall = (ImageView) itemView.findViewById(R.id.home_item1_icon_small);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
            contentLayout = itemView.findViewById(R.id.home_item1_content_layout);
            line = itemView.findViewById(R.id.home_item1_line);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            // Advert images are stretched to fill the view (FIT_XY); other images are
            // center-cropped. The scale type is set on every bind because the holder is reused
            // across items.
            if (ViewTypes.isAdver(itemBean.view_type)) {
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Requires a non-empty image list, since the first image URL is read without a check.
            ImageShowUtils.imageShow(itemBean.image.get(0).url,icon);

            //加前缀

            String pretext = itemBean.tags;
            // The item's own tags take precedence as the title prefix. The view type's prefix is
            // used only when tags are empty.
            if (StringUtill.isEmpty(pretext)) {
                pretext = ViewTypes.getPreText(itemBean.view_type);
            }
            Constants.print(LOG_TAG, "view_type---pretext", itemBean.view_type + "---" + pretext);
            SpanableUtill spanUtill = new SpanableUtill(titleTv);
            String type = itemBean.view_type;

            // Cleared on every bind so a recycled row that showed an audio or video badge does not
            // keep it for a plain item.
            iconSmall.setVisibility(View.GONE);

            // These plain content types never get a prefix, even when tags are set. For "normal"
            // with tags "hot", the title shows alone; for another type with the same tags, the
            // text reads "hot  |  " and then the title.
            if (type.equals("normal") || type.equals("with_audio")
                    || type.equals("with_video") || type.equals("img") || type.equals("video")
                    || type.equals("title_desc") || StringUtill.isEmpty(pretext)) {

            } else {
                spanUtill.add(pretext, R.style.style2);
                spanUtill.add("  |  ", R.style.style3);
            }

            // "with_audio" and "audio" get the listen badge, and "with_video" gets the play badge.
            // Any other type keeps the badge hidden from the reset above.
            if (type.equals("with_audio") || type.equals("audio")) {
                iconSmall.setVisibility(View.VISIBLE);
                iconSmall.setImageResource(R.drawable.home_list_listen);
            } else if (type.equals("with_video")) {
                iconSmall.setVisibility(View.VISIBLE);
                iconSmall.setImageResource(R.drawable.home_list_play);
            }

            // Advert titles always use the normal style. Other titles switch to the read style
            // when DbHelper has a record for the id and title, or when the bean's own isRead flag
            // is set.
            if (type.equals("advert")) {
                spanUtill.add(itemBean.title, R.style.style0);
            } else {
                if (DbHelper.getInstance().isRead(itemBean.id, itemBean.title) || itemBean.isRead) {//判断是否阅读
                    spanUtill.add(itemBean.title, R.style.style_read);
                } else {
                    spanUtill.add(itemBean.title, R.style.style0);
                }
            }
            spanUtill.run();

            // The timestamp is shown as month-day. Recommended items (is_recommend "1") get the
            // "为您推荐" suffix after two spaces, so is_recommend must be non-null.
            String str = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
            if (itemBean.is_recommend.equals("1")) {
                str += "  为您推荐";
            }
            timeTv.setText(str);
            commentNumTv.setText(itemBean.comment_count + " 评论");

            //事件监口函数

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up datas at click time rather than using the captured itemBean. If the
                    // list is swapped without a rebind, the click reports whatever element now
                    // sits at this position.
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });


            // A plate_type item is a group header: its title goes into the group name, and the
            // content area and divider are hidden. Both branches set all three visibilities so a
            // reused holder never keeps the other mode's layout.
            if (itemBean.view_type.equals("plate_type")) {
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);

                // The more link reports the same item as a whole-row click; the listener can tell
                // them apart only by the View it receives.
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                    }
                });
                // Only a more value of exactly "1" shows the link. The field must be non-null for
                // plate_type items.
                if (itemBean.more.equals("1")) {
                    moreTv.setVisibility(View.VISIBLE);
                } else {
                    moreTv.setVisibility(View.GONE);
                }

                contentLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Two-image row used for view type 5, with a title suffix counting the item's images.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleTv;
        TextView timeTv;
        TextView commentNumTv;
        ImageView icon1;
        ImageView icon2;
        View titleLayout;
        TextView gropNameTv;
        TextView moreTv;

        public ViewHolder2(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item2_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item2_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item2_commentNum);
            icon1 = (ImageView) itemView.findViewById(R.id.home_item2_title_img1);
            icon2 = (ImageView) itemView.findViewById(R.id.home_item2_title_img2);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            // Images are loaded only when there are at least two. With fewer, both ImageViews are
            // left as this recycled holder last showed them.
            if (itemBean.image != null && itemBean.image.size() >= 2) {
                ImageShowUtils.imageShow(itemBean.image.get(0).url,icon1);
                ImageShowUtils.imageShow( itemBean.image.get(1).url,icon2);
            }

            SpanableUtill spanUtill = new SpanableUtill(titleTv);
            // Same read-state rule as the single-image row. There is no prefix here, only the
            // title and then the image count.
            if (DbHelper.getInstance().isRead(itemBean.id, itemBean.title) || itemBean.isRead) {//判断是否阅读
                spanUtill.add(itemBean.title, R.style.style_read);
            } else {
                spanUtill.add(itemBean.title, R.style.style0);
            }
            // The count suffix treats a null image list as zero images.
            spanUtill.add("/" + (itemBean.image == null ? 0 : itemBean.image.size()) + "张", R.style.style1);
            spanUtill.run();

            String str = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
            if (itemBean.is_recommend.equals("1")) {
                str += "  为您推荐";
            }
            timeTv.setText(str);
            commentNumTv.setText(itemBean.comment_count + " 评论");

            //事件监口函数
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });
            // Image taps send an ImageTag holding the item and the image index (0 or 1) instead of
            // the bare item. They use the captured itemBean, not a fresh datas lookup.
            icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, new ImageTag(itemBean, 0));
                }
            });
            icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, new ImageTag(itemBean, 1));
                }
            });

            // Same group-header handling as the single-image row, except this layout has no
            // content area or divider to hide.
            if (itemBean.view_type.equals("plate_type")) {
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);

                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                    }
                });
                if (itemBean.more.equals("1")) {
                    moreTv.setVisibility(View.VISIBLE);
                } else {
                    moreTv.setVisibility(View.GONE);
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Video or live row with a large image and a center badge, used for view types 7, 9, 10 and
     * 11.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleTv;
        TextView timeTv;
        TextView commentNumTv;
        FilterRoundImageView icon1;
        ImageView icon2;
        View readCoundLayot;
        TextView readCountTv;
        View titleLayout;
        TextView gropNameTv;
        TextView moreTv;

        public ViewHolder3(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item3_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item3_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item3_commentNum);
            icon1 = (FilterRoundImageView) itemView.findViewById(R.id.home_item3_img);
            icon2 = (ImageView) itemView.findViewById(R.id.home_item3_centerImg);
            readCoundLayot = itemView.findViewById(R.id.home_list_banner_item_readLayout);
            readCountTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            commentNumTv.setText(itemBean.comment_count + " 评论");
            // Requires at least one image, since the first URL is read without a check.
            ImageShowUtils.imageShow(itemBean.image.get(0).url,icon1);
            //加前缀

            String pretext = ViewTypes.getPreText(itemBean.view_type);
            SpanableUtill spanUtill = new SpanableUtill(titleTv);
            // Unlike the single-image and text rows, this prefix comes only from the view type and
            // ignores the item's tags.
            if (StringUtill.isEmpty(pretext)) {

            } else {
                spanUtill.add(pretext, R.style.style2);
                spanUtill.add("  |  ", R.style.style3);
            }
            if (DbHelper.getInstance().isRead(itemBean.id, itemBean.title) || itemBean.isRead) {//判断是否阅读
                spanUtill.add(itemBean.title, R.style.style_read);
            } else {
                spanUtill.add(itemBean.title, R.style.style0);
            }
            spanUtill.run();

            // The read-count area starts hidden on every bind so a reused holder does not carry it
            // over.
            readCoundLayot.setVisibility(View.GONE);
            // Recomputes the int type from the adapter to choose the badge. For example, 7 gives
            // the video-play badge and 10 the upcoming-live badge, while 9 or 11 give the live
            // badge and show read_count.
            int itemViewType = NewActSeminartAdapter.this.getItemViewType(position);
            if (itemViewType == 7) {
                icon2.setImageResource(R.drawable.home_list_video_play);
            } else if (itemViewType == 10) {
                icon2.setImageResource(R.drawable.home_list_live_future);
            } else {
                icon2.setImageResource(R.drawable.home_list_live);
                readCoundLayot.setVisibility(View.VISIBLE);
                readCountTv.setText(itemBean.read_count);
            }


            String str = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
            if (itemBean.is_recommend.equals("1")) {
                str += "  为您推荐";
            }
            timeTv.setText(str);
            commentNumTv.setText(itemBean.comment_count + " 评论");

            //事件监口函数
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });

            // Same group-header handling as the other rows; only the header's visibility changes
            // here.
            if (itemBean.view_type.equals("plate_type")) {
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);

                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                    }
                });
                if (itemBean.more.equals("1")) {
                    moreTv.setVisibility(View.VISIBLE);
                } else {
                    moreTv.setVisibility(View.GONE);
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Text-only row for view type 16: prefix, title, date and comment count, with no image.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleTv;
        TextView timeTv;
        TextView commentNumTv;
        View titleLayout;
        TextView gropNameTv;
        TextView moreTv;

        public ViewHolder4(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item4_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item4_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item4_commentNum);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);

        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = datas.get(position);

            // Date and recommendation suffix follow the same rule as the other rows.
            String str = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
            if (itemBean.is_recommend.equals("1")) {
                str += "  为您推荐";
            }
            timeTv.setText(str);
            commentNumTv.setText(itemBean.comment_count + " 评论");

            //加前缀

            String pretext = itemBean.tags;
            // The prefix is chosen as in the single-image row, tags first and then the view type's
            // prefix. Unlike that row, there is no list of plain types that skip the prefix.
            if (StringUtill.isEmpty(pretext)) {
                pretext = ViewTypes.getPreText(itemBean.view_type);
            }
            // The prefix and title spans are collected for titleTv and applied by run() below;
            // timeTv keeps the date set above.
            SpanableUtill spanUtill = new SpanableUtill(titleTv);
            if (StringUtill.isEmpty(pretext)) {

            } else {
                spanUtill.add(pretext, R.style.style2);
                spanUtill.add("  |  ", R.style.style3);
            }

            // Read-state styling uses the same DbHelper lookup and isRead flag as the other rows.
            if (DbHelper.getInstance().isRead(itemBean.id, itemBean.title) || itemBean.isRead) {//判断是否阅读
                spanUtill.add(itemBean.title, R.style.style_read);
            } else {
                spanUtill.add(itemBean.title, R.style.style0);
            }
            spanUtill.run();

            //事件监口函数

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });

            // Same group-header handling as the other rows.
            if (itemBean.view_type.equals("plate_type")) {
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);

                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                    }
                });
                if (itemBean.more.equals("1")) {
                    moreTv.setVisibility(View.VISIBLE);
                } else {
                    moreTv.setVisibility(View.GONE);
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Banner row for view type 22: one large image plus a label that the item's flag switches on.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder {
        View itemView;
        ImageView icon;
        TextView lable;

        public ViewHolder0(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.home_item0_iv);
            lable = (TextView) itemView.findViewById(R.id.home_item0_lable);
        }

        public void update(final int position) {

            // The bean is captured for the scale type and image below; clicks still look up datas
            // again.
            final TabFragMainBeanItemBean itemBean = datas.get(position);

            //事件监口函数

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });
            // Scale type is set on every bind, FIT_XY for adverts and CENTER_CROP otherwise,
            // because the holder is reused.
            if (ViewTypes.isAdver(itemBean.view_type)) {
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Requires a non-empty image list.
            ImageShowUtils.imageShow(itemBean.image.get(0).url,icon);

            // Only a flag of exactly "1" shows the label, so flag must be non-null.
            if (itemBean.flag.equals("1")) {
                lable.setVisibility(View.VISIBLE);
            } else {
                lable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the first item whose id equals the event's id, writes the new like count into that
     * bean, and redraws the whole list. With no match, nothing changes and nothing is redrawn.
     * Every item id must be non-null, since equals is called on it.
     */
    public void updateZan(CommentUpdateEventBean zanUpdateEventBean) {
        for (int i = 0; i < datas.size(); i++) {
            TabFragMainBeanItemBean itemBean = datas.get(i);
            if (itemBean.id.equals(zanUpdateEventBean.getId())) {
                itemBean.likes_count = (zanUpdateEventBean.getZanNum());
                // Redraws the whole list rather than one row; the loop then stops, so a second
                // item with the same id is left unchanged.
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only stores the flag in cacheEnable.
     */
    public void setCahchEnable(boolean b) {
        cacheEnable = b;
    }

    /**
     * Adds nothing to the default recycling; the holders reset their own state on the next bind.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        super.onViewRecycled(holder);
    }
}
