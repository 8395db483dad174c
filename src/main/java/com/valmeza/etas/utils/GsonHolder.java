/*
 * Creates the Gson once, when the class loads, and returns that same instance to every caller.
 */
package com.valmeza.etas.utils;

import com.google.gson.Gson;

/**
 * The one Gson instance of the SDK; its field names form the wire format of the IFAA messages.
 */
public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
