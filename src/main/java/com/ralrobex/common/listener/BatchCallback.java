/*
 * Callback contract for batch operations: success value, parameter message, error message.
 */
package com.ralrobex.common.listener;

public interface BatchCallback<T> {
    void success(T value);

    void parameter(String value);

    void error(String value);
}
