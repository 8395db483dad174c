/*
 * Abstract RelativeLayout base for custom chat message views; each subclass renders the
 * MessageContent passed to setContent.
 */
package com.gartefen.activity.rongyun.BaseMagView;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 * 融云聊天自定义信息的View基类
 */

public abstract class BaseMsgView extends RelativeLayout {

    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent data);
}
