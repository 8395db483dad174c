/*
 * Binding adapters that switch a PlayPauseView between play and pause states and set a
 * MaterialIconView's icon from a bound value.
 */
package com.ralrobex.musicplayer.ui.bind;

import android.graphics.Color;

import androidx.databinding.BindingAdapter;

import com.ralrobex.musicplayer.ui.view.PlayPauseView;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class IconBindingAdapter {

    @BindingAdapter("playing")
    public static void isPlaying(PlayPauseView playPauseView,boolean isPlaying){
        // The circle colour is reset on every binding, before the play or pause state is applied.
        playPauseView.setCircleColor(Color.parseColor("#373D41"));
        if(isPlaying){
            playPauseView.play();
        } else {
            playPauseView.pause();
        }
    }

    @BindingAdapter("iconValue")
    public static void setIcon(MaterialIconView materialIconView,
                               MaterialDrawableBuilder.IconValue iconValue){
        materialIconView.setIcon(iconValue);
    }

}
