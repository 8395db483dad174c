/*
 * Listens to a gallery's selection and reads the items, titleView and indicator fields of its
 * SlideGalleryView directly. The caption and the page dot are updated together, so both always
 * refer to the same position.
 */
package com.gartefen.activity.view;

import android.view.View;
import android.widget.AdapterView;

import com.gartefen.model.PageItem;

/**
 * Keeps the gallery's caption and page dot on the picture in front.
 */
class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final SlideGalleryView galleryView;

	GalleryItemSelectedListener(SlideGalleryView galleryView) {
		this.galleryView = galleryView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The bounds check skips positions past the end of the item list, and nothing happens
		// while items is null.
		if (galleryView.items != null && position < galleryView.items.size()) {
			// Each entry is cast to PageItem, so items must hold only PageItem objects, or this
			// throws ClassCastException.
			galleryView.titleView.setText(((PageItem) galleryView.items.get(position)).title);
			galleryView.indicator.setSelected(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
