/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement with the
 * members the app calls. The date callback: the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
