/*
 * Reads and writes cached strings keyed by request parameters.
 */
package com.gartefen.activity.manager.catchmanager;

import org.xutils.http.RequestParams;

public interface ICachManager {
    String get(RequestParams params);

    void save(RequestParams params, String value);
}
