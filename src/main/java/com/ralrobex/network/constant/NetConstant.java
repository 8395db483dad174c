package com.ralrobex.network.constant;

/**
 * 网络层的全局状态
 */
public class NetConstant {
    /**
     * 服务端返回 429（请求过于频繁）后置为 true
     */
    public static boolean isFlowTooLarge;
}
