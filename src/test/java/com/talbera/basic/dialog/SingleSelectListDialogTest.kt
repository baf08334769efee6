package com.talbera.basic.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.talbera.bizlibrary.widget.UIUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** The wheel of SingleSelectListDialog: what starts selected, and what confirm hands back. */
@RunWith(RobolectricTestRunner::class)
class SingleSelectListDialogTest {

    private val activity = Robolectric.buildActivity(BasicDialogsTest.ThemedActivity::class.java).setup().get()
    private val picks = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(view: View) {
        UIUtils.isFastDoubleClickCustomTime(0)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(view.performClick())
        idle()
    }

    private fun show(items: List<String>, selected: String?): SingleSelectListDialog {
        val dialog = SingleSelectListDialog.newInstance(items, selected) { position, item -> picks += "$position $item" }
        dialog.show(activity.supportFragmentManager)
        idle()
        return dialog
    }

    /** The wheel's row showing [text]. */
    private fun row(dialog: SingleSelectListDialog, text: String): View {
        val wheel = dialog.binding.wheelView
        return (0 until wheel.childCount).map { wheel.getChildAt(it) }
            .first { it.findViewById<TextView>(com.talbera.basic.R.id.tv_name)?.text.toString() == text }
    }

    @Test
    fun confirmHandsBackTheSelectedItemOrTheFirstWhenNoneMatches() {
        val dialog = show(listOf("Hong Kong", "Singapore", "Tokyo"), "Singapore")
        tap(dialog.binding.tvConfirm)
        assertFalse(dialog.isAdded)

        tap(show(listOf("Hong Kong", "Singapore", "Tokyo"), "Paris").binding.tvConfirm)
        assertEquals(listOf("1 Singapore", "0 Hong Kong"), picks)
    }

    @Test
    fun aTappedRowBecomesTheChoiceAndCancelHandsNothingBack() {
        val dialog = show(listOf("Hong Kong", "Singapore", "Tokyo"), null)
        tap(row(dialog, "Tokyo"))
        tap(dialog.binding.tvConfirm)
        assertEquals(listOf("2 Tokyo"), picks)

        val cancelled = show(listOf("Hong Kong", "Singapore"), "Singapore")
        tap(row(cancelled, "Hong Kong"))
        tap(cancelled.binding.tvCancel)
        assertFalse(cancelled.isAdded)
        assertEquals(listOf("2 Tokyo"), picks)
    }
}
