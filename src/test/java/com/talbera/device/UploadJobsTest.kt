package com.talbera.device

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.view.View
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.device.activity.UploadActivity
import com.talbera.device.activity.UploadFileActivity
import com.talbera.device.activity.UploadingActivity
import com.talbera.device.databinding.DeviceActivityUploadBinding
import com.talbera.device.databinding.DeviceActivityUploadingBinding
import com.talbera.device.fragment.UploadHistoryListFragment
import com.talbera.libutil.commonutil.MMKVUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stub.host.Finger
import java.io.File
import kotlin.random.Random

/** Files picked for cloud phones go to them in blocks through the upload service; pause, resume, history. */
@RunWith(RobolectricTestRunner::class)
class UploadJobsTest {

    @get:Rule
    val rig = UpxRig()

    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0

    @Before
    fun signIn() {
        rig.signIn("13800000001", "Alice2024")
        rig.grantAllFilesAccess()
        GlobalUploadData.clearDataStatus()
    }

    @After
    fun stopService() {
        services.values.forEach { it.destroy() }
    }

    /** The system's part: each intent the app sends a service (upload, file scan) reaches the one running service of its kind. */
    private fun runService() {
        while (true) {
            val intent: Intent = shadowOf(rig.app).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            val controller = services.getOrPut(type.name) { Robolectric.buildService(type).create() }
            controller.get().onStartCommand(intent, 0, ++startId)
        }
    }

    private fun waitUploading(done: () -> Boolean) = rig.waitFor { runService(); done() }

    private fun file(name: String, size: Int) =
        File(Environment.getExternalStorageDirectory(), name).apply { writeBytes(Random(size).nextBytes(size)) }

    private fun tasks(): List<UploadingEntity> =
        DataManager.getUploadingList(rig.app, MMKVUtil.decodeLong("userId", 0L))

    /** The view under [root] that takes a tap for the row showing [text]. */
    private fun rowOf(root: View, text: String): View {
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        rig.waitFor { find(root) != null }
        var v: View = find(root)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    @Test
    fun anApkPickedForTwoPhonesArrivesOnBothAndIsInTheHistory() {
        val apk = file("com.example.tool.apk", 9 * 1024 * 1024 + 321)
        // the APK tab looks for APKs first (a loading dialog that stays a moment at least): the user waits for it;
        // a second visit lists what the first one found
        val first = rig.openFor<UploadActivity>(listOf(3001L, 3002L)) { GlobalJumpUtil.launchUpload(it) }
        rig.waitAWhile { runService(); Finger.top() === first.window.decorView }
        first.finish()
        val upload = rig.openFor<UploadActivity>(listOf(3001L, 3002L)) { GlobalJumpUtil.launchUpload(it) }
        val b = rig.binding<DeviceActivityUploadBinding>(upload, "binding")
        rig.waitAWhile { runService(); Finger.top() === upload.window.decorView }
        rig.tap(b.tlTitleBar.getTabAt(1)!!.view)
        // the File page slides in; the file screen, left with Back, hands its result back, and All files opens again
        fun allFiles() = upload.findViewById<View>(R.id.rl_locality_file).also { v -> rig.waitAWhile { Finger.onScreen(v)?.width() == v.width } }
        rig.tap(allFiles())
        val left = shadowOf(upload).nextStartedActivityForResult
        val shown = Robolectric.buildActivity(UploadFileActivity::class.java, left.intent).setup().get()
        shown.onBackPressed()
        shadowOf(upload).receiveResult(left.intent, shadowOf(shown).resultCode, shadowOf(shown).resultIntent)
        rig.tap(allFiles())
        val files = rig.follow<UploadFileActivity>(upload)
        rig.tap(rowOf(files.window.decorView, apk.name))
        rig.tap(files.findViewById(R.id.tv_upload))
        val uploading = rig.follow<UploadingActivity>(files)

        waitUploading { rig.server.uploadedFiles(3001L).size + rig.server.uploadedFiles(3002L).size == 2 && tasks().isEmpty() }
        assertArrayEquals(apk.readBytes(), rig.server.uploadedFiles(3001L)[apk.name])
        assertArrayEquals(apk.readBytes(), rig.server.uploadedFiles(3002L)[apk.name])
        // the history tab lists the upload for each phone
        rig.tap(rig.binding<DeviceActivityUploadingBinding>(uploading, "viewBinding").tlTitleBar.getTabAt(1)!!.view)
        val history = rig.binding<UploadHistoryListFragment>(uploading, "uploadHistoryListFragment")
        rig.waitFor { rig.texts(history.requireView()).count { it == apk.name } == 2 }
        assertEquals(2, rig.texts(history.requireView()).count { it == apk.name })
        // the second phone's copy went at once (the server had the file): its success is the last word
        assertEquals(apk.name + " uploaded", rig.toast())
    }

    @Test
    fun pauseStopsTheTransferAndResumeContinuesIt() {
        val big = file("backup.zip", 40 * 1024 * 1024)
        // what the file screen's upload button does with the picked file
        rig.pick(listOf(3001L))
        val picked = UploadFileEntity(big.name, big.path, big.length(), UploadManageConstant.TYPE_FILE, true)
        val uploading = rig.open<UploadingActivity> { GlobalJumpUtil.launchUploading(it, mutableListOf(picked), false, "") }
        waitUploading { (tasks().singleOrNull()?.finishSize ?: 0L) > 0L }
        val pause = uploading.findViewById<View>(R.id.iv_upload_function)
        rig.tap(pause)
        runService()
        // what was on its way may land; then nothing more goes
        waitUploading { tasks().single().upLoadState == 8 }
        Thread.sleep(300)
        val sent = rig.chunkRequests()
        repeat(50) { runService(); rig.idle(); Thread.sleep(10) }
        assertEquals(sent, rig.chunkRequests())
        assertTrue(rig.server.uploadedFiles(3001L).isEmpty())
        assertTrue(tasks().single().finishSize < big.length())

        rig.tap(pause)
        waitUploading { rig.server.uploadedFiles(3001L).isNotEmpty() }
        assertArrayEquals(big.readBytes(), rig.server.uploadedFiles(3001L)[big.name])
        // it went on from where it stopped: the blocks sent after the resume are fewer than the file has
        assertTrue(rig.chunkRequests() - sent < 10)
    }

    @Test
    fun aFileOver4GBCannotBePicked() {
        val huge = File(Environment.getExternalStorageDirectory(), "disk.img")
        java.io.RandomAccessFile(huge, "rw").use { it.setLength(4096L * 1024 * 1024 + 1) }
        val small = file("notes.txt", 1000)
        rig.pick(listOf(3001L))
        val files = rig.open<UploadFileActivity> { GlobalJumpUtil.launchUploadForResult(it, mutableListOf(), "AllFile", 3) }
        rig.tap(rowOf(files.window.decorView, huge.name))
        assertEquals(rig.app.getString(R.string.device_maximum_upload_or_size), rig.toast())
        assertEquals(0, GlobalUploadData.uploadCount)
        rig.tap(rowOf(files.window.decorView, small.name))
        assertEquals(1, GlobalUploadData.uploadCount)
        assertEquals(small.length(), GlobalUploadData.uploadSize)
    }
}
