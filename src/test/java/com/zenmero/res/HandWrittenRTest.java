/*
 * Checks through Robolectric's resources that R.dimen.activity_horizontal_margin is a dimen entry
 * of that name whose pixel value is 16 times the display density.
 */
package com.zenmero.res;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R keeps its numbers: they name the linked resources of the same name. */
@RunWith(RobolectricTestRunner.class)
public class HandWrittenRTest {

    @Test
    public void handWrittenIdResolvesToResourceOfThatName() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("dimen", res.getResourceTypeName(R.dimen.activity_horizontal_margin));
        assertEquals("activity_horizontal_margin", res.getResourceEntryName(R.dimen.activity_horizontal_margin));
        // For instance 24 px at density 1.5; the 0.01 delta absorbs float rounding in the scaling.
        assertEquals(16f * res.getDisplayMetrics().density,
                res.getDimension(R.dimen.activity_horizontal_margin), 0.01f);
    }
}
