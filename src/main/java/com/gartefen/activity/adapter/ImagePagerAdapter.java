/*
 * Pages through a list of images, one zoomable PhotoView per page, loading each url through the
 * universal image loader with memory and disk caching and a default drawable for empty or failed
 * loads. Tapping a photo starts the animation on the supplied AnimLinerLayout. instantiateItem
 * adds each inflated page to the container, and destroyItem removes it again. The inflated root is
 * the page key that isViewFromObject compares by identity.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.view.AnimLinerLayout;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private AnimLinerLayout act_image_content;
	DisplayImageOptions options;
	List<TabFragMainBeanItemBeanImage> image;
	public ImagePagerAdapter(Context context, AnimLinerLayout act_image_content, List<TabFragMainBeanItemBeanImage> image) {
		this.context = context;
		this.act_image_content = act_image_content;
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showImageForEmptyUri(R.drawable.code_default).showImageOnFail(R.drawable.code_default).build();
		this.image = image;
	}
	@Override
	public int getCount() {
		// The page count follows the list given to the constructor, which is kept by reference.
		return  image.size() ;
	}
	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.image_item, null);
		PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
		ImageLoader.getInstance().displayImage(image.get(position).url,photoView,options);
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				act_image_content.startAnimation();
			}
		});
		// -1 and -1 are MATCH_PARENT for width and height, so each page fills the pager.
		container.addView(view,-1,-1);
		return view;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
