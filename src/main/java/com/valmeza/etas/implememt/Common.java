/*
 * Turns an integer response code from the server into a pass/fail result and logs a readable
 * reason for it. checkResponseCode compares the int against the constants of the nested enum
 * IFAA_RESPONSE_CODES through getValue, one at a time in a fixed order. It returns true only for
 * the success value 0. Every other value is logged as an error and yields false, and a value with
 * no matching constant gets a generic message that includes the raw number. The class keeps no
 * state, so calls need no particular order.
 */
package com.valmeza.etas.implememt;

import com.valmeza.etas.utils.SdkLogger;

/**
 * 描述: 错误码.
 */

 public class Common {

    //校验服务器返回的错误码，成功返回 true，否则记录对应的错误信息并返回 false
    public static boolean checkResponseCode(int responseCode) {

        // Starts false so that every path except the success branch returns false; the error
        // branches only log and never change it.
        boolean result = false;
        // Success is value 0. A match logs an info message and sets the result, and no error
        // branch is checked.
        if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_SUCCESS.getValue()) {
            SdkLogger.logInfo("服务器返回成功");
            result = true;
        } else {

            // The chain compares by numeric value, and the first matching branch logs its message;
            // for example, 7 reaches the IFAA_ERR_WRONG_CHALLENGE branch, logs the
            // missing-challenge message, and the method returns false.
            if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_UNKNOWN.getValue()) {
                SdkLogger.logError("系统异常，未知错误");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_TOKEN_NOT_FOUND.getValue()) {
                SdkLogger.logError("没有找到请求token对应的信息");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_WRONG_PARAM.getValue()) {
                SdkLogger.logError("参数有误");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_NOT_MATCH.getValue()) {
                SdkLogger.logError("token对应的信息不匹配");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_INVALID_SIG.getValue()) {
                SdkLogger.logError("IFAA协议体签名错误");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_TIMEOUT.getValue()) {
                SdkLogger.logError("请求CHALLENGE超时");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_WRONG_CHALLENGE.getValue()) {
                SdkLogger.logError("没有找到挑战码");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_WRONG_AUTHDATAINDEX.getValue()) {
                SdkLogger.logError("指位已变更，指位不匹配");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_POLICY_REJECTED.getValue()) {
                SdkLogger.logError("请联系管理员，IFAA 已被风险策略禁用");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_USER_REJECTED.getValue()) {
                SdkLogger.logError("联系管理员，此用户已经被IFAA禁用");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND.getValue()) {
                SdkLogger.logError("联系管理员，应用白名单中未设置");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_MODEL_NOT_FOUND.getValue()) {
                SdkLogger.logError("联系管理员，设备型号不存在");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_SIGNATURE_FAIL.getValue()) {
                SdkLogger.logError("联系管理员，设备密钥被禁用");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_DEVICE_KEY_NOT_FOUND.getValue()) {
                SdkLogger.logError("联系管理员，认证器被禁用");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_AUTHENTICATOR_DISABLE.getValue()) {
                SdkLogger.logError("联系管理员，认证器被禁用");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_AUTHENTICATOR_NOT_FOUND.getValue()) {
                SdkLogger.logError("联系管理员，未找到相应的认证器");
            } else if (responseCode == IFAA_RESPONSE_CODES.IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH.getValue()) {
                SdkLogger.logError("联系管理员，受保护的业务数据不匹配");
            } else {
                // Catch-all for any value with no constant, such as 14, 19 or a negative number,
                // with the raw code put into the message so it can still be traced.
                SdkLogger.logError("错误码 " + responseCode + " 未知 ！！");
            }

        }
        return result;
    }

    /**
     * Numeric codes the server can return, with values from 0 to 18 and 14 absent.
     * checkResponseCode matches on the int from getValue, not on the constant itself.
     */
    public enum IFAA_RESPONSE_CODES {

        IFAA_ERR_SUCCESS (0),                          //	无错误
        IFAA_ERR_UNKNOWN(1),                            //	未知错误
        IFAA_ERR_TOKEN_NOT_FOUND(2),                   //	没有找到请求token对应的信息
        IFAA_ERR_WRONG_PARAM(3),                        //	参数有误
        IFAA_ERR_NOT_MATCH(4),                          //	token对应的信息不匹配
        IFAA_ERR_INVALID_SIG(5),                        //	IFAA协议体签名错误
        IFAA_ERR_TIMEOUT(6),                            //	请求CHALLENGE超时
        IFAA_ERR_WRONG_CHALLENGE(7),                    //	没有找到挑战码
        IFAA_ERR_WRONG_AUTHDATAINDEX(8),                //	指位已变更，指位不匹配
        IFAA_ERR_POLICY_REJECTED(9),                    //	请联系管理员，IFAA 已被风险策略禁用
        IFAA_ERR_USER_REJECTED(10),                     //	联系管理员，此用户已经被IFAA禁用
        IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND(11),         //	联系管理员，应用白名单中未设置
        IFAA_ERR_DEVICE_MODEL_NOT_FOUND(12),            //	联系管理员，设备型号不存在
        IFAA_ERR_SIGNATURE_FAIL(13),                    //	联系管理员，设备密钥被禁用
        IFAA_ERR_DEVICE_KEY_NOT_FOUND(15),              //	联系管理员，认证器被禁用
        IFAA_ERR_AUTHENTICATOR_DISABLE(16),             //	联系管理员，认证器被禁用
        IFAA_ERR_AUTHENTICATOR_NOT_FOUND(17),           //	联系管理员，未找到相应的认证器
        IFAA_ERR_PROTECT_PAYLOAD_NOT_MATCH(18);         //	联系管理员，受保护的业务数据不匹配


        /**
         * Set once in the constructor; two constants sharing a value could not be told apart,
         * since checkResponseCode acts on the first matching branch.
         */
        private final int value;

        private IFAA_RESPONSE_CODES(int val) {
            this.value = val;
        }

        /**
         * Gives the numeric value that checkResponseCode compares the server's response code
         * against.
         */
        public int getValue() { return value; }

    }

}
