package com.talbera.libutil.uiutil.widget

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.talbera.libutil.commonutil.AppContext

/** Toasts on the application context, callable from any thread; empty texts are not shown. */
object ToastHelper {
    @JvmStatic
    fun show(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(msg: String?) = toast(msg, Toast.LENGTH_LONG)

    private fun toast(msg: String?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        val app = AppContext.get() ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(app, msg, duration).show() }
        }
    }
}
