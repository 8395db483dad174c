/*
 * Shows a list of NewsDatas items with an optional header view at the top and an optional footer
 * view at the bottom, each counted as one extra row. getItemCount and getItemViewType agree on
 * that layout, and onCreateViewHolder wraps the header or footer view itself. onBindViewHolder
 * fills only normal rows, shifting the data index when a header is present. ListHolder.update
 * styles each row by view_type and sets a click handler that greys the title and calls goView,
 * which builds a ViewTypes.ViewDataObject and passes it to ViewTypes.goView. The isVideo field is
 * shared by all holders and carries state from one bind to the next.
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

import com.gartefen.activity.R;
import com.gartefen.activity.bean.TrackingDateilBean;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.device.DpUtils;
import com.gartefen.activity.utills.string.SpanableUtill;

import java.util.ArrayList;
import java.util.List;

public class Footviewrecyceleradapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setData replaces it with the caller's list without copying. It must stay
     * non-null because getItemCount calls size on it.
     */
    private List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> mDatas = new ArrayList<>();
    private Context context;

    private View mHeaderView;
    private View mFooterView;
    /**
     * Written by ListHolder.update from is_video and read by the live branches of the same call.
     * When an item's is_video is null, the value left by the previously bound item is used.
     */
    private boolean isVideo = false;

    /**
     * View type constants that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder compare against.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_FOOTER = 1;
    public final static int TYPE_NORMAL = 2;
    private static final String TAG = Footviewrecyceleradapter.class.getSimpleName();


    public Footviewrecyceleradapter(Context cont) {
        this.context = cont;
    }


    /**
     * 设置列表数据
     */
    public void setData(List<TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas> list1) {
        // Does not notify the RecyclerView, so callers must trigger the refresh themselves. A null
        // list makes later getItemCount calls throw.
        this.mDatas = list1;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes position 0, so the insertion is reported there. With 3 data items and
        // no footer, the count becomes 4 after this call.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the new footer, so the count minus one is the footer's
        // slot. With a header and 3 items the count becomes 5, and position 4 is reported.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Position 0 is TYPE_HEADER when a header is set, and the last position is TYPE_FOOTER when
     * a footer is set.
     */
    @Override
    public int getItemViewType(int position) {
        int n = 0;
        if (mHeaderView == null && mFooterView == null) {
            n = TYPE_NORMAL;
        } else {
            // The header check comes first. With both views set and no data the count is 2:
            // position 0 is the header and position 1 the footer.
            if (mHeaderView != null && position == 0) {
                n = TYPE_HEADER;
            } else if (mFooterView != null && position == getItemCount() - 1) {
                //最后一个,应该加载Footer
                n = TYPE_FOOTER;
            } else {
                n = TYPE_NORMAL;
            }
        }
        return n;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Header and footer holders wrap the single supplied view. The ListHolder constructor
        // recognises that view and returns early without looking up child views.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new ListHolder(mHeaderView);
            return holder;
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            holder = new ListHolder(mFooterView);
            return holder;
        }

            // Normal rows inflate item_tracking_dateil_about with attachToRoot false, because
            // RecyclerView attaches the row view itself.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracking_dateil_about, parent, false);
            holder = new ListHolder(layout);
            return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果是NORMAL类型，那么就是普通的新闻数据
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                // Data is indexed by the adapter position, less one when a header is present.
                TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas data = mDatas.get(mHeaderView == null ? position : position - 1);
                ((ListHolder) holder).update(data);
            }
            return;
        }
    }


    /**
     * object must be a NewsDatas, otherwise the cast throws ClassCastException.
     */
    private void goView(Object object) {
        TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas bean = (TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas) object;
        ViewTypes.ViewDataObject viewDataObject;
        // Any view_type containing "live" (live_ing, live_befor, live_future) takes this branch,
        // before the audio and video checks below.
        if (bean.getView_type().contains("live")) {

            // The broadcast with visibility "gone" goes out before navigation. The same broadcast
            // is sent for audio and video types below, but not for img or other types.
            Intent intent = new Intent("action_small_window_visibility");
            intent.putExtra("window_visibility", "gone");
            context.sendBroadcast(intent);

            // Formats the start time with this pattern and appends the start-live label. The image
            // list needs at least one entry, since its first URL is passed on.
            String live_time = TimeUtils.getFortmatTime(bean.getNews_timestamp(), "M月d号 HH:mm");
            live_time += " 开始直播";
            viewDataObject = new ViewTypes().new ViewDataObject(bean.getTitle(), bean.getId(), bean.getView_type()
                    , context, bean.getRongyun_id(), bean.getImage().get(0).getUrl()
                    , bean.getNews_link(), bean.getIs_video(), live_time, bean.isNotice());
            ViewTypes.goView(viewDataObject);
        } else {
            // The trailing 0 selects the shorter constructor. img_tag and audio_url are filled in
            // afterwards according to the type, before goView is called.
            viewDataObject = new ViewTypes().new ViewDataObject(bean.getTitle(), bean.getId(), bean.getView_type(), context, 0);
            // "img" must match exactly, while audio and video use substring checks. So
            // "with_audio" gets an audio URL, and "with_video" triggers the broadcast.
            if (bean.getView_type().equals("img")) {
                viewDataObject.img_tag = 2;
            } else if (bean.getView_type().contains("audio")) {
                viewDataObject.audio_url = bean.getAudio_url();

                Intent intent = new Intent("action_small_window_visibility");
                intent.putExtra("window_visibility", "gone");
                context.sendBroadcast(intent);
            } else if (bean.getView_type().contains("video")) {
                Intent intent = new Intent("action_small_window_visibility");
                intent.putExtra("window_visibility", "gone");
                context.sendBroadcast(intent);
            }
            ViewTypes.goView(viewDataObject);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one row for each view present. For example, 3 items give 5 with header and footer,
        // 4 with only one of them, and 3 with neither.
        int n = 0;
        if (mHeaderView == null && mFooterView == null) {
            n = mDatas.size();
        } else if (mHeaderView == null && mFooterView != null) {
            n = mDatas.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            n = mDatas.size() + 1;
        } else {
            n = mDatas.size() + 2;
        }
        return n;
    }


    class ListHolder extends RecyclerView.ViewHolder {
        /**
         * para is reused on each bind. defaultImgHeight is the image height from the inflated
         * layout; it is restored on every bind because video and live rows enlarge the image.
         */
        ViewGroup.LayoutParams para;
        int defaultImgHeight;
        /**
         * Records which view_type branch the last update took, with "number" for untagged fallback
         * rows. Tagged fallback rows leave it unchanged.
         */
        String type;


        View itemView;
        TextView tv_imgs_count;
        TextView tracking_about_title;
        TextView tracking_about_time;
        ImageView frag_tracking_item_img;

        ImageView iv_viewtype;
        ImageView iv_viewtype2;
        TextView tv_read_count;
        ImageView iv_tracking_tag;
        TextView tv_video_count;

        public ListHolder(View itemView) {
            super(itemView);
            // Header and footer holders stop here, leaving every child field null. update must
            // only be called on holders built from the inflated item layout.
            if (itemView == mHeaderView) {
                return;
            }

            if (itemView == mFooterView) {
                return;
            }

            this.itemView = itemView;
            iv_tracking_tag = (ImageView) itemView.findViewById(R.id.iv_tracking_tag);
            tv_video_count = (TextView) itemView.findViewById(R.id.tv_video_count);
            tv_imgs_count = (TextView) itemView.findViewById(R.id.tv_imgs_count);
            tracking_about_title = (TextView) itemView.findViewById(R.id.tracking_about_title);
            tracking_about_time = (TextView) itemView.findViewById(R.id.tracking_about_time);
            frag_tracking_item_img = (ImageView) itemView.findViewById(R.id.frag_tracking_item_img);
            // Read once at creation, before any bind changes the height, so it holds the layout's
            // own value.
            defaultImgHeight = frag_tracking_item_img.getLayoutParams().height;
            iv_viewtype = (ImageView) itemView.findViewById(R.id.iv_viewtype);
            iv_viewtype2 = (ImageView) itemView.findViewById(R.id.iv_viewtype2);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
        }

        /**
         * Tags, counts and type icons are hidden before each bind, and the image is shown again
         * when it has a URL, so a recycled holder does not keep them from an earlier item.
         */
        public void update(final TrackingDateilBean.DataBean.TimeListBean.NewsBean.NewsDatas data) {
            tv_imgs_count.setVisibility(View.GONE);
            tv_video_count.setVisibility(View.GONE);
            iv_viewtype.setVisibility(View.GONE);
            iv_viewtype2.setVisibility(View.GONE);
            tv_read_count.setVisibility(View.GONE);
            iv_tracking_tag.setVisibility(View.GONE);
            tracking_about_time.setText(data.getNews_time());
            // A null is_video leaves the shared isVideo unchanged; any value other than "1" sets
            // it to false.
            if (data.getIs_video() == null) {
            } else {
                if (data.getIs_video().equals("1")) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
            }


            //加载ICON
            if (data.getImage() != null && !data.getImage().isEmpty()) {
                // An empty image list is treated the same as a null one.
                if (data.getImage().get(0).getUrl() == null || data.getImage().get(0).getUrl().equals("")) {
                    frag_tracking_item_img.setVisibility(View.GONE);
                } else {
                    frag_tracking_item_img.setVisibility(View.VISIBLE);
                    ImageShowUtils.imageShow(data.getImage().get(0).getUrl(), frag_tracking_item_img);
                }
            } else {
                frag_tracking_item_img.setVisibility(View.GONE);
            }

            // The height is reset to the default on every bind. The video and live branches below
            // raise it to 127 dp, and without this reset a recycled holder would keep the taller
            // size for other types.
            para = frag_tracking_item_img.getLayoutParams();
            para.height = defaultImgHeight;
            frag_tracking_item_img.setLayoutParams(para);


            //是否阅读过这篇文章 设置颜色
            boolean isRead = DbHelper.getInstance().isRead(data.getId(), data.getTitle());
            if (isRead) {
                tracking_about_title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_5E5B55));
            } else {
                tracking_about_title.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
            }

            // If view_type is null, none of these branches run, so the title text is not set in
            // this bind.
            if (data.getView_type() != null) {
                if (data.getView_type().equals("img")) {
                    // The title is drawn through SpanableUtill with style0 instead of setText. The
                    // count is the number of images, so 4 images show "4图", and the image list
                    // must be non-null here.
                    SpanableUtill spanUtill = new SpanableUtill(tracking_about_title);
                    spanUtill.add(data.getTitle(), R.style.style0);
                    spanUtill.run();
                    tv_imgs_count.setVisibility(View.VISIBLE);
                    tv_imgs_count.setText(data.getImage().size() + "图");

                    type = "img";

                } else if (data.getView_type().equals("video")) {


                    // 127 is passed through DpUtils.convertDpToPixel and truncated to int. The
                    // same height is applied to the live rows below.
                    para.height = (int) DpUtils.convertDpToPixel(context, 127);
                    frag_tracking_item_img.setLayoutParams(para);

                    tracking_about_title.setText(data.getTitle());
                    tv_video_count.setVisibility(View.VISIBLE);
                    tv_video_count.setText(data.getVideo_play_time());
                    iv_viewtype.setVisibility(View.VISIBLE);
                    iv_viewtype.setImageResource(R.drawable.home_list_video_play);


                    type = "video";

                } else if (data.getView_type().equals("live_ing")) {


                    para.height = (int) DpUtils.convertDpToPixel(context, 127);
                    frag_tracking_item_img.setLayoutParams(para);

                    tracking_about_title.setText(data.getTitle());

                    iv_viewtype.setVisibility(View.VISIBLE);

                    tv_read_count.setVisibility(View.VISIBLE);
                    // The read count is shown only for live_ing and live_befor rows.
                    tv_read_count.setText(data.getRead_count());

                    iv_tracking_tag.setVisibility(View.VISIBLE);
                    type = "live_ing";

                    // isVideo picks the video-live drawables when true and the text-live drawables
                    // otherwise. The same pattern repeats for live_befor and live_future.
                    if (isVideo) {
                        iv_tracking_tag.setImageResource(R.drawable.tag_live_video_ing);
                        iv_viewtype.setImageResource(R.drawable.home_list_live);
                    } else {
                        iv_tracking_tag.setImageResource(R.drawable.icon_live_now_notice_text);
                        iv_viewtype.setImageResource(R.drawable.home_list_live_future);
                    }

                } else if (data.getView_type().equals("live_befor")) {

                    tracking_about_title.setText(data.getTitle());

                    para.height = (int) DpUtils.convertDpToPixel(context, 127);
                    frag_tracking_item_img.setLayoutParams(para);

                    iv_viewtype.setVisibility(View.VISIBLE);
                    tv_read_count.setVisibility(View.VISIBLE);
                    tv_read_count.setText(data.getRead_count());


                    iv_tracking_tag.setVisibility(View.VISIBLE);

                    if (isVideo) {
                        iv_tracking_tag.setImageResource(R.drawable.tag_live_video_befor);
                        iv_viewtype.setImageResource(R.drawable.home_list_live);
                    } else {
                        iv_tracking_tag.setImageResource(R.drawable.tag_live_text_befor);
                        iv_viewtype.setImageResource(R.drawable.home_list_live_future);
                    }
                    type = "live_befor";

                } else if (data.getView_type().equals("live_future")) {

                    para.height = (int) DpUtils.convertDpToPixel(context, 127);
                    frag_tracking_item_img.setLayoutParams(para);

                    tracking_about_title.setText(data.getTitle());

                    // live_future rows show the tag and the type icon but no read count.
                    iv_viewtype.setVisibility(View.VISIBLE);

                    iv_tracking_tag.setVisibility(View.VISIBLE);

                    if (isVideo) {
                        iv_tracking_tag.setImageResource(R.drawable.tag_live_video_future);
                        iv_viewtype.setImageResource(R.drawable.home_list_live);
                    } else {
                        iv_tracking_tag.setImageResource(R.drawable.tag_live_text_future);
                        iv_viewtype.setImageResource(R.drawable.home_list_live_future);
                    }

                    type = "live_future";

                } else if (data.getView_type().equals("with_audio")
                        ||data.getView_type().equals("audio")) {
                    // Both "audio" and "with_audio" use the second type icon slot with the listen
                    // drawable, unlike video and live rows, which use iv_viewtype.
                    tracking_about_title.setText(data.getTitle());

                    iv_viewtype2.setVisibility(View.VISIBLE);
                    iv_viewtype2.setImageResource(R.drawable.home_list_listen);

                    type = "audio";
                } else if (data.getView_type().equals("with_video")) {
                    tracking_about_title.setText(data.getTitle());

                    iv_viewtype2.setVisibility(View.VISIBLE);
                    iv_viewtype2.setImageResource(R.drawable.home_list_play);

                    type = "with_video";

                } else if (data.getView_type().equals("title_desc")) {
                    tracking_about_title.setText(data.getTitle());
                    type = "title_desc";
                    // Hiding the image here overrides the earlier image step, even when a URL
                    // exists.
                    frag_tracking_item_img.setVisibility(View.GONE);
                } else if (data.getView_type().equals("single")) {

                    // Shows the tag_iv tag, while the image stays as the earlier image step set
                    // it.
                    iv_tracking_tag.setVisibility(View.VISIBLE);
                    iv_tracking_tag.setImageResource(R.drawable.tag_iv);

                    tracking_about_title.setText(data.getTitle());

                    type = "single";
                } else {
                    // Fallback for other view_types: with tags "A" and title "B" the title reads
                    // "A  |  B". Without tags, the plain title is shown and type becomes "number".
                    if (data.getTags() == null || data.getTags().equals("")) {
                        tracking_about_title.setText(data.getTitle());
                        type = "number";
                    } else {
                        tracking_about_title.setText(data.getTags() + "  |  " + data.getTitle());
                    }
                }
            }


            // A new listener is set on every bind, so a click refers to this bind's data. The
            // title greys at once, before goView navigates.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracking_about_title.setTextColor(context.getResources().getColor(R.color.people_daily_939393_5E5B55));
                    goView(data);
                }
            });

        }
    }

}
