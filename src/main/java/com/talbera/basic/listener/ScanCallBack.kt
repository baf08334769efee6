package com.talbera.basic.listener

/**
 * Told when the scan of local files, and that of installed apps, has ended.
 */
interface ScanCallBack {
    fun fileCompletion()

    fun installedCompletion()
}
