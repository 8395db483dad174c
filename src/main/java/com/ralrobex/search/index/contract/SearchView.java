/*
 * Callback contract for the search screen's data requests. It pairs a success and a failure method
 * for pop-up material, speech token, keyboard hints and suggestions. Pop-up keywords have only a
 * success method. The pop-up callbacks carry back a text and an auto-search flag supplied with the
 * request, so the receiver can tell which action the result belongs to.
 */
package com.ralrobex.search.index.contract;

import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.List;

public interface SearchView extends ObservableModel {

    void onGetPopKeywordsSuccess(List<SearchPopUpKeywordsBean> list);
    /**
     *
     * @param isAutoSearch 是否自动搜索
     */
    void onGetPopSuccess(PopUpsBean popUps, String searchText, boolean isAutoSearch);

    /**
     *
     * @param searchText  搜索的关键字
     * @param isAutoSearch 是否自动搜索
     */
    void onGetPopFailed(String searchText, boolean isAutoSearch);

    void onGetTokenSuccess(SpeechTokenBean tokenBean);

    void onGetTokenFailed(String msg);

    /**
     * 获取键盘词条success
     */
    void onGetSearchHintsSuccess(List<String> hintList);

    void onGetSearchHintsFailure();

    void onGetSuggestionsSuccess(List<String> suggestions);

    void onGetSuggestionsFailed(String msg);
}
