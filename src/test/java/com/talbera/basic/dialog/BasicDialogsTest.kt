package com.talbera.basic.dialog

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.ClientVersion
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.helper.AppUpdateCoordinator
import com.talbera.basic.utils.AppOperationUtil
import com.talbera.bizlibrary.dialog.BaseDialog2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.picturelib.PictureSelectorTest.PictureProvider
import com.talbera.picturelib.entity.LocalMedia
import com.talbera.picturelib.interfaces.OnResultCallbackListener
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/**
 * The dialogs of basic (and bizlibrary's CommonDialog) shown from an activity as the app shows
 * them: what they show, and what the user's taps hand back.
 */
@RunWith(RobolectricTestRunner::class)
class BasicDialogsTest {

    class ThemedActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ThemedActivity

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = app
        MMKVUtil.getInstance(app)
        activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <D : BaseDialog2<*>> show(dialog: D): D {
        dialog.show(activity.supportFragmentManager)
        idle()
        assertTrue(dialog.isAdded && dialog.dialog!!.isShowing)
        return dialog
    }

    /** A tap that the fast-click filter lets through: its (static) window is started now and has passed at the tap. */
    private fun tap(view: View) {
        UIUtils.isFastDoubleClickCustomTime(0)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(view.performClick())
        idle()
    }

