/*
 * Stores an IUpdateDataListener given at construction, on top of the inherited BaseDataFetcher
 * helpers.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.common.listener.IUpdateDataListener;

public class UpdateDataFetcher extends BaseDataFetcher {
    private IUpdateDataListener dataListener;

    public UpdateDataFetcher(IUpdateDataListener dataListener) {
        this.dataListener = dataListener;
    }

}
