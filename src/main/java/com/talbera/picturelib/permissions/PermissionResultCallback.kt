package com.talbera.picturelib.permissions

/** Outcome of [PermissionChecker.n]. */
interface PermissionResultCallback {
    fun onGranted()

    fun onDenied()
}