    /** Work done off the main thread answers on it: runs the main looper until [done]. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) return
            idle()
            Thread.sleep(10)
        }
    }

    private fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun commonDialogHandsBackConfirmWithTheDontRemindChoiceAndCancel() {
        val events = mutableListOf<String>()
        val confirm = show(CommonDialog.create {
            title = "Reboot"
            description = "Reboot this cloud phone?"
            selectKey = "test_no_prompt_reboot"
            onConfirm = { events += "confirm " + MMKVUtil.decodeBoolean("test_no_prompt_reboot", false) }
            onCancel = { events += "cancel" }
        })
        assertEquals("Reboot this cloud phone?", confirm.binding.tvDescribe.text.toString())
        tap(confirm.binding.layoutSelectTip)
        tap(confirm.binding.tvConfirm)
        assertEquals(listOf("confirm true"), events)
        assertFalse(confirm.isAdded)

        val cancel = show(CommonDialog.create {
            description = "Reboot this cloud phone?"
            onConfirm = { events += "confirm" }
            onCancel = { events += "cancel" }
        })
        tap(cancel.binding.tvCancel)
        assertEquals(listOf("confirm true", "cancel"), events)
        assertFalse(cancel.isAdded)
    }

    private val sharePayload =
        """{"title":"My cloud phone","linkUrl":"https://share.example/i/42","imgPath":"https://share.example/i/42.png","copyWriting":"Try it"}"""

    @Test
    fun aShareToAnUnavailablePlatformEndsInTheFailureToast() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val dialog = show(ShareThirdPartyDialog(sharePayload))

        tap(dialog.binding.tvShareWechat)

        assertEquals(app.getString(R.string.basic_share_exception), lastToast())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun sharingWithoutTheTargetAppOrWithABadPayloadSaysSo() {
        val dialog = show(ShareThirdPartyDialog(sharePayload))
        tap(dialog.binding.tvShareQq)
        assertEquals(app.getString(R.string.basic_qq_not_installed), lastToast())
        assertFalse(dialog.isAdded)

        val bad = show(ShareThirdPartyDialog("not json"))
        tap(bad.binding.tvShareLink)
        assertEquals(app.getString(R.string.basic_share_exception), lastToast())
        assertTrue("nothing to share: the sheet stays", bad.isAdded)
    }

    @Test
    fun copyLinkPutsTheLinkOnTheClipboard() {
        val dialog = show(ShareThirdPartyDialog(sharePayload))

        tap(dialog.binding.tvShareLink)

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://share.example/i/42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.basic_copy_success), lastToast())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aPicturePickedFromTheAlbumReachesTheListenerAsLocalMedia() {
        Robolectric.setupContentProvider(PictureProvider::class.java, PictureProvider.AUTHORITY)
        val uri: Uri = PictureProvider.put("avatar.png", "image/png", ByteArray(1500) { it.toByte() })
        var picked: ArrayList<LocalMedia>? = null
        var cancelled = false
        val dialog = show(PictureSelectorDialog(onResultCallbackListener = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                picked = result
            }

            override fun onCancel() {
                cancelled = true
            }
        }))

        tap(dialog.binding.tvPhotoAlbum)
        assertFalse(dialog.isAdded)
        val launch = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, launch.intent.action)
        shadowOf(activity).receiveResult(launch.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri))
        waitFor { picked != null || cancelled }

        assertFalse(cancelled)
        assertEquals(1, picked!!.size)
        assertEquals(uri.toString(), picked!![0].path)
        assertEquals("avatar.png", picked!![0].fileName)
        assertEquals(1500L, picked!![0].size)
    }

    @Test
    fun modifyNameDialogKeepsItsNameRules() {
        val names = mutableListOf<String>()
        val dialog = show(ModifyNameDialog("Rename", "Enter a name", "Enter a name first", "Phone 1", 10) { names += it })
        val edit = dialog.binding.etContent
        assertEquals("Rename", dialog.binding.tvTitle.text.toString())
        assertEquals("Phone 1", edit.text.toString())

        // blank and unchanged names are refused with a tip
        edit.setText("   ")
        tap(dialog.binding.tvOk)
        assertEquals(View.VISIBLE, dialog.binding.tvTips.visibility)
        assertEquals("Enter a name first", dialog.binding.tvTips.text.toString())
        edit.setText(" Phone 1 ")
        tap(dialog.binding.tvOk)
        assertEquals(app.getString(R.string.basic_cannot_same_original_name), dialog.binding.tvTips.text.toString())
        assertTrue(names.isEmpty())

        // length: ASCII up to 'z' weighs 1, anything else 2; what passes maxLength is cut off
        edit.setText("abcdefgh中")
        assertEquals("abcdefgh中", edit.text.toString())
        edit.setText("abcdefghi中")
        assertEquals("abcdefghi", edit.text.toString())
        edit.setText("abcdefghi{")
        assertEquals("abcdefghi", edit.text.toString())
        edit.setText("abcdefghij")
        edit.append("k")
        assertEquals("abcdefghij", edit.text.toString())

        tap(dialog.binding.ivClear)
        assertEquals("", edit.text.toString())
        edit.setText("  Phone 2 ")
        tap(dialog.binding.tvOk)
        assertEquals(listOf("Phone 2"), names)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun customerServiceQrDialogShowsThePictureAndCloses() {
        val png = File(app.cacheDir, "qr.png")
        png.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dialog = show(CustomerServiceQrDialog(Uri.fromFile(png).toString()))
        waitFor { dialog.binding.ivQrCode.drawable != null }
        assertNotNull("the QR picture is loaded into its view", dialog.binding.ivQrCode.drawable)

        tap(dialog.binding.ivClose)
        assertFalse(dialog.isAdded)
    }

    private fun decision(mandatory: Boolean) = AppUpdateDecision(
        VersionBean(newest = 0, updateMust = if (mandatory) 1 else 0),
        ClientVersion(updateUrl = "https://download.example/app.apk", versionCode = 1002003, versionDesc = "Faster start", fileSize = "20MB"),
        mandatory
    )

    @Test
    fun theUpdateDialogShowsTheVersionAndHandsCloseBackToTheCoordinator() {
        var closed = 0
        val coordinator = AppUpdateCoordinator(activity, app.packageName, "update") { closed++ }
        coordinator.showUpdate(decision(mandatory = false))
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AppUpgradeDialog") as AppUpgradeDialog
        assertEquals("Faster start", dialog.binding.tvContent.text.toString())
        assertEquals("1.2.3", dialog.binding.versionName.text.toString())

        tap(dialog.binding.tvQuitUpgrade)
        assertEquals(1, closed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aMandatoryUpdateOffersExitInsteadOfNotNow() {
        val coordinator = AppUpdateCoordinator(activity, app.packageName, "update")
        coordinator.showUpdate(decision(mandatory = true))
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AppUpgradeDialog") as AppUpgradeDialog
        assertEquals(app.getString(R.string.basic_exit_app), dialog.binding.tvQuitUpgrade.text.toString())
    }

    @Test
    fun backTwiceWithinTwoSecondsClosesTheClient() {
        fun back(at: Long) = AppOperationUtil.onKeyDown(activity, KeyEvent.KEYCODE_BACK, KeyEvent(at, at, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))

        assertFalse(AppOperationUtil.onKeyDown(activity, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertTrue(back(100_000))
        assertEquals(app.getString(R.string.basic_press_again_exit_client), lastToast())
        assertFalse(activity.isFinishing)
        ShadowToast.reset()
        assertTrue(back(102_500))
        assertEquals("too late: asked again", app.getString(R.string.basic_press_again_exit_client), lastToast())
        assertFalse(activity.isFinishing)
        assertTrue(back(104_000))
        assertTrue(activity.isFinishing)
    }
}
