/*
 * Hosts the home screen: a ViewPager2 of tab fragments driven by a bottom TabLayout with custom
 * tab views, a side drawer menu opened through LiveDataBus events, and a chain of startup popups.
 * Each resume may start the chain with a version check, whose result flows through the MainModel
 * LiveData observers into the home advert check, then the proxy-expiry reminder, then the forced
 * message list, each step calling the next when its dialog closes or when it is skipped. Per-user,
 * per-day MMKV keys limit how often the advert and reminder popups appear. Broadcast receivers,
 * LiveDataBus keys, the database instance and the update coordinator are set up in onCreate or on
 * demand and released in onDestroy.
 */
package com.talbera.app.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.talbera.app.bean.TabItemBean
import com.talbera.app.databinding.AppActivityMainBinding
import com.talbera.app.dialog.ForcePopMessageDialog
import com.talbera.app.dialog.PicAdDialog
import com.talbera.app.dialog.ProxyExpiredReminderDialog
import com.talbera.app.viewmodel.AppViewModelFactory
import com.talbera.app.viewmodel.MainModel
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.KvHomeDialogDayCountBean
import com.talbera.basic.bean.MessageDetailBean
import com.talbera.basic.bean.PicInfoBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.AdJumpHelper
import com.talbera.basic.helper.AppPermissionMgr
import com.talbera.basic.helper.AppUpdateCoordinator
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.receiver.NetworkConnectStateReceiver
import com.talbera.basic.receiver.WebDownReceiver
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.basic.serviceprovider.IDiscoverFragmentService
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.basic.utils.AppOperationUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.therouter.TheRouter

/**
 * 首页：底部 Tab、侧边菜单及首页弹窗
 */
class MainActivity : BaseActivity2() {

    companion object {
        /**
         * Request code matched in onActivityResult to pick out the all-files-access settings
         * result that is handed to the update coordinator.
         */
        private const val MANAGE_ALL_FILES_PERMISSION_REQUEST_CODE = 3
    }

    /**
     * Created on first use through AppViewModelFactory; its LiveData fields feed every step of the
     * popup chain wired in observeViewModel.
     */
    private val mainModel: MainModel by lazy {
        ViewModelProvider(this, AppViewModelFactory(this)).get(MainModel::class.java)
    }

    private lateinit var binding: AppActivityMainBinding
    /**
     * True while tab 0 shows its to-top icon and label; set only by toTopStatus and read by
     * setTabSelected so reselecting tab 0 keeps that look.
     */
    private var topStatus = false

    /**
     * Text and icon ids per tab, indexed by tab position; both the tab custom views and the
     * TabLayoutMediator read it by position.
     */
    private var tabItems = mutableListOf<TabItemBean>()
    /**
     * Kept nullable so unregisterReceivers can tell which receivers are still registered and clear
     * each one only after it is removed.
     */
    private var networkReceiver: NetworkConnectStateReceiver? = null
    private var downloadReceiver: WebDownReceiver? = null

    override fun initMainLayout(): View {
        return binding.root
    }

