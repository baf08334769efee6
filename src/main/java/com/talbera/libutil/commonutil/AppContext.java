package com.talbera.libutil.commonutil;

import android.app.Application;

/**
 * The Application of this process, for the utilities whose callers pass no Context (ToastHelper,
 * Clog, MMKVUtil before MMKVUtil.getInstance). It is the one ActivityThread holds once the process
 * is bound to the app; null before that.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
