/*
 * Exposes a `LinearLayout` root through `ViewBinding`; `getRoot` returns the private `rootView`
 * field through the narrower typed getter `getRootView`.
 */
package com.ralrobex.player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MusicNotificationBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

}
