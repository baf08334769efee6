package com.talbera.app.helper

import com.talbera.app.BuildConfig

/**
 * The build's identity as the start reads it: the application id is the main process's name
 * (CloudPhone.isRemoteProcess compares the two).
 */
object SaasBuildConfig {
    const val APPLICATION_ID = BuildConfig.APPLICATION_ID
}
