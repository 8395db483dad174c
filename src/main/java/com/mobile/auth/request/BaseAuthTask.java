/*
 * Base for tasks that build a session result of type T, choosing between a plain and an encrypted
 * variant. call runs obtainSession under instrumentation, and obtainSession asks the
 * EncryptionManager for the mode. Plain mode calls createSession. Otherwise the manager prepares
 * encryption first, and then createEncryptedSession receives a freshly generated AES key.
 */
package com.mobile.auth.request;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.EncryptionManager;
import com.mobile.auth.gatewayauth.utils.EncryptUtils;
import com.mobile.auth.result.TaskResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.nirvana.tools.requestqueue.TimeoutCallable;

@NBSInstrumented
public abstract class BaseAuthTask<T extends TaskResult> implements TimeoutCallable {

    private Context context;
    private EncryptionManager manager;

    public BaseAuthTask(Context context, EncryptionManager manager) {
        // Keeps the application context instead of the one passed in, so a short-lived component
        // context is not retained; a null context throws here.
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    public abstract T createSession();

    public abstract T createEncryptedSession(String aesKey);

    public TaskResult obtainSession() {
        try {
            if (this.manager.isPlainMode()) {

                return createSession();
            } else {

                // Preparation runs before the key is generated and the subclass is called, so the
                // subclass runs only after it completes.
                manager.prepareEncryption();

                return createEncryptedSession(EncryptUtils.generateAesKey());
            }
        } catch (Throwable e) {
            try {

                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {

                ExceptionProcessor.processException(e1);
            }
        }

        // Any failure in either branch, including in prepareEncryption, is logged and yields null.
        return null;
    }

    public Context getContext() {
        try {

            return this.context;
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
            TaskResult session = null;

            try {
                session = obtainSession();
            } catch (Throwable e) {

                ExceptionProcessor.processException(e);
            }

            NBSRunnableInstrumentation.sufRunMethod(this);
            // Null here means obtainSession failed or a subclass returned null.
            return session;
        } catch (Throwable e1) {

            ExceptionProcessor.processException(e1);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
    }
}
