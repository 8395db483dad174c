/*
 * Gathers the constants shared across the SDK: the default protocol and request versions used by
 * IfaaBaseInfo, process step names, cipher suite identifiers, signing and transaction types,
 * authentication status values and numeric error codes.
 */
package com.valmeza.etas;

/**
 * 说明：常量聚集地
 *
 * @name IfaaCommon.java
 */
public class IfaaCommon {
    /**
     * Protected, so classes in this package such as IfaaBaseInfo can read them as field defaults.
     */
    protected final static String IFAA_VERSION = "2.0";
    protected final static String REQUEST_VERSION = "1.0.0";

    public static enum IFAAProcess {
        REG_GETREQ, REG_SENDRESP, AUTH_GETREQ, AUTH_SENDRESP,
        MUITLFINGERS_AUTH_SENDRESP, DEREG_REQ, CHECK_REG_STATUS
    }

    /**
     * The identifiers are 0xC001 = 49153 and 0xC002 = 49154. The no-argument constructor would
     * leave the value at 0, but no constant uses it.
     */
    public static enum EtasCipherSuite {

        RSA_AES256_SHA256(0xC001),
        ECDSA_AES256_SHA256(
                0xC002);

        private int value;

        private EtasCipherSuite() {

        }

        private EtasCipherSuite(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum TRANSACTION_SIGN_TYPE {
        /**
         * Each index matches its declaration order, P1 = 0 and P7 = 1.
         */
        P1("P1", 0), P7("P7", 1);

        private String name;
        private int index;

        TRANSACTION_SIGN_TYPE(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public String getName() {
            return this.name;
        }

        public int getIndex() {
            return this.index;
        }
    }

    public enum TRANSACTION_TYPE {
        /**
         * DEFAULT has a null name, so code reading getName() must handle null.
         */
        DEFAULT(null, 0), HKE("HKE", 1);

        private String name;
        private int index;

        TRANSACTION_TYPE(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public String getName() {
            return this.name;
        }

        public int getIndex() {
            return this.index;
        }
    }

    public static enum AuthStatusCode {
        STATUS_WAITING_FOR_INPUT, STATUS_INPUTTING, STATUS_NO_MATCH,
        RESULT_CANCELED, RESULT_TIMEOUT, RESULT_SYSTEMBLOCK,
        RESULT_FAIL, RESULT_SUCCESS, RESULT_COMPLETED, RESULT_FALLBACK
    }

    /**
     * Codes are neither contiguous nor in declaration order: STATUS_DELETED (17) comes before
     * STATUS_REGISTERED (6), and no constant has 2, 3 or 7. Map codes with getValue(), never with
     * ordinal().
     */
    public enum IFAAErrorCodeEnum {
        SUCCESS(0), STATUS_NOT_SUPPORT(1), STATUS_NOT_ENROLLED(
                4), STATUS_NOT_REGISTERED(5), STATUS_DELETED(17), STATUS_REGISTERED(6), CLIENT_ERROR(
                8), CLIENT_ERROR_MULTI_FP_NOT_SUPPORT(18), SERVER_ERROR(9), NETWORK_ERROR(
                10), WRONG_AUTHDATAINDEX(11), POLICY_REJECTED(
                12), USER_REJECTED(13), APPID_NOT_FOUNDAPPID_NOT_FOUND(14), DEVICE_MODEL_NOT_FOUND(
                15), ERR_SIGNATURE_FAIL(16), STATUS_RESULT_CANCELED(
                19), STATUS_RESULT_TIMEOUT(20), STATUS_RESULT_AUTH_FAIL(
                21), STATUS_RESULT_SYSTEM_BLOCK(22), STATUS_RESULT_FALLBACK(
                23), STATUS_RESULT_TEE_ERROR(24), STATUS_RESULT_SYSTEM_ERROR(
                25), PERMISSION_DENIED(26), AUTHENTICATOR_DISABLE(
                27), AUTHENTICATOR_NOT_FOUND(28), DEVICE_KEY_NOT_FOUND(
                29), PROTECT_PAYLOAD_NOT_MATCH(30);

        private int value;

        private IFAAErrorCodeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

    }
}
