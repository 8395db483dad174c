/*
 * Builds two download strings. One is a file name made from the last path segment of an address
 * with a version added. The other is the address with every non-ASCII character and every space
 * percent-escaped, while all other characters pass through unchanged. Both methods are static and
 * keep no state.
 */
package com.dorvefen.smartupdate.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Download names and addresses: the file name of a version, and an address with its non-ASCII
 * (Chinese) characters escaped so the download manager accepts it.
 */
public class DownloadUtils {

    /** The address's file name with the version before its extension: ".../news.apk", 605 gives news_605.apk. */
    public static String getDownloadFileName(String url, String version) {
        // Takes everything after the last slash. With no slash, lastIndexOf gives -1, so the whole
        // address becomes the name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        // Drops a query, so "news.apk?v=2" becomes "news.apk".
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // The version goes before the last dot only, so "a.b.apk" and 605 give "a.b_605.apk"; a
        // name with no dot gets "_605" appended.
        return dot < 0 ? name + "_" + version : name.substring(0, dot) + "_" + version + name.substring(dot);
    }

    public static String encodeGB(String url) {
        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // A space becomes %20, not the plus sign URLEncoder would give. Any character above
            // 0x7f is encoded on its own as its UTF-8 bytes.
            if (c > 0x7f || c == ' ') {
                try {
                    encoded.append(c == ' ' ? "%20" : URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this fallback only satisfies the
                    // checked exception.
                    encoded.append(c);
                }
            } else {
                encoded.append(c);
            }
        }
        return encoded.toString();
    }
}
