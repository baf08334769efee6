package com.talbera.libutil.commonutil;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's key-value store with MMKV's calls, kept in SharedPreferences: MMKV's native library
 * cannot load on the JVM host. A Parcelable is stored as the Base64 text of its marshalled Parcel.
 * Numbers read back as the asked type whichever number type stored them.
 */
public final class MMKVUtil {
    private static final String STORE_NAME = "mmkv.default";

    private static volatile MMKVUtil instance;

    private final SharedPreferences store;

    private MMKVUtil(Context context) {
        store = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Binds the store to the application of {@code context}. CloudPhone calls this first; a read or
     * write before it binds to the current Application.
     */
    public static synchronized MMKVUtil getInstance(Context context) {
        instance = new MMKVUtil(context.getApplicationContext());
        return instance;
    }

    private static SharedPreferences store() {
        MMKVUtil kv = instance;
        if (kv == null) {
            Application app = AppContext.get();
            if (app == null) {
                throw new IllegalStateException("MMKVUtil.getInstance(context) has not been called");
            }
            kv = getInstance(app);
        }
        return kv.store;
    }

    private static Object value(String key) {
        return store().getAll().get(key);
    }

    /** Stores a String, Integer, Long, Boolean, Float or Set of Strings; null removes the key. */
    @SuppressWarnings("unchecked")
    public static void encode(String key, Object value) {
        SharedPreferences.Editor editor = store().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, new HashSet<>((Set<String>) value));
        } else {
            throw new IllegalArgumentException("MMKVUtil cannot store " + value.getClass().getName());
        }
        editor.apply();
    }

    /** Stores the marshalled Parcel of {@code value}; null removes the key. */
    public static void encodeParcelable(String key, Parcelable value) {
        if (value == null) {
            removeKey(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    /** Rebuilds a Parcelable stored by encodeParcelable through the CREATOR of {@code tClass}; null when absent or unreadable. */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object stored = value(key);
        if (!(stored instanceof String)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode((String) stored, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Clog.e("MMKVUtil", "decodeParcelable " + key + ": " + e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /** The stored String, or "" when absent. */
    public static String decodeString(String key) {
        return decodeString(key, "");
    }

    public static String decodeString(String key, String defaultValue) {
        Object stored = value(key);
        return stored instanceof String ? (String) stored : defaultValue;
    }

    public static int decodeInt(String key, int defaultValue) {
        Object stored = value(key);
        return stored instanceof Number ? ((Number) stored).intValue() : defaultValue;
    }

    /** The stored number as a long, or 0 when absent. */
    public static long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public static long decodeLong(String key, long defaultValue) {
        Object stored = value(key);
        return stored instanceof Number ? ((Number) stored).longValue() : defaultValue;
    }

    public static boolean decodeBoolean(String key, boolean defaultValue) {
        Object stored = value(key);
        return stored instanceof Boolean ? (Boolean) stored : defaultValue;
    }

    /** A copy of the stored set, or an empty set when absent. */
    @SuppressWarnings("unchecked")
    public static Set<String> decodeStringSet(String key) {
        Object stored = value(key);
        return stored instanceof Set ? new HashSet<>((Set<String>) stored) : new HashSet<String>();
    }

    public static String[] getAllKeys() {
        return store().getAll().keySet().toArray(new String[0]);
    }

    public static void removeKey(String key) {
        store().edit().remove(key).apply();
    }
}
