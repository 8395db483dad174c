/*
 * Single shared executor: it submits the use case to a background pool and wraps the caller's
 * callback so the response is posted to the main thread.
 */
package com.ralrobex.basemusic.domain;

import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.ralrobex.basemusic.usecase.UseCase;

/**
 * 执行 UseCase：在后台线程执行，结果回到主线程交给回调
 */
public class UseCaseHandler {

    private static final UseCaseHandler INSTANCE = new UseCaseHandler();

    public static UseCaseHandler getInstance() {
        return INSTANCE;
    }

    public <Q extends UseCase.UseCaseRequest, P extends UseCase.UseCaseResponse> void execute(
            UseCase<Q, P> useCase, Q values, UseCase.UseCaseCallback<P> callback) {
        // Nothing reaches the caller's callback unless the use case itself reports a response.
        ThreadPoolUtil.submitBackground(() -> useCase.run(values,
                response -> ThreadPoolUtil.postToMainThread(() -> callback.onSuccess(response))));
    }
}
