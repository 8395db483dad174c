/*
 * Gives an Activity a callback-style startForResult by attaching one tagged ResultFragment to its
 * framework FragmentManager and delegating to it. Because the fragment is found by tag, several
 * helpers on one activity share the same fragment and its pending callbacks.
 */
package com.ralrobex.scan.result;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class ActivityResultHelper {

    private ResultFragment fragment;

    public ActivityResultHelper(Activity activity) {
        fragment = findOrAddFragment(activity);
    }

    //在一个没有界面的Fragment中添加监听
    private ResultFragment findOrAddFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment resultFragment = findFragment(fm);
        if (resultFragment == null) {
            resultFragment = new ResultFragment();
            fm.beginTransaction().add(resultFragment, "on_act_result_event_dispatcher").commitAllowingStateLoss();
            // Executing pending transactions at once attaches the fragment before the constructor
            // returns, so startForResult can use it immediately.
            fm.executePendingTransactions();
        }
        return resultFragment;
    }

    private ResultFragment findFragment(FragmentManager fm) {
        return (ResultFragment) fm.findFragmentByTag("on_act_result_event_dispatcher");

    }

    //发起startActivityForResult的方法
    public void startForResult(Intent intent, ActivityResultCallback2 callback) {
        fragment.startForResult(intent, callback);
    }


}
