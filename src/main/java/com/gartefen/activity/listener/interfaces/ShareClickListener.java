/*
 * Share callback: onClick with the chosen SHARE_MEDIA target, or onCopy for copying.
 */
package com.gartefen.activity.listener.interfaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareClickListener {

    public void onClick(SHARE_MEDIA share_media);

    public void onCopy();
}
