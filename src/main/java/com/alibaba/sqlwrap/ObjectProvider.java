/*
 * Supplies one untyped object on demand, which callers cast as they need.
 */
package com.alibaba.sqlwrap;

public interface ObjectProvider {
    Object get();
}
