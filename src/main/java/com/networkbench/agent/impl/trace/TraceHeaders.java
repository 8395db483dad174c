/*
 * Builds header values for three distributed-tracing formats: W3C traceparent, SkyWalking sw8 and
 * tingyun. Random ids come from RandomHolder and are encoded with Android Base64. Flag 2 is
 * NO_WRAP and flag 10 is URL_SAFE plus NO_WRAP.
 */
package com.networkbench.agent.impl.trace;

import android.util.Base64;

import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.RandomHolder;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TraceHeaders {
    // W3C
    public static String generateTraceparent() {
        UUID traceId = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong());
        UUID parentId = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong());
        // A UUID string has 36 characters, and dropping the dashes leaves 32 hex digits. The
        // result is "00", the 32-digit trace id, the first 16 digits of the second UUID as parent
        // id, then "01", joined by dashes.
        return "00" + "-" + traceId.toString().replace("-", "") + "-" + parentId.toString().replace("-", "").substring(0, 16) + "-" + "01";
    }

    public static String appendHeaderValue(String existing, String newValue) {
        // Example: existing "a" with new "b" gives "a,b". A null or empty existing value returns
        // the new value alone.
        return (existing != null && !existing.isEmpty()) ? existing + "," + newValue : newValue;
    }

    // SkyWalking
    public static String generateEncodedUuid() {
        UUID uuid = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong());
        String uuidStr = uuid.toString().replace("-", "");
        // This encodes the 32-character hex text, not the raw 16 bytes, so the result is 44
        // characters long including padding.
        return Base64.encodeToString(uuidStr.getBytes(StandardCharsets.UTF_8), 2);
    }

    public static String encodeBase64(String input) {
        return Base64.encodeToString(
                input.getBytes(StandardCharsets.UTF_8),
                2
        );
    }

    public static String buildSw8Header(String traceId, String parentId, String endpoint, String serviceName) {
        // The fields are, in order: "1", two fresh random encoded ids, "0", then Base64 of traceId
        // and parentId cut to 50 characters each, endpoint cut to 150, and serviceName uncut. None
        // of the four arguments may be null.
        return "1" + "-" +
                generateEncodedUuid() + "-" +
                generateEncodedUuid() + "-" +
                0 + "-" +
                encodeBase64(traceId.length() > 50 ? traceId.substring(0, 50) : traceId) + "-" +
                encodeBase64(parentId.length() > 50 ? parentId.substring(0, 50) : parentId) + "-" +
                encodeBase64(endpoint.length() > 150 ? endpoint.substring(0, 150) : endpoint) + "-" +
                encodeBase64(serviceName);
    }

    //Tingyun
    public static String buildTingyunHeader(String originHeaderValue, SeriesData seriesData) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("tingyun=");

        // The value begins with AgentConfig's tingyun prefix. Example with only a session "a-b":
        // prefix + "sid=ab;". The vid and aid parts are added only when non-empty and view/action
        // tracing is enabled.
        StringBuilder valueBuilder = new StringBuilder(AgentConfig.getInstance().getTingyunHeaderPrefix());
        // sid, vid, aid
        valueBuilder.append("sid=").append(removeDashes(seriesData.sessionId));
        if (!RandomHolder.isEmpty(seriesData.viewId) && AgentConfig.getInstance().isViewActionTraceEnabled()) {
            valueBuilder.append(";vid=").append(seriesData.viewId);
        }
        if (!RandomHolder.isEmpty(seriesData.actionId) && AgentConfig.getInstance().isViewActionTraceEnabled()) {
            valueBuilder.append(";aid=").append(seriesData.actionId);
        }
        valueBuilder.append(";");

        // Only the value after "tingyun=" is encoded, using URL-safe Base64 without line breaks
        // but with padding kept.
        stringBuilder.append(encodeBase64UrlSafe(valueBuilder.toString()));

        String headerValue = stringBuilder.toString();
        // The tingyun entry is appended after any existing header value, separated by a comma.
        return appendHeaderValue(originHeaderValue, headerValue);
    }

    private static String encodeBase64UrlSafe(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), 10);
    }

    private static String truncate(String str) {
        // Keeps at most the first 50 characters.
        return str.length() > 50 ? str.substring(0, 50) : str;
    }

    /**
     * Session ids are sent with dashes removed; a null session id throws here.
     */
    private static String removeDashes(String str) {
        return str.replace("-", "");
    }
}
