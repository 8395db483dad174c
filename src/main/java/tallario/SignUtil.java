/*
 * Computes an HMAC-SHA256 of text and renders it as lowercase hex. Also extracts three fields from
 * a JSON response's "ifaa" object and joins them with "$$".
 */
package tallario;

import com.alibaba.fastjson.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    /**
     * The key is encoded with the platform default charset while the data is encoded as UTF-8.
     * Every checked failure is rethrown unchecked as a RuntimeException.
     */
    public static String hmacSha256Hex(String key, String data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);
            byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
            // 转为小写十六进制字符串
            byte[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            // Each byte needs two hex characters, so a 32-byte SHA-256 MAC becomes 64 characters.
            byte[] hex = new byte[raw.length * 2];
            for (int i = 0; i < raw.length; i++) {
                // Masking with 0xff turns a signed byte such as -1 into 255, whose high nibble 15
                // and low nibble 15 both map to 'f'.
                int value = raw[i] & 0xff;
                int pos = i * 2;
                hex[pos] = hexDigits[value >>> 4];
                hex[pos + 1] = hexDigits[value & 0xf];
            }
            return new String(hex);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For example, device-id "d1", userid "u2" and auth-type "t" yield "d1$$u2$$t". A missing
     * field is appended as the text "null".
     */
    public static String parseIfaaInfo(String respText) {
        JSONObject respObj = JSONObject.parseObject(respText);
        // If "ifaa" is absent, ifaaObj is null and the next getString throws NullPointerException.
        // If it is not a JSON object, the cast throws ClassCastException.
        JSONObject ifaaObj = (JSONObject) respObj.get("ifaa");

        StringBuilder ifaaIdBuilder = new StringBuilder();
        ifaaIdBuilder.append(ifaaObj.getString("device-id"));
        ifaaIdBuilder.append("$$");
        ifaaIdBuilder.append(ifaaObj.getString("userid"));
        ifaaIdBuilder.append("$$");
        ifaaIdBuilder.append(ifaaObj.getString("auth-type"));
        return ifaaIdBuilder.toString();
    }
}
