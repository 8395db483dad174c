/*
 * Fixed strings for statistics reporting: the project code and the signature rule name.
 */
package com.gartefen.manager.controlstatistics.constants;

/**
 * 统计上报的应用代码与签名规则（与上报服务约定）
 */
public class Constants {

    public static final String APP_PJCODE = "people_android";

    public static final String NEW_APP_SIGNATURE_RULE = "statistics";
}
