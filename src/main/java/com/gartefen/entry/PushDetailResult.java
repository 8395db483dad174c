/*
 * BaseResult subtype whose getData override returns a single PushDetail, held as given by setData.
 */
package com.gartefen.entry;

/**
 * 推送详情
 */
public class PushDetailResult extends BaseResult {

	private static final long serialVersionUID = -3978457988510209810L;
	private PushDetail data;

	@Override
	public PushDetail getData() {
		return data;
	}

	public void setData(PushDetail data) {
		this.data = data;
	}

}
