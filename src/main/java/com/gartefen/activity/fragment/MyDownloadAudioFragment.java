/*
 * Lists audio items saved in the local database (rows whose view_type is audio), plays them
 * through the bound audio service, and supports an edit mode in which selected items are deleted.
 * The adapter is built in onCreate and attached to the views in initView, after which loadData
 * queries the database and refreshes the adapter, empty view and footer. temList is the playlist
 * handed to mService under playTag, a tag unique to this fragment instance, so the service can
 * tell whether its current list came from here. The host activity must implement
 * OnFragmentListener, which receives the select-all state and whether there is anything to edit.
 */
package com.gartefen.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.FragMyDownloadAudioAdapter;
import com.gartefen.activity.base.BaseSoundProgressFragment;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.FileEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.convertutill.BindUtill;
import com.gartefen.activity.view.widget.MyEmptyView;

import java.util.List;

public class MyDownloadAudioFragment extends BaseSoundProgressFragment {

    private FragMyDownloadAudioAdapter audioAdapter;
    private PullableRecyclerView recyclerView;
    private long createTime;
    private TabFragMainBeanItemBean itemBean4;
    /**
     * Built in onCreate from LOG_TAG and the creation time in milliseconds, giving each instance
     * its own playlist tag.
     */
    private String playTag = "";
    private Button deleteBtn;
    private View bottomView;
    /**
     * Current playlist and list content; loadData replaces it from the database and delete removes
     * entries from it.
     */
    private List temList;
    private MyEmptyView emptyView;
    private boolean mHasLoadedOnce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime=System.currentTimeMillis();
        playTag=LOG_TAG+createTime;
        // The adapter exists before the view, so its click handler reaches deleteBtn and temList
        // only on clicks after initView has run.
        audioAdapter = new FragMyDownloadAudioAdapter(getActivity(), new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                switch (v.getId()) {
                    case R.id.frag_my_download_audio_item_checkbox:
                        // For checkbox clicks the item is a boolean, passed on to the host as the
                        // select-all state.
                        boolean isAllCheck= (boolean) object;
                        mListener.onFragmentAction(isAllCheck);
                        List dd = audioAdapter.getCurrentSelect();
                        // The delete button shows the selection size in parentheses, e.g. 3 for
                        // three selected items, and is disabled at zero.
                        if (dd.size() == 0) {
                            deleteBtn.setEnabled(false);
                            deleteBtn.setText("删除(0)");
                        } else {
                            deleteBtn.setEnabled(true);
                            deleteBtn.setText("删除(" + dd.size() + ")");
                        }
                        break;
                    case R.id.frag_my_download_audio_item_icon:
                        // Remembered so edit and updateAdapter can later clear this item's playing
                        // flag.
                        itemBean4 = (TabFragMainBeanItemBean) object;
                        if (mService == null) {
                            break;
                        }
                        // The playlist is handed to the service only when it does not already hold
                        // this fragment's tag.
                        if (!mService.isContainCurrentTag(playTag)) {
                            mService.setAudioUrls(playTag,temList, true);
                        }
                        // A playing item is paused and its flag cleared here; otherwise the
                        // service starts it under this fragment's tag.
                        if (itemBean4.isPlaying) {
                            mService.pause(true);
                            itemBean4.isPlaying = false;
                            audioAdapter.mNotifi();
                        } else {
                            mService.playCurrent(playTag,itemBean4);
                        }
                        break;
                    case R.id.rl_audiodetail:
                        goView(object);
                        break;
                }
            }
        });
    }

    //点击条目进入相应页面
    private void goView(Object object) {
        // Before the item's page opens, the service is given this list if it does not already hold
        // playTag.
        if (mService != null && !mService.isContainCurrentTag(playTag)) {
            mService.setAudioUrls(playTag, temList, true);
        }
        TabFragMainBeanItemBean info = (TabFragMainBeanItemBean) object;
        ViewTypes.ViewDataObject viewDataObject = (new ViewTypes()).new ViewDataObject(getActivity(), info, 3);
        viewDataObject.playTag = playTag;
        ViewTypes.goView(viewDataObject);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPlayPause() {
        super.onPlayPause();
        // The adapter is told about the pause so its play indicators follow the service.
        audioAdapter.playPause();
    }

    @Override
    protected void lazyLoad() {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
    }


    /**
     * Polls every 200 ms until mService is set, then hands temList to the service; each retry
     * posts through a new Handler bound to the calling thread's looper.
     */
    public void checkAudio() {
        if (mService == null) {
            final Handler myhandler = new android.os.Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    checkAudio();
                }
            };
            myhandler.sendEmptyMessageDelayed(0, 200);
        } else {
            mService.setAudioUrls(playTag,temList, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        Log.e(TAG, "onDetach: ");
        super.onDetach();
    }

    @Override
    public void onVoicePlayingStart(int position) {

    }

    public void playfinish() {
        // Requires mService to be bound; asks the service to destroy what it holds under playTag.
        mService.destroy(playTag);
    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void loadData() {
        super.loadData();
        //获取本地数据，更新UI
        Log.e(TAG, "delete: 4");
        // Reads every saved row whose view_type column equals audio; the result replaces temList,
        // including right after delete.
        temList= DbHelper.getInstance().searchAllAsColum(TabFragMainBeanItemBean.class, "view_type", "audio");
        // Null and empty results are handled alike: the bottom bar is hidden, the empty view shown
        // and the host told that editing is unavailable.
        if(temList==null||temList.size()==0){
            Log.e(TAG, "delete: 5");
            audioAdapter.mNotifi();
            bottomView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.empty("您还没有音频下载哦~", R.drawable.icon_non_load);
            mListener.setEditAudioEnable(false);

        }else{
            Constants.print(LOG_TAG, "currentPlayInfoBean", temList.toString());
            mListener.setEditAudioEnable(true);
            emptyView.success();
            BindUtill.getIamageStr(temList);
           audioAdapter.setList(temList);
            // The 100 ms delay lets the RecyclerView lay out the new items before
            // isRecyclerViewToBottom measures them.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isBottom = isRecyclerViewToBottom(recyclerView);
                    // If all items fit and the bottom is already visible, the footer text stays
                    // hidden; if the list extends below the screen, it is shown.
                    loadMoreEnable(isBottom);
                }
            },100);
        }


    }

    /**
     * Whether the given view can still scroll up.
     * @param mChildView  the scrolling view; null counts as not scrollable
     */
    public static boolean canChildScrollUp(View mChildView) {
        // Below API 14, an AbsListView can scroll up when its first visible position is past 0 or
        // its first child's top lies above the top padding, e.g. top -5 with padding 0; other
        // views also count a positive scrollY. From API 14 on, only canScrollVertically(-1)
        // decides.
        boolean canScroll=false;
        if(mChildView!=null) {
            if (Build.VERSION.SDK_INT < 14) {
                if (mChildView instanceof  AbsListView) {
                    final AbsListView absListView = (AbsListView)mChildView;
                    canScroll=absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0
                            || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
                } else {
                    canScroll=ViewCompat.canScrollVertically(mChildView, -1) || mChildView.getScrollY() > 0;
                }
            } else {
                canScroll= ViewCompat.canScrollVertically(mChildView, -1);
            }
        }
        return canScroll;
    }

    /**
     * @param recyclerView RecyclerView
     * @return whether the bottom of list visible. Empty or null list return false.
     */
    public static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return false;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            boolean isBottom = false;
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The last attached child is taken as the lowest laid-out row.
            final View lastVisibleChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            //the last child is at least as tall as the list, so check whether the list can still scroll down
            if (lastVisibleChild != null && lastVisibleChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                if (Build.VERSION.SDK_INT < 14) {
                    isBottom = !ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= 0;
                } else {
                    isBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
                }
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                //the last item is completely visible
                isBottom = true;
            }
            return isBottom;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the layout manager allocate one position per span; the list is at
            // bottom if any span's last completely visible item is the last index, e.g. 9 of 10
            // items.
            final int[] into = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
            final int lastItemPos = staggeredGridLayoutManager.getItemCount() - 1;
            for (final int intoPos : into) {
                if (intoPos == lastItemPos) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {

        Constants.print(LOG_TAG, "currentPlayInfoBean", currentPlayInfoBean.toString());
        // Highlights the adapter row whose id matches the service's current playId.
        audioAdapter.setCurrent(currentPlayInfoBean.playId);
    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {
        if (audioAdapter.getCurrentData().contains(currentPlayInfoBean)) {
        }
    }

    View noMoreFootView;
    /**
     * Only toggles the footer text: true hides it, false shows it; this list is loaded in one
     * piece, with no paging.
     */
    public void loadMoreEnable(boolean flag) {
        if (flag) {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        } else {
            noMoreFootView.findViewById(R.id.content).setVisibility(View.VISIBLE);

        }
    }
    /**
     * Set in onAttach(Activity) from the host activity.
     */
    public OnFragmentListener mListener;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_download, null, false);
        emptyView= (MyEmptyView) view.findViewById(R.id.frag_my_download_audio_emptyLayout);
        mInitView(view, inflater);
        // emptyView and the views from mInitView must exist first, because loadData writes to them
        // and to bottomView.
        loadData();
        return view;
    }

    private void mInitView(View view, LayoutInflater inflater) {
        noMoreFootView = inflater.inflate(R.layout.no_more_data_foot_view, null, false);
        deleteBtn = (Button) view.findViewById(R.id.frag_my_download_bottom_view_delete);
        // The delete click is handled by this fragment's onClick.
        deleteBtn.setOnClickListener(this);
        bottomView = view.findViewById(R.id.frag_my_down_load_bottom);
        recyclerView = (PullableRecyclerView) view.findViewById(R.id.frag_my_download_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addFootView(noMoreFootView);
        initfootView();
        audioAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(audioAdapter);
    }

    private void initfootView() {
        // The footer text starts hidden; loadMoreEnable shows it once the list outgrows the
        // screen.
        noMoreFootView.findViewById(R.id.content).setVisibility(View.GONE);
        ((TextView) noMoreFootView.findViewById(R.id.content)).setText("已显示全部下载");

    }

    public void showBottom() {
        bottomView.setVisibility(View.VISIBLE);
    }

    public void hitBottom() {
        bottomView.setVisibility(View.GONE);
    }

    public void getData() {
        DbHelper.getInstance().searchAll(TabFragMainBeanItemBean.class);
    }

    public void edit(boolean isEidt) {
        // Switching edit mode first stops the last clicked item if it is still playing and clears
        // its flag.
        if (itemBean4 != null && itemBean4.isPlaying) {
            itemBean4.isPlaying = false;
            mService.stop();
            audioAdapter.mNotifi();
        }
        audioAdapter.editEnable(isEidt);
    }

    public void editAll(boolean isAll) {
        audioAdapter.selectAll(isAll);
    }

    public void updateAdapter() {
        if (itemBean4 != null) {
            itemBean4.isPlaying = false;
        }
        audioAdapter.mNotifi();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.frag_my_download_bottom_view_delete:
                delete();
                break;
        }
    }

    private void delete() {
        Log.e(TAG, "delete: 1 ");
        deleteBtn.setText("删除");
        // Each selected item is removed from temList and the database, together with its
        // FileEntity row built from audio_url; loadData then re-queries, so the shown list comes
        // from the database.
        List<TabFragMainBeanItemBean> liste = audioAdapter.getCurrentSelect();
        Log.e(TAG, "delete:2 ");
        for (TabFragMainBeanItemBean item : liste) {
            temList.remove(item);
            DbHelper.getInstance().deleteOne(item);
            FileEntity entity=new FileEntity(item.audio_url,"");
            DbHelper.getInstance().deleteOne(entity);
        }
        Log.e(TAG, "delete: 3");
        loadData();
    }

    /**
     * Callbacks the host provides: the select-all state after a checkbox click, and whether there
     * is anything to edit.
     */
    public interface OnFragmentListener {
        public void onFragmentAction(boolean isAll);

        public void setEditAudioEnable(boolean enable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity without OnFragmentListener fails at attach with a ClassCastException
        // naming that activity.
        try {
            mListener = (OnFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }
}
