/*
 * Logging wrappers that forward to Android's Log at debug or error level only while NetworkManager
 * reports debug mode, and drop the message otherwise; the flag is checked on every call.
 */
package com.talbera.network.util;

import android.util.Log;

import com.talbera.network.NetworkManager;

public class NLog {
    public static void debug(String tag,String content){
        if (NetworkManager.getInstance().isDebug()){
            Log.d(tag, content);
        }
    }

    public static void debugThrowable(String tag,String content,Throwable e){
        if (NetworkManager.getInstance().isDebug()){
            Log.d(tag, content, e);
        }
    }
    public static void error(String tag, String content) {
        if (NetworkManager.getInstance().isDebug()) {
            Log.e(tag, content);
        }
    }
}
