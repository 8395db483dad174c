/*
 * Asks the IFAA library for the device's manager, always passing the fingerprint auth type value
 * whichever type the caller needs.
 */
package com.zenletra.sdk.authenticatorservice.compat.ifaa;

import android.content.Context;

import com.valmeza.etas.IfaaBaseInfo;

import org.ifaa.android.manager.IFAAManager;
import org.ifaa.android.manager.IFAAManagerFactory;

/**
 * The device's IFAA service (the vendor's biometric authenticators), or null when it has none.
 */
public class IfaaManagerFactory {
    public static IFAAManager getIfaaManager(Context context) {
        return IFAAManagerFactory.getIFAAManager(context, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue());
    }
}
