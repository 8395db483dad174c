/*
 * Backs a list of live-room posts. Each row shows the poster's avatar, name, formatted time, an
 * optional pinned marker, expandable text, at most one media block chosen by upload type, and a
 * like counter. Callers fill the adapter through setData, the two addData overloads and
 * deleteData, and each of these notifies the list when it changes the data. getView reuses row
 * views through a ViewHolder that rebinds every field from the bean at that position. The
 * isLivePlaying flag only changes how the single-item addData orders the list, while image, audio
 * and video taps open detail activities and a like tap goes to the registered listener.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.LiveDetailAudioShowActivity;
import com.gartefen.activity.activity.LiveDetailImageShowActivity;
import com.gartefen.activity.activity.LiveDetailVideoShowActivity;
import com.gartefen.activity.bean.live.news.LiveRoomDetailBean;
import com.gartefen.activity.listener.interfaces.IDataBinding;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.widget.LExpandableTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveRoomNewsAdapter extends BaseAdapter {
    private LayoutInflater mInflate;
    private Context mContext;
    private List<LiveRoomDetailBean> mData;

    private OnItemCustomClickListener mListener;
    /**
     * Avatar loading options cache results in memory and on disk, and show the default avatar
     * drawable when the URL is empty or the load fails.
     */
    private DisplayImageOptions mOptions_Head;
    /**
     * One array is created here and handed to every row's expandable text view together with that
     * row's position, so it outlives individual recycled views.
     */
    private SparseBooleanArray mSparseBooleanArray;

    /**
     * Defaults to true and is read only by the single-item addData to choose between the live and
     * the finished ordering.
     */
    private boolean isLivePlaying = true;

    public LiveRoomNewsAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mInflate = LayoutInflater.from(mContext);
        mSparseBooleanArray = new SparseBooleanArray();
        mOptions_Head = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .showImageForEmptyUri(R.drawable.live_account_avatar)
                .showImageOnFail(R.drawable.live_account_avatar)
                .build();
    }

    /**
     * Replaces the whole list with the given items; a null argument is ignored and leaves the
     * current rows as they are.
     */
    public void setData(List<LiveRoomDetailBean> data) {
        if (null != data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in the given order without re-sorting, unlike the single-item insert below.
     */
    public void addData(List<LiveRoomDetailBean> data) {
        if (null != data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts one item at position, then may re-sort the whole list. Both times stay 0 when the
     * list is empty or position equals the size (an append), so in the live case no sort runs and
     * the item stays where it was put.
     */
    public void addData(int position, LiveRoomDetailBean data) {
        if (null != data) {
            //添加位置的评论时间
            int item_time = 0;
            //add的item时间
            int comment_time = 0;
            // Reads the item currently at the insert slot before the insert shifts it down, so the
            // new item is compared against the one it displaces.
            if (mData.size() != 0 && position < mData.size()) {
                item_time = mData.get(position).getComment_time();
                comment_time = data.getComment_time();
            }
            mData.add(position, data);
            if (mData.size() != 0) {
                // While live, a re-sort runs only when the new item is older than the one it
                // displaced. With non-pinned times [300, 200], inserting time 100 at 0 gives 100 <
                // 300, so the list becomes [300, 200, 100]. Inserting time 400 at 0 skips the sort
                // and stays on top. After the stream ends, every insert re-sorts.
                if (isLivePlaying) {
                    //直播进行中逻辑
                    if (comment_time < item_time) {
                        /**
                         * 对具有第一次展示数据时间做处理
                         */
                        Collections.sort(mData, new Comparator<LiveRoomDetailBean>() {
                            @Override
                            public int compare(LiveRoomDetailBean rhs, LiveRoomDetailBean lhs) {
                                // is_top must parse as an integer or the sort throws
                                // NumberFormatException. Returning b - a puts the first argument
                                // ahead when its is_top is larger, so pinned rows (1) precede the
                                // others (0).
                                int a = Integer.parseInt(rhs.getIs_top());
                                int b = Integer.parseInt(lhs.getIs_top());
                                return b - a;
                            }
                        });
                        //同为置顶或者同为非置顶，时间降序排列
                        Collections.sort(mData, new Comparator<LiveRoomDetailBean>() {
                            @Override
                            public int compare(LiveRoomDetailBean rhs, LiveRoomDetailBean lhs) {
                                // This pass compares is_top again, so on its own it gives the
                                // final order: pinned rows first, then, within equal is_top, by
                                // comment_time.
                                int a = Integer.parseInt(rhs.getIs_top());
                                int b = Integer.parseInt(lhs.getIs_top());
                                if (b - a == 0) {
                                    // Second minus first: with times 300 and 200, 200 - 300 is
                                    // negative, so 300 sorts ahead and the newest post comes
                                    // first.
                                    return lhs.getComment_time() - rhs.getComment_time();
                                } else {
                                    return b - a;
                                }
                            }
                        });
                    }
                } else {
                    /**
                     * 直播已经结束，对数据全部重新排序
                     */
                    Collections.sort(mData, new Comparator<LiveRoomDetailBean>() {
                        @Override
                        public int compare(LiveRoomDetailBean rhs, LiveRoomDetailBean lhs) {
                            // Once the stream has ended the list is always fully re-sorted,
                            // whatever the insert position or the times.
                            int a = Integer.parseInt(rhs.getIs_top());
                            int b = Integer.parseInt(lhs.getIs_top());
                            return b - a;
                        }
                    });
                    //同为置顶或者同为非置顶，时间升序排列
                    Collections.sort(mData, new Comparator<LiveRoomDetailBean>() {
                        @Override
                        public int compare(LiveRoomDetailBean rhs, LiveRoomDetailBean lhs) {
                            int a = Integer.parseInt(rhs.getIs_top());
                            int b = Integer.parseInt(lhs.getIs_top());
                            if (b - a == 0) {
                                // First minus second, the reverse of the live branch: times 300
                                // and 200 give 100, so 200 sorts ahead and older posts come first.
                                return rhs.getComment_time() - lhs.getComment_time();
                            } else {
                                return b - a;
                            }
                        }
                    });
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or beyond the size are ignored, and no re-sort follows a removal.
     */
    public void deleteData(int position) {
        if (position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemCustomClick(OnItemCustomClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the adapter's own backing list, not a copy, so changes made through it appear only
     * after the list is notified.
     */
    public List<LiveRoomDetailBean> getAllData() {
        return mData;
    }

    /**
     * Neither re-sorts nor notifies; the new flag affects only later single-item inserts.
     */
    public void setLivePlaying(boolean isLivePlaying) {
        this.isLivePlaying = isLivePlaying;
    }

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift after inserts, deletes and sorts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated and tagged with its holder only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused and rebound.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_live_room_news, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.bindData(position);
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated layout. bindData must set or reset
     * every field, because the same holder serves different beans as rows scroll.
     */
    private class ViewHolder implements IDataBinding {
        private ImageView                   imgIcon;
        private TextView                    tvCommentName;
        private TextView                    tvCommentTop;
        private TextView                    tvCommentTime;
        private TextView                    tvCommentPraise;
        private LExpandableTextView         eptCommentContent;
        private GridView                    gvCommentImages;
        private LinearLayout                llCommentAudioContainer;
        private TextView                    tvCommentAudioTime;
        private FrameLayout                 fraCommentVideoContainer;
        private ImageView                   imgCommentVideoThumbnail;
        private LinearLayout                llReplyContainer;
        private TextView                    tvReplyName;
        private TextView                    tvReplyTime;
        private LExpandableTextView         eptReplyContent;

        public ViewHolder(View itemView) {
            // 头像
            imgIcon = (ImageView) itemView.findViewById(R.id.img_item_live_room_news_comment_icon);
            // 昵称
            tvCommentName = (TextView) itemView.findViewById(R.id.tv_item_live_room_news_comment_name);
            // 置顶标记
            tvCommentTop = (TextView) itemView.findViewById(R.id.tv_item_live_room_news_comment_top);
            // 时间
            tvCommentTime = (TextView) itemView.findViewById(R.id.tv_item_live_room_news_comment_time);
            // 点赞数
            tvCommentPraise = (TextView) itemView.findViewById(R.id.tv_item_live_room_news_comment_praise);
            // 评论内容
            eptCommentContent = (LExpandableTextView) itemView.findViewById(R.id.ept_item_live_room_news_comment_content);
            // 图片网格
            gvCommentImages = (GridView) itemView.findViewById(R.id.gv_item_live_room_news_comment_images);
            // 音频容器
            llCommentAudioContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_live_room_news_comment_audio_container);
            // 音频时间
            tvCommentAudioTime = (TextView) itemView.findViewById(R.id.tv_item_live_room_news_comment_audio_length);
            // 视频容器
            fraCommentVideoContainer = (FrameLayout) itemView.findViewById(R.id.fra_item_live_room_news_comment_video_container);
            // 视频缩略图
            imgCommentVideoThumbnail = (ImageView) itemView.findViewById(R.id.img_item_live_room_news_comment_video_thumbnail);
            // 评论者回复后容器
            llReplyContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_live_room_news_reply_container);
            // 回复用户昵称
            tvReplyName = (TextView) itemView.findViewById(R.id.tv_item_live_room_news_reply_name);
            // 回复时间
            tvReplyTime = (TextView) itemView.findViewById(R.id.ll_item_live_room_news_reply_time);
            // 回复内容
            eptReplyContent = (LExpandableTextView) itemView.findViewById(R.id.ept_item_live_room_news_reply_content);
        }

        @Override
        public void bindData(int position) {
            // The pinned marker and all three media blocks are hidden first, so a recycled row
            // never keeps a block from its previous bean; the branch below reopens at most one of
            // them.
            final LiveRoomDetailBean bean = mData.get(position);
            //默认数据
            tvCommentTop.setVisibility(View.GONE);
            gvCommentImages.setVisibility(View.GONE);
            fraCommentVideoContainer.setVisibility(View.GONE);
            llCommentAudioContainer.setVisibility(View.GONE);

            //头像加载
            ImageShowUtils.imageShow(bean.getComment_icon(), imgIcon, mOptions_Head);
            //昵称
            tvCommentName.setText(bean.getComment_name());
            //时间
            tvCommentTime.setText(BaseTimeUtil.parseStr(bean.getComment_time(), "MM-dd HH:mm"));
            //是否置顶
            boolean isTop = "1".equals(bean.getIs_top());
            // Only the exact string "1" shows the pinned marker.
            tvCommentTop.setVisibility(isTop ? View.VISIBLE : View.GONE);
            //评论内容
            eptCommentContent.setText(bean.getComment_content(), mSparseBooleanArray, position);
            //判断图片展示还是音频展示
            if ("1".equals(bean.getUpload_type())) {
                //图片展示
                gvCommentImages.setVisibility(View.VISIBLE);
                // Upload type "1" builds a fresh image adapter on every bind; the click listener
                // captures this bean, so a tap opens the viewer on this post's image list.
                LiveChatItemImagesAdapter mAdapter = new LiveChatItemImagesAdapter(mContext);
                mAdapter.setData(bean.getImages());
                gvCommentImages.setAdapter(mAdapter);
                gvCommentImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position here is the tapped image's index inside the grid; it
                        // shadows the row position and is sent as the starting image.
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, LiveDetailImageShowActivity.class);
                        mIntent.putStringArrayListExtra("image_arrays", bean.getImages());
                        mIntent.putExtra("image_current_position", position);
                        mContext.startActivity(mIntent);
                    }
                });
            } else if ("2".equals(bean.getUpload_type())) {
                //音频展示
                llCommentAudioContainer.setVisibility(View.VISIBLE);
                // Upload type "2" shows the audio length text unchanged; tapping the container
                // opens the audio screen with this bean's audio link.
                tvCommentAudioTime.setText(bean.getAudio_time());
                llCommentAudioContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, LiveDetailAudioShowActivity.class);
                        mIntent.putExtra("extra_audio_path", bean.getAudio_link());
                        mContext.startActivity(mIntent);
                    }
                });
            } else if ("3".equals(bean.getUpload_type())) {
                //视频展示
                fraCommentVideoContainer.setVisibility(View.VISIBLE);
                // Upload type "3" loads the thumbnail with the two-argument image call rather than
                // the avatar options; tapping the frame opens the video screen with autoplay
                // requested.
                ImageShowUtils.imageShow(bean.getVideo_thumbnail(), imgCommentVideoThumbnail);
                fraCommentVideoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, LiveDetailVideoShowActivity.class);
                        mIntent.putExtra("extra_video_play_path", bean.getVideo_link());
                        mIntent.putExtra("extra_video_auto_play", true);
                        mContext.startActivity(mIntent);
                    }
                });
            } else {
                //其他类型，隐藏图片、音频、视频
                gvCommentImages.setVisibility(View.GONE);
                fraCommentVideoContainer.setVisibility(View.GONE);
                llCommentAudioContainer.setVisibility(View.GONE);
            }
            //点赞数
            final boolean isPraise = "1".equals(bean.getIs_like());
            // A count of "0", null or empty shows no number, leaving only the icon; any other
            // string is shown as given.
            if ("0".equals(bean.getLike_num()) || TextUtils.isEmpty(bean.getLike_num())) {
                tvCommentPraise.setText("");
            } else {
                tvCommentPraise.setText(bean.getLike_num());
            }
            // The icon and the text colour follow is_like, where "1" marks the post as already
            // liked.
            Drawable topDrawable = mContext.getResources().getDrawable(isPraise ? R.drawable.icon_live_room_comment_zan_selector : R.drawable.icon_live_room_comment_zan_default);
            tvCommentPraise.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
            tvCommentPraise.setTextColor(mContext.getResources().getColor(isPraise ? R.color.people_daily_DF0A20_EA6D68 : R.color.people_daily_9D9D9D_58554F));
            tvCommentPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isPraise and position are fixed at bind time. A tap on an already liked
                    // post, or with no listener set, does nothing, and the shown state changes
                    // only when the row is bound again.
                    if (null != mListener && !isPraise)
                        mListener.onItemCustomClick(position, bean);
                }
            });
        }
    }
}
