package org.litepal.crud;


import java.util.List;

/** Stand-in for LitePal's query of rows matching a where clause (see {@link DataSupport}). */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    private String where() {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private String[] args() {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    public <T> List<T> find(Class<T> cls) {
        return DataSupport.query(cls, where(), args(), null);
    }

    public int count(Class<?> cls) {
        return DataSupport.query(cls, where(), args(), null).size();
    }
}
