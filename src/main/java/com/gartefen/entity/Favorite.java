/*
 * Plain data holder that pairs a news id with the time it was saved as a favourite, with the time
 * kept as an int.
 */
package com.gartefen.entity;

public class Favorite {

	// 新闻ID
	private String favoriteNewsId;
	// 收藏时间
	private int favoriteTime;

	public String getFavoriteNewsId() {
		return favoriteNewsId;
	}

	public void setFavoriteNewsId(String favoriteNewsId) {
		this.favoriteNewsId = favoriteNewsId;
	}

	public int getFavoriteTime() {
		return favoriteTime;
	}

	public void setFavoriteTime(int favoriteTime) {
		this.favoriteTime = favoriteTime;
	}

}
