/*
 * Callbacks reporting how a dialog ended: a result bundle, a dialog error, a user cancel or a
 * WeiboException.
 */
package com.gartefen.share.sina;

import android.os.Bundle;

/**
 * 回调接口
 *
 */
public interface WeiboDialogListener {
    public void onComplete(Bundle values);

    public void onError(DialogError e);

    public void onCancel();

    public void onWeiboException(WeiboException e);
}
