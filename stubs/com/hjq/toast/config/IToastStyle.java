/*
 * Stand-in for the Toaster library's toast style interface, under its release-build name: a(Context) builds the
 * toast's view (its text view has the id android.R.id.message), a() gives the gravity, b() the x offset and c()
 * the y offset.
 */
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {
    V a(Context context);

    int a();

    int b();

    int c();
}
