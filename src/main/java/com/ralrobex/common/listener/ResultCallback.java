/*
 * Generic callback: a typed Result on success, an error message string otherwise.
 */
package com.ralrobex.common.listener;

public interface ResultCallback<Result> {
    void onSuccess(Result result);

    void onError(String message);
}
