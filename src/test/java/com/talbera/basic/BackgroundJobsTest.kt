package com.talbera.basic

import android.app.job.JobScheduler
import com.talbera.basic.bean.DataCollectionBean
import com.talbera.basic.global.CrashHandler
import com.talbera.basic.service.CrashService
import com.talbera.basic.service.KeepAliveService
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.commonutil.TimeUtil
import com.talbera.user.AccountJobsRig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The daily data-collection ping, event tracking and crash reports reach the report endpoint. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    @get:Rule
    val rig = AccountJobsRig()

    @Test
    fun theKeepAliveJobSendsTheDataCollectionEventOncePerDay() {
        // scheduled by the app's start
        val job = rig.app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(KeepAliveService::class.java.name, job.service.className)
        assertEquals(15 * 60 * 1000L, job.intervalMillis)
        // today's random hour has come
        MMKVUtil.encodeParcelable("data_collection", DataCollectionBean(TimeUtil.getStringDate("yyyy-MM-dd"), 0, false))

        val service = Robolectric.buildService(KeepAliveService::class.java).create().get()
        service.onStartJob(null)
        rig.waitFor { rig.server.reports().isNotEmpty() }
        service.onStartJob(null)
        Thread.sleep(200)
        rig.idle()
        assertEquals(listOf("0 data_collection"), rig.server.reports())
    }

    @Test
    fun aCrashIsWrittenToTheCrashLogAndReportedByTheCrashService() {
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            CrashHandler.getInstance().init()
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals("boom", crashes.single().message) // the system's handler still gets it

        // Both are done when uncaughtException returns: the system's handler ends the process next.
        val started = shadowOf(rig.app).nextStartedService
        assertEquals(CrashService::class.java.name, started?.component?.className)
        val log = File(rig.app.getExternalFilesDir(null), "crash").listFiles()!!.single()
        assertTrue(log.readText().contains("java.lang.IllegalStateException: boom"))

        Robolectric.buildService(CrashService::class.java, started).create().startCommand(0, 1)
        rig.waitFor { rig.server.reports().isNotEmpty() }
        assertEquals(listOf("1 crash"), rig.server.reports())
    }
}
