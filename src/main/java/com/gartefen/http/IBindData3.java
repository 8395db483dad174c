/*
 * Callback that hands back loaded data tagged with its request code.
 */
package com.gartefen.http;

public interface IBindData3 {

	public void bindData(int requestCode, Object data);
}
