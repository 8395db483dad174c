/*
 * Static entry points to the authenticators. init prepares the shared context and calls
 * AuthManager.getInstance, getAuthenticator hands out a new CompatAuthAdapter for PIN or gesture
 * and null for anything else, and buildMessage produces the device JSON. isSupported combines the
 * lookup with the authenticator's own check.
 */
package com.zenletra.sdk.b;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.valmeza.etas.IfaaBaseInfo;
import com.zenletra.sdk.auth.Authenticator;
import com.zenletra.sdk.authenticatorservice.compat.auth.AppContext;
import com.zenletra.sdk.authenticatorservice.compat.auth.AuthManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.compat.CompatAuthAdapter;
import com.zenletra.sdk.util.DeviceIdUtils;

/**
 * Entry to the device's authenticators: picks the authenticator for an auth type and builds the
 * device message that goes into every request to the IFAA server.
 *
 * PIN and gesture run on the SDK's own software authenticator ({@link CompatAuthAdapter}).
 * Fingerprint, face and the other biometric types need the vendor's IFAA service; this SDK has no
 * authenticator of its own for them, so for them there is none.
 */
public class AuthMessageBuilder {
    /** Version of the device message. */
    private static final String MESSAGE_VERSION = "2.0";

    /**
     * Stores the application context in AppContext and calls AuthManager.getInstance with it; the
     * returned instance is not kept here.
     */
    public static void init(Context context) {
        AppContext.getInstance().init(context.getApplicationContext());
        AuthManager.getInstance(context.getApplicationContext());
    }

    /**
     * The authenticator for authType, or null when the device has none.
     */
    public static Authenticator getAuthenticator(Context context, int authType, String packageName) {
        if (authType == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN.getValue()
                || authType == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE.getValue()) {
            // Sets AppContext again, so it holds a context even if init was never called.
            AppContext.getInstance().init(context.getApplicationContext());
            // A new adapter is created on every call, so separate lookups share no adapter state.
            return new CompatAuthAdapter(context, authType);
        }
        // the biometric types run only on the vendor's IFAA service
        return null;
    }

    public static boolean isSupported(Context context, int authType) {
        Authenticator authenticator = getAuthenticator(context, authType, context.getPackageName());
        // Returns false both for types with no authenticator and for an authenticator that reports
        // itself unavailable.
        return authenticator != null && authenticator.isSupported();
    }

    /**
     * The device message of a request: JSON with the message version, the device id (Base64) and
     * the device model, plus extension when given; the callers Base64-encode it into the request.
     */
    public static String buildMessage(Context context, String extension) {
        JsonObject message = new JsonObject();
        message.addProperty("version", MESSAGE_VERSION);
        // The device id bytes from DeviceKeyManager, in Base64 without line breaks.
        message.addProperty("deviceId", Base64.encodeToString(DeviceKeyManager.getDeviceId(context), Base64.NO_WRAP));
        message.addProperty("deviceModel", DeviceIdUtils.getDeviceInfo());
        // With a null extension the key is left out, giving for example
        // {"version":"2.0","deviceId":...,"deviceModel":...}.
        if (extension != null) {
            message.addProperty("extension", extension);
        }
        return message.toString();
    }
}
