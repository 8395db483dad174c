/*
 * Displays one image as a pager page, stretched to fill the page and loaded through Universal
 * Image Loader with memory and disk caching. newInstance sets the page index and a resource array,
 * and the index and content string are written to and read back from the saved state across
 * recreation.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;

public class ViewPagerFragment extends Fragment implements View.OnClickListener{

    private static final String KEY_CONTENT = "ViewPagerFragment:Content";
    private static final String KEY_ID = "ViewPagerFragment:id";
    private String mContent = "???";
    private int mIndex = 0;
    DisplayImageOptions options;

    /**
     * Fields are set directly on the new instance rather than through arguments, so after
     * recreation only what onSaveInstanceState wrote comes back.
     */
    public static ViewPagerFragment newInstance(int index,int[] res) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.mIndex = index;
        fragment.res = res;
        return fragment;
    }

    private int[] res;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the content key is present; both keys are written together in
        // onSaveInstanceState, so the index comes back along with it.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
            mIndex = savedInstanceState.getInt(KEY_ID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 图片显示配置
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.code_default)
                .showImageOnFail(R.drawable.code_default)
                .build(); // 构建完成
        // FIT_XY stretches the image to the view's full size without keeping its aspect ratio, and
        // the fallback drawable shows for an empty URI or a failed load.
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        String url = "http://images.example/thumbs/1080/303.7/data//userfiles/19/images/cms/subject/2016/05/1462452775386.jpg__.webp";
        // The URL is fixed, so every page shows the same picture whatever its index.
        ImageLoader.getInstance().displayImage(url, view, options);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
        outState.putInt(KEY_ID, mIndex);
    }

    @Override
    public void onClick(View v) {
    }
}
