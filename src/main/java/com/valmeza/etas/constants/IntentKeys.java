/*
 * Named keys for intent extras; senders and readers must use the same field for each extra to be
 * found.
 */
package com.valmeza.etas.constants;

public class IntentKeys {
    public static String registerViewKey  = "IFAA_IS_REGISTER_VIEW";
    public static String userIdKey  = "IFAA_USER_ID";
    public static String transactionTypeKey = "IFAA_TRANSACTION_TYPE";
    public static String maxAuthNumKey = "IFAA_MAX_AUTH_NUM";

}