    /**
     * Hides the soft keyboard on any result, then only on Android 11+ with the all-files request
     * code forwards whether the app now holds all-files access; with no coordinator created yet,
     * the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        InputMethodUtil.hideActivitySoftInput(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            requestCode == MANAGE_ALL_FILES_PERMISSION_REQUEST_CODE
        ) {
            updateCoordinator?.onManageAllFilesPermissionResult(Environment.isExternalStorageManager())
        }
    }

    /**
     * binding is assigned before super.onCreate because initMainLayout returns binding.root, and
     * reading the lateinit field before this assignment throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = AppActivityMainBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        Clog.d("splash logic", "MainActivity onCreate")

        registerReceivers()
        observeMenuSideEvents()
        observeViewModel()
        initViewPage()
    }

    override fun onStart() {
        super.onStart()
        // Marks the result as OK on each start, for an activity that started this one for a
        // result.
        setResult(RESULT_OK)
    }

    override fun onResume() {
        super.onResume()
        Clog.d("mainActivity", "onResume")
        Clog.d("AdDialog", "onResume GlobalUtil.isToggleLogin:${GlobalData.isToggleLogin}")
        // Logged-out users get a version check on every resume; logged-in users get one only when
        // isToggleLogin is set, and the flag is cleared first so the next resume does not repeat
        // it.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            mainModel.checkVersion()
        } else {
            if (GlobalData.isToggleLogin) {
                GlobalData.isToggleLogin = false
                mainModel.checkVersion()
            }
        }

        // 检查需要申请的权限
        AppPermissionMgr.doCheckPermissionTask(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return AppOperationUtil.onKeyDown(this, keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one instead of the
        // launch intent.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The coordinator is dropped so later network or permission callbacks through
        // updateCoordinator do nothing.
        updateCoordinator?.dispose()
        updateCoordinator = null

        ClientDatabase.clearInstance()
        unregisterLiveDataKeys()
        unregisterReceivers()
    }

    /**
     * Does nothing without cached user info; the shown name falls back in order nickname
     * (trimmed), phone number, mail, then account number.
     */
    private fun updateSideMenuUser() {
        val userInfoBean = GlobalData.userInfo?: return
        binding.layoutMenuSide.apply {
            if (userInfoBean.nickname.isNotEmpty()) {
                tvUsername.text = userInfoBean.nickname.trim()
            } else if (userInfoBean.phoneNumber.isNotEmpty()) {
                tvUsername.text = userInfoBean.phoneNumber
            } else if (userInfoBean.mail.isNotEmpty()) {
                tvUsername.text = userInfoBean.mail
            } else {
                tvUsername.text = userInfoBean.acctNo
            }
            
            val profilePhoto = userInfoBean.profilePhoto
            if (TextUtils.isEmpty(profilePhoto)) {
                sdvUserIcon.setImageURI( Uri.parse("res://com.talbera.app/" + R.drawable.basic_ic_avatar_login))
            } else {
                sdvUserIcon.setImageURI(Uri.parse(profilePhoto))
            }
            Clog.d("SideMenu","userInfoBean.getSubscriberCode():${userInfoBean.memberCode}")
            binding.layoutMenuSide.tvUserId.text = "ID: ${userInfoBean.memberCode}"
        }
    }

