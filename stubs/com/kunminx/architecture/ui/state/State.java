/*
 * Stand-in for KunMinX's State (com.kunminx.architecture, not served): an observable page state that a
 * data-binding layout reads (get) and that tells the binding when it is set anew.
 */
package com.kunminx.architecture.ui.state;

import androidx.databinding.ObservableField;

public class State<T> extends ObservableField<T> {

    public State(T value) {
        super(value);
    }
}
