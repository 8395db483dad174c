// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
// A database operation that failed.
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
