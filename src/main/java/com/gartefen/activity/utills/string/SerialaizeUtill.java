/*
 * Turns a Serializable object into a Base64 string and back. serialize writes the object with
 * ObjectOutputStream and encodes the bytes without line breaks; deSerialization decodes with the
 * same flag and reads the object back, so the two must be used as a pair.
 */
package com.gartefen.activity.utills.string;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * An object stored as text (Java serialization in Base64), for a database column.
 */
public class SerialaizeUtill {

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deSerialization(String str) throws IOException, ClassNotFoundException {
        // The result is a plain Object and must be cast to the stored type; text that is not valid
        // Base64 makes Base64.decode throw IllegalArgumentException.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }
}
