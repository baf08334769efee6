/*
 * Holds the Application and the debug flag. init must run before application is read, or the
 * lateinit field throws.
 */
package com.talbera.basic.data.network

import android.app.Application

object ApiAppHelper {
    private lateinit var app: Application
    val application:Application get() = app
    var isDebug: Boolean = false
        private set
    fun init(application: Application, isDebug: Boolean) {
        this.app = application
        this.isDebug = isDebug
    }

}
