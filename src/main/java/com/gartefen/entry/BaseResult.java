/*
 * Gives every answer a status object and a free-form data slot that parsers fill.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * An answer of the old back end: its status (result) and, in each subclass, its data.
 */
public class BaseResult implements Serializable {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Data set on a plain answer by its parser (the raw text, a message count). Transient, so
     * Gson leaves it alone and each kind of answer parses its own typed data field.
     */
    private transient Object data;

    /** The answer's data (each kind of answer returns its own). */
    public Object getData() {
        // Callers cast the result to what was stored; a wrong cast throws ClassCastException.
        return data;
    }

    /**
     * Being transient, data is also dropped by Java serialization, so a deserialized copy has null
     * data.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
