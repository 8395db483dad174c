/*
 * Shows an album's items in a bottom sheet that fills the screen without dimming what is behind
 * it. onCreate inflates the layout and sets up the window, then calls initView. initView fills the
 * header and reads the sheet behavior. It then calls setupRecyclerView, which builds the adapter
 * from albumList and albumId, marks the item at currentIndex as selected, and scrolls to that item
 * after a post. As the user scrolls, the list asks refreshListener to load more or refresh. The
 * title, count, index, list and click listener are read during onCreate, while refreshListener is
 * read again on every scroll callback.
 */
package com.ralrobex.module_player.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.VideoAlbumDetailAdapter;
import com.ralrobex.module_player.ui.tile.AlbumDialogTile;

import java.util.LinkedList;

public class AlbumDialog extends BottomSheetDialog {

    private View contentView;
    private BottomSheetBehavior<View> mBehavior;
    private Context context;
    private LinkedList<NewsDetailBean> albumList;
    private String albumId;
    private ConstraintLayout container;
    /**
     * No code here sets the list, so onCreate depends on it being set elsewhere.
     */
    protected AlbumDialog(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Position in albumList of the item to highlight and scroll to; when safeGet finds no item at
     * this index, setSelectId marks nothing as selected.
     */
    private int currentIndex;
    private VideoAlbumDetailAdapter adapter;
    private VideoAlbumDetailAdapter.OnItemClickListener2 itemClickListener;
    private AlbumDialogTile.RefreshListener refreshListener;
    private String title;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album sheet's layout, holding the title and the album list read in initView.
        contentView = View.inflate(context, R.layout.dialog_sheet_ablum, null);
        setContentView(contentView);
        Window window = getWindow();

        if (window != null) {
            // Match-parent size with zero dim and a transparent window background leaves the
            // sheet's own layout to decide what covers the screen, and the content behind is not
            // darkened.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // initView must run after setContentView, because it finds its views in contentView and
        // reads the sheet behavior from contentView's parent.
        initView();
    }
    private RecyclerView recyclerView;
    private void initView() {
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        recyclerView = contentView.findViewById(R.id.rvAlbumList);
        // With title "Album" and count 12 the header reads "Album（12）"; an empty title leaves the
        // layout's own text in place, and count alone is never shown.
        if (!TextUtils.isEmpty(title) && tvTitle != null) {
            tvTitle.setText(title + "（" + count + "）");
        }
        // contentView is attached inside the sheet by setContentView, so its parent is the bottom
        // sheet view.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built from albumList as it stands at creation time, so the list must
        // already be assigned when onCreate runs.
        adapter = new VideoAlbumDetailAdapter(albumList, albumId, VideoAlbumDetailAdapter.TYPE_NEWS_DETAIL);
        // setSelectId calls into adapter, so it has to come after the adapter is constructed.
        setSelectId();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        // Posting puts the jump on the view's queue to run after setAdapter, so the layout manager
        // already has the adapter's items when asked to scroll.
        recyclerView.post(() -> {
            scrollToCurrentIndex();
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only forwards to the default behavior; all paging decisions are made in onScrolled.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // 获取最后可见项的位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // 获取总项数
                    int totalItemCount = layoutManager.getItemCount();
                    
                    // 如果滚动到距离底部不足5个时
                    if (totalItemCount - lastVisibleItemPosition < 5) {
                        // With 20 items and the last visible item at position 16, 20 - 16 = 4 is
                        // below 5, so loadMore is called; the check repeats on every scroll
                        // callback while the list stays that close to the end.
                        if (refreshListener!=null){
                            refreshListener.loadMore();
                        }
                    }

                    // This check is independent of the one above, so positions 0 through 5 trigger
                    // refresh, and a list short enough to show both ends can call loadMore and
                    // refresh in the same callback.
                    if (firstVisibleItemPosition<=5){
                        if (refreshListener != null) {
                            refreshListener.refresh();
                        }
                    }
                }
            }
        });
    }

    private void scrollToCurrentIndex() {
        recyclerView.scrollToPosition(currentIndex);
    }

    private void setSelectId(){
        // safeGet guards the index lookup; only a found item passes its news id to the adapter as
        // the selected id.
        NewsDetailBean item = ArrayUtil.safeGet(currentIndex, albumList);
        if (item != null) {
            adapter.setSelectedId(item.getNewsId());
        }
    }
}
