/*
 * Checks whether the device can supply an OAID and reports this as a DeviceCheckResult. call runs
 * queryResult under instrumentation. On API level 21 and above it reads the OAID through
 * DeviceUtils and marks the result supported only when the value is non-empty. Older levels are
 * marked unsupported without a lookup, and onTimeout hands back a default result instead.
 */
package com.mobile.auth.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.data.DataProvider;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.result.DeviceCheckResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.nirvana.tools.requestqueue.TimeoutCallable;

@NBSInstrumented
public class DeviceCheckTask implements TimeoutCallable {

    private DataProvider dataProvider;
    private Context context;

    public DeviceCheckTask(Context context, DataProvider dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    private void fillDeviceInfo(Context context, DeviceCheckResult result) {

        try {

            // An empty or null OAID counts as unsupported, and the OAID field is left unset.
            String oaid = DeviceUtils.getOaid();
            if (TextUtils.isEmpty(oaid)) {

                result.setSupported(false);
            } else {

                result.setSupported(true);
                result.setOaid(oaid);
            }
        } catch (Throwable e) {

            // A failure is only logged; the caller still gets the result object, without an OAID
            // set.
            try {

                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {

                ExceptionProcessor.processException(e1);
            }
        }
    }

    public DeviceCheckResult createDefaultResult() {

        try {

            // Differs from the live result in queryResult only in its first constructor argument,
            // true here and false there; null is returned if building it throws.
            DeviceCheckResult result = new DeviceCheckResult(true, false);

            return result;
        } catch (Throwable e) {

            try {

                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {

                ExceptionProcessor.processException(e1);
            }
        }

        return null;
    }

    public DeviceCheckResult queryResult() throws Exception {
        try {

            DeviceCheckResult result = new DeviceCheckResult(false, false);
            // Level 21 is Android 5.0; below it the OAID lookup is skipped entirely.
            if (Build.VERSION.SDK_INT >= 21) {
                fillDeviceInfo(context, result);
            } else {

                result.setSupported(false);
            }

            return result;
        } catch (Throwable e) {

            try {

                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {

                ExceptionProcessor.processException(e1);
            }
        }

        return null;
    }

    @Override
    public Object call() throws Exception {

        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            DeviceCheckResult deviceCheckResult = null;
            try {

                // A throwable escaping queryResult is logged and the task returns null.
                deviceCheckResult = queryResult();
            } catch (Throwable e) {

                ExceptionProcessor.processException(e);
            }

            NBSRunnableInstrumentation.sufRunMethod(this);
            // Null means the check itself failed; an unsupported device still comes back as a
            // result object.
            return deviceCheckResult;
        } catch (Throwable e1) {

            ExceptionProcessor.processException(e1);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
    }

    @Override
    public Object onTimeout() {
        try {
            // return when timeout
            return createDefaultResult();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

        return null;
    }
}
