/*
 * Stand-in for the DataBinding adapters' TextViewBindingAdapter (androidx.databinding:databinding-adapters, not
 * served): a bound text is set only when it differs from the shown one.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        // Changes to spans alone are skipped here, unlike the library.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
