/*
 * Copies an object by writing it to an in-memory byte array and reading back a new object graph
 * from those bytes.
 */
package com.wellatra.cashier.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copy through Java serialization: the object and everything it holds must be
 * Serializable. A null source, or one that cannot be serialized, gives null.
 */
public class CopyUtil {

    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        if (source == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(source);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            // Fields marked transient come back with their default values in the copy.
            T copy = (T) ois.readObject();
            ois.close();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
