/*
 * Stand-in for UMeng share's DingTalk callback screen (com.umeng.socialize.media.DingCallBack, not served): the
 * DingTalk app returns to it after a share; with no share SDK behind it there is nothing to hand the result to.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class DingCallBack extends Activity {
}
