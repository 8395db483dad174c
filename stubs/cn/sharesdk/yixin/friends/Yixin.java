package cn.sharesdk.yixin.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's 易信 platform: its app is not installed here (see Platform). */
public class Yixin extends Platform {

    public static final String NAME = "Yixin";

    public Yixin(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
