package cn.sharesdk.yixin.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's 易信朋友圈 platform: its app is not installed here (see Platform). */
public class YixinMoments extends Platform {

    public static final String NAME = "YixinMoments";

    public YixinMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
