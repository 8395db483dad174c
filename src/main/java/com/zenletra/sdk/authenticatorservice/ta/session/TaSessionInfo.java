/*
 * Wraps the software TA under the fixed name "ifaa.compat". It reports the device id and model,
 * and it asks the TA through DeviceIdFetcher whether the key for a token is held. Each instance
 * keeps only the context that TaSessionProvider gives it, which is the application context.
 */
package com.zenletra.sdk.authenticatorservice.ta.session;

import android.content.Context;
import android.util.Base64;

import com.zenletra.sdk.authenticatorservice.api.command.CommandType;
import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.core.command.DeviceIdFetcher;
import com.zenletra.sdk.authenticatorservice.core.result.DeviceIdResult;
import com.zenletra.sdk.util.DeviceIdUtils;

import java.nio.charset.StandardCharsets;

/**
 * The session with the software authenticator's trusted application.
 */
public class TaSessionInfo {
    /** Name of the software TA. */
    private static final String TA_IDENTIFIER = "ifaa.compat";
    /** handleMessage: the TA holds a key for the token. */
    public static final int TOKEN_REGISTERED = 2;
    /** handleMessage: the TA holds no key for the token. */
    public static final int TOKEN_NOT_REGISTERED = 1;
    /** handleMessage: the TA could not answer. */
    public static final int TOKEN_UNKNOWN = 0;

    private final Context context;

    /**
     * Package-private, so sessions are obtained through TaSessionProvider.
     */
    TaSessionInfo(Context context) {
        this.context = context;
    }

    /** The device id, Base64 without line breaks. */
    public String getId() {
        return Base64.encodeToString(DeviceKeyManager.getDeviceId(context), Base64.NO_WRAP);
    }

    public String getTaIdentifier() {
        return TA_IDENTIFIER;
    }

    public String getDeviceInfo() {
        return DeviceIdUtils.getDeviceInfo();
    }

    /**
     * Asks the TA whether it holds the key of an IFAA token.
     */
    public int handleMessage(String token) {
        // A null or empty token returns TOKEN_UNKNOWN without contacting the TA.
        if (token == null || token.isEmpty()) {
            return TOKEN_UNKNOWN;
        }
        DeviceIdResult result = DeviceIdFetcher.sendCommand(context, TA_IDENTIFIER, CommandType.CHECK_KEY,
                token.getBytes(StandardCharsets.UTF_8));
        // A non-zero status, or fewer than four data bytes, also gives TOKEN_UNKNOWN.
        if (result.getStatus() != 0 || result.getData() == null || result.getData().length < 4) {
            return TOKEN_UNKNOWN;
        }
        // Only the first byte decides: data 01 00 00 00 gives TOKEN_REGISTERED, and 00 00 00 00
        // gives TOKEN_NOT_REGISTERED.
        return result.getData()[0] == 1 ? TOKEN_REGISTERED : TOKEN_NOT_REGISTERED;
    }
}
