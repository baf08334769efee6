package com.talbera.picturelib.permissions

import android.Manifest

/** The permission sets the selector asks for. */
object PermissionConfig {
    /** Taking a picture. */
    @JvmField
    val CAMERA = arrayOf(Manifest.permission.CAMERA)
}
