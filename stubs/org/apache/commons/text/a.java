/*
 * Stand-in for the release build's shrunk name of org.apache.commons.text.StringEscapeUtils (served as
 * org.apache.commons:commons-text): a(text) hands on to unescapeJava, which turns the editor's JSON-escaped
 * text (\" \\u003C ...) back into plain text.
 */
package org.apache.commons.text;

public final class a {
    private a() {
    }

    public static String a(String text) {
        return StringEscapeUtils.unescapeJava(text);
    }
}
