/*
 * Implements a string-pool Style as a value holder over the list of spans it was given, stored
 * without copying.
 */
package com.fennotix.qba.arsc;

import java.util.List;

/**
 * Style backed by a non-null list of spans.
 */
public final class SpanList extends StringPool.Style {
    private final List<StringPool.Span> spans;

    public SpanList(List<StringPool.Span> spans) {
        if (spans == null) {
            throw new NullPointerException("Null spans");
        }
        this.spans = spans;
    }

    @Override
    public List<StringPool.Span> getSpans() {
        return spans;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any Style through its spans.
        if (o instanceof StringPool.Style) {
            StringPool.Style that = (StringPool.Style) o;
            return spans.equals(that.getSpans());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // An empty list has hash 1, which gives 1 ^ 1000003 = 1000002.
        return spans.hashCode() ^ 1000003;
    }
}
