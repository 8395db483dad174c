/*
 * Parses the raw authorization string once, in the constructor; the getters then return what was
 * found and stay null for anything absent. Each semicolon-separated part is matched by its prefix,
 * and only the result part is split further into ampersand-separated pairs.
 */
package com.gartefen.activity.manager.alipay;

/**
 * Alipay's answer to an authorization, "resultStatus={..};memo={..};result={..}", read into its status
 * and, from the result's "key=value&..." pairs, the result code and the auth code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(String rawResult) {
        // A null answer leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // This test must come before the "result" test, because "resultStatus" also starts
            // with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part);
            } else if (part.startsWith("result")) {
                for (String pair : value(part).split("&")) {
                    if (pair.startsWith("result_code=")) {
                        resultCode = unquote(pair.substring("result_code=".length()));
                    } else if (pair.startsWith("auth_code=")) {
                        authCode = unquote(pair.substring("auth_code=".length()));
                    }
                }
            }
        }
    }

    private static String value(String part) {
        // Example: "result={a=1&auth_code=\"x\"}" yields a=1&auth_code="x", and the pair loop then
        // stores x once unquote strips the quotes; a part without braces yields "".
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        return start < 0 || end < start ? "" : part.substring(start + 1, end);
    }

    private static String unquote(String text) {
        return text.replace("\"", "");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
