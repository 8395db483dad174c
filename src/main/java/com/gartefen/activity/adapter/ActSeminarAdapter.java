/*
 * Feeds a RecyclerView with TabFragMainBeanItemBean items, picking one of five row layouts per
 * item from its view_type string and filling titles, images, dates, comment counts and optional
 * section headers. getItemViewType turns each item into a type number, onCreateViewHolder inflates
 * the layout for that number, and onBindViewHolder hands the row to that holder's update method,
 * which reads the shared datas list by position. setData replaces that list and gives the same
 * list to the AdverStasticUtill tracker, while setRecyclerView stores the view so refreshes can go
 * through it and scroll positions can be reported to the tracker. Row clicks go to the
 * MyMutiOnitemClickListener, and updateTitle then recolours the title so items known as read turn
 * grey.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.ImageTag;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.bean.eventbus.CommentUpdateEventBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.statistic.AdverStasticUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.LableView;
import com.gartefen.activity.view.widget.filter_round_imageview.FilterRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页列表适配器
 *
 */
public class ActSeminarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag passed to Constants.print by onBindViewHolder and updateTitle.
     */
    private String LOG_TAG = "HomeListAdapter";

    /**
     * Tracker that receives the data list from setData and the visible item range on every scroll;
     * getAdverstasticUtill hands it out to callers.
     */
    AdverStasticUtill adverstasticUtill;

    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 until setData runs; setData stores the
     * caller's list reference itself, so later changes to that list show up here.
     */
    private List<TabFragMainBeanItemBean> datas;
    /**
     * Receives every row, thumbnail and "more" click, with either the item bean itself or, for
     * two-image rows, an ImageTag wrapping it.
     */
    MyMutiOnitemClickListener myMutiOnitemClickListener;

    /**
     * Built once in the constructor: memory and disk caching, with the same default drawable shown
     * for an empty URI and for a failed load.
     */
    DisplayImageOptions options;
    public ActSeminarAdapter(Context context, MyMutiOnitemClickListener myMutiOnitemClickListener) {
        this.context = context;
        this.adverstasticUtill = new AdverStasticUtill();
        this.myMutiOnitemClickListener = myMutiOnitemClickListener;
        this.datas = new ArrayList<>();


        options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.code_default)// 没有图片资源时的默认图片
                .showImageOnFail(R.drawable.code_default)// 加载图片失败时的默认图片
                .build();
    }

    /**
     * Gives callers the same tracker instance that setData and the scroll listener feed.
     */
    public AdverStasticUtill getAdverstasticUtill() {
        return adverstasticUtill;
    }

    /**
     * Null until setRecyclerView is called; setData and mNotity skip their refresh while it is
     * null.
     */
    RecyclerView recyclerView;
    /**
     * Keeps the view for later refreshes and adds a scroll listener; each call adds another
     * listener, since addOnScrollListener appends rather than replaces.
     */
    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager (or a subclass) reports a visible range here; with
                // any other layout manager nothing is tracked.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if(manager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    int firsVis = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVis = linearLayoutManager.findLastVisibleItemPosition();
                    // getItemId returns the position itself, so first and last are simply the
                    // visible positions: rows 3 to 7 on screen give track(3, 7). With no visible
                    // row the manager returns -1, and that value is passed through unchanged.
                    int first = (int) recyclerView.getAdapter().getItemId(firsVis);
                    int last = (int) recyclerView.getAdapter().getItemId(lastVis);
                    adverstasticUtill.track(first,last);
                }
            }
        });
    }

    /**
     * Replaces the whole list; positions held by already bound click listeners then refer to the
     * new list.
     */
    public void setData(List<TabFragMainBeanItemBean> datas){
        this.datas = datas;
        // 通知界面更新（否则不会自动刷新界面）
        if(recyclerView!=null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // The tracker gets the same list reference even when no RecyclerView has been set yet.
        adverstasticUtill.setDatas(datas);
    }

    /**
     * Full refresh for callers that changed items inside the current list in place.
     */
    public void mNotity(){
        if(recyclerView!=null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // Type numbers come from getItemViewType; several share one layout, and ViewHolder3 later
        // tells 7, 9, 10 and 11 apart again by calling getItemViewType.
        switch (viewType){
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
            case 18:
            case 19:
                itemView =  LayoutInflater.from(this.context).inflate(R.layout.home_item1,parent,false);
                viewHolder = new ViewHolder1(itemView);
                break;
            case 5:
                itemView =  LayoutInflater.from(this.context).inflate(R.layout.home_item2,parent,false);
                viewHolder = new ViewHolder2(itemView);
                break;
            case 7:
            case 9:
            case 10:
            case 11:
                itemView =  LayoutInflater.from(this.context).inflate(R.layout.home_item3,parent,false);
                viewHolder = new ViewHolder3(itemView);
                break;
            case 16:
                itemView =  LayoutInflater.from(this.context).inflate(R.layout.home_item4,parent,false);
                viewHolder = new ViewHolder4(itemView);
                break;
            // 22 is produced only by the override in getItemViewType, for banner adverts and for
            // "advert" items whose img_size is "2".
            case 22:
                itemView =  LayoutInflater.from(this.context).inflate(R.layout.home_item0,parent,false);
                viewHolder = new ViewHolder0(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String view_type = datas.get(position).view_type;
        int giveView ;
        // banners and large adverts use the full-width image layout
        if(view_type.equals("advert_banner") ||view_type.equals("advert")&&datas.get(position).img_size.equals("2")){
            giveView = 22;
        }else  {
            giveView = ViewTypes.getItemViewType(view_type);
        }
        return giveView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class; each holder's update reads its item from datas at the
        // given position.
        if(holder instanceof ViewHolder1){
            ((ViewHolder1) holder).update(position);
        }else if(holder instanceof ViewHolder2){
            ((ViewHolder2) holder).update(position);
        }else if(holder instanceof ViewHolder3){
            ((ViewHolder3) holder).update(position);
        }else if(holder instanceof ViewHolder4){
            ((ViewHolder4) holder).update(position);
        }else if(holder instanceof ViewHolder0){
            ((ViewHolder0) holder).update(position);
        }
        // Logs the bound holder's class on every bind.
        Constants.print(LOG_TAG,"执行了onBindViewHolder\nonCreateViewHolder--"+holder.getClass().getName());
    }

    /**
     * Single-image row on home_item1, used for thirteen type numbers; the same view can also turn
     * into a section header when the item is a plate_type.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder{
        TextView titleTv,timeTv,commentNumTv;
        ImageView icon,iconSmall;
        LableView lableView;
        View itemView;
        View titleLayout;
        View contentLayout;
        View line;
        TextView moreTv;
        TextView gropNameTv;
        public ViewHolder1(View itemView){
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item1_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item1_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item1_commentNum);
            icon = (ImageView) itemView.findViewById(R.id.home_item1_icon);
            iconSmall = (ImageView) itemView.findViewById(R.id.home_item1_icon_small);
            lableView = (LableView) itemView.findViewById(R.id.lable_view);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
            contentLayout = itemView.findViewById(R.id.home_item1_content_layout);
            line = itemView.findViewById(R.id.home_item1_line);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
        }
        /**
         * Fills every view on each bind, because holders are reused for different items and any
         * field left unset would keep the previous item's state.
         */
        public void update(final int position){
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            lableView.setItemBean(itemBean);
            if(ViewTypes.isAdver(itemBean.view_type)){
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            }else{
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Needs at least one entry in image; an empty list makes get(0) throw.
            ImageShowUtils.imageShow(itemBean.image.get(0).url,icon);
            String viewType = itemBean.view_type;

            // Reset to GONE first so a recycled row that showed an audio or video badge does not
            // keep it for an item without one.
            iconSmall.setVisibility(View.GONE);
            if(viewType.equals("with_audio") ||
                    viewType.equals("audio")){
                iconSmall.setVisibility(View.VISIBLE);
                iconSmall.setImageResource(R.drawable.home_list_listen);
            }else if(viewType.equals("with_video")) {
                iconSmall.setVisibility(View.VISIBLE);
                iconSmall.setImageResource(R.drawable.home_list_play);
            }

            updateTitle(titleTv,itemBean);

            // Date is shown as month-day; when is_recommend is "1" the recommendation suffix is
            // appended after two spaces.
            String time = TimeUtils.getFortmatTime(itemBean.news_timestamp,"MM-dd");
            if(itemBean.is_recommend.equals("1")){
                time+= "  为您推荐";
            }
            timeTv.setText(time);

            // isAdver checks the ViewTypes number against 8, 22 and 23; for those rows the comment
            // text is cleared and the time hidden with INVISIBLE, so it still takes up its space.
            if(isAdver(itemBean)){
                commentNumTv.setText("");
                timeTv.setVisibility(View.INVISIBLE);
            }else {
                timeTv.setVisibility(View.VISIBLE);
                String fo = "";
                // The count text is shown only when StringUtill.isEmptyIncludeZero returns false
                // for comment_count; otherwise the empty string clears the view.
                if (!StringUtill.isEmptyIncludeZero(itemBean.comment_count))
                    fo = itemBean.comment_count + " 评论";
                commentNumTv.setText(fo);
            }
            // The listener keeps the bind-time position but reads datas at click time; updateTitle
            // runs after the callback so a title the callback marked as read turns grey at once.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    updateTitle(titleTv,itemBean);
                }
            });
            // A plate_type item becomes a group header: its title goes into the group name, the
            // content and divider are hidden, and "more" is shown only when more equals "1".
            if(itemBean.view_type.equals("plate_type")){
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    }
                });
                if(itemBean.more.equals("1")){
                    moreTv.setVisibility(View.VISIBLE);
                }else{
                    moreTv.setVisibility(View.GONE);
                }
                contentLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else{
                titleLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Two-thumbnail row on home_item2, used only for type 5, with a picture count and the same
     * optional group header.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder{
        TextView titleTv,timeTv,commentNumTv;
        ImageView icon1,icon2;
        TextView picNumTv;
        View itemView;
        TextView gropNameTv,moreTv;
        View titleLayout;
        public ViewHolder2(View itemView){
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item2_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item2_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item2_commentNum);
            icon1 = (ImageView) itemView.findViewById(R.id.home_item2_title_img1);
            icon2 = (ImageView) itemView.findViewById(R.id.home_item2_title_img2);
            picNumTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
        }
        public void update(final int position){
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            List<TabFragMainBeanItemBeanImage> showImages = itemBean.getShowImages();
            // Thumbnails load only when getShowImages has at least two entries; with fewer, icon1
            // and icon2 keep whatever they last displayed.
            if(showImages.size()>=2){
                ImageShowUtils.imageShow(showImages.get(0).thumbnail, icon1);
                ImageShowUtils.imageShow(showImages.get(1).thumbnail,icon2);
            }

            updateTitle(titleTv,itemBean);

            String time = TimeUtils.getFortmatTime(itemBean.news_timestamp,"MM-dd");
            if(itemBean.is_recommend.equals("1")){
                time+= "  为您推荐";
            }
            timeTv.setText(time);

            String fo="";
            if(!StringUtill.isEmptyIncludeZero(itemBean.comment_count))
                fo= itemBean.comment_count +" 评论";
            commentNumTv.setText(fo);

            // All three listeners pass an ImageTag with index 0, so a tap on either thumbnail or
            // the row gives the same target.
            icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v,new ImageTag(itemBean,0));
                    updateTitle(titleTv,itemBean);
                }
            });
            icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v,new ImageTag(itemBean,0));
                    updateTitle(titleTv,itemBean);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, new ImageTag(itemBean, 0));
                    updateTitle(titleTv, itemBean);
                }
            });
            // The count comes from the full image list, not from getShowImages: an item with 5
            // images shows "5" even if fewer are shown.
            picNumTv.setText(itemBean.image.size()+"");
            if(itemBean.view_type.equals("plate_type")){
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    }
                });
                if(itemBean.more.equals("1")){
                    moreTv.setVisibility(View.VISIBLE);
                }else{
                    moreTv.setVisibility(View.GONE);
                }
            }else{
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single media row on home_item3 for types 7, 9, 10 and 11, with a badge drawn over the
     * rounded image and a count area below it.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder{
        TextView titleTv,timeTv,commentNumTv;
        FilterRoundImageView icon1;
        ImageView icon2;
        View itemView;
        View readCoundLayot;
        TextView readCountTv;
        View bottomLayuot;
        ImageView smallpeopleIv;
        LableView lableView;
        View titleLayout;
        TextView gropNameTv,moreTv;
        public ViewHolder3(View itemView){
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item3_title);
            timeTv = (TextView) itemView.findViewById(R.id.home_item3_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item3_commentNum);
            icon1 = (FilterRoundImageView) itemView.findViewById(R.id.home_item3_img);
            icon2 = (ImageView) itemView.findViewById(R.id.home_item3_centerImg);
            readCoundLayot = itemView.findViewById(R.id.home_list_banner_item_readLayout);
            readCountTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);
            bottomLayuot = itemView.findViewById(R.id.home_item3_bottomlayout);
            smallpeopleIv = (ImageView) itemView.findViewById(R.id.home_list_banner_item_people);
            lableView = (LableView) itemView.findViewById(R.id.lable_view);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
        }
        public void update(final int position){
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            String fo = "";
            if(!StringUtill.isEmptyIncludeZero(itemBean.comment_count))
                fo= itemBean.comment_count +" 评论";
            lableView.setItemBean(itemBean);
            commentNumTv.setText(fo);
            ImageShowUtils.imageShow(itemBean.image.get(0).url,icon1);
            updateTitle(titleTv,itemBean);
            // Made visible on every bind, so a reused holder always shows the count area.
            readCoundLayot.setVisibility(View.VISIBLE);
            // The type is computed again to pick the badge: 7 shows the play icon, the bottom
            // layout and video_play_time; 9, 10 and 11 show the live icon (swapped for the
            // upcoming icon when is_video is "2") and hide the bottom layout, and only 9 and 11
            // write read_count, so type 10 keeps the text the view had before.
            int view_type = ActSeminarAdapter.this.getItemViewType(position);
            if (view_type == 7) {
                smallpeopleIv.setVisibility(View.GONE);
                icon2.setImageResource(R.drawable.home_list_video_play);
                bottomLayuot.setVisibility(View.VISIBLE);
                readCountTv.setText(itemBean.video_play_time);
            } else if (view_type == 10
                    || view_type == 11
                    || view_type == 9) {
                icon2.setImageResource(R.drawable.home_list_live);
                smallpeopleIv.setVisibility(View.VISIBLE);
                bottomLayuot.setVisibility(View.GONE);
                if (itemBean.is_video.equals("2")) {
                    icon2.setImageResource(R.drawable.home_list_live_future);
                }
                if (view_type != 10)
                    readCountTv.setText(itemBean.read_count);
            }
            String time = TimeUtils.getFortmatTime(itemBean.news_timestamp,"MM-dd");
            if(itemBean.is_recommend.equals("1")){
                time+= "  为您推荐";
            }
            timeTv.setText(time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    updateTitle(titleTv,itemBean);
                }
            });
            if(itemBean.view_type.equals("plate_type")){
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    }
                });
                if(itemBean.more.equals("1")){
                    moreTv.setVisibility(View.VISIBLE);
                }else{
                    moreTv.setVisibility(View.GONE);
                }
            }else{
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text-only row on home_item4, used only for type 16; the description is written into descTv,
     * but the view is then hidden.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder{
        TextView titleTv,descTv,timeTv,commentNumTv;
        View itemView;
        LableView lableView;
        TextView gropNameTv,moreTv;
        View titleLayout;
        public ViewHolder4(View itemView){
            super(itemView);
            this.itemView = itemView;
            titleTv = (TextView) itemView.findViewById(R.id.home_item4_title);
            descTv = (TextView) itemView.findViewById(R.id.home_item4_desc);
            timeTv = (TextView) itemView.findViewById(R.id.home_item4_time);
            commentNumTv = (TextView) itemView.findViewById(R.id.home_item4_commentNum);
            lableView = (LableView) itemView.findViewById(R.id.lable_view);
            gropNameTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_name);
            moreTv = (TextView) itemView.findViewById(R.id.act_seminar_item_grop_more);
            titleLayout = itemView.findViewById(R.id.act_seminar_item_title_layout);
        }
        public void update(final int position){
            final TabFragMainBeanItemBean itemBean = datas.get(position);
            lableView.setItemBean(itemBean);
            String time = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
            if(itemBean.is_recommend.equals("1")){
                time+= "  为您推荐";
            }
            timeTv.setText(time);
            String fo = "";
            if(!StringUtill.isEmptyIncludeZero(itemBean.comment_count))
                fo= itemBean.comment_count +" 评论";
            commentNumTv.setText(fo);
            updateTitle(titleTv,itemBean);
            descTv.setText(itemBean.description);
            descTv.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    updateTitle(titleTv,itemBean);
                }
            });
            if(itemBean.view_type.equals("plate_type")){
                titleLayout.setVisibility(View.VISIBLE);
                gropNameTv.setText(itemBean.title);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                    }
                });
                if(itemBean.more.equals("1")){
                    moreTv.setVisibility(View.VISIBLE);
                }else{
                    moreTv.setVisibility(View.GONE);
                }
            }else{
                titleLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Full-width image row on home_item0, used only for type 22, that is banners and large
     * adverts.
     */
    public class ViewHolder0 extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView lable;
        TextView title;
        View itemView;
        View titleLayout;
        public ViewHolder0(View itemView){
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.home_item0_iv);
            lable = (TextView) itemView.findViewById(R.id.home_item0_lable);
            title = (TextView) itemView.findViewById(R.id.home_item1_title);
            titleLayout = itemView.findViewById(R.id.home_item0_titleLayout);
        }

        public void update(final int position) {
            final TabFragMainBeanItemBean itemBean = datas.get(position);

            // Banners hide the title block; other items show it. updateTitle below still sets the
            // title text and colour in both cases.
            if(itemBean.view_type.equals("advert_banner")){
                titleLayout.setVisibility(View.GONE);
            }else{
                title.setText(itemBean.title);
                titleLayout.setVisibility(View.VISIBLE);
            }
            updateTitle(title,  itemBean);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v,datas.get(position));
                }
            });
            // Both branches set FIT_XY, so the image is stretched to the view bounds whatever the
            // item type.
            if(ViewTypes.isAdver(itemBean.view_type)){
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            }else{
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            ImageShowUtils.imageShow(itemBean.image.get(0).url,icon);
            // The small label appears only for an "advert_banner" whose flag is "1"; every other
            // case hides it, which also clears it on reused holders.
            if(itemBean.flag.equals("1") && itemBean.view_type.equals("advert_banner")){
                lable.setVisibility(View.VISIBLE);
            }else{
                lable.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Out-of-range positions throw like List.get; a null entry is returned as null.
     */
    public TabFragMainBeanItemBean getData(int position){
        return datas.get(position)!=null?datas.get(position):null;
    }

    /**
     * Finds the first item whose id matches the event id, stores the new like count, refreshes the
     * whole list and stops; with no match nothing changes. Item ids must be non-null for equals,
     * and the stored RecyclerView is used without a null check.
     */
    public void updateZan(CommentUpdateEventBean zanUpdateEventBean) {
        for (int i = 0; i < datas.size(); i++) {
            TabFragMainBeanItemBean itemBean = datas.get(i);
            if (itemBean.id.equals(zanUpdateEventBean.getId())) {
                itemBean.likes_count = zanUpdateEventBean.getZanNum();
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Sets the text and picks its colour: "advert" items always get the normal colour, while other
     * items turn grey when DbHelper reports them read by id and title or when the bean's own
     * isRead flag is set. Runs on every bind and again after a click.
     */
    public void updateTitle(TextView titleTv,TabFragMainBeanItemBean itemBean){
        titleTv.setText(itemBean.title);
        if(itemBean.view_type.equals("advert")){
            titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
        }else {
            if(DbHelper.getInstance().isRead(itemBean.id,itemBean.title) || itemBean.isRead){
                Constants.print(LOG_TAG,"已经读过了",itemBean.id+"--"+itemBean.title);
                titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_939393_58554F));
            }else{
                titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
            }
        }
    }

    /**
     * Checks the number from ViewTypes directly, not this adapter's getItemViewType, so the
     * override to 22 for banners and large adverts does not apply here; an item counts as an
     * advert only if ViewTypes itself maps it to 8, 22 or 23.
     */
    private static boolean isAdver(TabFragMainBeanItemBean item){
        boolean flag = false;
        int type = ViewTypes.getItemViewType(item.view_type);
        switch (type){
            case 8:
            case 22:
            case 23:
                flag = true;
                break;
        }
        return flag;
    }
}
