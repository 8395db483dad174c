/*
 * Shows one feedback picture full screen, from a list and position the host supplies before the
 * view is created. Tapping delete reports that position to the listener and then pops this
 * fragment off the parent manager's back stack.
 */
package com.ralrobex.personalcenter.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.ralrobex.toolset.image2.ImageLoader;

import java.util.List;

/**
 * 意见反馈的图片查看：整屏显示点中的图片，"删除" 交给监听并返回
 */
public class FeekbackDeleteImageViewerFragment extends Fragment {
    private List<FeedbackImageItem> images;
    private int position;
    private OnDeleteListener deleteListener;

    public void setImages(List<FeedbackImageItem> images, int position) {
        this.images = images;
        this.position = position;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_image_viewer, container, false);
        // When no list is set, or the position is past its end, no image is loaded, but the delete
        // button still reports the stored position.
        if (images != null && position < images.size()) {
            ImageLoader.getInstance().loadImage((ImageView) view.findViewById(R.id.iv_viewer_image), images.get(position).getUrl());
        }
        view.findViewById(R.id.tv_viewer_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
                // The listener is called before the pop, and the pop happens even when no listener
                // is set.
                getParentFragmentManager().popBackStack();
            }
        });
        return view;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
