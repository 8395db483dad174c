/*
 * Loads page index 0 and turns every news item with a picture address into a gallery entry of
 * title, picture and news id. When at least one entry results, the gallery gets a new adapter and
 * model and is redrawn.
 */
package com.gartefen.activity.task;

import com.gartefen.activity.adapter.GalleryAdapter;
import com.gartefen.activity.helper.HomePageHelper;
import com.gartefen.activity.view.GalleryModel;
import com.gartefen.entity.News;
import com.gartefen.model.PageItem;
import com.gartefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture gallery above the first list: the front page's news that have a picture.
 */
public class HomeSlideLoader extends HomeNewsLoader {

	public HomeSlideLoader(HomePageHelper homeHelper) {
		super(homeHelper, 0);
	}

	@Override
	protected void onLoaded(List<News> newsList) {
		List<PageItem> items = new ArrayList<PageItem>();
		if (newsList != null) {
			for (News news : newsList) {
				if (!CommonUtils.isStrBlank(news.getNewsPicUrl())) {
					// Only the part before the first '#' is used, so "a.jpg#b.jpg" gives "a.jpg".
					items.add(new PageItem(news.getNewsTitle(), news.getNewsPicUrl().split("#")[0], news.getNewsNsId()));
				}
			}
		}
		// When there are no pictures, the gallery keeps its earlier content.
		if (!items.isEmpty()) {
			GalleryAdapter adapter = new GalleryAdapter(homeHelper.getContext());
			adapter.setItems(items);
			homeHelper.getGalleryView().setPageModel(new GalleryModel(adapter, null));
			homeHelper.getGalleryView().refresh();
		}
	}
}