    /**
     * 弹出图片广告弹窗，弹窗关闭后继续代理ip失效检查
     * -如果配置的最大弹出次数为0次或者当天MMKV内的弹窗次数<所配次数，则继续弹出
     */
    private fun showAdDialog(picBean: PicInfoBean) {
        // Two per-user keys are used: key_home_dialog_day_count holds the day and shown count as
        // JSON, while key_home_dialog_day holds the day the user chose not to see the ad again,
        // which checkHomeAdDialog reads.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val todayData = DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy.MM.dd")
        val key = "key_home_dialog_day_count$userId"
        val kvJson = MMKVUtil.decodeString(key, "")
        Clog.d("AdDialog","showAdDialog decode key:$key")
        Clog.d("AdDialog","showAdDialog decode kvJson:$kvJson")
        val kvDeJson = if (kvJson!!.isEmpty()) {
            Clog.d("AdDialog","showAdDialog kvDeJson.isEmpty()")
            KvHomeDialogDayCountBean("", 0)
        } else {
            Gson().fromJson(kvJson, KvHomeDialogDayCountBean::class.java)
        }
        Clog.d("AdDialog","showAdDialog todayData:$todayData")
        Clog.d("AdDialog","showAdDialog MMKV dateDay:${kvDeJson.dateDay}")
        Clog.d("AdDialog","showAdDialog MMKV todayCount:${kvDeJson.todayCount}")
        Clog.d("AdDialog","showAdDialog picBean maxTimePerDay:${picBean.maxTimePerDay}")
        // Skips the ad only when the stored day is today, a cap is set and the count has reached
        // it; a cap of 0 means no limit. With cap 3 and stored count 3 for today it skips; with
        // count 2 it shows and stores 3.
        if (kvDeJson.dateDay == todayData &&
            picBean.maxTimePerDay != 0 &&
            kvDeJson.todayCount >= picBean.maxTimePerDay
        ) {
            // A skipped ad still continues the popup chain with the proxy reminder check.
            checkProxyExpiredReminder()
            return
        }
        val picDialog = PicAdDialog(picBean.imgUrl)
        picDialog.setCloseCallback {
            val mmkvDeKey = "key_home_dialog_day$userId"
            var status = "1"
            // A true flag from the dialog means "don't show again today": today's day is stored,
            // so checkHomeAdDialog skips the advert request for the rest of the day, and status 0
            // is reported instead of 1.
            if (it) {
                MMKVUtil.encode(mmkvDeKey, todayData)
                status = "0"
            }
            val mapObject = JsonObject().apply {
                addProperty("id", picBean.id)
                addProperty("status", status)
            }
            EventTrackingHelper.reportInfo("home_click_dialog_ad_close", mapObject)
        }
        // Every way the ad dialog closes leads on to the proxy reminder check, keeping the popup
        // chain going.
        picDialog.setDismissListener {
            checkProxyExpiredReminder()
        }
        picDialog.setClickPicCallback {
            val mmkvDeKey = "key_home_dialog_day$userId"
            var status = "1"
            // Display-only ads do nothing on tap: no jump, no report and the dialog stays open.
            if (picBean.interactType == "display") {
                return@setClickPicCallback
            }
            if (it) {
                MMKVUtil.encode(mmkvDeKey, todayData)
                status = "0"
            }
            AdJumpHelper.jump(
                this,
                "picAdDialog",
                picBean.interactType,
                picBean.jumpLink,
                picBean.jumpPage
            )
            val mapObject = JsonObject().apply {
                addProperty("id", picBean.id)
                addProperty("status", status)
            }
            EventTrackingHelper.reportInfo("home_click_dialog_ad", mapObject)
            // The dialog is dismissed after the jump, which also fires the dismiss listener and so
            // the proxy reminder check.
            picDialog.dismiss()
        }
        picDialog.show(supportFragmentManager, "PicAdDialog${System.currentTimeMillis()}")
        // 记录当天已经显示过弹窗次数，跨天从0重新计数
        val shownToday = if (kvDeJson.dateDay == todayData) kvDeJson.todayCount else 0
        val jsonObject = JsonObject().apply {
            addProperty("todayCount", shownToday + 1)
            addProperty("dateDay", todayData)
        }
        MMKVUtil.encode(key, jsonObject.toString())
        Clog.d("AdDialog","showAdDialog encode key:$key")
        Clog.d("AdDialog","showAdDialog encode kvJson:$jsonObject")

        val mapObject = JsonObject()
        mapObject.addProperty("id", picBean.id)
        EventTrackingHelper.reportInfo("home_show_dialog_ad", mapObject)
    }

    /**
     * Shows one forced message at a time by taking the head of the list; closing it marks that
     * message read and, 200 ms later, recurses on the shortened list until the list is empty.
     */
    private fun showForcePopMessage(list: MutableList<MessageDetailBean>) {
        if (list.isEmpty()) {
            return
        }
        val messageDetailBean = list.removeAt(0)
        val messageDialog = ForcePopMessageDialog(
            messageDetailBean.msgTitle,
            messageDetailBean.msgContent
        )
        messageDialog.setCloseCallback {
            mainModel.readMessages(messageDetailBean.id.toString())
            // 延时弹出下一条消息
            binding.tlTabBar.postDelayed({
                showForcePopMessage(list)
            }, 200)
        }
        messageDialog.show(supportFragmentManager, "MessageDialog${System.currentTimeMillis()}")
    }

    private fun showProxyExpiredReminder(reminderPopupBean: ReminderPopupBean) {
        // 标记已弹框
        MMKVUtil.encode(proxyReminderKey(), true)
        val proxyExpiredIps = parseProxyIps(reminderPopupBean.extraInfo)
        val proxyExpiredDialog = ProxyExpiredReminderDialog(
            reminderPopupBean.title,
            reminderPopupBean.content
        )
        // The IP list is parsed once when the dialog is built; the copy button reuses it.
        proxyExpiredDialog.setCopyCallback {
            copyExpiredIps(proxyExpiredIps)
        }
        proxyExpiredDialog.setCloseCallback {
            // Closing the reminder moves the popup chain on to the forced message list.
            requestHomeConfig()
        }
        proxyExpiredDialog.setRenewCallback {
            GlobalJumpUtil.launchFiltrateIp(this)
        }
        proxyExpiredDialog.show(
            supportFragmentManager,
            "ProxyExpiredReminderDialog${System.currentTimeMillis()}"
        )
    }

