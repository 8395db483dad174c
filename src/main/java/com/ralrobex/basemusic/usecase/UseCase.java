/*
 * Base for background tasks: run stores the callback and then calls executeUseCase, where
 * subclasses report their result through getUseCaseCallback.
 */
package com.ralrobex.basemusic.usecase;

/**
 * 一件后台要做的事：请求参数进，结果经回调出（由 UseCaseHandler 在工作线程执行）
 */
public abstract class UseCase<Q extends UseCase.UseCaseRequest, P extends UseCase.UseCaseResponse> {

    private UseCaseCallback<P> useCaseCallback;

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    public void run(Q requestValues, UseCaseCallback<P> callback) {
        // Stored before executeUseCase so the subclass can reach it there; a second run on the
        // same instance replaces it.
        useCaseCallback = callback;
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    public interface UseCaseRequest {
    }

    public interface UseCaseResponse {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);
    }
}
