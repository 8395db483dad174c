/*
 * Collects the addresses of protocol HTML pages in public static fields. A static initializer
 * fills them once, when the class is first used. The asset entries are file URLs into the app's
 * bundled assets folder, and the rest point to remote copies on two hosts. The fields are not
 * final, so other code can reassign them at runtime.
 */
package com.ralrobex.toolset;

/**
 * 协议文件链接
 */
public class ProtocolUrls {

    public static String protocolAssetUrl1001;

    public static String protocolAssetUrl1005;

    public static String protocolUrl1003;

    public static String protocolUatUrl1006;

    public static String protocolUatUrl1007;

    public static String protocolUatUrl1009;

    public static String protocolUrl1002;

    public static String protocolUrl1004;

    public static String protocolUrl1012;

    static {
        protocolAssetUrl1001 = "file:///android_asset/protocol/protocol-1001.html";
        protocolAssetUrl1005 = "file:///android_asset/protocol/protocol-1005.html";

        protocolUatUrl1006 = "https://cdn-uat.example/protocol-zh-web/0.0.1/app/protocol-1006.html";
        protocolUatUrl1007 = "https://cdn-uat.example/protocol-zh-web/0.0.1/app/protocol-1007.html";

        protocolUatUrl1009 = "https://cdn-uat.example/protocol-zh-web/0.0.1/app/protocol-1009.html";

        protocolUrl1003 = "https://cdn.example/protocol-zh-web/0.0.1/app/protocol-1003.html";
        protocolUrl1002 = "https://cdn.example/protocol-zh-web/0.0.1/app/protocol-1002.html";
        protocolUrl1012 = "https://cdn.example/protocol-zh-web/0.0.1/app/protocol-1012.html";
        protocolUrl1004 = "https://cdn.example/protocol-zh-web/0.0.1/app/protocol-1004.html";

    }
}
