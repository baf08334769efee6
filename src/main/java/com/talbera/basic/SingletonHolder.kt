package com.talbera.basic

import android.app.Application

/**
 * Process-wide state: the Application, set when the app starts, and whether the user agreed to the
 * privacy policy.
 */
object SingletonHolder {
    lateinit var APPLICATION: Application

    var AGREE_PRIVACY = false
}
