/*
 * Reads and writes typed values in one private preferences file through static calls. Each setter
 * writes with commit, so the value is on disk when the call returns. Objects are stored as
 * Java-serialized bytes encoded as Base64 text under an ordinary string key. Only getBean turns
 * that text back into an object; getString on the same key returns the encoded text.
 */
package com.obdetec.project.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static access to the app's one preferences file. Beans are stored as Java-serialized bytes
 * in Base64, so they must be Serializable.
 */
public class SharedPreferencesUtil {

    /**
     * Every method opens this same file, so renaming it leaves all previously stored values behind
     * in the old file.
     */
    private static final String FILE_NAME = "obdetec_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit blocks the calling thread until the write is done. The same holds for every
        // setter here.
        getSp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    /**
     * Stores a Serializable object under the key.
     */
    public static void putBean(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Closing flushes the object stream into baos; reading the byte array before this
            // could yield incomplete data.
            oos.close();
            // NO_WRAP keeps the text on one line, and getBean decodes with the same flag.
            String value = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            getSp(context).edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back an object stored by putBean; null when the key is absent or unreadable.
     */
    public static Object getBean(Context context, String key) {
        String value = getSp(context).getString(key, null);
        // An empty stored string is treated the same as a missing key.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
