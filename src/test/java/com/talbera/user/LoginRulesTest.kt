package com.talbera.user

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules the login screen checks before it calls the server. */
class LoginRulesTest : UserJobTestBase() {

    private fun passwordPanel(account: String, password: String, agree: Boolean = true) =
        passwordLogin(account, password, agree).also { settle() }

    private fun assertNotSignedIn() {
        assertEquals(0, requestsTo("/auth/login"))
        assertNull(nextStarted())
    }

    @Test
    fun anEmptyAccountCannotSignIn() {
        val login = passwordPanel("", "Alice2024")
        assertFalse(login.views.layoutLoginPassword.tvLoginOfPassword.isEnabled)
        assertNotSignedIn()
    }

    @Test
    fun aPasswordShorterThan8CannotSignIn() {
        val login = passwordPanel("13800000001", "Alice20")
        assertFalse(login.views.layoutLoginPassword.tvLoginOfPassword.isEnabled)
        assertNotSignedIn()
    }

    @Test
    fun theAgreementMustBeTicked() {
        passwordPanel("13800000001", "Alice2024", agree = false)
        assertEquals("Please accept the agreements before signing in", toast())
        assertNotSignedIn()
    }

    @Test
    fun aCodeGoesOnlyToAValidPhoneNumber() {
        val b = openLogin().views
        type(b.layoutLoginMobile.etUsernameOfPhone, "1380000000")
        tap(b.flCheckBox)
        tap(b.layoutLoginMobile.tvLoginOfMobile)
        settle()
        assertEquals("This is not a valid phone number", toast())
        assertEquals(0, requestsTo("/auth/send-verification-code"))
    }

    @Test
    fun aCodeCanBeResentOnlyAfter60Seconds() {
        val b = openLogin().views
        type(b.layoutLoginMobile.etUsernameOfPhone, "13800000002")
        tap(b.flCheckBox)
        tap(b.layoutLoginMobile.tvLoginOfMobile)
        waitFor("the code panel") { b.layoutLoginCaptcha.llLoginCaptcha.isShown }
        val resend = b.layoutLoginCaptcha.tvCountDown

        // the finger's tap comes a second later, at 58 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57))
        assertFalse(resend.isEnabled)
        tap(resend)
        settle()
        assertEquals(1, requestsTo("/auth/send-verification-code"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(resend.isEnabled)
        assertEquals("Get code", resend.text.toString())
    }
}
