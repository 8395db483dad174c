/*
 * Issues the search screen's network requests through the base fetcher's request helper. Each
 * result is routed back to the SearchView passed with that call, so one fetcher can serve
 * whichever view asks. Every method builds its own observer: onSuccess forwards the payload, while
 * _onError and, for some requests, dealSpecialCode report failure. Each callback checks the view
 * for null first. Which failures reach the view differs per request, so callers must not assume
 * that a failed request always produces a failure callback.
 */
package com.ralrobex.search.index.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.index.contract.SearchView;

import java.util.List;

public class SearchDataFetcher extends BaseDataFetcher {

    public void fetchPopWords(SearchView view) {
        // Only a success reaches the view here. Both transport errors and special result codes are
        // ignored.
        request(getRetrofit().searchPopUpWordsList(), new BaseObserver<List<SearchPopUpKeywordsBean>>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void onSuccess(List<SearchPopUpKeywordsBean> value) {
                handleKeywords(value);
            }

            public void handleKeywords(List<SearchPopUpKeywordsBean> keywords) {
                if (view != null) {
                    view.onGetPopKeywordsSuccess(keywords);
                }
            }

            @Override
            public void _onError(String msg) {
            }
        });
    }

    /**
     * The request is keyed by searchText, but both the success and failure callbacks report
     * actionId in the view's searchText slot, together with the auto-search flag. The receiver
     * therefore gets back the identifier it supplied, not the query text.
     */
    public void fetchPopUps(SearchView view, final String searchText, final String actionId, final boolean isAutoSearch) {
        request(getRetrofit().searchPopUpMaterial(searchText), new BaseObserver<PopUpsBean>() {

            @Override
            public void onSuccess(PopUpsBean value) {
                handlePopUps(value);
            }

            // A special result code is reported exactly like a transport error, so the view gets
            // the same failure callback in both cases.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (view != null) {
                    view.onGetPopFailed(actionId, isAutoSearch);
                }
            }


            public void handlePopUps(PopUpsBean value) {
                if (view != null) {
                    view.onGetPopSuccess(value, actionId, isAutoSearch);
                }
            }


            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onGetPopFailed(actionId, isAutoSearch);
                }
            }
        });

    }

    /**
     * 软键盘搜索词条
     *
     */
    public void fetchSearchHints(SearchView view) {
        // A transport error reaches the view as a hint failure, but a special result code produces
        // no callback at all.
        request(getRetrofit().getSearchHints(), new BaseObserver<List<String>>() {

            @Override
            public void onSuccess(List<String> value) {
                handleHints(value);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            public void handleHints(List<String> value) {
                if (view != null) {
                    view.onGetSearchHintsSuccess(value);
                }
            }


            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onGetSearchHintsFailure();
                }
            }
        });
    }

    public void fetchToken(SearchView view) {
        // On failure the error message is forwarded to the view. A special result code is dropped
        // without any callback.
        request(getRetrofit().getAliToken(), new BaseObserver<SpeechTokenBean>() {

            @Override
            protected void onSuccess(SpeechTokenBean value) {
                handleToken(value);
            }

            protected void handleToken(SpeechTokenBean result) {
                if (view != null) {
                    view.onGetTokenSuccess(result);
                }
            }


            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onGetTokenFailed(msg);
                }
            }
        });
    }
    /**
     * 搜索联想
     */
    public void fetchSuggestions(SearchView view, String content) {
        // The content is sent as given, with no empty or length check before the request.
        request(getRetrofit().getSuggestions(content), new BaseObserver<List<String>>() {

            @Override
            protected void onSuccess(List<String> value) {
                handleSuggestions(value);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A special code forwards the server's message, whereas _onError below discards
                // its own message and sends an empty one. The view therefore cannot use msg to
                // learn the cause of a transport failure.
                if (view != null) {
                    view.onGetSuggestionsFailed(msg);
                }
            }


            protected void handleSuggestions(List<String> result) {
                if (view != null) {
                    view.onGetSuggestionsSuccess(result);
                }
            }


            @Override
            public void _onError(String msg) {
                if (view != null) {
                    view.onGetSuggestionsFailed("");
                }
            }
        });
    }


}
