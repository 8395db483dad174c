/*
 * Gives all three TextWatcher callbacks empty bodies, so a subclass overrides only the one it
 * needs.
 */
package com.ralrobex.common.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that needs only the methods it overrides; the others do nothing.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
