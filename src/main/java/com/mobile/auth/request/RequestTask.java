/*
 * Sends one authentication request with given parameters and blocks the calling worker thread
 * until the response or error callback arrives. doRequest looks the request up by key, calls
 * sendRequest with a callback and the params, then waits on a one-count latch. It returns the
 * shared SimpleRequestResult, which carries only the status and the responded flag, not the
 * response body. call runs doRequest for the request queue, and onTimeout substitutes a fixed
 * timeout result.
 */
package com.mobile.auth.request;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthRequest;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.RequestManager;
import com.mobile.auth.gatewayauth.manager.base.ResultStatus;
import com.mobile.auth.gatewayauth.utils.TimeRecorder;
import com.mobile.auth.result.SimpleRequestResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.nirvana.tools.core.ExecutorManager;
import com.nirvana.tools.requestqueue.TimeoutCallable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class RequestTask implements TimeoutCallable {

    private RequestManager manager;
    private AuthRequest.Params requestParams;
    private String requestKey;
    /**
     * Requested wait in milliseconds; doRequest never waits less than 5000.
     */
    private long timeoutMillis;

    public RequestTask(RequestManager manager, String requestKey, AuthRequest.Params requestParams, long timeoutMillis) {
        this.manager = manager;
        this.requestParams = requestParams;
        this.requestKey = requestKey;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * The flag true and code 600015 set the timed-out result apart from a live one built with
     * false; null is returned if construction throws.
     */
    public SimpleRequestResult createTimeoutResult() {
        try {
            SimpleRequestResult result = new SimpleRequestResult(true);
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

    public SimpleRequestResult doRequest() {
        try {
            // The start time is recorded under the params' request id, so requestParams must be
            // non-null or the whole call fails and returns null.
            TimeRecorder.getInstance().record(requestParams.getRequestId(), "doRequest", System.currentTimeMillis());

            // If the manager yields null for this key, the sendRequest call below throws, which is
            // logged and yields null.
            final AuthRequest request = manager.getRequest(requestKey);

            final CountDownLatch latch = new CountDownLatch(1);
            // Written by the callbacks and read after the wait; each callback counts down the
            // latch only after its writes.
            final SimpleRequestResult result = new SimpleRequestResult(false);

            request.sendRequest(new RequestCallback() {
                public void handleSuccess(AuthRequest.Response response) {
                    try {
                        // Success sets responded and copies the response's code and message into
                        // the status; the response object itself is not kept.
                        result.setResponded(true);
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
                        // The error path replaces the status and leaves responded false.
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
                        // A payload that is not a ResultStatus throws ClassCastException, which is
                        // only logged, so the latch stays closed and doRequest waits out the full
                        // timeout.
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
            }, requestParams);

            // Trace: timeoutMillis 2000 waits up to 5000 ms, 10000 waits 10000 ms; if the wait
            // expires, the result is returned unresponded with no status set by a callback.
            try {
                // wait at least 5 seconds for the callback
                latch.await(timeoutMillis > 5000 ? timeoutMillis : 5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {

                // An interrupt stores code -10008 with text taken from the exception, and the
                // partial result is still returned.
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

        // The instrumentation start and end calls pair up on both exit paths.
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            SimpleRequestResult result = null;

            try {
                result = doRequest();
            } catch (Throwable e) {

                // Failures are logged and never rethrown, so the queue receives null.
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
