package com.talbera.basic.receiver

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talbera.libutil.commonutil.Clog

/**
 * When the system finishes a download, opens the downloaded file (an APK opens the installer).
 */
class WebDownReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        val uri = manager.getUriForDownloadedFile(id) ?: return
        // the system resolves the file's type through the download provider
        val open = Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(open)
        } catch (e: ActivityNotFoundException) {
            Clog.e("WebDownReceiver", "no app opens $uri")
        }
    }
}
