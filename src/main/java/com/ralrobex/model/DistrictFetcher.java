/*
 * Searches districts by keyword without blocking the main thread. The query runs on the RxJava IO
 * scheduler through ProvinceDataManager, and the result reaches the callback given at construction
 * on the Android main thread. Any exception thrown by the search becomes callback.onFailure.
 */
package com.ralrobex.model;

import com.ralrobex.callback.DistrictCallback;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.GdDistrictBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DistrictFetcher extends BaseDataFetcher {

    private DistrictCallback callback;

    public DistrictFetcher(DistrictCallback callback) {
        this.callback = callback;
    }

    /**
     * just emits the keyword once. Because of subscribeOn, the map step runs on an IO thread, and
     * observeOn moves delivery back to the main thread.
     */
    public void fetchDistricts(String keyword) {
        Observable.just(keyword)
                .map(k -> queryDistricts(k))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GdDistrictBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GdDistrictBean> beans) {
                        deliverDistricts(beans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also reached when the search returns null, because RxJava 2's map
                        // rejects null values.
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // With a null callback, results are dropped silently.
                    void deliverDistricts(List<GdDistrictBean> beans) {
                        if (callback != null) {
                            callback.onSuccess(beans);
                        }
                    }
                });
    }

    /**
     * Declaring Exception lets checked search errors pass out of map and reach onError.
     */
    private static List<GdDistrictBean> queryDistricts(String keyword) throws Exception {
        return ProvinceDataManager.getInstance().searchDistricts(keyword);
    }
}
