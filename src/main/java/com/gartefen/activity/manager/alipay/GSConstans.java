/*
 * Holds the account identifiers, signing keys and gateway endpoints read by AuthManager,
 * GSHttpRequestUtils and PayManager. PRIVATEKEY_PKCS8 is the key every signature uses.
 */
package com.gartefen.activity.manager.alipay;

public class GSConstans {
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

	// target——id
	public static final String TARGET_ID = "kkkkk091125";

	public static final String PRIVATEKEY ="YOUR_RSA_PRIVATE_KEY";
	// 商户私钥，pkcs8格式
	public static final String PRIVATEKEY_PKCS8 = "YOUR_RSA_PRIVATE_KEY_PKCS8";

	public static final String REQUESTALIINFO = "https://openapi.alipay.com/gateway.do";

	public static final String GSSERVICE = "https://mapi.alipay.com/gateway.do";
}
