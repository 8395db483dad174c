/*
 * Runs one authentication request on a worker thread and blocks until the request reports back
 * through callbacks. executeRequest looks the request up by key and hands a callback to the
 * subclass's execute. It then waits on a one-count latch until a callback fires or the wait runs
 * out, and returns the shared result object. call wraps this for the request queue, and onTimeout
 * supplies a fixed timeout result instead.
 */
package com.mobile.auth.request;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthRequest;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.RequestManager;
import com.mobile.auth.gatewayauth.manager.base.ResultStatus;
import com.mobile.auth.gatewayauth.utils.TimeRecorder;
import com.mobile.auth.result.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.nirvana.tools.core.ExecutorManager;
import com.nirvana.tools.requestqueue.TimeoutCallable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public abstract class AbstractRequestTask implements TimeoutCallable {

    private RequestManager manager;
    private String requestKey;
    /**
     * Key under which TimeRecorder stamps the start of each run.
     */
    private String logTag;
    /**
     * Requested wait in milliseconds; executeRequest raises anything below 5000 to 5000.
     */
    private long timeoutMillis;

    public AbstractRequestTask(RequestManager manager, String requestKey, long timeoutMillis, String logTag) {
        this.manager = manager;
        this.requestKey = requestKey;
        this.timeoutMillis = timeoutMillis;
        this.logTag = logTag;
    }

    /**
     * Built with the flag true and code 600015, which keeps it apart from a live result built with
     * false; returns null if building it throws.
     */
    public RequestResult createTimeoutResult() {

        try {
            RequestResult result = new RequestResult(true);
            result.setStatus(ResultStatus.create("600015", "请求超时"));

            return result;
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }

        return null;
    }

    /**
     * Implementations start the request and later call callback.onSuccess with an
     * AuthRequest.Response or onError with a ResultStatus; if neither fires, executeRequest waits
     * out its full timeout.
     */
    public abstract void execute(RequestCallback callback, AuthRequest request);

    public RequestResult executeRequest() {

        try {
            TimeRecorder.getInstance().record(logTag, "doRequest", System.currentTimeMillis());

            final AuthRequest request = manager.getRequest(requestKey);

            final CountDownLatch latch = new CountDownLatch(1);
            // Starts unresponded with no status; the callbacks fill it in from whatever thread
            // they run on, and this same object is returned after the wait.
            final RequestResult result = new RequestResult(false);

            execute(new RequestCallback() {
                public void handleSuccess(AuthRequest.Response response) {
                    try {
                        // Only the success path marks the result responded and keeps the raw
                        // response; the status copies the response's code and message.
                        result.setResponded(true);
                        result.setResponse(response);
                        result.setStatus(ResultStatus.builder().code(response.getCode()).message(response.getMessage()).build());
                        latch.countDown();
                    } catch (Throwable e3) {
                        try {
                            ExceptionProcessor.processException(e3);
                        } catch (Throwable e4) {
                            ExceptionProcessor.processException(e4);
                        }
                    }
                }

                public void handleError(ResultStatus error) {
                    try {
                        // The error path leaves responded false and only replaces the status.
                        result.setStatus(error);
                        latch.countDown();
                    } catch (Throwable e3) {
                        try {
                            ExceptionProcessor.processException(e3);
                        } catch (Throwable e4) {
                            ExceptionProcessor.processException(e4);
                        }
                    }
                }

                @Override
                public void onError(Object o) {
                    try {
                        // A payload of the wrong type throws ClassCastException here, which is
                        // only logged, so the latch is never released and the caller waits the
                        // full timeout.
                        handleError((ResultStatus) o);
                    } catch (Throwable e1) {
                        try {
                            ExceptionProcessor.processException(e1);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        handleSuccess((AuthRequest.Response) o);
                    } catch (Throwable e1) {
                        try {
                            ExceptionProcessor.processException(e1);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }
            }, request);

            // Trace: timeoutMillis 3000 waits up to 5000 ms, 8000 waits 8000 ms; the await's
            // boolean is ignored, so on expiry the result comes back unresponded with whatever
            // status it had.
            try {
                // wait at least 5 seconds for the callback
                latch.await(timeoutMillis > 5000 ? timeoutMillis : 5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {

                // An interrupt records code -10008 with text taken from the exception, and the
                // partly filled result is still returned.
                result.setStatus(ResultStatus.create("-10008", ExecutorManager.getErrorInfoFromException(e)));
            }

            return result;
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }

        return null;
    }

    @Override
    public Object call() throws Exception {

        // The instrumentation calls bracket the run, and sufRunMethod is reached on both the
        // normal and the outer failure path, so each start call gets a matching end call.
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            RequestResult result = null;

            try {
                // Any throwable from executeRequest is logged and the task returns null instead of
                // propagating it.
                result = executeRequest();
            } catch (Throwable e) {

                ExceptionProcessor.processException(e);
            }

            NBSRunnableInstrumentation.sufRunMethod(this);
            return result;
        } catch (Throwable e1) {

            ExceptionProcessor.processException(e1);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
    }

    @Override
    public Object onTimeout() {
        try {
            // 返回超时默认
            return createTimeoutResult();
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }

        return null;
    }
}
