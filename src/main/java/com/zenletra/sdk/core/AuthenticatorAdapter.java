/*
 * Implements Authenticator by forwarding each public method to an abstract hook with a different
 * name, so subclasses fill in the hooks rather than the Authenticator API. authenticate dispatches
 * on the request type. Register and authenticate requests first call their hook with the callback,
 * then open the input screen for the request's auth type; deregister calls only its hook.
 * Subclasses must set appContext before any request opens a screen.
 */
package com.zenletra.sdk.core;

import android.content.Context;
import android.content.Intent;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.activity.GestureLockActivity;
import com.valmeza.etas.activity.PinAuthActivity;
import com.valmeza.etas.activity.PinSettingActivity;
import com.valmeza.etas.constants.IntentKeys;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.Authenticator;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;

/**
 * Base of the SDK's own authenticators: maps the authenticator operations onto readable hooks.
 *
 * A register request (2) goes to {@link #storeCredentials}, an authenticate request (3) to
 * {@link #removeCredentials} and a deregister request (4) to {@link #completeRegistration}. For PIN
 * and gesture the user then enters the secret on the SDK's own screen: {@link PinSettingActivity}
 * or {@link PinAuthActivity}, {@link GestureLockActivity} in enroll or verify mode. The screen
 * hands its outcome to the authenticator manager, which reports to the request's callback.
 */
public abstract class AuthenticatorAdapter extends Authenticator {
    /**
     * Used to start the input screens; it must be non-null when a register or authenticate request
     * arrives.
     */
    protected Context appContext;

    public abstract boolean isAvailable();

    public abstract String getCachedId();

    public abstract AuthenticatorInfo buildRequestInfo();

    public abstract int handleMessage(String message);

    protected abstract void storeCredentials(AuthRequest request, AuthCallback callback);

    protected abstract void removeCredentials(AuthRequest request, AuthCallback callback);

    protected abstract void completeRegistration(AuthRequest request, AuthCallback callback);

    public abstract void cancelAuth();

    public abstract void startEnroll();

    public abstract boolean supportsFallback();

    @Override
    public void authenticate(AuthRequest authRequest, AuthCallback authCallback) {
        // The hook runs before the screen is started, so the subclass already has the request and
        // the callback when the screen opens.
        switch (authRequest.getType()) {
            case AuthRequest.TYPE_REGISTER:
                storeCredentials(authRequest, authCallback);
                showInputScreen(authRequest, true);
                break;
            case AuthRequest.TYPE_AUTHENTICATE:
                removeCredentials(authRequest, authCallback);
                showInputScreen(authRequest, false);
                break;
            case AuthRequest.TYPE_DEREGISTER:
                // Only the hook runs; no screen is opened.
                completeRegistration(authRequest, authCallback);
                break;
            default:
                // Unknown types are only logged; neither a hook nor the callback is called.
                IfaaLog.error("authenticatorAdapter", "unsupported request type " + authRequest.getType());
                break;
        }
    }

    /**
     * Opens the SDK's screen where the user sets (enroll) or enters the PIN or gesture.
     */
    private void showInputScreen(AuthRequest request, boolean enroll) {
        Class<?> screen;
        Intent intent = new Intent();
        // PIN picks the setting screen to enroll and the entry screen otherwise. Gesture uses one
        // screen and passes the mode and the allowed number of attempts as extras.
        if (request.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN) {
            screen = enroll ? PinSettingActivity.class : PinAuthActivity.class;
        } else if (request.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE) {
            screen = GestureLockActivity.class;
            intent.putExtra(IntentKeys.registerViewKey, enroll);
            intent.putExtra(IntentKeys.maxAuthNumKey, ETASManager.getAuthNumber());
        } else {
            // Any other auth type, including null, opens nothing.
            return;
        }
        intent.setClass(appContext, screen);
        // Needed when appContext is not an Activity, since Android refuses to start an activity
        // from such a context without FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every screen receives the user and the transaction type, which are null if the request
        // never set them.
        intent.putExtra(IntentKeys.userIdKey, request.getUsername());
        intent.putExtra(IntentKeys.transactionTypeKey, request.getTransactionType());
        appContext.startActivity(intent);
    }

    /**
     * This and the following overrides are one-line delegations to the abstract hooks declared
     * above.
     */
    @Override
    public boolean isSupported() {
        return isAvailable();
    }

    @Override
    public String getDeviceId() {
        return getCachedId();
    }

    @Override
    public AuthInfo getAuthInfo() {
        return buildRequestInfo();
    }

    @Override
    public int getRegistrationState(String token) {
        return handleMessage(token);
    }

    @Override
    public void cancel() {
        cancelAuth();
    }

    @Override
    public void startSystemEnrollManager() {
        startEnroll();
    }

    @Override
    public boolean hasEnrolled() {
        // Reports whatever supportsFallback returns.
        return supportsFallback();
    }
}
