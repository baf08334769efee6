package com.sdk.cphone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the SDK holds over a session: reconnecting after a drop, the token expiry code 10102,
 * banStart waiting for pullLicense. Its timers and its clock (System.currentTimeMillis in the
 * DataSource classes) run on Robolectric's clock, which [advance] moves.
 */
@RunWith(RobolectricTestRunner::class)
class CPhoneSdkRulesTest : SdkGatewayTest() {

    @Test
    fun aDroppedConnectionIsRetriedWithANewRegisterAndPlaysAgain() {
        playing()
        gateway.closeSocket(1000, "going away")
        waitFor("the retry, a new register and a second first frame", timeoutMs = 10_000, fakeStepMs = 100) {
            cb.has("connect", 500001) && cb.count("connect", 500004) == 2
        }
        assertEquals(2, gateway.sessions())
        val (first, second) = gateway.received("register")
        assertEquals(first["token"], second["token"])
        assertEquals(listOf(500000, 500002, 500001, 500002), cb.codes("connect").filter { it <= 500002 })
        assertEquals(2, cb.count("connect", 500003))
    }

    @Test
    fun answersThatComeAtOnceLeaveNoTimeoutBehind() {
        // The gateway on loopback answers register and startStream before the send returns.
        playing()
        advance(11_000)
        settle(300)
        assertEquals(emptyList<Int>(), cb.events.map { it.code }.filter { it in 502004..502006 })
    }

    @Test
    fun tokenExpiryEndsThePlayWith10102() {
        // Three minutes without onPing: the retry after a drop reports 10102 instead of registering.
        val (_, first) = playing()
        waitFor("a ping answered", fakeStepMs = 1000) { gateway.received("ping").isNotEmpty() }
        gateway.answerPings(false)
        // The next ping is set off by that onPing: once it is here, the onPing has been taken in.
        waitFor("the next ping", fakeStepMs = 1000) { gateway.received("ping").size == 2 }
        gateway.closeSocket(1000, "going away")
        advance(181_000)
        waitFor("10102 after the drop", fakeStepMs = 100) { cb.has("function", 10102) }
        assertEquals(1, gateway.sessions())
        assertFalse(cb.has("connect", 500001))

        // A token the backend let expire: onRegister 10102, the play stops and is not retried.
        first.stopPlay()
        backend.expireTokens(PHONE, false)
        startPlayer()
        waitFor("10102 at register") { cb.count("function", 10102) == 2 }
        advance(2000)
        settle(300)
        assertEquals(2, gateway.sessions())
        assertTrue(sent("startStream", 1).isEmpty())
    }

    @Test
    fun banStartWaitsForPullLicenseAndFailsWith502008After10Seconds() {
        gateway.banStart(true)
        val (_, first) = startPlayer()
        waitFor("authorised") { cb.has("connect", 500002) }
        advance(9_000)
        settle(200)
        assertTrue(sent("startStream", 0).isEmpty())
        gateway.pullLicense()
        waitFor("the first frame after pullLicense") { cb.has("connect", 500004) }
        advance(2_000)
        settle(200)
        assertFalse(cb.has("error", 502008))

        // No pullLicense: 502008 once 10 s have passed, and no stream.
        first.stopPlay()
        startPlayer()
        waitFor("authorised again") { cb.count("connect", 500002) == 2 }
        advance(9_900)
        settle(200)
        assertFalse(cb.has("error", 502008))
        waitFor("502008", fakeStepMs = 100) { cb.has("error", 502008) }
        assertTrue(sent("startStream", 1).isEmpty())
    }
}