    /**
     * Logged-out users stop the chain here. If the stored "don't show again" day equals today the
     * advert request is skipped; an empty stored day always falls through to the request, whose
     * result arrives in advertLiveData.
     */
    private fun checkHomeAdDialog() {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            return
        }
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val currentDay = DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy.MM.dd")
        val mmkvDay = MMKVUtil.decodeString("key_home_dialog_day$userId")
        Clog.d("AdDialog", "checkAdDialog currentDay:$currentDay")
        Clog.d("AdDialog", "checkAdDialog MMKV dateDay:$mmkvDay")
        if (mmkvDay!!.isNotEmpty() && currentDay == mmkvDay) {
            // 当天已选择不再显示
            checkProxyExpiredReminder()
        } else {
            mainModel.getConfigAdverts("homePage")
        }
    }

    /**
     * Second link of the chain; logged-out users stop here. If the reminder was already shown
     * today, it goes straight to the message list, otherwise it asks the server for reminders,
     * handled in reminderLiveData.
     */
    private fun checkProxyExpiredReminder() {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            return
        }
        val isShowProxyExpiredReminder = MMKVUtil.decodeBoolean(proxyReminderKey(), false)
        if (isShowProxyExpiredReminder) {
            requestHomeConfig()
        } else {
            mainModel.getUserReminder("CHECK_PROXY_IP_EXPIRED")
        }
    }

    /**
     * Last link of the chain: the message list result is shown by showForcePopMessage.
     */
    private fun requestHomeConfig() {
        mainModel.getMessageList()
    }

    private fun unregisterLiveDataKeys() {
        // These are the keys registered in observeMenuSideEvents, removed when the activity is
        // destroyed. launchMain finishes the old main screen before it starts the new one, which
        // observes the same keys by the time the old one is destroyed: they stay for it.
        if (LiveDataBus.get().with<Any>("menu_side_open").hasObservers()) return
        LiveDataBus.get().removeKey("menu_side_open")
        LiveDataBus.get().removeKey("menu_side_subscribe_config")
    }

    /**
     * An empty list only shows a toast; otherwise the IPs are copied as one comma-joined
     * plain-text clip, so ["a","b"] becomes "a,b".
     */
    private fun copyExpiredIps(proxyIps: List<String>) {
        if (proxyIps.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.basic_copy_empty))
            return
        }
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                "proxyExpiredIps",
                proxyIps.joinToString(",")
            )
        )
        ToastHelper.show(resources.getString(R.string.basic_copy_success))
    }

    /**
     * Each receiver is unregistered in its own try block so a failure on one does not stop the
     * other; a field is cleared only when its unregister succeeded.
     */
    private fun unregisterReceivers() {
        networkReceiver?.run {
            try {
                unregisterReceiver(this)
                networkReceiver = null
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
        downloadReceiver?.run {
            try {
                unregisterReceiver(this)
                downloadReceiver = null
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
    }

    private fun setScreenshotsEnabled(enabled: Boolean) {
        // Broadcasts the screenshot switch state on a bus key; setTabSelected sends true only for
        // tab 0.
        LiveDataBus.get().with<Boolean>("purpose_screenshots_on_off").postValue(enabled)
    }

    /**
     * A null decision skips the update UI and goes straight on to the home ad check; otherwise the
     * cached or new coordinator shows the update.
     */
    private fun handleVersionUpdate(versionBean: VersionBean) {
        val decision = AppUpdateDecision.from(versionBean, AppBuildConfig.VERSION_CODE)
        if (decision == null) {
            checkHomeAdDialog()
            return
        }
        getUpdateCoordinator().showUpdate(decision)
    }

    /**
     * The key holds both user id and today's date, so the "already shown" flag resets each day and
     * per account; user 42 gets key_proxy_expired_reminder_day_42_ followed by today's date.
     */
    private fun proxyReminderKey(): String {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val currentDay = DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy.MM.dd")
        return "key_proxy_expired_reminder_day_${userId}_$currentDay"
    }

    /**
     * 首页各 Tab 的 Fragment 适配器
     */
    class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    /**
     * The same list object is handed to ViewPageAdapter, so clearing or refilling it here changes
     * what the adapter reports.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Rebuilds the tab fragments in the order device, discover (only when var_discover is true),
     * me. A router service that returns null leaves its fragment out. initTabItems uses the same
     * var_discover check so both lists line up by position.
     */
    private fun initFragments() {
        Clog.d("restart logic", "MainActivity initFragments")
        removeOldFragments()
        fragments.clear()
        val deviceFragment = TheRouter.get(IDeviceFragmentService::class.java)?.getDeviceFragment()
        deviceFragment?.let { fragments.add(deviceFragment) }
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_discover)) {
            val discoverFragment = TheRouter.get(IDiscoverFragmentService::class.java)?.getDiscoverFragment()
            discoverFragment?.let { fragments.add(discoverFragment) }
        }
        val meFragment = TheRouter.get(IMeFragmentService::class.java)?.getMeFragment()
        meFragment?.let { fragments.add(meFragment) }
    }

    /**
     * Shows or hides the optional menu rows from boolean resources and routes each row to its
     * screen.
     */
    private fun initSideMenu() {
        binding.layoutMenuSide.apply {
            // 图库清理功能
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_clear_gallery)) {
                rlItemSideClear.visibility = View.VISIBLE
            } else {
                rlItemSideClear.visibility = View.GONE
            }

            // 共享功能
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_sharing)) {
                rlItemSideSharing.visibility = View.VISIBLE
            } else {
                rlItemSideSharing.visibility = View.GONE
            }

            ivItemSidePay.setOnFilterFastClickListener {
                // The transaction switch is read at click time, choosing between the purchase
                // screen and the redemption-code screen.
                if (this@MainActivity.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                    GlobalJumpUtil.launchPurchase(this@MainActivity, "sideMenu")
                } else {
                    GlobalJumpUtil.launchUseRedemptionCodeAddActivity(this@MainActivity)
                }
            }

            rlItemSideRenew.setOnFilterFastClickListener {
                if (this@MainActivity.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                    GlobalJumpUtil.launchSelectProduct(this@MainActivity, "renewal", "ME")
                } else {
                    GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_renewal")
                }
            }
            rlItemSideRestart.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_reboot")
            }
            rlItemSideUpload.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_upload")
            }
            rlItemSideNewInfo.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_newPhone")
            }
            rlItemSideFactoryReset.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_reset")
            }
            rlItemSideSharing.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_sharing")
            }
            rlItemSideClear.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_clear")
            }
            rlItemSideRenameMode.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_rename")
            }
            rlItemSideGroupManage.setOnFilterFastClickListener {
                EventTrackingHelper.reportInfo("click_group_manage", null)
                GlobalJumpUtil.launchDeviceGroupManageActivity(this@MainActivity)
            }
            rlItemSideAppManage.setOnFilterFastClickListener {
                GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_app_manage")
            }
        }
        // Locked closed so the drawer cannot be swiped open; it opens only through openDrawer in
        // the menu_side_open observer.
        binding.dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Builds tab text and icons in the same order as initFragments. With var_discover false there
     * are two items: position 0 cloud phone, position 1 mine.
     */
    private fun initTabItems() {
        tabItems.clear()
        tabItems.add(
            TabItemBean(
                R.string.basic_cloud_phone,
                R.mipmap.basic_ic_tab_cloud_phone,
                R.drawable.basic_ic_tab_cloud_phone_select
            )
        )
        Clog.d("MainActivity", "resetTabIcons itemTexts.add(PAD):${tabItems.size}")
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_discover)) {
            tabItems.add(
                TabItemBean(
                    R.string.basic_explore,
                    R.mipmap.basic_ic_tab_discover,
                    R.drawable.basic_ic_tab_discover_select
                )
            )
            Clog.d("MainActivity", "resetTabIcons itemTexts.add(DISCOVER):${tabItems.size}")
        }
        tabItems.add(
            TabItemBean(
                R.string.basic_mine,
                R.mipmap.basic_ic_tab_me,
                R.drawable.basic_ic_tab_me_select
            )
        )
        Clog.d("MainActivity", "resetTabIcons itemTexts.add(ME):${tabItems.size}")
    }

    /**
     * Must run after TabLayoutMediator.attach has created the tabs, since it only styles the tabs
     * already present.
     */
    private fun initTabLayout() {
        binding.tlTabBar.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    Clog.d("toTop", "initTabLayout onTabSelected:${tab.position}")
                    setTabSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    updateTabUnselected(tab)
                }

                // Reselecting tab 0 posts 1 on purpose_to_top; reselecting any other tab does
                // nothing.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    Clog.d("toTop", "initTabLayout onTabReselected:${tab.position}")
                    if (tab.position == 0) {
                        LiveDataBus.get().with<Int>("purpose_to_top")?.postValue(1)
                    }
                }
            })

        val tabNum = binding.tlTabBar.tabCount
        for (i in 0 until tabNum) {
            // A missing tab stops the loop, leaving later tabs without custom views.
            val tab = binding.tlTabBar.getTabAt(i) ?: return
            val customView = LayoutInflater.from(this).inflate(com.talbera.app.R.layout.app_item_tab_main, null) as RelativeLayout
            val textView = customView.findViewById<TextView>(com.talbera.app.R.id.tv_indicator)
            val imageView = customView.findViewById<ImageView>(com.talbera.app.R.id.iv_indicator)
            textView.setText(tabItems[i].tabNameId)
            textView.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999))
            imageView.setImageResource(tabItems[i].iconDefaultId)
            tab.customView = customView
        }
        // Tab 0 gets its selected look explicitly, since the custom views were only attached just
        // now.
        setTabSelected(binding.tlTabBar.getTabAt(0))
    }

    /**
     * Wires the popup chain: version result to ad check, ad result to proxy reminder, reminder
     * result to message list. Each error observer moves on to the next step so one failed request
     * does not end the chain.
     */
    private fun observeViewModel() {
        mainModel.apply {
            versionLiveData.observe(this@MainActivity, EventObserver {
                // A null version means no update info, so the chain moves straight on to the ad
                // check.
                if (it == null) {
                    checkHomeAdDialog()
                } else {
                    handleVersionUpdate(it)
                }
            })

            versionErrorLiveData.observe(this@MainActivity, EventObserver {
                // A version error still continues the chain before showing the error text.
                checkHomeAdDialog()
                ToastHelper.show(it)
            })

            messageListLiveData.observe(this@MainActivity, EventObserver {
                showForcePopMessage(list = it.list!!.toMutableList())
            })

            reminderLiveData.observe(this@MainActivity, EventObserver {
                // Only the CHECK_PROXY_IP_EXPIRED entry counts; a missing entry or needPop other
                // than 1 goes on to the message list.
                val proxyReminderBean = it?.find {
                    reminder ->
                    reminder.remindType == "CHECK_PROXY_IP_EXPIRED"
                }
                if (proxyReminderBean?.needPop == 1) {
                    showProxyExpiredReminder(proxyReminderBean)
                } else {
                    requestHomeConfig()
                }
            })

            reminderErrorLiveData.observe(this@MainActivity, EventObserver {
                requestHomeConfig()
            })

            advertLiveData.observe(this@MainActivity, EventObserver {
                // Only the first picture of the first advert is used, and only when it has a
                // non-empty image URL; anything else moves on to the proxy reminder check.
                if (it.isNotEmpty() && it[0].picInfo.isNotEmpty() &&
                    it[0].picInfo[0].imgUrl.isNotEmpty()) {
                        showAdDialog(it[0].picInfo[0])
                } else {
                    checkProxyExpiredReminder()
                }
            })

            advertErrorLiveData.observe(this@MainActivity, EventObserver {
                checkProxyExpiredReminder()
            })

            loadingLiveData.observe(this@MainActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * Order matters here: fragments and tab items are built before the adapter and mediator use
     * them, and the tab views are styled only after attach has made the tabs.
     */
    private fun initViewPage() {
        initFragments()
        initTabItems()
        binding.vpContent.apply {
            adapter = ViewPageAdapter(supportFragmentManager, this@MainActivity.lifecycle, fragments)
        }
        Clog.d("MainActivity", "initViewPage:")

        // Swiping is turned off, so pages change only by tapping tabs.
        binding.vpContent.isUserInputEnabled = false
        TabLayoutMediator(binding.tlTabBar, binding.vpContent) {
                tab, position -> tab.setText(tabItems[position].tabNameId)
        }.attach()

        // Keeping as many offscreen pages as there are tabs keeps all tab pages alive after first
        // load.
        binding.vpContent.offscreenPageLimit = tabItems.size

        initSideMenu()
        initTabLayout()
    }

    /**
     * Gives a tab its selected colour and icon; tab 0 keeps the to-top icon and label while
     * topStatus is true. Then the event to report is picked from the shown text, and any other
     * text, including the to-top label, reports the cloud tab event.
     */
    fun setTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val customView = tab.customView as RelativeLayout? ?: return
        val textView = customView.findViewById<TextView>(com.talbera.app.R.id.tv_indicator)
        val imageView = customView.findViewById<ImageView>(com.talbera.app.R.id.iv_indicator)
        textView.setTextColor(ContextCompat.getColor(this, com.app.biz_variety.R.color.var_color_theme))
        if (topStatus && tab.position == 0) {
            imageView.setImageResource(com.talbera.app.R.drawable.app_ic_tab_to_top)
            textView.setText(com.talbera.app.R.string.app_to_top)
        } else {
            imageView.setImageResource(tabItems[tab.position].iconSelectedId)
            textView.setText(tabItems[tab.position].tabNameId)
        }

        val text = textView.text
        if (text == resources.getString(R.string.basic_explore)) {
            EventTrackingHelper.reportInfo("home_click_tab_discover", null)
        } else if (text == resources.getString(R.string.basic_mine)) {
            EventTrackingHelper.reportInfo("home_click_tab_me", null)
        } else {
            EventTrackingHelper.reportInfo("home_click_tab_cloud", null)
        }

        // 控制截图或录屏开关显示
        setScreenshotsEnabled(tab.position == 0)
    }

    /**
     * Restores the grey text, default icon and normal label, which also clears tab 0's to-top look
     * when another tab is picked.
     */
    protected fun updateTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        val customView = tab.customView as RelativeLayout? ?: return
        val textView = customView.findViewById<TextView>(com.talbera.app.R.id.tv_indicator)
        val imageView = customView.findViewById<ImageView>(com.talbera.app.R.id.iv_indicator)
        textView.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999))
        textView.setText(tabItems[tab.position].tabNameId)
        imageView.setImageResource(tabItems[tab.position].iconDefaultId)
    }

    /**
     * Created lazily by getUpdateCoordinator; activity result and network callbacks use it only
     * when it already exists.
     */
    private var updateCoordinator: AppUpdateCoordinator? = null

    /**
     * Returns the cached coordinator or creates and caches one, passing checkHomeAdDialog as its
     * callback so the popup chain can resume from it.
     */
    private fun getUpdateCoordinator(): AppUpdateCoordinator {
        return updateCoordinator ?: AppUpdateCoordinator(
            this,
            AppBuildConfig.APPLICATION_ID,
            getString(com.app.biz_variety.R.string.var_app_label),
            ::checkHomeAdDialog
        ).also { updateCoordinator = it }
    }

    /**
     * Expects a JSON array of strings; blank input, malformed JSON or a JSON null yield an empty
     * list, and blank entries are dropped, so ["a"," ","b"] gives ["a","b"].
     */
    private fun parseProxyIps(extraInfo: String?): List<String> {
        if (extraInfo.isNullOrBlank()) {
            return emptyList()
        }
        return try {
            val result = Gson().fromJson(extraInfo, Array<String>::class.java)
            result?.filter { it.isNotBlank() } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Registers the bus keys that unregisterLiveDataKeys later removes; both observers are bound
     * to this activity's lifecycle.
     */
    private fun observeMenuSideEvents() {
        LiveDataBus.get().registerWith<Any>("menu_side_open")?.observe(this) {
            updateSideMenuUser()
            binding.dlLayout.openDrawer(binding.layoutMenuSide.rlMenuSide)
        }
        LiveDataBus.get().registerWith<Any>("menu_side_subscribe_config")?.observe(this) {
            Clog.d("subscribePicPath", "mainActivity PURPOSE_MENU_SIDE_SUBSCRIBE_CONFIG value:$it")
            // Any value that is not a non-empty String hides the pay image; a URL shows it through
            // Glide, with a fallback image if loading fails.
            val subscribePicUrl = it as? String
            if (subscribePicUrl.isNullOrEmpty()) {
                binding.layoutMenuSide.ivItemSidePay.visibility = View.GONE
            } else {
                binding.layoutMenuSide.ivItemSidePay.visibility = View.VISIBLE
                Glide.with(this@MainActivity)
                    .load(subscribePicUrl)
                    .error(com.talbera.app.R.mipmap.app_ic_side_pay_error)
                    .into(binding.layoutMenuSide.ivItemSidePay)
            }
        }
    }

    private fun registerReceivers() {
        // The download receiver doubles as the "already registered" guard, so a second call
        // registers nothing.
        if (downloadReceiver != null) {
            return
        }
        downloadReceiver = WebDownReceiver()
        // 监听系统下载完成广播
        val filter = IntentFilter()
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE")
        // On Android 13+ the export flag is passed explicitly; the receiver is exported so the
        // download-complete broadcast sent by the system download manager can reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                downloadReceiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(downloadReceiver, filter)
        }

        val networkConnFilter = IntentFilter()
        networkConnFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Availability is inverted for the coordinator: isAvailable false calls
        // onNetworkDisconnected(true).
        networkReceiver = NetworkConnectStateReceiver { isAvailable ->
            updateCoordinator?.onNetworkDisconnected(!isAvailable)
        }
        registerReceiver(networkReceiver, networkConnFilter)
    }

    /**
     * Removes the old fragment instances from the fragment manager in one transaction before a
     * rebuild; it skips when the activity is not alive or nothing is held.
     */
    private fun removeOldFragments() {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return
        }
        if (fragments.size == 0) return
        try {
            val transaction = supportFragmentManager.beginTransaction()
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
            transaction.commit()
        } catch (e: Exception) {
            Clog.e("MainActivity", "removeOldFragments: ${e.message}")
        } finally {
            fragments.clear()
            try {
                binding.vpContent.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                Clog.e("MainActivity", "removeOldFragments: ${e.message}")
            }
        }
    }

    /**
     * Acts only while page 0 is showing and its custom view exists; then it stores topStatus and
     * swaps tab 0 between the to-top icon and label and the normal selected ones.
     */
    override fun toTopStatus(topStatus: Boolean) {
        super.toTopStatus(topStatus)
        if (binding.vpContent.currentItem != 0) {
            return
        }
        val cphoneTab = binding.tlTabBar.getTabAt(0)?: return
        val customView = cphoneTab.customView as RelativeLayout? ?: return
        val imageView = customView.findViewById<ImageView>(com.talbera.app.R.id.iv_indicator)
        val textView = customView.findViewById<TextView>(com.talbera.app.R.id.tv_indicator)
        this@MainActivity.topStatus = topStatus
        if (topStatus) {
            imageView.setImageResource(com.talbera.app.R.drawable.app_ic_tab_to_top)
            textView.setText(com.talbera.app.R.string.app_to_top)
        } else {
            imageView.setImageResource(R.drawable.basic_ic_tab_cloud_phone_select)
            textView.setText(R.string.basic_cloud_phone)
        }
    }
}
