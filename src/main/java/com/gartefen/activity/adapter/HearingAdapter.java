/*
 * Adapts a list of feed beans for a RecyclerView: each bean's view_type string becomes a numeric
 * code, that code picks a row layout and holder class, and a bind method fills the row from the
 * bean at that position. Taps go three ways: whole-row taps reach OnItemClickListener through the
 * position stored as the row's tag, play and item taps go to the MyMutiOnitemClickListener given
 * at construction, and share, collect, comment and video-play taps go to the
 * onItemVideoClickListener. Some taps start activities directly. The data list is shared with
 * callers: notifyCollect and setCurrent write is_collect and isPlaying into it, and the play icon
 * records audioIndex and oldIndex, which setCurrent reads later.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveVideoActivity;
import com.gartefen.activity.activity.MoreSeminarActivity;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ConvertStyleUtil;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.device.Utils;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.DownloadButton;
import com.gartefen.activity.view.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class HearingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Declared here but not read or written anywhere below.
     */
    private List<Integer> audioDatas = new ArrayList<>();
    /**
     * Position of the audio row whose play icon was tapped last; -1 means none yet.
     */
    private int audioIndex=-1;
    /**
     * Position held in audioIndex before the latest play tap, so setCurrent can clear that row; -1
     * means none.
     */
    private int oldIndex=-1;
    /**
     * Adapter-wide row callback; onClick below delivers the tapped row's position and this
     * adapter.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position, RecyclerView.Adapter adapter);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    private List<TabFragMainBeanItemBean> datas;
    /**
     * Receives the bean for normal-row, play and pause taps; audio rows call it without a null
     * check, so the constructor argument should not be null.
     */
    MyMutiOnitemClickListener myMutiOnitemClickListener;
    DisplayImageOptions options;

    /**
     * The context has to be a BaseActivity, because the night-mode setting is read through that
     * cast; any other Context type throws ClassCastException here.
     */
    public HearingAdapter(Context context, List<TabFragMainBeanItemBean> datas, MyMutiOnitemClickListener myMutiOnitemClickListener) {
        this.context = context;
        this.myMutiOnitemClickListener = myMutiOnitemClickListener;
        this.datas = datas;
        // Shared image options with memory and disc caching and a default picture for empty or
        // failed URLs; only bindRecommendData passes these options, the other rows call
        // displayImage without them.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.pic_default_new)
                .showImageOnFail(R.drawable.pic_default_new).build();
        // Night mode is read once, when the adapter is built, so a later change to the setting
        // does not show until a new adapter is made; the value "1" turns it on.
        isNight = ((BaseActivity) context).getSetting().getNight().equals("1");
    }

    /**
     * Only kept for bindSpecialData, which adds it to the intent for MoreSeminarActivity; it stays
     * null until this is called.
     */
    public void setSeminar_id(String seminar_id){
        this.seminar_id = seminar_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType gives the ViewTypes codes; a code without a row of its own is a normal row.
        switch (viewType) {
            case Constants.VIEW_TYPE_NORMAL:
            default:
                v = LayoutInflater.from(context).inflate(
                        R.layout.item, parent, false);
                viewHolder = new NormalViewHolder(v);
                break;
            case Constants.VIEW_TYPE_VEDIO://视频部分
            case ViewTypes.video_i:
                v = LayoutInflater.from(context).inflate(
                        R.layout.item_video_detail, parent, false);
                viewHolder = new VedioViewHolder(v);
                break;
            case Constants.VIEW_TYPE_AUDIO://音频部分
            case ViewTypes.audio_i:
                v = LayoutInflater.from(context).inflate(
                        R.layout.fragment_hearing_audio_item, parent, false);
                viewHolder = new AudioViewHolder(v);
                break;
            case Constants.VIEW_TYPE_AVATAR:
            case ViewTypes.img_i:
                v = LayoutInflater.from(context).inflate(
                        R.layout.item_second, parent, false);
                viewHolder = new AvatarViewHolder(v);
                break;
            case Constants.VIEW_TYPE_RECOMMEND://推荐专辑
                v = LayoutInflater.from(context).inflate(
                        R.layout.fragment_hearing_recommend_item, parent, false);
                viewHolder = new RecommendViewHolder(v);
                break;
            case Constants.VIEW_TYPE_LIVE://直播
            case ViewTypes.live_ing_i:
            case ViewTypes.live_future_i:
            case ViewTypes.live_befor_i:
                v = LayoutInflater.from(context).inflate(
                        R.layout.fragment_hearing_live_item, parent, false);
                viewHolder = new LiveViewHolder(v);
                break;
            case Constants.VIEW_SPECIAL_TYPE_TITLE:
                v = LayoutInflater.from(context).inflate(R.layout.act_special_type,parent,false);
                viewHolder = new SpecialViewHolder(v);
                break;
        }
        // Logged before the holder is attached, so the logged position is not a real list
        // position.
        Log.i("LayoutPosition","LayoutPosition="+viewHolder.getAdapterPosition());
        return viewHolder;
    }

    /**
     * Turns the bean's view_type into a code from 1 to 17 by exact, case-sensitive matching, e.g.
     * "live_future" gives 10 and "help" gives 17; any string not listed falls back to 1. view_type
     * must not be null, since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        String type = datas.get(position).view_type;
        return type.equals("normal") ? 1 :
                type.equals("single") ? 2 :
                        type.equals("with_audio") ? 3 :
                                type.equals("with_video") ? 4 :
                                        type.equals("img") ? 5 :
                                                type.equals("audio") ? 6 :
                                                        type.equals("video") ? 7 :
                                                                type.equals("advert") ? 8 :
                                                                        type.equals("live_ing") ? 9 :
                                                                                type.equals("live_future") ? 10 :
                                                                                        type.equals("live_befor") ? 11 :
                                                                                                type.equals("track") ? 12 :
                                                                                                        type.equals("gov") ? 13 :
                                                                                                                type.equals("ask") ? 14 :
                                                                                                                        type.equals("seminar") ? 15 :
                                                                                                                                type.equals("title_desc") ? 16 :
                                                                                                                                        type.equals("help") ? 17 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are marked as not recyclable, so RecyclerView does not reuse them for other
        // positions; each bind below can therefore leave a view in whatever state it was inflated
        // with when no branch touches it.
        holder.setIsRecyclable(false);
        // The holder's class, fixed in onCreateViewHolder, decides which bind runs; video and
        // audio rows fill themselves through their own update methods.
        if (holder instanceof NormalViewHolder) {
            bindNormalData ((NormalViewHolder)holder, position);
        }else if(holder instanceof VedioViewHolder){
            ((VedioViewHolder)holder).update(position);
        }else if(holder instanceof SpecialViewHolder){
            bindSpecialData((SpecialViewHolder) holder,position);
        }else if(holder instanceof AvatarViewHolder){
            bindAvatarData((AvatarViewHolder)holder,position);
        }else if(holder instanceof AudioViewHolder){
            bindAudioData((AudioViewHolder) holder,position);
        } else if (holder instanceof LiveViewHolder){
            bindLiveData((LiveViewHolder) holder, position);
        }else if(holder instanceof RecommendViewHolder){
            bindRecommendData((RecommendViewHolder) holder, position);
        }
        // The position stored here is read back as an Integer in onClick, which is how the
        // adapter-wide listener learns which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Returns the bean at the position, or null if that slot holds null; an index outside the list
     * throws.
     */
    public TabFragMainBeanItemBean getData(int position) {
        return datas.get(position) == null ? null : datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The bean needs at least one image, because the first image's URL is loaded; an empty image
     * list throws IndexOutOfBoundsException.
     */
    private void bindRecommendData(RecommendViewHolder holder, int position) {
        TabFragMainBeanItemBean data = datas.get(position);
        holder.fragment_hearing_recomment_item_title.setText(data.title);
        ImageLoader.getInstance().displayImage(data.image.get(0).url,holder.fragment_hearing_recomment_item_iv,options);
    }

    private void bindLiveData(LiveViewHolder holder, final int position) {
        final TabFragMainBeanItemBean data = datas.get(position);
        holder.fragment_hearing_live_item_content.setText(data.short_title);
        // The short title line is hidden when the short title is null or empty, so the row closes
        // up instead of showing a blank line.
        holder.fragment_hearing_live_item_content.setVisibility(TextUtils.isEmpty(data.short_title)?View.GONE:View.VISIBLE);
        holder.fragment_hearing_live_item_state.setText(data.title);
        // The timestamp written here is replaced in both branches of the is_end check below, so
        // the time view ends up showing a status label.
        holder.fragment_hearing_live_item_time.setText(StringUtill.getData(data.news_timestamp));
        holder.fragment_hearing_live_item_join.setText("参与人数  " + data.join_count);
        holder.fragment_hearing_live_item_share_ibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClick != null)
                    mItemClick.onItemShareClick(position);
            }
        });
        // is_end equal to "1" gives the in-progress label with the view enabled; any other value
        // gives the ended label with the view disabled, which lets the layout style the two states
        // apart.
        if(data.is_end.equals("1")){
            holder.fragment_hearing_live_item_time.setText("直播中");
            holder.fragment_hearing_live_item_time.setEnabled(true);
        } else{
            holder.fragment_hearing_live_item_time.setText("已结束");
            holder.fragment_hearing_live_item_time.setEnabled(false);
        }
        // is_collect equal to 2 shows the collected icon; any other value shows the not-collected
        // one, each in a day or night drawable.
        if(data.is_collect == 2){
            if(isNight)
                holder.fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collected_night);
            else
                holder.fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collected);
        } else{
            if(isNight)
                holder.fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collect_night);
            else
                holder.fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collect);
        }
        holder.fragment_hearing_audio_item_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClick != null)
                    mItemClick.onItemCollectionClick(position);
            }
        });
        // Tapping the row body opens LiveVideoActivity and passes the whole bean as the
        // "video_extra" extra.
        holder.ll_fra_hearing_item_live_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(context, LiveVideoActivity.class);
                i.putExtra("video_extra",data);
                context.startActivity(i);
            }
        });
    }

    /**
     * Writes the new collect state into the shared bean, then refreshes every row through the
     * given RecyclerView's adapter, so the icon picks it up on the next bind; the state uses the
     * same codes the bind methods test, where 2 means collected for live and audio rows.
     */
    public void notifyCollect(RecyclerView rv,int position,int state){
        datas.get(position).is_collect= state;
        rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Fills a plain news row. The bean needs at least one image entry, because the first image's
     * URL decides whether the thumbnail shows; an empty image list throws.
     */
    private void bindNormalData(NormalViewHolder holder, final int position) {

        TabFragMainBeanItemBean data = datas.get(position);
        String url = data.image.get(0).url;

            // The default picture is set before any load so the view shows it until the image
            // arrives or when loading fails.
            holder.iv_news_icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pic_default_new));

            // Only an exactly empty URL hides the thumbnail; a null URL does not match "" and
            // still goes to the loader.
            if ("".equals(url)) {
                holder.iv_news_icon.setVisibility(View.GONE);
            } else {
                holder.iv_news_icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.image.get(0).url,holder.iv_news_icon);
            }

        holder.item_title.setText(data.title);
        holder.item_time.setText(StringUtill.getData(data.news_timestamp));



        // A count that StringUtill.isEmptyIncludeZero accepts as present is shown with the comment
        // suffix, e.g. "12" becomes "12 评"; otherwise the text is cleared.
        if (!StringUtill.isEmptyIncludeZero(data.comment_count)) {
            holder.item_comment.setText(data.comment_count+" 评");
        } else {
            holder.item_comment.setText("");
        }


        // have_av selects the media badge: "0" hides it, "1" and "2" show one of two icons. Any
        // other value leaves the badge as it was inflated.
        if ("0".equals(data.have_av)) {
            holder.type_news_icon.setVisibility(View.GONE);
        } else if ("1".equals(data.have_av)) {
            holder.type_news_icon.setVisibility(View.VISIBLE);
            holder.type_news_icon.setBackgroundResource(R.drawable.list_news_audio);
        } else if ("2".equals(data.have_av)) {
            holder.type_news_icon.setVisibility(View.VISIBLE);
            holder.type_news_icon.setBackgroundResource(R.drawable.listensubject_icon_pause_small);
        }

        // The tag badge shows when is_seminar is 2 or tags is non-empty. Only the two listed tag
        // texts set a picture, so other tags show the badge with its inflated background.
        if (data.is_seminar == 2||(data.tags!=null&&!"".equals(data.tags))) {
            holder.item_special.setVisibility(View.VISIBLE);
            if ("直播".equals(data.tags)) {
                holder.item_special.setBackgroundResource(R.drawable.tag_9);
            } else if ("独家".equals(data.tags)) {
                holder.item_special.setBackgroundResource(R.drawable.tag_single);
            }
        } else {
            // With no seminar flag and no tags, img_size "1" gives its own badge; any other value
            // hides the badge. img_size must not be null here.
            if (data.img_size.equals("1")) {
                holder.item_special.setVisibility(View.VISIBLE);
                holder.item_special.setBackgroundResource(R.drawable.tag_2);
            } else {
                holder.item_special.setVisibility(View.GONE);
            }

        }

        // Sends the row's bean to the multi listener; onBindViewHolder sets the row's click
        // listener again right after this bind returns.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMutiOnitemClickListener.onItemClick(v, datas.get(position));
            }
        });

    }

    /**
     * Only the title is set here; collect icon, play controls, progress and time text are all set
     * by the holder's update method.
     */
    private void bindAudioData(AudioViewHolder holder, final int position) {
        TabFragMainBeanItemBean data = datas.get(position);
        holder.fragment_hearing_live_item_title.setText(data.title);
        holder.update(position);
    }

    /**
     * Fills the image-set row. The counter shows how many images the bean has; the bean needs at
     * least one image, since the first URL goes into the left view.
     */
    private void bindAvatarData(AvatarViewHolder holder, int position) {
        TabFragMainBeanItemBean data = datas.get(position);

        if (!StringUtill.isEmptyIncludeZero(data.comment_count)) {
            holder.item_second_comment.setText(data.comment_count+" 评");
        } else {
            holder.item_second_comment.setText("");
        }

        holder.item_second_intr.setText(data.title);
        holder.item_second_iv_num.setText(""+data.image.size());

        // Both image views are reset to the default picture first; only the left one then gets a
        // loaded image, so the right one keeps the default.
        holder.item_second_iv_left.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pic_default_new));
        holder.item_second_iv_right.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pic_default_new));

            ImageLoader.getInstance().displayImage(data.image.get(0).url, holder.item_second_iv_left);

        if(data.image.size()>0){
        }
    }

    private String seminar_id;
    /**
     * Fills a section title row. more must not be null; "1" hides the more button, and any other
     * value shows it and wires it to MoreSeminarActivity.
     */
    private void bindSpecialData(SpecialViewHolder holder, int position) {
        final TabFragMainBeanItemBean data = datas.get(position);
        if (data.more.equals("1")) {
            holder.act_special_type_more.setVisibility(View.GONE);
        } else {
            holder.act_special_type_more.setVisibility(View.VISIBLE);
            holder.act_special_type_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MoreSeminarActivity.class);
                    // The section's id and title go out as plate_id and plate_type, along with the
                    // seminar id set through setSeminar_id.
                    intent.putExtra("plate_id", data.id);
                    intent.putExtra("plate_type", data.title);
                    intent.putExtra("seminar_id", seminar_id);
                    context.startActivity(intent);
                }
            });
        }
        holder.act_special_type_title.setText(data.title);
    }

    /**
     * Reads back the position tag set in onBindViewHolder; does nothing when no adapter-wide
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if(onItemClickListener != null)
            onItemClickListener.onItemClick(v, (Integer) v.getTag(),this);
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides the base class's itemView with the same view, set in the constructor.
         */
        View itemView;
        ImageView type_news_icon;
        ImageView iv_news_icon;
        ImageView item_special;
        TextView item_title;
        TextView item_time;
        TextView item_comment;

        /**
         * Looks up the row's views once by id, so each bind only sets values and does no lookups.
         */
        public NormalViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            type_news_icon = (ImageView) itemView.findViewById(R.id.type_news_icon);
            iv_news_icon = (ImageView) itemView.findViewById(R.id.iv_news_icon);
            item_special = (ImageView) itemView.findViewById(R.id.item_special);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_comment = (TextView) itemView.findViewById(R.id.item_comment);
        }
    }


    /**
     * Holder for section title rows, with a title and a more button.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        private TextView act_special_type_more;
        private TextView act_special_type_title;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            act_special_type_more = (TextView) itemView.findViewById(R.id.act_special_type_more);
            act_special_type_title= (TextView) itemView.findViewById(R.id.act_special_type_title);
        }
    }

    /**
     * 第二种加载
     */
    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private TextView item_second_iv_num;
        private TextView item_second_intr;
        private TextView item_second_comment;
        private ImageView item_second_iv_left;
        private ImageView item_second_iv_right;

        /**
         * The right image view is looked up here, but bindAvatarData only resets it to the default
         * picture.
         */
        public AvatarViewHolder(View itemView) {
            super(itemView);
            item_second_iv_num = (TextView) itemView.findViewById(R.id.item_second_iv_num);
            item_second_intr = (TextView) itemView.findViewById(R.id.item_second_intr);
            item_second_comment = (TextView) itemView.findViewById(R.id.item_second_comment);
            item_second_iv_left = (ImageView) itemView.findViewById(R.id.item_second_iv_left);
            item_second_iv_right = (ImageView) itemView.findViewById(R.id.item_second_iv_right);
        }
    }

    /**
     * 听音频
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public ImageButton fragment_hearing_audio_item_sound;
        public TextView fragment_hearing_live_item_time;
        public TextView lenth;
        public TextView fragment_hearing_live_item_title;
        public ImageButton fragment_hearing_live_item_share_ibt;
        public ImageButton fragment_hearing_audio_item_collect;
        public ImageView playIcon;
        public ImageView playPauseIv;
        public RoundProgressBar progressBar;

        public AudioViewHolder(View itemView) {
            super(itemView);
            // lenth is bound to the view with the time id and shows the played time against the
            // track length.
            lenth = (TextView) itemView.findViewById(R.id.fragment_hearing_live_item_time);
            fragment_hearing_live_item_title = (TextView) itemView.findViewById(R.id.fragment_hearing_live_item_title);
            fragment_hearing_live_item_share_ibt = (ImageButton) itemView.findViewById(R.id.fragment_hearing_live_item_share_ibt);
            fragment_hearing_audio_item_collect = (ImageButton) itemView.findViewById(R.id.fragment_hearing_audio_item_collect);
            // playIcon and playPauseIv switch places depending on whether the bean is marked
            // playing; progressBar shows only while playing.
            playIcon = (ImageView) itemView.findViewById(R.id.frag_my_download_audio_item_play);
            playPauseIv = (ImageView) itemView.findViewById(R.id.frag_my_download_audio_item_play_pause);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.frag_my_download_audio_item_progress);
        }

        /**
         * Rebinds every part of the audio row from the bean at the position. Click listeners
         * capture the position when bound, so they stay right only while the list is not reordered
         * before the next bind.
         */
        public void update(final int position) {

            if (datas.get(position).is_collect == 2) {
                if(isNight)
                    fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collected_night);
                else
                    fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collected);
            } else {
                if(isNight)
                    fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collect_night);
                else
                    fragment_hearing_audio_item_collect.setBackgroundResource(R.drawable.bottom_down_collect);
            }
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous value is kept in oldIndex so setCurrent can clear the old row's
                    // playing flag. audioIndex stores the tapped position, so a tap on row 3
                    // records 3.
                    oldIndex = audioIndex;
                    audioIndex=position;
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });

            // The pause icon only forwards the bean; unlike the play icon it leaves audioIndex and
            // oldIndex alone.
            playPauseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myMutiOnitemClickListener.onItemClick(v, datas.get(position));
                }
            });

            fragment_hearing_live_item_share_ibt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClick != null)
                        mItemClick.onItemShareClick(position);
                }
            });

            fragment_hearing_audio_item_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClick != null)
                        mItemClick.onItemCollectionClick(position);
                }
            });

            TabFragMainBeanItemBean itemBean = datas.get(position);
            // Current position formatted by TimeUtils with the pattern mm:ss, a slash, then the
            // bean's play-time text as given.
            lenth.setText(TimeUtils.getFortmatTime(itemBean.currentPosition, "mm:ss") + "/" + itemBean.audio_play_time);
            // isPlaying is the flag setCurrent sets; playProgress is only shown while it is true.
            if (itemBean.isPlaying) {
                progressBar.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                playPauseIv.setVisibility(View.VISIBLE);
                progressBar.setProgress(itemBean.playProgress);
            } else {
                playIcon.setVisibility(View.VISIBLE);

                playPauseIv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }
        }

    }

    /**
     * 看视频
     */
    public class VedioViewHolder extends RecyclerView.ViewHolder {
        private View viewLine;
        private TextView tvTitle;
        private FrameLayout fraVideoPlayHolder;
        private ImageView imgVideoThumbnails;
        private TextView tvDuration;
        private DownloadButton rlDownload;
        private ImageView imgShare;
        private ImageView imgCollection;
        private ImageView imgComment;
        private View viewDivider;

        public VedioViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            fraVideoPlayHolder = (FrameLayout) itemView.findViewById(R.id.fra_item_holder_play_video);
            imgVideoThumbnails = (ImageView) itemView.findViewById(R.id.img_item_video_thumbnails);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_item_video_duration);
            // The download area is made INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            itemView.findViewById(R.id.rl_item_video_download).setVisibility(View.INVISIBLE);
            imgShare = (ImageView) itemView.findViewById(R.id.img_item_video_share);
            imgCollection = (ImageView) itemView.findViewById(R.id.img_item_video_collection);
            viewDivider = itemView.findViewById(R.id.view_item_video_divider);
            viewLine = itemView.findViewById(R.id.view_item_video_line);
            imgComment = (ImageView) itemView.findViewById(R.id.img_item_video_comment);
        }

        /**
         * Fills a video row from the bean at the position; the bean needs at least one image,
         * since the first URL becomes the thumbnail.
         */
        public void update(final int position) {
            tvTitle.setText(datas.get(position).title);
            tvDuration.setText(datas.get(position).video_play_time);

            imgVideoThumbnails.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pic_default_new));

                ImageLoader.getInstance().displayImage(datas.get(position).image.get(0).url, imgVideoThumbnails);

            // Line and divider colours are applied through ConvertStyleUtil on every bind, so they
            // follow the current style.
            ConvertStyleUtil.convertViewBackground(viewLine, R.color.home_pager_video_list_item_line);
            ConvertStyleUtil.convertViewBackground(viewDivider, R.color.home_pager_video_list_item_divider);
            // The play overlay hides itself before the callback, whether or not a video listener
            // is set, so the row no longer shows the thumbnail cover.
            fraVideoPlayHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fraVideoPlayHolder.setVisibility(View.GONE);
                    if(mItemClick != null)
                        mItemClick.onItemVideoPlayClick(position);
                }
            });
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClick != null)
                        mItemClick.onItemShareClick(position);
                }
            });
            // Video rows use a different test than live and audio rows: is_collect equal to 1
            // shows the not-collected icon and any other value shows the collected one.
            if(datas.get(position).is_collect == 1) {
                if (isNight)
                    imgCollection.setImageResource(R.drawable.bottom_down_collect_night);
                else
                    imgCollection.setImageResource(R.drawable.bottom_down_collect);
            } else {
                if(isNight)
                    imgCollection.setImageResource(R.drawable.bottom_down_collected_night);
                else
                    imgCollection.setImageResource(R.drawable.bottom_down_collected);
            }
            // The collect and comment taps call mItemClick without checking it, so the video
            // listener has to be set before either can be tapped.
            imgCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClick.onItemCollectionClick(position);
                }
            });
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClick.onItemCommentClick(position);
                }
            });
        }

    }

    /**
     * 推荐专辑
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder{
        public ImageView fragment_hearing_recomment_item_iv;
        public TextView fragment_hearing_recomment_item_title;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            fragment_hearing_recomment_item_iv = (ImageView) itemView.findViewById(R.id.fragment_hearing_recomment_item_iv);
            // Sizes the cover to the full display width and a quarter of it in height, e.g. 1080
            // pixels wide gives 1080 by 270. The row's context has to be an Activity for this
            // cast.
            int width = Utils.getDisplaySize((Activity) itemView.getContext()).widthPixels;
            fragment_hearing_recomment_item_iv.setLayoutParams(new FrameLayout.LayoutParams(width, width / 4));
            fragment_hearing_recomment_item_title = (TextView) itemView.findViewById(R.id.fragment_hearing_recomment_item_title);
        }
    }

    /**
     * 直播
     */
    public static class LiveViewHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for live rows; the container's click opens the live video screen, while share and
         * collect go to the video listener.
         */
        public LinearLayout ll_fra_hearing_item_live_container;
        public TextView fragment_hearing_live_item_time;
        public TextView fragment_hearing_live_item_join;
        public TextView fragment_hearing_live_item_state;
        public ImageButton fragment_hearing_live_item_share_ibt;
        public ImageButton fragment_hearing_audio_item_collect;
        public TextView fragment_hearing_live_item_content;
        public LiveViewHolder(View itemView) {
            super(itemView);
            ll_fra_hearing_item_live_container = (LinearLayout) itemView.findViewById(R.id.ll_fra_hearing_item_live_container);
            fragment_hearing_live_item_time = (TextView) itemView.findViewById(R.id.fragment_hearing_live_item_time);
            fragment_hearing_live_item_join = (TextView) itemView.findViewById(R.id.fragment_hearing_live_item_join);
            fragment_hearing_live_item_state= (TextView) itemView.findViewById(R.id.fragment_hearing_live_item_state);
            fragment_hearing_live_item_share_ibt = (ImageButton) itemView.findViewById(R.id.fragment_hearing_live_item_share_ibt);
            fragment_hearing_audio_item_collect  = (ImageButton) itemView.findViewById(R.id.fragment_hearing_audio_item_collect);
            fragment_hearing_live_item_content = (TextView)itemView.findViewById(R.id.fragment_hearing_live_item_content);
        }
    }

    /**
     * Per-action callbacks for video, audio and live rows, each given the row's position.
     */
    public interface onItemVideoClickListener{
        void onItemVideoPlayClick(int position);
        void onItemShareClick(int position);
        void onItemCollectionClick(int position);
        void onItemCommentClick(int position);
    }

    /**
     * Null until set; most callers check for null, but the video collect and comment taps do not.
     */
    private onItemVideoClickListener mItemClick;
    /**
     * Overload chosen by argument type: this one sets the per-action listener, the other sets the
     * adapter-wide row listener.
     */
    public void setOnItemClickListener(onItemVideoClickListener click){
        mItemClick = click;
    }

    /**
     * Set once in the constructor and read by every bind that picks a collect icon.
     */
    boolean isNight;
    /**
     * Marks the last tapped audio row as playing and the previous one as not playing, then
     * refreshes the list. It acts only when audioIndex lies strictly between the first and last
     * visible positions; e.g. with rows 2 to 8 visible, audioIndex 5 qualifies but 2 or 8 do not.
     */
    public void setCurrent(String id, PullableRecyclerView recyclerView){
        Log.i("audioDatas","audioDatas="+datas.size());
        if(audioIndex>recyclerView.getFirstVisibleItemPosition()&&audioIndex<recyclerView.getLastVisibleItemPosition()){
            // The row is marked playing only while its progress is below 98; at 98 or more it is
            // left as it is.
            if(audioIndex!=-1&&audioIndex<datas.size()&&datas.get(audioIndex).playProgress<98){
                datas.get(audioIndex).isPlaying=true;
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            // Clears the row played before, unless it is the same row or no longer inside the
            // list.
            if(oldIndex!=-1&&oldIndex!=audioIndex&&oldIndex<datas.size()){
                datas.get(oldIndex).isPlaying=false;
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }
    }

}
