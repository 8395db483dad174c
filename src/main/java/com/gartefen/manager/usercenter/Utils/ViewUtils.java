/*
 * Styles a registration-page hint TextView as either a warning or a positive notice. The text
 * color comes from app resources and depends on the StyleManager night-mode flag. Both methods
 * make the view visible and do nothing for a null view.
 */
package com.gartefen.manager.usercenter.Utils;

import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;

public class ViewUtils {

    /**
     * 注册页面的警告提示文字的显示工具方法
     * @param textView
     */
    public static void showTipsWarning(TextView textView) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (StyleManager.getInstance().isNightMode()) {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.night_red));
            } else {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.ask_text_red));
            }
            // The disabled state marks the warning, and showTipsDown enables the same view again.
            textView.setEnabled(false);
        }
    }

    /**
     * Counterpart to the warning: the text is green in night mode and uses the registration
     * positive color otherwise.
     */
    public static void showTipsDown(TextView textView) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (StyleManager.getInstance().isNightMode()) {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.night_green));
            } else {
                textView.setTextColor(App.getInstance().getResources().getColor(R.color.reg_down_text_color));
            }
            textView.setEnabled(true);
        }
    }
}
