package com.talbera.user

import android.content.pm.PackageInfo
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import com.talbera.basic.data.DataManager
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.activity.LoginActivity
import com.talbera.user.dialog.DiyHostDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.host.Finger
import stub.server.StubServer

/** Jobs of the login screen (Google's sign-in has no action to test). */
class LoginJobsTest : UserJobTestBase() {

    private fun assertLandedOnMain(next: android.content.Intent?, userId: Long) {
        assertEquals(com.talbera.app.activity.MainActivity::class.java.name, next?.component?.className)
        assertEquals(userId, MMKVUtil.decodeLong("userId", 0L))
    }

    /** Sends a sign-in code from the shown code panel and types the code the server issued. */
    private fun signInWithCode(login: LoginActivity, account: String, send: View) {
        tap(login.views.flCheckBox)
        tap(send)
        waitFor("the code panel") { login.views.layoutLoginCaptcha.llLoginCaptcha.isShown }
        typeCode(login.views.layoutLoginCaptcha.vciVerifyEdit, server.codeFor(account, "1")!!)
    }

    @Test
    fun passwordSignInOpensTheMainRouteAndKeepsTheSession() {
        val next = signInWithPassword("13800000001", "Alice2024")

        assertLandedOnMain(next, 100001L)
        assertEquals("jump_pad_list", next!!.getStringExtra("opt"))
        assertEquals(0L, next.getLongExtra("deSubInsId", -1))
        assertTrue(MMKVUtil.decodeString("token", "")!!.isNotEmpty())
        assertTrue(MMKVUtil.decodeString("refreshToken", "")!!.isNotEmpty())
    }

    @Test
    fun anUnknownAccountShowsTheServersMessage() {
        assertNull(signInWithPassword("13899999999", "Nobody123"))
        assertEquals("This account is not registered", toast())
        assertEquals(0L, MMKVUtil.decodeLong("userId", 0L))
    }

    @Test
    fun smsCodeSignIn() {
        val login = openLogin()
        type(login.views.layoutLoginMobile.etUsernameOfPhone, "13800000002")
        signInWithCode(login, "13800000002", login.views.layoutLoginMobile.tvLoginOfMobile)

        assertLandedOnMain(awaitNextScreenOrToast(), 100002L)
    }

    @Test
    fun emailCodeSignIn() {
        val login = openLogin()
        tap(login.views.layoutLoginOther.ivEmail)
        type(login.views.layoutLoginEmail.etUsernameOfEmail, "carol@example.com")
        signInWithCode(login, "carol@example.com", login.views.layoutLoginEmail.tvLoginOfEmail)

        assertLandedOnMain(awaitNextScreenOrToast(), 100003L)
    }

    @Test
    fun theImageCodeTheServerDemandsLetsThePasswordSignInThrough() {
        server.setRule("captchaAfter", 0)
        val login = passwordLogin("13800000001", "Alice2024")

        var dialog: ImageVerifyCodeDialog? = null
        waitFor("the image code") {
            dialog = login.supportFragmentManager.findFragmentByTag("ImageVerifyCodeDialog") as ImageVerifyCodeDialog?
            dialog?.view != null && dialog!!.binding.ivVerifyCode.isShown
        }
        assertNull(nextStarted())
        type(dialog!!.binding.etImageCode, server.lastCaptcha()!!)
        tap(dialog!!.binding.tvSend)

        assertLandedOnMain(awaitNextScreenOrToast(), 100001L)
    }

    @Test
    fun weChatSignInSaysWeChatIsMissing() {
        val b = openLogin().views
        tap(b.flCheckBox)
        tap(b.layoutLoginOther.ivWechat)

        assertEquals("WeChat is not installed", toast())
        settle()
        assertEquals(0, requestsTo("/auth/login"))
    }

    @Test
    fun qqSignInFailsAuthorization() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val b = openLogin().views
        tap(b.flCheckBox)
        tap(b.layoutLoginOther.ivQq)

        assertEquals("授权失败", toast())
        settle()
        assertEquals(0, requestsTo("/auth/login"))
        assertNull(nextStarted())
    }

    @Test
    fun theSavedAccountIsOfferedAndPickingItFillsTheFields() {
        signInWithPassword("13800000001", "Alice2024")
        val p = openLogin().views.layoutLoginPassword
        assertEquals("13800000001", p.actUsername.text.toString())

        assertEquals("Alice2024", p.etPassword.text.toString())

        type(p.etPassword, "")
        type(p.actUsername, "")
        tap(p.ivDisplayRecord)
        assertTrue(p.actUsername.isPopupShowing)
        assertEquals(listOf("13800000001"), (0 until p.actUsername.adapter.count).map { p.actUsername.adapter.getItem(it) })
        val list = (AutoCompleteTextView::class.java.getDeclaredField("mPopup")
            .apply { isAccessible = true }.get(p.actUsername) as ListPopupWindow).listView!!
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle()

        assertEquals("13800000001", p.actUsername.text.toString())
        assertEquals("Alice2024", p.etPassword.text.toString())
    }

    @Test
    fun deletingASavedAccountInTheDropDownForgetsThatAccountOnly() {
        signInWithPassword("13800000001", "Alice2024")
        // a later sign-in by SMS code: saved, but not offered in the drop-down
        val byCode = openLogin()
        tap(byCode.views.layoutLoginOther.ivMobile)
        type(byCode.views.layoutLoginMobile.etUsernameOfPhone, "13800000002")
        signInWithCode(byCode, "13800000002", byCode.views.layoutLoginMobile.tvLoginOfMobile)
        waitFor("the main screen") { nextStarted() != null }

        val login = openLogin()
        tap(login.views.layoutLoginMobile.tvPasswordLogin)
        val p = login.views.layoutLoginPassword
        tap(p.ivDisplayRecord)
        val list = (AutoCompleteTextView::class.java.getDeclaredField("mPopup")
            .apply { isAccessible = true }.get(p.actUsername) as ListPopupWindow).listView!!
        tap(list.getChildAt(0).findViewById(R.id.delete_img))

        assertEquals(listOf("13800000002"), DataManager.queryUserInfoFromDatabase(app).map { it.username })
    }

    @Test
    fun theDiyEnvironmentIsStoredAndRequestsGoToItsHost() {
        val other = StubServer.start(0)
        try {
            val login = openLogin()
            // The environment popup of the title
            tap(login.findViewById(com.talbera.bizlibrary.R.id.tv_title))
            tap(Finger.top().findViewById(R.id.tv_diy_mode))
            val dialog = login.supportFragmentManager.findFragmentByTag("DiyHostDialog") as DiyHostDialog
            type(dialog.binding.etHost, "127.0.0.1")
            type(dialog.binding.etPort, other.port().toString())
            tap(dialog.binding.tvConfirm)

            assertEquals(4, MMKVUtil.decodeInt("debugHostUrlMode", -1))
            assertEquals(other.url(), MMKVUtil.decodeString("debugHostUrlDiy", ""))
            type(login.views.layoutLoginMobile.etUsernameOfPhone, "13800000002")
            tap(login.views.flCheckBox)
            tap(login.views.layoutLoginMobile.tvLoginOfMobile)
            waitFor("the code panel") { login.views.layoutLoginCaptcha.llLoginCaptcha.isShown }
            assertTrue(other.codeFor("13800000002") != null)
            assertNull(server.codeFor("13800000002"))
        } finally {
            other.stop()
        }
    }
}
