package com.networkbench.agent.impl.gesture;

/**
 * Only DOWN and FLING change rage-click state in RageClickDetector.
 */
public enum GestureType {

    //点击事件 在Down 抬起之后
    SINGLE_TAP_CONFIRMED,

    //双击事件
    DOUBLE_TAP,

    //双击事件的down 抬起
    DOUBLE_TAP_EVENT,

    //触摸事件的开始
    DOWN,

    //手指按下时机 还没完全按下
    SHOW_PRESS,

    //down 之后立马 抬手 代表了 点击事件  或者长按事件
    SINGLE_TAP_UP,

    //手指滑动
    SCROLL,

    //长按事件
    LONG_PRESS,

    //手指快速滑动 被认为是FLING
    FLING,

}
