/*
 * Keeps a download state and shows one of three drawables for it. changeBackground sets both
 * together, so getState reports what is shown. getTag returns only what setTag(String) stored, not
 * a tag set through View.setTag(Object).
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gartefen.activity.R;

/**
 * The download button of an audio item: its picture tells whether the item is not downloaded,
 * downloading or downloaded; its tag is the item's address.
 */
public class RoundProgressBar extends ImageView {

    public enum State {
        STATE_UNDOWNLOAD, STATE_DOWNLOADING, STATE_DOWNLOADED
    }

    /**
     * Starts as not downloaded, but no picture is set until changeBackground is called.
     */
    private State state = State.STATE_UNDOWNLOAD;
    private String tag;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeBackground(State state) {
        this.state = state;
        switch (state) {
            case STATE_DOWNLOADED:
                setImageResource(R.drawable.listensubject_icon_downloaded);
                break;
            case STATE_DOWNLOADING:
                setImageResource(R.drawable.listensubject_icon_downloading);
                break;
            // default covers STATE_UNDOWNLOAD; a null state throws before any case is chosen,
            // since a switch on a null enum does.
            default:
                setImageResource(R.drawable.listensubject_icon_download);
                break;
        }
    }

    public State getState() {
        return state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }
}
