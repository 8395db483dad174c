/*
 * Built only through newInstance, which picks the class and stores the picture and the drag flag
 * in the fragment arguments, so they survive the fragment being recreated. onViewCreated puts a
 * PhotoAttacher on the image view for zoom and taps, adds a fling detector when drag dismiss is
 * on, and then starts the load through the shared loader. Taps are forwarded to the hosting
 * GPreviewActivity, which toggles its indicator, and onStop pauses this page's loads.
 */
package com.ralrobex.daily.live.common.custom.previewlibrary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.custom.photoview2.PhotoAttacher;
import com.ralrobex.daily.live.common.custom.previewlibrary.GPreviewActivity;
import com.ralrobex.daily.live.common.custom.previewlibrary.PreviewManager;
import com.ralrobex.daily.live.common.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.daily.live.common.custom.previewlibrary.loader.ImageLoadCallback;
import com.ralrobex.daily.live.common.custom.previewlibrary.loader.ImageLoader;

/**
 * One page of the preview: its picture in preview_photo, loaded with PreviewManager's loader (a ".gif" as a gif),
 * zoomed by a double tap; a tap goes to the preview screen, a downward swipe closes it when it asks for that.
 */
public class BasePhotoFragment extends Fragment {
    /**
     * Argument keys, read back in getImageInfo and onViewCreated.
     */
    private static final String KEY_INFO = "preview_item";
    private static final String KEY_DRAG_DISMISS = "preview_drag_dismiss";

    protected ImageView imageView;
    /**
     * Cached after the first read of the arguments.
     */
    private IThumbViewInfo imageInfo;

    /** The page fragment of the class given (this class when none), for one picture. */
    public static BasePhotoFragment newInstance(String fragmentClass, IThumbViewInfo info, boolean dragDismiss) {
        BasePhotoFragment fragment;
        try {
            // A null class name means the default page. Otherwise the named class is made through
            // its no-argument constructor and cast, so it must be a BasePhotoFragment subclass.
            fragment = fragmentClass == null ? new BasePhotoFragment()
                    : (BasePhotoFragment) Class.forName(fragmentClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            fragment = new BasePhotoFragment();
        }
        // Kept in arguments rather than fields, so the values come back after the system recreates
        // the fragment.
        Bundle args = new Bundle();
        args.putParcelable(KEY_INFO, info);
        args.putBoolean(KEY_DRAG_DISMISS, dragDismiss);
        fragment.setArguments(args);
        return fragment;
    }

    public IThumbViewInfo getImageInfo() {
        // Read lazily; the result stays null when there are no arguments or no item in them.
        if (imageInfo == null && getArguments() != null) {
            imageInfo = getArguments().getParcelable(KEY_INFO);
        }
        return imageInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_photo_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.preview_photo);
        // The attacher handles zoom on this view, and both the tap listener and the optional swipe
        // hook into it.
        PhotoAttacher attacher = new PhotoAttacher(imageView);
        attacher.setOnViewTapListener((v, x, y) -> {
            // Only a GPreviewActivity host has onPhotoTap; under any other host a tap does
            // nothing.
            if (getActivity() instanceof GPreviewActivity) {
                ((GPreviewActivity) getActivity()).onPhotoTap();
            }
        });
        if (getArguments() != null && getArguments().getBoolean(KEY_DRAG_DISMISS)) {
            GestureDetector swipe = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                    // Counts only a fling that is mostly downward while the picture is not zoomed
                    // in. For example, velocityY 1500 with velocityX 300 at minimum scale closes
                    // the screen, while the same fling at a larger scale is not consumed.
                    if (velocityY > Math.abs(velocityX) && attacher.getScale() <= attacher.getMinimumScale() && getActivity() != null) {
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
            });
            // The detector exists only when dragDismiss was asked for; otherwise no fling handling
            // is added.
            attacher.setExtraGestures(swipe);
        }
        ImageLoader loader = PreviewManager.getInstance().getImageLoader();
        IThumbViewInfo info = getImageInfo();
        // Without a loader, an item or an address, the page stays blank and no load or callback
        // happens.
        if (loader == null || info == null || info.getUrl() == null) {
            return;
        }
        // Success needs no action here, since the loader sets the image. On failure the error
        // drawable, if one is given, is shown instead.
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onResourceReady() {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null && imageView != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
        // Lowercased first, so an address ending in ".GIF" also loads as a gif; only the address's
        // ending decides.
        if (info.getUrl().toLowerCase().endsWith(".gif")) {
            loader.loadGif(this, info.getUrl(), imageView, callback);
        } else {
            loader.loadImage(this, info.getUrl(), imageView, callback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses this fragment's loads whenever the page stops, for example when the screen leaves
        // the foreground.
        if (PreviewManager.getInstance().getImageLoader() != null) {
            PreviewManager.getInstance().getImageLoader().pauseLoading(this);
        }
    }
}
