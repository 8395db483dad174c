/*
 * Declares the floating audio player that sits over screens: callers build it, show it over the
 * front screen or one they choose, and hide it. It also tracks whether the user closed it and
 * switches it between full size and the small button.
 */
package com.ralrobex.common.floatingview;

import android.app.Activity;
import android.view.View;

/**
 * The floating audio player shown over the screens.
 */
public interface IFloatingView {

    /** the player's view (null before it is built) */
    View getView();

    /** shows it over the screen in front, unless that screen is one of the excluded ones */
    void show();

    /** shows it over this screen whatever the exclusions */
    void forceShow(Activity activity);

    void hide();

    boolean isShow();

    /** the user closed the player: it stays away until playback starts again */
    void setColseed(boolean closed);

    /**
     * Reads back the flag given to setColseed.
     */
    boolean getColseed();

    /**
     * Sets the flag that isAudioFloatingIsShow reads back.
     */
    void setAudioFloatingIsShow(boolean show);

    boolean isAudioFloatingIsShow();

    /** opened to its full size, or folded to the small button */
    void setExpand(boolean expand);

    /** folds the player back to the small button */
    void packUpAnimation();

    /** marks the first showing after a start of playback */
    void setFirst(boolean first);
}
