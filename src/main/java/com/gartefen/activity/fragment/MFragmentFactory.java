/*
 * Creates a fragment from a fully qualified class name by reflection.
 */
package com.gartefen.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * A new page for a fragment tag (its class name, the FRAGMENT_TAG of each page).
 */
public class MFragmentFactory {

    public static Fragment getFragmentByTag(String tag) {
        try {
            // The class must have a no-argument constructor that can be reached. Any reflection
            // failure becomes an IllegalArgumentException that names the tag.
            return (Fragment) Class.forName(tag).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no page for " + tag, e);
        }
    }
}
