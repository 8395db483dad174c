package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's 新浪微博 platform: its app is not installed here (see Platform). */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
