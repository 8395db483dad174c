/*
 * Converts a MonitorLoggerModel into an RpcSchemaRecord and calls its report. subType, param3 and
 * the logger level come straight from the model. Every other field is looked up by a fixed key in
 * the model's extension map and passed through an str2 helper, which turns missing or malformed
 * text into a default instead of throwing. Any remaining failure, such as a null model or a null
 * map, is caught and logged, so callers never see an exception.
 */
package com.alipay.data.proto.model;

import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdepend.selfutil.InnerLoggerUtils;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;

import java.util.Map;

public class SchemaConvertUtils {

    public static void report(MonitorLoggerModel model) {

        try {
            RpcSchemaRecord recoder = new RpcSchemaRecord();

            recoder.subType = model.getSubType();
            recoder.param3 = model.getParam3();
            recoder.loggerLevel = model.getLoggerLevel();

            // Keys are matched exactly, case included. Most are upper case, but try_IPv6, 0RTT,
            // isNewPro, aixCost and aixSize are not, so a key spelled differently by the producer
            // silently yields the default.
            Map<String, String> params = model.getExtParams();
            recoder.targetHost = str2String(params.get("TARGET_HOST"));
            recoder.targetHostShort = str2String(params.get("TARGET_HOST_SHORT"));
            // The helper returns a primitive that is boxed into the field, so a missing CID
            // becomes Long -1, not null.
            recoder.cid = str2Long(params.get("CID"));
            recoder.mtag = str2String(params.get("MTAG"));
            recoder.reqSize = str2Integer(params.get("REQ_SIZE"));
            recoder.rpcAllTime = str2Double(params.get("RPC_ALL_TIME"));
            recoder.qos = str2String(params.get("QOS"));
            recoder.rpcid = str2Long(params.get("RPCID"));
            recoder.utcTime = str2Double(params.get("UTC_TIME"));
            recoder.resSize = str2Integer(params.get("RES_SIZE"));
            recoder.uuid = str2String(params.get("UUID"));
            recoder.result = str2Boolean(params.get("RESULT"));
            recoder.clientIp = str2String(params.get("CIP"));
            recoder.uploadCt = str2Integer(params.get("U_CT"));
            recoder.downloadCt = str2Integer(params.get("D_CT"));
            recoder.error = str2String(params.get("ERROR"));
            recoder.netType = str2String(params.get("NETTYPE"));
            recoder.ext1 = str2Boolean(params.get("EXT1"));
            recoder.airTime = str2Double(params.get("AIR_TIME"));
            recoder.api = str2String(params.get("API"));
            recoder.libv = str2Integer(params.get("LIBV"));
            // PRIO and GROUND are compared with "FG". Any other value, including a missing entry,
            // gives false.
            recoder.prio = TextUtils.equals(params.get("PRIO"), "FG");
            recoder.ground = TextUtils.equals(params.get("GROUND"), "FG");
            recoder.tryIpv6 = str2Boolean(params.get("try_IPv6"));
            recoder.soft = str2Boolean(params.get("SOFT"));
            recoder.retry = str2Boolean(params.get("RETRY"));
            recoder.lbs = str2String(params.get("LBS"));
            recoder.onShort = str2Boolean(params.get("ONSHORT"));
            recoder.ignErr = str2Boolean(params.get("IGN_ERR"));
            recoder.bizLog = str2String(params.get("BIZ_LOG"));
            recoder.signTime = str2Double(params.get("SIGN_TIME"));
            recoder.hrc = str2Integer(params.get("HRC"));
            // The test is inverted on purpose: TextUtils.equals with a null entry is false, so a
            // missing NET_AVA yields true, and only an exact "F" yields false.
            recoder.netAva = !TextUtils.equals(params.get("NET_AVA"), "F");
            recoder.tag = str2String(params.get("TAG"));
            recoder.cps = str2Boolean(params.get("CPS"));
            recoder.cancel = str2Boolean(params.get("CANCEL"));
            recoder.multiMain = str2Boolean(params.get("MULTIMAIN"));
            recoder.la = str2Boolean(params.get("LA"));
            recoder.ipStack = str2Integer(params.get("IP_STACK"));
            recoder.multiLink = str2Boolean(params.get("MULTI_LINK"));
            recoder.proxy = str2Boolean(params.get("PROXY"));
            recoder.slen = str2Boolean(params.get("SLEN"));
            recoder.trx = str2Double(params.get("TRX"));
            recoder.ttx = str2Double(params.get("TTX"));
            recoder.tmrx = str2Double(params.get("TMRX"));
            recoder.tmtx = str2Double(params.get("TMTX"));
            recoder.tts = str2Double(params.get("TTS"));
            recoder.rCookie = str2Boolean(params.get("R_COOKIE"));
            recoder.gwRs = str2Integer(params.get("GW_RS"));
            recoder.url = str2String(params.get("URL"));
            recoder.channelSelect = str2String(params.get("CHANNEL_SELECT"));
            recoder.nettunnel = str2String(params.get("NETTUNNEL"));
            recoder.zeroRtt = str2Boolean(params.get("0RTT"));
            recoder.zeroRttWork = str2Boolean(params.get("0RTT_WORK"));
            recoder.rpcPsInt = str2Double(params.get("RPC_PS_INT"));
            recoder.infQuicSmart = str2Boolean(params.get("INF_QUIC_SMART"));
            recoder.bindCellular = str2Boolean(params.get("BIND_CELLULAR"));
            recoder.rpcSource = str2String(params.get("RPC_SOURCE"));
            recoder.infH2Long = str2Boolean(params.get("INF_H2_LONG"));
            recoder.dataEnabled = str2Boolean(params.get("DATA_ENABLED"));
            recoder.readTime = str2Double(params.get("READ_TIME"));
            recoder.saTime = str2Double(params.get("SA_TIME"));
            recoder.stalledTime = str2Double(params.get("STALLED_TIME"));
            recoder.isNewPro = str2Boolean(params.get("isNewPro"));
            recoder.aixCost = str2Double(params.get("aixCost"));
            recoder.aixSize = str2Integer(params.get("aixSize"));
            recoder.uErrCode = str2String(params.get("U_ERR_CODE"));

            // Reached only if every lookup above succeeded. An exception part way through skips
            // report entirely.
            recoder.report();

        } catch (Throwable e) {
            // Only the exception's toString is logged, not its stack trace.
            InnerLoggerUtils.error("SchemaConvertUtils", "[innerRpcSchemaReport] Exception: " + e.toString());
        }

    }

