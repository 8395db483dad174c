/*
 * Reads one query parameter out of a URL string.
 */
package com.ralrobex.webview.convert;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {

    public static String getUrlParam(String urlString, String paramName) {
        try {
            URL url = new URL(urlString);
            String query = url.getQuery();
            Map<String, String> queryMap = parseQuery(query);

            return queryMap.get(paramName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> queryMap = new HashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // A pair is kept only if it splits into exactly two parts, so "flag", "a=" and "a=b=c"
            // are dropped; for a repeated name the last value wins.
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                queryMap.put(keyValue[0], keyValue[1]);
            }
        }
        return queryMap;
    }
}
