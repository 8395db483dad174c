package com.ralrobex.player.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * 动画监听：各回调均为空实现，子类只覆写 onAnimationEnd。
 */
public class AnimatorEndAdapter extends AnimatorListenerAdapter {
}
