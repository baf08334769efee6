package com.talbera.message

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.RouterPath
import com.talbera.basic.serviceprovider.IDiscoverFragmentService
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.message.activity.DevicePreInstallActivity
import com.talbera.message.activity.DevicePreInstallListManageActivity
import com.talbera.message.activity.MessageCategoryListActivity
import com.talbera.message.activity.MessageListActivity
import com.talbera.message.activity.UploadApkManagePopularizeActivity
import com.talbera.message.databinding.ItemMessageCategoryListLayoutBinding
import com.talbera.message.databinding.MsgActivityMessageListBinding
import com.talbera.message.databinding.OptActivityPreinstallLayoutBinding
import com.talbera.message.databinding.OptActivityPreinstallListManageLayoutBinding
import com.talbera.message.databinding.OptActivityUploadApkManagePopularizeBinding
import com.talbera.message.fragment.DiscoverFragment
import com.talbera.other.activity.WebActivity
import com.talbera.user.AccountJobsRig
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric

/** Discover, message categories and lists, pre-install groups, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    @get:Rule
    val rig = AccountJobsRig()

    /** The rows the list shows on screen (after its next frame). */
    private fun RecyclerView.rows(): List<View> {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Waits, as a user does, until no loading dialog covers the screen. */
    private fun settled(screen: Activity) = rig.waitFor {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        stub.host.Finger.top() === screen.window.decorView
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDiscoverTabShowsTheLiveCardsAndALinkCardOpensItsPage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val discover = TheRouter.get(IDiscoverFragmentService::class.java)!!.getDiscoverFragment() as DiscoverFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        rig.waitFor { (discover.mBinding.rvList.adapter?.itemCount ?: 0) > 0 }

        val cards = discover.mBinding.rvList.rows()
        assertEquals(2, cards.size) // the third card's time is over
        assertTrue(texts(cards[0]).contains("Play on the go"))
        rig.tap(cards[0])
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(rig.server.url() + "/help/", web.getStringExtra("web_url"))
    }

    @Test
    fun openingACategoryMarksItsMessagesReadAndItsUnreadCountDrops() {
        rig.signIn("13800000001", "Alice2024")
        val categories = rig.open<MessageCategoryListActivity> { GlobalJumpUtil.launchMyMsg(it) }
        val list = rig.binding<MsgActivityMessageListBinding>(categories, "binding").rvList
        rig.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val system = ItemMessageCategoryListLayoutBinding.bind(list.rows()[0])
        assertEquals("System notices", system.title.text.toString())
        assertEquals("2", system.messageCount.text.toString()) // with the forced notice of the start

        rig.tap(system.root)
        val started = shadowOf(categories).nextStartedActivityForResult
        assertEquals("C01", started.intent.getStringExtra("category_type"))
        val messages = Robolectric.buildActivity(MessageListActivity::class.java, started.intent).setup()
        val rows = rig.binding<MsgActivityMessageListBinding>(messages.get(), "binding").rvList
        rig.waitFor { (rows.adapter?.itemCount ?: 0) == 6 } // three days, one message each
        rig.waitFor { unread("C01") == 0 }
        assertEquals(0, unread("C01"))

        messages.pause().stop().destroy()
        shadowOf(categories).receiveResult(started.intent, Activity.RESULT_OK, null)
        rig.waitFor { ItemMessageCategoryListLayoutBinding.bind(list.rows()[0]).messageCount.visibility == View.GONE }
        assertEquals("1", ItemMessageCategoryListLayoutBinding.bind(list.rows()[1]).messageCount.text.toString())
    }

    private fun unread(category: String): Int {
        val counts = kotlinx.coroutines.runBlocking {
            com.talbera.message.datasource.RemoteMessageManagerSourceImpl().getMessageCount(category, "0", "")
        }
        return counts.data!!.single().count
    }

    @Test
    fun aPreInstallGroupIsCreatedRenamedAndDeleted() {
        rig.signIn("13800000001", "Alice2024")
        val groups = rig.open<DevicePreInstallActivity> { TheRouter.build(RouterPath.OPT_DEVICE_PREINSTALL_PAGE_PATH).navigation(it) }
        val b = rig.binding<OptActivityPreinstallLayoutBinding>(groups, "binding")
        rig.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) == 1 }

        rig.tap(b.addBtn)
        val create = groups.supportFragmentManager.fragments.filterIsInstance<ModifyNameDialog>().single()
        rig.tap(create.binding.tvOk) // no name yet: the dialog says so and stays
        assertEquals(View.VISIBLE, create.binding.tvTips.visibility)
        rig.type(create.binding.etContent, "Tools")
        rig.tap(create.binding.tvOk)
        rig.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) == 2 }
        settled(groups)
        assertTrue(texts(b.recyclerView.rows()[1]).contains("Tools"))

        val row = b.recyclerView.rows()[1]
        rig.tap(row.findViewById(R.id.tv_more))
        rig.tap(shadowOf(rig.app).latestPopupWindow.contentView.findViewById(R.id.tv_delete))
        rig.tap(groups.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvConfirm)
        rig.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) == 1 }
        assertEquals(listOf("Games"), groupNames())
    }

    private fun groupNames(): List<String> = kotlinx.coroutines.runBlocking {
        com.talbera.message.datasource.OptPreInstallGroupManageDataSource().getPreInstallGroupList()
    }.data!!.map { it.preinstallGroupName }

    @Test
    fun theAppsOfAGroupShowWithTheFreeSpaceAndOneIsRemoved() {
        rig.signIn("13800000001", "Alice2024")
        val groups = rig.open<DevicePreInstallActivity> { TheRouter.build(RouterPath.OPT_DEVICE_PREINSTALL_PAGE_PATH).navigation(it) }
        val b = rig.binding<OptActivityPreinstallLayoutBinding>(groups, "binding")
        rig.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) == 1 }
        settled(groups)
        rig.tap(b.recyclerView.rows()[0].findViewById(R.id.tv_more))
        rig.tap(shadowOf(rig.app).latestPopupWindow.contentView.findViewById(R.id.tv_app_manage))

        val apps = rig.follow<DevicePreInstallListManageActivity>(groups)
        val a = rig.binding<OptActivityPreinstallListManageLayoutBinding>(apps, "binding")
        rig.waitFor { (a.recyclerView.adapter?.itemCount ?: 0) == 2 && a.tvSpaceStutas.text.isNotEmpty() }
        settled(apps)
        assertEquals("Games", a.tvGroupName.text.toString())
        val free = a.tvSpaceStutas.text.toString()

        rig.tap(a.recyclerView.rows()[0].findViewById(R.id.tv_remove))
        rig.tap(apps.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvConfirm)
        rig.waitFor { (a.recyclerView.adapter?.itemCount ?: 0) == 1 }
        rig.waitFor { a.tvSpaceStutas.text.toString() != free }
        assertTrue(texts(a.recyclerView.rows()[0]).contains("Go"))
    }

    @Test
    fun theUploadScreenOfAGroupShowsItsFreeSpaceAndAsksForTheUploadAddress() {
        rig.signIn("13800000001", "Alice2024")
        rig.grantAllFilesAccess()
        val upload = rig.open<UploadApkManagePopularizeActivity> { GlobalJumpUtil.launchOptUploadApkManage(it, "1", "Games") }
        val b = rig.binding<OptActivityUploadApkManagePopularizeBinding>(upload, "binding")
        rig.waitFor { b.tvAbleSpace.text.toString().startsWith("可用空间:") }
        // 100 MB less the group's two apps (5 MB and 3 MB)
        assertTrue(b.tvAbleSpace.text.toString(), b.tvAbleSpace.text.toString().contains("92"))

        // the system's part: the file scan the screen starts runs, and its loading dialog goes
        val scan = generateSequence { shadowOf(rig.app).nextStartedService }.first { it.action == "com.talbera.app.ACTION_SCAN_FILE" }
        Robolectric.buildService(com.talbera.basic.service.FileScanService::class.java, scan).create().startCommand(0, 1)
        settled(upload)
        rig.tap(b.tvUpload)
        val model = androidx.lifecycle.ViewModelProvider(upload)[com.talbera.message.viewmodel.OptUploadManageViewModel::class.java]
        rig.waitFor { model.uploadUrl.value != null }
        assertEquals(rig.server.url() + "/saas-api/cloud-client/instance/file-upload-chunk", model.uploadUrl.value!!.peekContent())
        // the uploading screen gets the group (its id negated) as the target of the picked APKs
        assertEquals(listOf(-1L), com.talbera.basic.global.GlobalData.selectInstanceList.map { it.instanceId })
        rig.follow<com.talbera.device.activity.UploadingActivity>(upload)
        // turned sideways, the uploading screen still lists the group
        val turned = rig.turnLastScreen() as FragmentActivity
        fun shown() = turned.supportFragmentManager.fragments.filterIsInstance<com.talbera.device.fragment.UploadingListFragment>()
            .singleOrNull { it.requireView().width > 0 }?.mAdapter
        rig.waitFor { shown() != null }
        assertEquals(1, shown()?.groupCount)
    }

    @Test
    fun theUploadScreenOfAGroupThatIsGoneSaysSo() {
        rig.signIn("13800000001", "Alice2024")
        rig.grantAllFilesAccess()
        rig.open<UploadApkManagePopularizeActivity> { GlobalJumpUtil.launchOptUploadApkManage(it, "999", "Gone") }
        rig.waitFor { rig.toast() != null }
        assertEquals("No such pre-install group", rig.toast())
    }
}
