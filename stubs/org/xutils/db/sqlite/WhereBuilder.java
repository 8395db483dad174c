// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
// A WHERE clause of column conditions joined with AND/OR; the values are bound as parameters.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(' ').append(join).append(' ');
        }
        // A null value gives IS NOT NULL for every operator but =, whereas xUtils gives IS NOT
        // NULL only for <> and != and writes the operator followed by NULL otherwise.
        if (value == null) {
            clause.append('"').append(columnName).append('"').append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            clause.append('"').append(columnName).append("\" ").append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String getClause() {
        return clause.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
