/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a small working replacement with the
 * members the app calls. The options picker: one to three linked wheels (the second shows the choices under
 * the first's item, the third those under the second's).
 */
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final PickerDialog picker;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<? extends List<T>> options2;
    private List<? extends List<? extends List<T>>> options3;
    private int select1;
    private int select2;
    private int select3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, PickerStyle style,
             OnOptionsSelectListener listener) {
        this.picker = new PickerDialog(context, layoutRes, customListener, style);
        this.listener = listener;
    }

    /** the wheels' items: first level, and the second level under each first-level item */
    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        WheelView wheel1 = picker.wheel(0);
        if (wheel1 != null) {
            wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
            wheel1.setCurrentItem(select1);
            wheel1.setOnItemSelectedListener(index -> {
                select1 = index;
                select2 = 0;
                select3 = 0;
                refreshLevel2();
            });
        }
        WheelView wheel2 = picker.wheel(1);
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(index -> {
                select2 = index;
                select3 = 0;
                refreshLevel3();
            });
        }
        WheelView wheel3 = picker.wheel(2);
        if (wheel3 != null) {
            wheel3.setOnItemSelectedListener(index -> select3 = index);
        }
        refreshLevel2();
    }

    /** the indexes chosen when the picker opens */
    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = Math.max(0, option1);
        select2 = Math.max(0, option2);
        select3 = Math.max(0, option3);
        if (options1 != null) {
            WheelView wheel1 = picker.wheel(0);
            if (wheel1 != null) {
                wheel1.setCurrentItem(select1);
            }
            refreshLevel2();
        }
    }

    private void refreshLevel2() {
        WheelView wheel2 = picker.wheel(1);
        if (wheel2 == null) {
            return;
        }
        List<T> items = options2 != null && select1 < options2.size() ? options2.get(select1) : null;
        wheel2.setVisibility(options2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel2.setAdapter(new ArrayWheelAdapter<>(items == null ? new ArrayList<T>() : items));
        wheel2.setCurrentItem(select2);
        refreshLevel3();
    }

    private void refreshLevel3() {
        WheelView wheel3 = picker.wheel(2);
        if (wheel3 == null) {
            return;
        }
        List<T> items = null;
        if (options3 != null && select1 < options3.size() && options3.get(select1) != null
                && select2 < options3.get(select1).size()) {
            items = options3.get(select1).get(select2);
        }
        wheel3.setVisibility(options3 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel3.setAdapter(new ArrayWheelAdapter<>(items == null ? new ArrayList<T>() : items));
        wheel3.setCurrentItem(select3);
    }

    /** hands the chosen indexes to the listener */
    public void returnData() {
        if (listener == null) {
            return;
        }
        WheelView wheel1 = picker.wheel(0);
        WheelView wheel2 = picker.wheel(1);
        WheelView wheel3 = picker.wheel(2);
        listener.onOptionsSelect(wheel1 == null ? 0 : wheel1.getCurrentItem(),
                wheel2 == null ? 0 : wheel2.getCurrentItem(),
                wheel3 == null ? 0 : wheel3.getCurrentItem(), picker.content);
    }

    /** shows the picker */
    public void show() {
        // This always opens the picker as a dialog. By default the library lays the picker over
        // the activity's own content, and uses a dialog only when set to dialog mode.
        picker.dialog.show();
    }

    /** closes the picker */
    public void dismiss() {
        picker.dialog.dismiss();
    }
}
