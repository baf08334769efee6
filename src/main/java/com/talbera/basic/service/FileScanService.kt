package com.talbera.basic.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.talbera.basic.global.Constants
import com.talbera.basic.helper.ScanFileHelper
import com.talbera.basic.listener.ScanCallBack

/**
 * Scans the local files and installed apps into the database on ACTION_SCAN_FILE, then tells this
 * app's receivers that each scan is complete.
 */
class FileScanService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == Constants.ACTION_SCAN_FILE) {
            ScanFileHelper().scanLocalFile(this, object : ScanCallBack {
                override fun fileCompletion() = notifyComplete(Constants.ACTION_SCAN_FILE_COMPLETE)

                override fun installedCompletion() = notifyComplete(Constants.ACTION_SCAN_INSTALLED_COMPLETE)
            })
        }
        return START_NOT_STICKY
    }

    private fun notifyComplete(action: String) {
        sendBroadcast(Intent(action).setPackage(packageName))
    }
}
