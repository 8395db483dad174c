/*
 * Sends batches of log and monitor records, given as JSON array strings, to a remote upload
 * endpoint and reports whether the server accepted them. Both methods first check the reporting
 * switch in ReportUtils and the token state in RequestState. They then parse the string into DTOs,
 * wrap them in a PnsUploadRequest, post its JSON with the sk of RequestState's key response, parse
 * the reply into UploadRB and pass it to MonitorManager. The monitor variant also schedules
 * MonitorManager.uploadPending 1500 ms later on every path except a Throwable caught at the
 * outermost level. The class itself keeps no state.
 */
package com.mobile.auth.upload;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.UploadHandler;
import com.mobile.auth.gatewayauth.model.pns_vendor_query.UploadRB;
import com.mobile.auth.gatewayauth.network.RequestState;
import com.mobile.auth.gatewayauth.network.RequestUtil;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.model.PnsUploadRequest;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.model.UploadLogDTO;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.model.UploadMonitorDTO;
import com.mobile.auth.gatewayauth.utils.ReportUtils;
import com.mobile.auth.monitor.MonitorManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.nirvana.tools.core.ExecutorManager;
import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.JsonType;

import org.json.JSONObject;

public class TrackUploader implements UploadHandler {
    /**
     * Returns true without sending when reporting is disabled or the token check fails, and true
     * when the reply code is exactly "OK". It returns false for a missing reply structure, any
     * other code or any exception.
     */
    @Override
    public boolean uploadLogs(String logs) {
        try {
            if (!ReportUtils.isUploadEnabled()) {
                return true;
            }
            // The token check comes before getKeyRespone().getSk() is read below; when it fails
            // nothing is sent, yet the result is still true.
            if (!RequestState.getInstance().checkTokenValied(1)) {
                return true;
            }
            PnsUploadRequest request = new PnsUploadRequest();
            try {
                // The anonymous JsonType subclass carries the UploadLogDTO element type to the
                // parser; a malformed string throws into the inner catch and yields false.
                request.setUploadLogDTOList(JSONUtils.parseJsonArray2JsonerList(logs, new JsonType<UploadLogDTO>() {
                }));
                JSONObject jsonObject = request.toJson();
                // Posts the serialized request with the key response's sk; the raw reply text is
                // then parsed into UploadRB.
                String resultJosn = RequestUtil.uploadUserTrackInfoByPop(RequestState.getInstance().getKeyRespone().getSk(), jsonObject.toString());
                UploadRB rb = UploadRB.fromJson(resultJosn);
                // The reply is handed to onUploadResult, even when null, before success is judged,
                // and only if getInstance returns a non-null manager.
                MonitorManager contextImpl = MonitorManager.getInstance((Context) null);
                if (contextImpl != null) {
                    contextImpl.onUploadResult(rb);
                }
                // Each level of the reply is null-checked in order, so a missing response or
                // result counts as failure instead of throwing.
                if (rb == null || rb.getAlibaba_aliqin_psc_info_upload_response() == null || rb.getAlibaba_aliqin_psc_info_upload_response().getResult() == null) {
                    jsonObject.put("uploadResult2_0", "failed");
                    return false;
                }
                // Calling equals on the literal means a null code gives false, not an exception.
                if ("OK".equals(rb.getAlibaba_aliqin_psc_info_upload_response().getResult().getCode())) {
                    jsonObject.put("uploadResult2_0", "success");
                    return true;
                }
                jsonObject.put("uploadResult2_0", "failed");
                return false;
            } catch (Exception e) {
                ReportUtils.logException(e);
                return false;
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }
            return false;
        }

    }

    /**
     * Same flow and return values as uploadLogs, but with UploadMonitorDTO records, and it also
     * queues a MonitorManager.uploadPending call 1500 ms later on both skip paths, after a reply
     * and after an inner exception.
     */
    @Override
    public boolean uploadMonitors(String monitors) {
        try {
            if (!ReportUtils.isUploadEnabled()) {
                // The delayed follow-up is queued even when reporting is off; the method still
                // returns true at once.
                ExecutorManager.getInstance().scheduleFutureDelay(new Runnable() {
                    // nbsHandler and the pre/suf calls wrap run for the instrumentation agent;
                    // errors from uploadPending go to ExceptionProcessor instead of escaping the
                    // scheduled task.
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        try {
                            MonitorManager.getInstance((Context) null).uploadPending();
                        } catch (Throwable e) {
                            try {
                                ExceptionProcessor.processException(e);
                            } catch (Throwable e2) {
                                ExceptionProcessor.processException(e2);
                            }
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1500);
                return true;
            }
            if (!RequestState.getInstance().checkTokenValied(1)) {
                // Same delayed follow-up as the disabled path; all four Runnables in this method
                // are identical.
                ExecutorManager.getInstance().scheduleFutureDelay(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        try {
                            MonitorManager.getInstance((Context) null).uploadPending();
                        } catch (Throwable e) {
                            try {
                                ExceptionProcessor.processException(e);
                            } catch (Throwable e2) {
                                ExceptionProcessor.processException(e2);
                            }
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1500);

                return true;
            }
            PnsUploadRequest request = new PnsUploadRequest();
            try {
                request.setUploadMonitorDTOList(JSONUtils.parseJsonArray2JsonerList(monitors, new JsonType<UploadMonitorDTO>() {
                }));
                JSONObject jsonObject = request.toJson();
                String resultJosn = RequestUtil.uploadUserTrackInfoByPop(RequestState.getInstance().getKeyRespone().getSk(), jsonObject.toString());
                UploadRB rb = UploadRB.fromJson(resultJosn);
                MonitorManager contextImpl = MonitorManager.getInstance((Context) null);
                if (contextImpl != null) {
                    contextImpl.onUploadResult(rb);
                }
                // Queued before the reply is checked, so the follow-up happens whether the server
                // accepted the batch or not.
                ExecutorManager.getInstance().scheduleFutureDelay(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        try {
                            MonitorManager.getInstance((Context) null).uploadPending();
                        } catch (Throwable e) {
                            try {
                                ExceptionProcessor.processException(e);
                            } catch (Throwable e2) {
                                ExceptionProcessor.processException(e2);
                            }
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1500);

                if (rb == null || rb.getAlibaba_aliqin_psc_info_upload_response() == null || rb.getAlibaba_aliqin_psc_info_upload_response().getResult() == null) {
                    jsonObject.put("uploadResult2_0", "failed");
                    return false;
                }
                if ("OK".equals(rb.getAlibaba_aliqin_psc_info_upload_response().getResult().getCode())) {
                    jsonObject.put("uploadResult2_0", "success");
                    return true;
                }
                jsonObject.put("uploadResult2_0", "failed");
                return false;
            } catch (Exception e) {
                ReportUtils.logException(e);
                // After a failure inside the upload the follow-up is still queued, and false is
                // returned.
                ExecutorManager.getInstance().scheduleFutureDelay(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        try {
                            MonitorManager.getInstance((Context) null).uploadPending();
                        } catch (Throwable e) {
                            try {
                                ExceptionProcessor.processException(e);
                            } catch (Throwable e2) {
                                ExceptionProcessor.processException(e2);
                            }
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1500);
                return false;

            }

        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }
            return false;
        }

    }
}
