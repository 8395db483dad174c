/*
 * Base for parsed responses, offering a date parser that caches one GMT, English-locale
 * SimpleDateFormat per pattern in a static map shared by all callers.
 */
package com.gartefen.share.wy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TBlogResponse {
    private static Map<String, SimpleDateFormat> formatMap
            = new HashMap<String, SimpleDateFormat>();

    protected static Date parseDate(String str, String format)
            throws TBlogException {
        // null, empty text and the literal string null all mean no date and give null rather than
        // an exception.
        if (null == str || "".equals(str) || "null".equals(str)) {
            return null;
        } else {
            SimpleDateFormat sdf = formatMap.get(format);
            if (sdf == null) {
                sdf = new SimpleDateFormat(format, Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                formatMap.put(format, sdf);
            }
            try {
                // SimpleDateFormat keeps mutable parse state, so each cached instance is locked
                // while it parses; unparseable text becomes a TBlogException.
                synchronized (sdf) {
                    return sdf.parse(str);
                }
            } catch (ParseException pe) {
                throw new TBlogException("Unexpected format(" + str
                        + ") returned from t.163.com");
            }
        }
    }
}
