/*
 * Gson adapter that keeps String fields non-null on both read and write.
 */
package com.ralrobex.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String类型的Gson解析适配器：后台返回null时解析为""，数字和布尔值按文本读出
 */
public class StringNullAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return "";
        }
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(reader.nextBoolean());
        }
        // Numbers come back as their text, so 12 reads as "12"; an object or array at this
        // position makes nextString throw.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        // A null field is written as "" rather than as JSON null.
        writer.value(value == null ? "" : value);
    }
}
