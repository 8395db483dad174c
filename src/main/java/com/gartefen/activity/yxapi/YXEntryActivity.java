/*
 * Activity that adds nothing to the library's inherited callback activity.
 */
package com.gartefen.activity.yxapi;

import com.umeng.socialize.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity {

}
