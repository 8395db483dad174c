/*
 * Sorts bundles by ascending package id; for example, ids 3 and 5 compare as -2.
 */
package com.alipay.mobile.quinox.resources;

import com.alipay.mobile.quinox.bundle.Bundle;

import java.util.Comparator;

public class BundleResourcesComparator implements Comparator<Bundle> {

    @Override
    public int compare(Bundle bundle1, Bundle bundle2) {
        return bundle1.getPackageId() - bundle2.getPackageId();
    }

}
