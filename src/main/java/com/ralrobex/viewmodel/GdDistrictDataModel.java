/*
 * Hands district lookups to a fetcher built on first use and delivers the results to the one
 * callback registered through observe().
 */
package com.ralrobex.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.callback.DistrictCallback;
import com.ralrobex.model.DistrictFetcher;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

public class GdDistrictDataModel extends BaseViewModel {

    private DistrictCallback mDataListener;
    private DistrictFetcher mDataFetcher;

    public void observeDetailListener(LifecycleOwner owner, DistrictCallback listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, DistrictCallback.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void getDistrictData(String districtId) {
        if (mDataFetcher == null) {
            // The fetcher keeps the listener value from this moment, so observeDetailListener must
            // run before the first lookup; a listener registered later never reaches a fetcher
            // that already exists.
            mDataFetcher = new DistrictFetcher(mDataListener);
        }
        mDataFetcher.fetchDistricts(districtId);
    }

}
