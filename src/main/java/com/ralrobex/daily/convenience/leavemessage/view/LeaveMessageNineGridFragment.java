/*
 * Shows a message's attachments as a grid of thumbnails, and opens a full-screen viewer or a video
 * player when one is tapped. newInstance stores the list in the arguments. initView reads it back,
 * builds the adapter only when the list is non-empty, and then attaches the click handler, which
 * needs that adapter to exist. List setup also builds a separate image-only list for the viewer
 * and records the positions of non-image entries. The click handler uses those positions to turn a
 * grid position into an index into the image-only list.
 */
package com.ralrobex.daily.convenience.leavemessage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.widget.ninegrid.NineGridLayoutManager;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.daily.live.common.custom.CustomActivity;
import com.ralrobex.daily.live.common.custom.GlideImageLoader;
import com.ralrobex.daily.live.common.custom.UserFragment;
import com.ralrobex.daily.live.common.custom.previewlibrary.GPreviewBuilder;
import com.ralrobex.daily.live.common.custom.previewlibrary.PreviewManager;
import com.ralrobex.entity.convenience.AttachmentList;
import com.ralrobex.module_convenience.R;
import com.calnolor.wheat.ability.util.ViewUtils;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaveMessageNineGridFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LeaveMessageNineGridAdapter adapter;
    /**
     * The full attachment list read from the arguments; tapped positions index straight into it.
     */
    List<AttachmentList> attachments;
    /**
     * Viewer entries for image attachments only, in grid order. Each uses the medium picture URL,
     * while the cells show the small one.
     */
    private List<ShowImageInfoBean> imageInfoList;
    /**
     * Grid positions of non-null attachments that are not images. They shift a tapped position
     * down to its index in imageInfoList.
     */
    private List<Integer> nonImageIndexes;

    @Override
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    public static LeaveMessageNineGridFragment newInstance(List<AttachmentList> attachments) {
        LeaveMessageNineGridFragment leaveMessageNineGridFragment = new LeaveMessageNineGridFragment();
        Bundle bundle = new Bundle();
        // The cast needs the passed list to be Serializable (an ArrayList is); otherwise it throws
        // ClassCastException here. readArguments reads the list back under the same key.
        bundle.putSerializable("photo_info_list", (Serializable) attachments);
        leaveMessageNineGridFragment.setArguments(bundle);
        return leaveMessageNineGridFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_leave_message_piture_nine_grid;
    }

    @Override
    protected void initView(View contentView) {
        // The viewer's image loader is set before the list exists, so it is already in place when
        // the first tap opens the viewer.
        PreviewManager.getInstance().setImageLoader(new GlideImageLoader());
        recyclerView = (RecyclerView) ViewUtils.findView(contentView, R.id.nineGridRecyclerView);
        // readArguments creates the adapter, and bindItemClick returns early when the adapter is
        // null. Swapping these two calls would therefore leave taps unhandled.
        readArguments();
        bindItemClick();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        attachments = (List<AttachmentList>) args.getSerializable("photo_info_list");
        // With no arguments or an empty list, setupList is skipped. The adapter then stays null
        // and the list's visibility is left as the layout set it.
        if (CommonUtils2.isEmpty(attachments)) {
            return;
        }
        setupList();
    }

    private void setupList() {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new LeaveMessageNineGridAdapter();
        recyclerView.setLayoutManager(new NineGridLayoutManager(getContext(), false));
        recyclerView.setAdapter(adapter);
        adapter.setList(attachments);

        nonImageIndexes = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // Example: [image, video, image] gives imageInfoList the two images and nonImageIndexes
        // [1]. Null entries land in neither list.
        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i) != null && 1 == attachments.get(i).originalType) {
                //图片
                ShowImageInfoBean showImageInfoBean = new ShowImageInfoBean();
                showImageInfoBean.url = attachments.get(i).midPicUrl;
                imageInfoList.add(showImageInfoBean);
            } else if (attachments.get(i) != null) {
                //非图片
                nonImageIndexes.add(i);
            }
        }
    }

    private void bindItemClick() {
        // 没有附件时列表未初始化
        if (adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The position is used as an index into attachments, which holds the items in the
                // order setList gave the adapter.
                AttachmentList attachmentList = attachments.get(position);
                if (attachmentList.originalType == 1) {
                    //图片
                    int index = position;
                    // Each non-image position before the tapped one lowers the index by one.
                    // Tapping position 2 of [image, video, image] gives 2 - 1 = 1, the second
                    // viewer image.
                    for (int i = 0; i < nonImageIndexes.size(); i++) {
                        if (position > nonImageIndexes.get(i)) {
                            index--;
                        }
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    // Only images go to the viewer, so it pages through pictures alone and opens
                    // on the computed index.
                    if (CommonUtils2.isNotEmpty(imageInfoList)) {
                        /**
                         * 普通预览
                         */
                        GPreviewBuilder.from(getActivity())
                                .to(CustomActivity.class)
                                .setData(imageInfoList)
                                .setUserFragment(UserFragment.class)
                                .setCurrentIndex(index)
                                .setShowIndicator(true)
                                .setDragDismiss(true)
                                .setClickHideIndicator(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                } else if (attachmentList.originalType == 2) {
                    //视频
                    ProcessUtils.goVideoPlayerDetailedActivity(attachmentList.videoUrl);
                }
            }
        });
    }
}
