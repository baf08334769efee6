package com.talbera.basic.helper

import android.app.Activity
import com.google.gson.JsonObject
import com.talbera.basic.helper.report.EventKey
import com.talbera.basic.helper.report.EventTrackingHelper

/**
 * The user's trajectory: BaseActivity2 hands it each screen the user comes to (by reflection, from
 * bizlibrary), and it reports the screen as a user_trajectory event with the screen it came from.
 */
class BuriedPointUtils private constructor() {

    private var lastPage: String? = null

    fun putActivity(activity: Activity) {
        val page = activity.javaClass.name
        val params = JsonObject().apply {
            addProperty("page", page)
            addProperty("from", lastPage)
        }
        lastPage = page
        EventTrackingHelper.reportInfo(EventKey.USER_TRAJECTORY, params)
    }

    companion object {
        private val instance = BuriedPointUtils()

        @JvmStatic
        fun getInstance(): BuriedPointUtils = instance
    }
}
