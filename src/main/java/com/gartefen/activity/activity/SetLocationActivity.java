/*
 * Reuses the city picker unchanged and overrides only the title resource that onCreate reads.
 */
package com.gartefen.activity.activity;

import com.gartefen.activity.R;

/**
 * Sets the place whose local government services are shown: the city picker under its own title.
 */
public class SetLocationActivity extends SelectLocalCityActivity {

    @Override
    protected int getTitleRes() {
        return R.string.g3_set_location_title;
    }
}
