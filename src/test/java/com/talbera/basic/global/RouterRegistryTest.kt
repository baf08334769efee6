package com.talbera.basic.global

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import com.talbera.basic.SingletonHolder
import com.talbera.basic.serviceprovider.IMeFragmentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Routes and providers registered through RouterRegistry are what GlobalJumpUtil and TheRouter.get reach. */
@RunWith(RobolectricTestRunner::class)
class RouterRegistryTest {

    class Target : Activity()

    @Test
    fun jumpsReachTheRegisteredScreenWithTheirExtrasAndProvidersAnswer() {
        val app: Application = RuntimeEnvironment.getApplication()
        SingletonHolder.APPLICATION = app
        RouterRegistry.init(app)
        RouterRegistry.route("/app/mainActivity", Target::class.java)
        val me = Fragment()
        RouterRegistry.provide(IMeFragmentService::class.java) {
            object : IMeFragmentService {
                override fun getMeFragment(): Fragment = me
            }
        }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()

        GlobalJumpUtil.launchMainInstancePage(from, 42L)

        val started: Intent = shadowOf(from).nextStartedActivity
        assertEquals(Target::class.java.name, started.component?.className)
        assertEquals("jump_pad_list", started.getStringExtra("opt"))
        assertEquals(42L, started.getLongExtra("deSubInsId", 0))
        assertNotNull(com.therouter.TheRouter.get(IMeFragmentService::class.java))
        assertEquals(me, com.therouter.TheRouter.get(IMeFragmentService::class.java)?.getMeFragment())
    }
}