    /**
     * Returns -1 for null or empty text and for anything Integer.valueOf rejects. For example,
     * "120ms" gives 120, while "12.5ms" becomes "12.5", which fails and gives -1.
     */
    private static int str2Integer(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            int index = val.indexOf("ms");
            // Cuts at the first "ms" only when it is past position 0, so "3ms4" becomes "3", and
            // "ms5" is left whole, fails to parse and gives -1.
            if (index > 0) {
                val = val.substring(0, index);
            }
            return Integer.valueOf(val);
        } catch (Throwable ex) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Integer val=" + val + " ,ex:" + ex.toString());
        }
        return -1;
    }

    /**
     * Same rules as str2Integer, but parsed with Long.valueOf, so "9000000000ms" gives 9000000000
     * where str2Integer would give -1.
     */
    private static long str2Long(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            int index = val.indexOf("ms");
            if (index > 0) {
                val = val.substring(0, index);
            }
            return Long.valueOf(val);
        } catch (Throwable ex) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Long val=" + val + " ,ex:" + ex.toString());
        }
        return -1;
    }

    /**
     * Same rules as str2Integer, but parsed with Double.valueOf, so "12.5ms" gives 12.5 and "40"
     * gives 40.0. It still returns -1 on empty or bad text.
     */
    private static double str2Double(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return -1;
            }
            int index = val.indexOf("ms");
            if (index > 0) {
                val = val.substring(0, index);
            }
            return Double.valueOf(val);
        } catch (Throwable ex) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Double val=" + val + " ,ex:" + ex.toString());
        }
        return -1;
    }

    /**
     * True only for exactly "T". "t", "true", "F" and null all give false. No try is needed
     * because TextUtils handles null.
     */
    private static boolean str2Boolean(String val) {
        if (TextUtils.isEmpty(val)) {
            return false;
        }
        if (TextUtils.equals("T", val)) {
            return true;
        }
        return false;
    }

    /**
     * Maps null and "" to "", so converted string fields are never null. Other text passes through
     * unchanged, without trimming.
     */
    private static String str2String(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return "";
            }
        } catch (Throwable ex) {
            InnerLoggerUtils.error("SchemaConvertUtils", "str2Str val=" + val + " ,ex:" + ex.toString());
            return "";
        }
        return val;
    }
}
