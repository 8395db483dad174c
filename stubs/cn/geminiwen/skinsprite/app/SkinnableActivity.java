// Stand-in for SkinSprite's SkinnableActivity (cn.geminiwen.skinsprite.app, not served): the activity whose
// views follow the day/night skin. It is a Support Library FragmentActivity (its AppCompat base would need
// the Support Library's own layouts, which are not linked: README). setDayNightMode keeps the mode and lets
// every Skinnable view of the window apply it; no other skin (resources) is switched.
package cn.geminiwen.skinsprite.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.geminiwen.skinsprite.view.Skinnable;

public class SkinnableActivity extends FragmentActivity {
    private int dayNightMode;

    public void setDayNightMode(int nightMode) {
        dayNightMode = nightMode;
        applyDayNight(getWindow().getDecorView());
    }

    public int getDayNightMode() {
        return dayNightMode;
    }

    private static void applyDayNight(View view) {
        if (view instanceof Skinnable && ((Skinnable) view).isSkinnable()) {
            ((Skinnable) view).applyDayNight();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyDayNight(group.getChildAt(i));
            }
        }
    }
}
