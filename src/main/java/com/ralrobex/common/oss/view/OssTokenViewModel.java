/*
 * Passes each token request to the OssTokenDataFetcher given at construction, holding no state of
 * its own; the listener hears the result.
 */
package com.ralrobex.common.oss.view;

import com.ralrobex.common.oss.model.OssTokenDataFetcher;

/**
 * One request for an upload token, through the shared fetcher.
 */
public class OssTokenViewModel {

    private final OssTokenDataFetcher dataFetcher;

    public OssTokenViewModel(OssTokenDataFetcher dataFetcher) {
        this.dataFetcher = dataFetcher;
    }

    public void getSTSToken(IOssTokenFetcherListener listener) {
        dataFetcher.getSTSToken(listener);
    }
}
