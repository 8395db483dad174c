/*
 * Observable listener with string-result success and failure callbacks, plus a separate callback
 * taking a favorite-label result.
 */
package com.ralrobex.common.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

/** @Description :取消收藏 */
public interface ICancelCollectionListener extends ObservableModel {
    void onSuccess(String result);

    void onFailure(String result);

    void onAddFavoriteLabel(String reslut);
}
