// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
// A query of one table: optional WHERE, ORDER BY and LIMIT, rows read back into objects.
package org.xutils.db;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

public class Selector<T> {
    private final DbManagerImpl db;
    private final Class<T> entityType;
    private WhereBuilder where;
    private int limit;
    private String orderBy;

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        this.orderBy = '"' + columnName + '"' + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public List<T> findAll() throws DbException {
        return db.query(entityType, where, orderBy, limit);
    }

    public T findFirst() throws DbException {
        List<T> rows = db.query(entityType, where, orderBy, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
