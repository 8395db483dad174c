/*
 * Holds the parameters of one transaction (transaction ID, payload, user ID, versions, auth type)
 * and the options for the default UI. It also supplies an Authenticator that matches the chosen
 * auth type. The constructor stores the context and starts SdkLogger. Callers then fill the fields
 * through setters, and check() confirms that context, transaction ID and user ID are present
 * before use. The authenticator is built lazily and rebuilt when the auth type changes. Two static
 * flags are shared by every instance.
 */
package com.valmeza.etas;

import android.content.Context;

import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.SdkLogger;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.Authenticator;
import com.zenletra.sdk.b.AuthMessageBuilder;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.c.a.AuthRequest;

/**
 * 说明：基本信息类
 *
 * @name IfaaBaseInfo.java
 */
public class IfaaBaseInfo {

    /**
     * Must be non-null for check() to pass, as must userID; the payload is not checked there.
     */
    private String transactionID;
    private String transactionPayload;
    private String userID;
    /**
     * Defaults come from IfaaCommon ("2.0" and "1.0.0") and can be overridden through the setters.
     */
    private String ifaaVersion = IfaaCommon.IFAA_VERSION;
    private String requestVersion = IfaaCommon.REQUEST_VERSION;
    private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
    /**
     * Stays null until getAuthenticator() or setAuthType() builds one from authType and context.
     */
    private Authenticator authenticator = null;
    /**
     * Static, so every instance shares it; the instance setter below changes it for all of them.
     */
    public static Boolean showPowerByIfaaTv = true;
    public static boolean useFaceAuthAtReg = true;
    private String transactionType = "IFAA";
    private Context context;
    private String url = null;
    private String reasionTitle = null;
    private String fallbackTitle = null;
    /**
     * Changed only through usingDefaultAuthUI(), which sets it to true together with both titles;
     * no public call turns it back off.
     */
    private Boolean usingDefaultAuthUI = false;
    public Boolean supportTemplateUpdater = true;

    public Boolean getUsingDefaultAuthUI() {
        return usingDefaultAuthUI;
    }

    private void setUsingDefaultAuthUI(Boolean usingDefaultAuthUI) {
        this.usingDefaultAuthUI = usingDefaultAuthUI;
    }

    public String getReasionTitle() {
        return reasionTitle;
    }

    private void setReasionTitle(String reasionTitle) {
        this.reasionTitle = reasionTitle;
    }

    public String getFallbackTitle() {
        return fallbackTitle;
    }

    private void setFallbackTitle(String fallbackTitle) {
        this.fallbackTitle = fallbackTitle;
    }

    public void usingDefaultAuthUI(String reasionTitle, String fallbackTitle) {
        this.setReasionTitle(reasionTitle);
        this.setFallbackTitle(fallbackTitle);
        this.setUsingDefaultAuthUI(true);
    }


    /**
     * Stores the context exactly as passed, unlike setContext(), which keeps the application
     * context.
     */
    public IfaaBaseInfo(Context context) {
        this.context = context;
        SdkLogger.init(context);
    }

    /* Public Begin */
    protected boolean check() {
        // Collects failures instead of returning early, so one call logs every missing field.
        boolean isOk = true;
        if (this.context == null) {
            isOk = false;
            SdkLogger.logError("请调用 faaBaseInfoi.setContext 初始化 context 数据");
        }
        if (this.transactionID == null) {
            isOk = false;
            SdkLogger.logError("请调用 faaBaseInfoi.setTransactionID 初始化 transactionID 数据");
        }
        if (this.userID == null) {
            isOk = false;
            SdkLogger.logError("请调用 faaBaseInfoi.setUserID 初始化 userID 数据");
        }
        return isOk;
    }

    /**
     * Values are distinct single bits: 1, 2, 4, 8 and 16, with gesture at 1024*1024*1024 = 2^30
     * and PIN at Integer.MIN_VALUE, the sign bit 0x80000000.
     */
    public enum IFAAAuthTypeEnum {
        AUTHTYPE_FINGERPRINT(1), AUTHTYPE_IRIS(2), AUTHTYPE_FACE(4), AUTHTYPE_HARDWARE_IC(8),
        AUTHTYPE_IN_SCREEN_FINGERPRINT(16), AUTHTYPE_PIN(Integer.MIN_VALUE),
        AUTHTYPE_GESTURE(1024 * 1024 * 1024);

