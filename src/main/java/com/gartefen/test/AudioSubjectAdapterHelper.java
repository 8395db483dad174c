/*
 * Sets the size and side margins of each card view. onCreateViewHolder gives the card 80% of the
 * parent's width, and onBindViewHolder gives only the first and last positions an outer margin.
 */
package com.gartefen.test;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of an audio subject's horizontal card list: each card is 80% of the list's
 * width, with the first and last cards indented so they can be centred.
 */
public class AudioSubjectAdapterHelper {

    private static final float CARD_SCALE = 0.8f;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // The width is set only when the parent has already been measured; at width 0 the card
        // keeps its layout width. Example: parent 1000 px gives a card of 800 px.
        if (lp != null && parent.getWidth() > 0) {
            lp.width = (int) (parent.getWidth() * CARD_SCALE);
            itemView.setLayoutParams(lp);
        }
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        if (!(itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // The indent is a tenth of the screen width, not the list's: a 1080 px screen gives 108
        // px.
        int indent = itemView.getResources().getDisplayMetrics().widthPixels / 10;
        // With a single item, position 0 is also the last, so it gets both margins.
        lp.leftMargin = position == 0 ? indent : 0;
        lp.rightMargin = position == itemCount - 1 ? indent : 0;
        itemView.setLayoutParams(lp);
    }
}
