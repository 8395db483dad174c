/*
 * Holds one eagerly created Gson, shared through getInstance, so every caller uses the same
 * instance with default settings.
 */
package com.ralrobex.room;

import com.google.gson.Gson;

/**
 * The one Gson the room module converts stored JSON with.
 */
public final class JsonManager {
    private static final JsonManager INSTANCE = new JsonManager();

    private final Gson gson = new Gson();

    private JsonManager() {
    }

    public static JsonManager getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
