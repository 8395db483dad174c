/*
 * A ListView that turns on the fast-scroll thumb in both constructors, so fast scrolling is on
 * whether the view is built in code or from layout XML.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city list of the local-city screen, with fast scrolling through its sections.
 */
public class AlphabetListView extends ListView {

    public AlphabetListView(Context context) {
        super(context);
        // The thumb shows section labels only when the adapter implements SectionIndexer.
        setFastScrollEnabled(true);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFastScrollEnabled(true);
    }
}
