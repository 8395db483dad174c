/*
 * Stand-in for Android-PickerView's WheelView library (com.contrarywind, not served): told which item the
 * wheel stopped on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
