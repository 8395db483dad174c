/*
 * Authenticator adapter that works through a compat AuthManager and a TA session, both obtained in
 * the constructor. The session supplies the cached id and device info, and handles messages. The
 * deprecated store, remove and registration hooks first pass the request's type, message and
 * callback to AuthManager.startOperation. They do their local work only when it returns true:
 * storing or clearing PIN and gesture credentials, or extracting a token from the IFAF message to
 * build a PasswordCipher. Cancel and enrolment are not supported and only log.
 */
package com.zenletra.sdk.compat;

import android.content.Context;
import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.google.gson.Gson;
import com.zenletra.sdk.authenticatorservice.compat.auth.AuthManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyStoreHelper;
import com.zenletra.sdk.authenticatorservice.compat.auth.PasswordCipher;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TlvRequest;
import com.zenletra.sdk.authenticatorservice.credential.store.GestureStore;
import com.zenletra.sdk.authenticatorservice.credential.store.PinStore;
import com.zenletra.sdk.authenticatorservice.ta.session.TaSessionInfo;
import com.zenletra.sdk.authenticatorservice.ta.session.TaSessionProvider;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.core.AuthenticatorAdapter;
import com.zenletra.sdk.core.AuthenticatorInfo;
import com.zenletra.sdk.core.IfaaLog;
import com.zenletra.sdk.c.a.AuthRequest;
import com.zenletra.sdk.util.DeviceIdUtils;
import com.zenletra.sdk.util.SettingsUtils;

import org.ifaa.ifaf.message.IFAFMessage;

public class CompatAuthAdapter extends AuthenticatorAdapter {
    /**
     * Starts empty so that the first getCachedId call fills it from the session.
     */
    private String cachedId = "";
    private int authType;
    private TaSessionInfo authenticator;
    private AuthManager compatAuthenticator;

    public CompatAuthAdapter(Context context, int authType) {
        // appContext is inherited. The application context is kept rather than the passed one, so
        // the adapter does not hold on to an Activity.
        appContext = context.getApplicationContext();
        this.authType = authType;
        this.authenticator = TaSessionProvider.getSession(context);
        this.compatAuthenticator = AuthManager.getInstance(context);
        IfaaLog.info("compatAuthAdapter", "IFAAManager CompatAuthenticatorAdapter launching");
    }

    // Available only with a compat authenticator and keystore support
    @Override
    public boolean isAvailable() {
        // A null compat authenticator or missing keystore support makes the adapter unavailable.
        return this.compatAuthenticator != null && KeyStoreHelper.isKeyStoreSupported();
    }

    @Override
    public synchronized String getCachedId() {
        // If the session returned an empty id, the next call asks the session again.
        if (SettingsUtils.isEmpty(this.cachedId)) {
            this.cachedId = this.authenticator.getId();
        }
        return this.cachedId;
    }

    @Override
    public AuthenticatorInfo buildRequestInfo() {
        // The last argument is the TA session's device info when a session exists, otherwise the
        // generic device info from DeviceIdUtils. The earlier argument is always the generic info.
        return new AuthenticatorInfo(this.authType, 100, 2, 20, DeviceIdUtils.getDeviceInfo(), this.authenticator != null ? this.authenticator.getDeviceInfo() : DeviceIdUtils.getDeviceInfo());
    }

    @Override
    public synchronized int handleMessage(String message) {
        return authenticator.handleMessage(message);
    }

    // Reads the token from the identify data of an IFAF message
    private String parseToken(String message) {
        // The flow runs from JSON to IFAFMessage, then URL-safe Base64 (flag 8) identify data,
        // then a TLV request, then the token bytes. A blank token is reported as failure 101 but
        // still returned. If TLV parsing throws, the failure is reported and null is returned.
        IFAFMessage ifafMessage = new Gson().fromJson(message, IFAFMessage.class);
        String token = null;
        try {
            byte[] data = Base64.decode(ifafMessage.getSignedData().getIdentifyData(), 8);
            TlvRequest request = new TlvRequest(data);
            // The bytes are decoded with the platform default charset.
            token = new String(request.getToken());
            if (SettingsUtils.isBlank(token)) {
                compatAuthenticator.reportFailure(101, "token is missing");
            }
        } catch (AuthenticatorException e) {
            IfaaLog.error("compatAuthAdapter", e.getMessage());
            compatAuthenticator.reportFailure(101, e.getMessage());
        }
        return token;
    }

    @Override
    @Deprecated
    protected void storeCredentials(AuthRequest request, AuthCallback callback) {
        // Nothing is saved unless startOperation accepts the request and both username and
        // password are non-empty. PIN saves to PinStore, gesture marks the GestureStore entry
        // true, and other auth types store nothing.
        if (compatAuthenticator.startOperation(request.getType(), request.getMessage(), callback)) {
            String username = request.getUsername();
            String password = request.getPassword();
            if (SettingsUtils.isNotEmpty(username) && SettingsUtils.isNotEmpty(password)) {
                if (request.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN) {
                    PinStore.getInstance(appContext).save(username, password);
                } else if (request.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE) {
                    GestureStore.getInstance(appContext).update(username, password, Boolean.valueOf(true));
                }
            }
        }
    }

    @Override
    @Deprecated
    protected void removeCredentials(AuthRequest request, AuthCallback callback) {
        // Mirrors storeCredentials, except that a PIN entry is removed while a gesture entry is
        // only updated to false.
        if (compatAuthenticator.startOperation(request.getType(), request.getMessage(), callback)) {
            String username = request.getUsername();
            String password = request.getPassword();
            if (SettingsUtils.isNotEmpty(username) && SettingsUtils.isNotEmpty(password)) {
                if (request.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN) {
                    PinStore.getInstance(appContext).remove(username, password);
                    return;
                } else if (request.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE) {
                    GestureStore.getInstance(appContext).update(username, password, Boolean.valueOf(false));
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        return;
    }

    @Override
    @Deprecated
    protected void completeRegistration(AuthRequest request, AuthCallback callback) {
        // After startOperation accepts the request, a non-empty token builds a PasswordCipher from
        // its bytes and runs checkHandle before handleDeregisterResponse is called. A missing or
        // empty token skips both steps.
        if (compatAuthenticator.startOperation(request.getType(), request.getMessage(), callback)) {
            String token = parseToken(request.getMessage());
            if (SettingsUtils.isNotEmpty(token)) {
                new PasswordCipher(appContext, token.getBytes()).checkHandle();
                compatAuthenticator.handleDeregisterResponse();
            }
        }
    }

    @Override
    public void cancelAuth() {
        // Only logs: no operation is stopped and no callback is invoked.
        IfaaLog.error("compatAuthAdapter", "CompatAuthenticatorAdapter is not support cancel() func");
    }

    @Override
    public void startEnroll() {
        IfaaLog.error("compatAuthAdapter", "CompatAuthenticatorAdapter is not support startSystemEnrollManger() func");
    }

    @Override
    public boolean supportsFallback() {
        return true;
    }

    @Override
    public int getAuthStatus(Context context) {
        // Returns 0 for every context without querying the device.
        return 0;
    }
}
