// Stand-in for SkinSprite's Skinnable (cn.geminiwen.skinsprite.view, not served): a view that takes part
// in the day/night skin. SkinnableActivity.setDayNightMode calls applyDayNight on each such view.
package cn.geminiwen.skinsprite.view;

public interface Skinnable {
    boolean isSkinnable();

    void setSkinnable(boolean skinnable);

    void applyDayNight();
}
