package com.talbera.user

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.dialog.PictureSelectorDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.activity.AccountBindActivity
import com.talbera.user.activity.AccountRebindActivity
import com.talbera.user.activity.BindMobileActivity
import com.talbera.user.activity.ModifyActivity
import com.talbera.user.activity.PersonalInfoActivity
import com.talbera.user.databinding.UserAcivityModifyBinding
import com.talbera.user.databinding.UserActivityBindAccountBinding
import com.talbera.user.databinding.UserActivityBindPhoneBinding
import com.talbera.user.databinding.UserActivityPersonalInfoBinding
import com.talbera.user.databinding.UserActivityRebindPhoneLimitBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.host.DeviceSystem
import stub.host.Finger
import java.io.ByteArrayOutputStream
import java.io.File

/** The profile and its phone, email and nickname screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    @get:Rule
    val rig = AccountJobsRig()

    /** What the document provider behind the system picker serves: one PNG. */
    class Pictures : ContentProvider() {
        companion object {
            const val AUTHORITY = "user.test.pictures"
            var png = ByteArray(0)
        }

        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("me.png", png.size)) }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("picked", ".png").apply { writeBytes(png) }, ParcelFileDescriptor.MODE_READ_ONLY)

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun openProfile(): PersonalInfoActivity =
        rig.open<PersonalInfoActivity> { GlobalJumpUtil.launchPersonalInfoForResult(it, false) }
            .also { rig.waitFor { GlobalData.userInfo != null } }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPicturePickedInThePictureDialogIsUploadedAndTheProfileReloadsWithItsUrl() {
        Pictures.png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        Robolectric.setupContentProvider(Pictures::class.java, Pictures.AUTHORITY)
        rig.signIn("13800000001", "Alice2024")
        val profile = openProfile()
        assertEquals("", GlobalData.userInfo!!.profilePhoto)

        rig.tap(rig.binding<UserActivityPersonalInfoBinding>(profile).llUserIcon)
        val dialog = profile.supportFragmentManager.fragments.filterIsInstance<PictureSelectorDialog>().single()
        rig.tap(dialog.binding.tvPhotoAlbum)
        rig.idle()
        val picker = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Pictures.AUTHORITY}/me.png")))

        rig.waitFor { GlobalData.userInfo!!.profilePhoto.isNotEmpty() }
        // the avatar dialog crops (to a JPEG) before the upload
        assertEquals(rig.server.url() + "/files/avatar/100001-1.jpeg", GlobalData.userInfo!!.profilePhoto)
        assertEquals(1, rig.serverAccount("13800000001")!!["avatarVersion"].asInt)
    }

    @Test
    fun aCameraRefusedOnceOpensWhenAllowedAtTheNextAsk() {
        rig.signIn("13800000001", "Alice2024")
        val profile = openProfile()
        rig.tap(rig.binding<UserActivityPersonalInfoBinding>(profile).llUserIcon)
        val dialog = profile.supportFragmentManager.fragments.filterIsInstance<PictureSelectorDialog>().single()
        for (answer in intArrayOf(android.R.id.button2, android.R.id.button1)) { // Don't allow, then Allow
            rig.tap(dialog.binding.tvCamera)
            DeviceSystem.ask(profile, shadowOf(profile).lastRequestedPermission)
            rig.idle()
            rig.tap(Finger.top().findViewById(answer))
        }
        val started = generateSequence { shadowOf(profile).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertTrue("the camera opens: $started", MediaStore.ACTION_IMAGE_CAPTURE in started)
    }

    @Test
    fun anEditedNicknameIsStoredAtTheServerAndTheScreenReturnsItsResult() {
        rig.signIn("13800000001", "Alice2024")
        val modify = rig.open<ModifyActivity> { GlobalJumpUtil.launchModify(it, "Alice", 0x3ED) }
        rig.type(rig.binding<UserAcivityModifyBinding>(modify).etNickname, "Alice W")

        rig.tap(modify.baseViewBinding.layoutToolbar.tvFunction)
        rig.waitFor { modify.isFinishing }

        assertEquals(7777, shadowOf(modify).resultCode)
        assertEquals("Alice W", rig.serverAccount("13800000001")!!["nickname"].asString)
    }

    @Test
    fun anEmailIsBoundWithTheScene2CodeTheServerSent() {
        rig.signIn("13800000002", "Bob12345")
        val bind = rig.open<AccountBindActivity> { GlobalJumpUtil.launchBindAccount(it, "mail", 0x3E9) }
        val b = rig.binding<UserActivityBindAccountBinding>(bind, "binding")
        rig.type(b.etAccount, "bob@example.com")
        rig.tap(b.tvSendCaptcha)
        rig.waitFor { b.llVerification.visibility == View.VISIBLE }

        rig.typeCode(b.vciVerifyEdit, rig.server.codeFor("bob@example.com", "2")!!)
        rig.waitFor { bind.isFinishing }

        assertEquals("bob@example.com", rig.serverAccount("13800000002")!!["email"].asString)
    }

    @Test
    fun aBoundPhoneIsChangedAfterTheOldOneIsVerifiedWithAScene6Code() {
        rig.signIn("13800000002", "Bob12345")
        val rebind = rig.open<AccountRebindActivity> { GlobalJumpUtil.launchRebindAccount(it, "13800000002", "mobile", 0x3E9) }
        val b = rig.binding<UserActivityRebindPhoneLimitBinding>(rebind)
        rig.tap(b.tvSendCaptchaOld)
        rig.waitFor { b.llVerification.visibility == View.VISIBLE }
        rig.typeCode(b.vciVerifyEdit, rig.server.codeFor("13800000002", "6")!!)
        rig.waitFor { b.rlAccountNumberNew.visibility == View.VISIBLE }

        rig.type(b.etAccountNumber, "13900000002")
        rig.tap(b.tvSendCaptchaNew)
        rig.waitFor { b.llVerification.visibility == View.VISIBLE }
        rig.typeCode(b.vciVerifyEdit, rig.server.codeFor("13900000002", "2")!!)
        rig.waitFor { rebind.isFinishing }

        assertEquals("13900000002", rig.serverAccount("13900000002")!!["phone"].asString)
        assertNull(rig.serverAccount("13800000002"))
    }

    @Test
    fun theOldPhoneIsVerifiedWhenTheServerDemandsAnImageCodeFirst() {
        rig.signIn("13800000002", "Bob12345")
        rig.server.setRule("captchaAfter", 0)
        val rebind = rig.open<AccountRebindActivity> { GlobalJumpUtil.launchRebindAccount(it, "13800000002", "mobile", 0x3E9) }
        val b = rig.binding<UserActivityRebindPhoneLimitBinding>(rebind)
        rig.tap(b.tvSendCaptchaOld)
        var captcha: ImageVerifyCodeDialog? = null
        rig.waitFor {
            captcha = rebind.supportFragmentManager.fragments.filterIsInstance<ImageVerifyCodeDialog>().firstOrNull()
            captcha?.view != null && rig.server.lastCaptcha() != null
        }
        rig.type(captcha!!.binding.etImageCode, rig.server.lastCaptcha())
        rig.tap(captcha!!.binding.tvSend)
        rig.waitFor { b.llVerification.visibility == View.VISIBLE }
        // the code the phone got by SMS
        rig.typeCode(b.vciVerifyEdit, rig.server.codeFor("13800000002")!!)
        rig.waitFor { b.rlAccountNumberNew.visibility == View.VISIBLE }

        assertEquals(rig.toast(), View.VISIBLE, b.rlAccountNumberNew.visibility)
    }

    @Test
    fun bindingAPhoneAfterAThirdPartySignInShowsTheServersRefusalAndStays() {
        val bob = rig.signIn("13800000002", "Bob12345")
        val bind = Robolectric.buildActivity(BindMobileActivity::class.java, Intent().putExtra("from", "autologin")).setup().get()
        val b = rig.binding<UserActivityBindPhoneBinding>(bind)
        rig.type(b.actMobile, "13900000009")
        rig.tap(b.tvSendSms)
        val captcha = bind.supportFragmentManager.fragments.filterIsInstance<ImageVerifyCodeDialog>().single()
        rig.waitFor { rig.server.lastCaptcha() != null }
        rig.type(captcha.binding.etImageCode, rig.server.lastCaptcha())
        rig.tap(captcha.binding.tvSend)
        rig.waitFor { b.llVerification.visibility == View.VISIBLE }

        rig.typeCode(b.vciVerifyEdit, rig.server.codeFor("13900000009", "BIND_MOBILE")!!)
        rig.waitFor { rig.toast() == "No third-party sign-in is waiting to be bound" }

        assertEquals("No third-party sign-in is waiting to be bound", rig.toast())
        assertFalse(bind.isFinishing)
        assertNull(rig.nextStarted())
        assertEquals(bob.token, MMKVUtil.decodeString("token", ""))
        assertNull(rig.serverAccount("13900000009"))
    }
}
