/*
 * Contract for popups: supplies the popup's root view and its animated view.
 */
package com.gartefen.activity.view.widget.BasePopup;

import android.view.View;

public interface BasePopup {

    View getPopupView();

    View getAnimaView();
}
