/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement with the
 * members the app calls. The custom-layout callback: it gets the inflated layout to bind its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
