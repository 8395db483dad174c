/*
 * Binds a list of video items to RecyclerView rows, each with a thumbnail, title, duration,
 * favourite toggle, share, comment and download button. The row holders, the favourite network
 * callbacks and the download-complete method all read and write the same mData list. A download
 * click tells the registered listener, marks the item as loading and records its URL-to-button
 * pair in mDownloadQueue. setDownloadCompleteUI(DownLoadAble) later uses that map to switch the
 * button to its finished state and drop the entry. setData and addData run the items through
 * DbHelper and then redraw through the RecyclerView given to setRecyclerView, so that call has to
 * come first.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.activity.CommentActivity;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.manager.downloadmanager.DownLoadAble;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.utills.ConvertStyleUtil;
import com.gartefen.activity.view.widget.DownloadButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    /**
     * These values are stored in each item's video_downloadState; update maps them to
     * DownloadButton states 1, 3 and 5, and any other value falls back to 1.
     */
    public static final int VIDEO_DOWNLOAD_STATE_NORMAL = 0x00;//默认状态
    public static final int VIDEO_DOWNLOAD_STATE_LOADING = 0x01;// 下载状态
    public static final int VIDEO_DOWNLOAD_STATE_SUCCESS = 0x02;//下载成功状态



    /**
     * 当前列表数据
     */
    private List<TabFragMainBeanItemBean> mData;

    /**
     * Thumbnail options are cached in memory and on disc, and the same default picture is shown
     * for an empty URI and for a failed load.
     */
    private DisplayImageOptions mOptions;

    /**
     * 正在下载的队列
     * 记录视频地址与downloadbutton的映射关系
     */
    private Map<String, DownloadButton> mDownloadQueue;
    /**
     * The adapter casts this to BaseActivity for settings, toasts, networking and sharing, so it
     * must be built with a BaseActivity.
     */
    private Context mContext;
    /**
     * Used only to call notifyDataSetChanged after setData or addData, and null until
     * setRecyclerView is called.
     */
    private RecyclerView recyclerView;

    /**
     * Optional, and every use checks for null; without a listener, download clicks do nothing at
     * all.
     */
    private onItemClickListener mItemClick;

    public VideoListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mDownloadQueue = new HashMap<>();
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.pic_default_new)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.pic_default_new)
                .build();
    }


    @Override
    public VideoListAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.VideoViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads mData directly by position.
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A null list is ignored and leaves the current rows untouched; otherwise the elements are
     * copied into mData's own list, so later changes to the caller's list object do not reach the
     * adapter.
     */
    public void setData(List<TabFragMainBeanItemBean> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            setDownloadCompleteUI();
        }
    }

    /**
     * Appends a page, but the whole list, not only the new part, goes through DbHelper again and
     * every row is redrawn.
     */
    public void addData(List<TabFragMainBeanItemBean> list) {
        if (list != null) {
            mData.addAll(list);
            setDownloadCompleteUI();

        }
    }

    /**
     * A position outside mData throws IndexOutOfBoundsException, and a null element comes back as
     * null.
     */
    public TabFragMainBeanItemBean getData(int position) {
        return mData.get(position) == null ? null : mData.get(position);
    }


    /**
     * 设置某个Item 的下载完成UI
     */
    public void setDownloadCompleteUI(DownLoadAble downLoadAble) {
        // The position comes from the download task, not from the current list, so it may no
        // longer be a valid index into mData.
        String downloadUrl = downLoadAble.getUrl();
        int pos = downLoadAble.getPosition();
        // Acts only for URLs this adapter queued from a download click; completions for any other
        // URL are ignored. The item is marked SUCCESS only if the stored position still holds the
        // same URL. For example, if setData moved another video to index 3, item 3 is left alone.
        if (mDownloadQueue.keySet().contains(downloadUrl)) {
            if (pos >= 0 && pos < mData.size() && mData.get(pos).video_url.equals(downloadUrl)) {
                mData.get(pos).video_downloadState = VIDEO_DOWNLOAD_STATE_SUCCESS;
            }
            // The button is switched to state 5 even when the index no longer matches. The entry
            // is removed so the map keeps only pending downloads.
            mDownloadQueue.get(downloadUrl).setDownloadState(5);
            mDownloadQueue.remove(downloadUrl);
        }
    }

    /**
     * 设置刷新之后，已经下载过的视频，在同步下载队列以改变其UI
     */
    private void setDownloadCompleteUI() {
        // The whole list is passed to DbHelper.checkVideoDownloadStatus before the redraw, so
        // download states set there show up in the rows.
        DbHelper.getInstance().checkVideoDownloadStatus(mData);
        for (TabFragMainBeanItemBean bean : mData) {
        }
        // This goes through the RecyclerView's adapter, so recyclerView must already be set or the
        // call throws NullPointerException.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 收藏
     */
    private void collectionToServer(final int position, final ImageView imgCollection, final boolean isNight) {
        // Sends userid and articleid with action code 1071; userId falls back to "0" when the
        // stored user info has none.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/userCollect");
        String userId = "0";
        if (((BaseActivity) mContext).getSetting().getUserInfoBean().getUserId() != null) {
            userId = ((BaseActivity) mContext).getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        paramsUtill.add("articleid", mData.get(position).id);

        ((BaseActivity) mContext).netWorkUtill.collect(paramsUtill.getParams(), 1071, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                // On code "0", is_collect becomes 2, which update treats as collected because any
                // value other than 1 shows the collected icon.
                if (code.equals("0")) {//网络请求成功
                    if (isNight) {//夜间模式
                        imgCollection.setImageResource(R.drawable.bottom_down_collected_night);
                    } else {//日间模式
                        imgCollection.setImageResource(R.drawable.bottom_down_collected);
                    }
                    mData.get(position).is_collect = 2;
                    ((BaseActivity) mContext).showToast("收藏成功");

                    ((BaseActivity) mContext).statCollect(mData.get(position).id);
                } else {
                    ((BaseActivity) mContext).showToast(msg);
                }
                // Re-enables the icon that the click handler disabled, on both success and error
                // replies, so a second tap cannot send another request while this one is pending.
                imgCollection.setClickable(true);
                imgCollection.setFocusable(true);
            }

            @Override
            public void onFail(int action, Object data) {
                ((BaseActivity) mContext).showToast("服务器异常");
                // A network failure also restores clickability; otherwise the icon would stay
                // disabled for good.
                imgCollection.setClickable(true);
                imgCollection.setFocusable(true);
            }
        });
    }


    /**
     * 取消收藏
     */
    private void unCollectionToServer(final int position, final ImageView imgCollection, final boolean isNight) {
        // Works like collectionToServer, but with the remove endpoint and action code 1072. On
        // success, is_collect goes back to 1, the not-collected value.
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/removeCollect");
        String userId = "0";
        if (((BaseActivity) mContext).getSetting().getUserInfoBean().getUserId() != null) {
            userId = ((BaseActivity) mContext).getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        paramsUtill.add("articleid", mData.get(position).id);

        ((BaseActivity) mContext).netWorkUtill.collect(paramsUtill.getParams(), 1072, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                if (code.equals("0")) {//网络请求成功
                    if (isNight) {//夜间模式
                        imgCollection.setImageResource(R.drawable.bottom_down_collect_night);
                    } else {//日间模式
                        imgCollection.setImageResource(R.drawable.bottom_down_collect);
                    }
                    mData.get(position).is_collect = 1;
                    ((BaseActivity) mContext).showToast("取消成功");
                } else {
                    ((BaseActivity) mContext).showToast(msg);
                }
                imgCollection.setClickable(true);
                imgCollection.setFocusable(true);
            }

            @Override
            public void onFail(int action, Object data) {
                ((BaseActivity) mContext).showToast("服务器异常");
                imgCollection.setClickable(true);
                imgCollection.setFocusable(true);
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener click) {
        mItemClick = click;
    }

    /**
     * Each callback gets the adapter position captured when the row was bound, and the adapter
     * still updates its own views for play and download clicks.
     */
    public interface onItemClickListener {
        void onItemVideoPlayClick(int position);

        void onItemDownloadClick(int position);

        void onItemShareClick(int position);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llContainer;//整个item的布局
        private TextView tvTitle;//视频的标题
        private FrameLayout fraVideoPlayHolder;//视频布局的容器
        private ImageView imgVideoThumbnails;//视频截图
        private ImageView imgVideoConvert;//小视频播放按钮
        private TextView tvDuration;//视频时长
        private DownloadButton rlDownload;//视频下载
        private ImageView imgShare;//视频分享
        private ImageView imgCollection;//视频收藏
        private ImageView imgComment;//评论
        private View viewLine, viewDivider;


        public VideoViewHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.item_video_layout);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            fraVideoPlayHolder = (FrameLayout) itemView.findViewById(R.id.fra_item_holder_play_video);
            imgVideoThumbnails = (ImageView) itemView.findViewById(R.id.img_item_video_thumbnails);
            imgVideoConvert = (ImageView) itemView.findViewById(R.id.img_item_video_convert);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_item_video_duration);
            rlDownload = (DownloadButton) itemView.findViewById(R.id.rl_item_video_download);
            imgShare = (ImageView) itemView.findViewById(R.id.img_item_video_share);
            imgCollection = (ImageView) itemView.findViewById(R.id.img_item_video_collection);
            imgComment = (ImageView) itemView.findViewById(R.id.img_item_video_comment);
            viewLine = itemView.findViewById(R.id.view_item_video_line);
            viewDivider = itemView.findViewById(R.id.view_item_video_divider);

            // Rows are never recycled, so a DownloadButton stored in mDownloadQueue is not reused
            // for another item while its download runs.
            setIsRecyclable(false);
        }

        public void update(final int position) {
            ConvertStyleUtil.convertViewBackground(viewLine, R.color.home_pager_video_list_item_line);
            ConvertStyleUtil.convertViewBackground(viewDivider, R.color.home_pager_video_list_item_divider);
            final TabFragMainBeanItemBean data = mData.get(position);
            // Night mode is the setting string "1". The flag is captured once per bind and is used
            // both for icons here and in the favourite callbacks.
            final boolean isNight = ((BaseActivity) mContext).getSetting().getNight().equals("1") ? true : false;
            tvTitle.setText(data.title);
            tvDuration.setText(data.video_play_time);
            // Only the first image is used, so each item needs at least one entry in image or
            // get(0) throws.
            ImageLoader.getInstance().displayImage(data.image.get(0).url, imgVideoThumbnails, mOptions);
            //收藏设置
            if (data.is_collect == 1) {
                //未收藏
                if (isNight) {
                    imgCollection.setImageResource(R.drawable.bottom_down_collect_night);
                } else {
                    imgCollection.setImageResource(R.drawable.bottom_down_collect);
                }
            } else {
                // Every is_collect value other than 1, including the 2 set by collectionToServer,
                // shows the collected icon.
                if (isNight) {
                    imgCollection.setImageResource(R.drawable.bottom_down_collected_night);
                } else {
                    imgCollection.setImageResource(R.drawable.bottom_down_collected);
                }
            }

            rlDownload.setTimeMode(isNight);
            // Resets the button before the state branch below; an unknown state also ends at 1.
            rlDownload.setDownloadState(1);
            //状态设置
            if (data.video_downloadState == VIDEO_DOWNLOAD_STATE_NORMAL) {//默认状态
                rlDownload.setDownloadState(1);
            } else if (data.video_downloadState == VIDEO_DOWNLOAD_STATE_LOADING) {//下载中
                rlDownload.setDownloadState(3);
            } else if (data.video_downloadState == VIDEO_DOWNLOAD_STATE_SUCCESS) {//下载完成
                rlDownload.setDownloadState(5);
            } else {
                rlDownload.setDownloadState(1);
            }
            //播放视频点击事件
            fraVideoPlayHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //隐藏截图，显示播放条
                    fraVideoPlayHolder.setVisibility(View.GONE);
                    if (mItemClick != null) {
                        mItemClick.onItemVideoPlayClick(position);
                    }
                }
            });
            //分享点击事件
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) mContext).showShareDialog(data.articleid, data.description, data.share_url, data.image.get(0).url, data.title);
                    if (mItemClick != null) {
                        mItemClick.onItemShareClick(position);
                    }
                }
            });
            //收藏点击事件
            imgCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon stays disabled until the request's callback turns it back on.
                    imgCollection.setClickable(false);
                    imgCollection.setFocusable(false);
                    // The choice is read from is_collect at tap time, and the callbacks update it,
                    // so repeated taps alternate between collect and remove.
                    if (data.is_collect == 1) {
                        collectionToServer(position, imgCollection, isNight);
                    } else {
                        unCollectionToServer(position, imgCollection, isNight);
                    }
                }
            });
            //下载点击事件
            rlDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClick != null) {
                        mItemClick.onItemDownloadClick(position);
                        // Only a NORMAL item is marked loading and queued, after the listener has
                        // been told. Tapping a loading or finished item only calls the listener
                        // again.
                        if (data.video_downloadState == VIDEO_DOWNLOAD_STATE_NORMAL) {
                            rlDownload.setDownloadState(3);
                            // Keyed by video URL so setDownloadCompleteUI(DownLoadAble) can find
                            // this button when the task reports back.
                            mDownloadQueue.put(data.video_url, rlDownload);
                            mData.get(position).video_downloadState = VIDEO_DOWNLOAD_STATE_LOADING;
                        }
                    }
                }
            });
            //评论点击事件
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens CommentActivity with the title and with the item's id sent as the
                    // articleid extra.
                    Intent i = new Intent(mContext, CommentActivity.class);
                    i.putExtra("title", data.title);
                    i.putExtra("articleid", data.id);
                    mContext.startActivity(i);
                }
            });
        }
    }
}
