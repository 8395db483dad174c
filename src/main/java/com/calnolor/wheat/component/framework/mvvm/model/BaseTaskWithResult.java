/*
 * Adds result reporting: subclasses call onFinish or onFailed, which pass the result or error
 * code, with the task tag, to the callback unless the task was cancelled or has no callback.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.util.Logger2;

public abstract class BaseTaskWithResult<T> extends BaseTask {

    private TaskCallback<T> mTaskCallback;

    public BaseTaskWithResult(TaskCallback<T> mTaskCallback) {
        this.mTaskCallback = mTaskCallback;
    }

    protected void onFinish(T result) {
        // Checked here so a cancelled sub-task never reaches a chain's callback.
        if (isCancel()) {
            Logger2.warn(getTaskTag(), "onFinish, but task is canceled.");
            return;
        }

        // A null callback is allowed; the result is dropped with a warning.
        if (mTaskCallback == null) {
            Logger2.warn(getTaskTag(), "onFinish and no callback.");
        } else {
            mTaskCallback.onFinish(getTaskTag(), result);
        }
    }

    protected void onFailed(String errorCode) {
        if (isCancel()) {
            Logger2.warn(getTaskTag(), "onFailed, but task is canceled.");
            return;
        }

        if (mTaskCallback == null) {
            Logger2.warn(getTaskTag(), "onFailed and no callback.");
        } else {
            mTaskCallback.onFailed(getTaskTag(), errorCode);
        }
    }

}