        private final int value;

        private IFAAAuthTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Compares by value; because all seven values differ, each constant gets its own label
         * rather than "unknown".
         */
        public String getName() {
            String name = "unknown";
            if (this.value == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue()) {
                name = "指纹";
            } else if (this.value == IFAAAuthTypeEnum.AUTHTYPE_IRIS.getValue()) {
                name = "虹膜";
            } else if (this.value == IFAAAuthTypeEnum.AUTHTYPE_FACE.getValue()) {
                name = "人脸";
            } else if (this.value == IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC.getValue()) {
                name = "硬件IC";
            } else if (this.value
                    == IFAAAuthTypeEnum.AUTHTYPE_IN_SCREEN_FINGERPRINT.getValue()) {
                name = "屏下指纹";
            } else if (this.value == IFAAAuthTypeEnum.AUTHTYPE_PIN.getValue()) {
                name = "PIN";
            } else if (this.value == IFAAAuthTypeEnum.AUTHTYPE_GESTURE.getValue()) {
                name = "手势";
            }
            return name;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;

    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        // Keeps the application context, so a short-lived context such as an Activity is not
        // retained; a null argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    public IFAAAuthTypeEnum getAuthType() {
        return this.authType;
    }

    public void setAuthType(IFAAAuthTypeEnum type) {
        // Rebuilds only when the type actually changes. An authenticator that already exists keeps
        // the context it was created with, even if setContext() is called later.
        if (this.authType != type) {
            this.authenticator = createAuthenticator(type);
            this.authType = type;
        }
    }

    public Authenticator getAuthenticator() {
        // On the first call, builds an authenticator from the current authType and context.
        if (this.authenticator == null) {
            this.authenticator = createAuthenticator(this.authType);
        }
        return this.authenticator;
    }

    private Authenticator createAuthenticator(IFAAAuthTypeEnum type) {
        // The lookup is keyed by the type's int value and by the caller package name that AppUtils
        // reports for this context.
        Authenticator auth = AuthMessageBuilder.getAuthenticator(this.context,
                type.getValue(), AppUtils.getCallerPackageName(this.context));
        // The fallback stub reports not supported and not enrolled, returns 0 or null for queries,
        // and does nothing on authenticate(). A caller waiting for the callback therefore gets no
        // call and must rely on isSupported() returning false.
        if (auth == null) {
            // no authenticator available: fall back to an inert implementation
            auth = new Authenticator() {
                @Override
                public void authenticate(AuthRequest request, AuthCallback callback) {

                }

                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public AuthInfo getAuthInfo() {
                    return null;
                }

                @Override
                public String getDeviceId() {
                    return null;
                }

                @Override
                public int getRegistrationState(String PrivData) {
                    return 0;
                }

                @Override
                public void cancel() {

                }

                @Override
                public int getAuthStatus(Context context) {
                    return 0;
                }

                @Override
                public void startSystemEnrollManager() {

                }

                @Override
                public boolean hasEnrolled() {
                    return false;
                }
            };
        }
        return auth;
    }

    public String getTransactionID() {
        return this.transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getIfaaVersion() {
        return this.ifaaVersion;
    }

    public void setIfaaVersion(String ifaaVersion) {
        this.ifaaVersion = ifaaVersion;
    }

    public String getRequestVersion() {
        return this.requestVersion;
    }

    public void setRequestVersion(String version) {
        this.requestVersion = version;
    }

    public String getTransactionPayload() {
        return this.transactionPayload;
    }

    public void setTransactionPayload(String transactionPayload) {
        this.transactionPayload = transactionPayload;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public Boolean getShowPowerByIfaaTv() {
        return this.showPowerByIfaaTv;
    }

    /**
     * Writes the static field, so the change applies to every instance.
     */
    public void setShowPowerByIfaaTv(Boolean show) {
        this.showPowerByIfaaTv = show;
    }

    public Boolean getSupportTemplateUpdater() {
        return this.supportTemplateUpdater;
    }

    public void setSupportTemplateUpdater(Boolean support) {
        this.supportTemplateUpdater = support;
    }

    public boolean isUseFaceAuthAtReg() {
        return this.useFaceAuthAtReg;
    }

    /**
     * Also static: the setting is shared by all instances.
     */
    public void setUseFaceAuthAtReg(boolean useFace) {
        this.useFaceAuthAtReg = useFace;
    }

    /* Public End */
}
