/*
 * Shows the helper's title at once, then asks the image loader task for the picture and puts it
 * into the image view when it arrives.
 */
package com.gartefen.activity.task;

import android.graphics.drawable.Drawable;

import com.gartefen.ui.ImageHelper;
import com.gartefen.utils.ImageLoaderTask;

/**
 * The full-size picture and its caption.
 */
public class ImageLoader {

	private final ImageHelper imageHelper;

	public ImageLoader(ImageHelper imageHelper) {
		this.imageHelper = imageHelper;
	}

	public void load() {
		imageHelper.getTitleView().setText(imageHelper.getTitle());
		new ImageLoaderTask(imageHelper.getActivity()).loadDrawable(imageHelper.getImageUrl(),
				new ImageLoaderTask.ImageLoaderCallback() {
					public void imageLoaded(Drawable drawable) {
						// A null drawable leaves whatever the view showed before.
						if (drawable != null) {
							imageHelper.getImageView().setImageDrawable(drawable);
						}
					}
				});
	}
}
