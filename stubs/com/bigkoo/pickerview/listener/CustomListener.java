/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served; R8-obfuscated names as the app calls
 * them): a small working replacement with the members the app calls. The custom-layout callback: it gets the
 * inflated layout to bind its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void a(View v);
}
