package com.ralrobex.common.interfaces;

import android.content.Intent;

/**
 * onActivityResult 并不是Activity生命周期方法，因此Activity的生命周期回调接口中没有将其收录，
 * 但是它却在activity的生命周期中具有重要的作用，因此我们将其提取出来。
 */
public interface ActivityLifecycleCallback {

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    void _onActivityResult(int requestCode, int resultCode, Intent data);
}
