/*
 * Stand-in for the IFAF protocol message of the IFAA library (org.ifaa.ifaf.message), which is not
 * served: a JSON message with a header and signed data, read with Gson. Only the parts the SDK
 * reads.
 */
package org.ifaa.ifaf.message;

import com.google.gson.JsonObject;

public class IFAFMessage {
    private JsonObject header;
    private SignedData signedData;

    public JsonObject getHeader() {
        return header;
    }

    public SignedData getSignedData() {
        return signedData;
    }

    public static class SignedData {
        private String identifyData;

        /** The request for the authenticator's TA, URL-safe Base64. */
        public String getIdentifyData() {
            return identifyData;
        }
    }
}
