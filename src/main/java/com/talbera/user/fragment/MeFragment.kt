/*
 * Shows the user's profile header and a menu of account pages, each opened through GlobalJumpUtil.
 * refreshState runs from onResume, onViewCreated and setUserVisibleHint. It either paints a
 * logged-out header or asks MeModel for personal info and a message count; the userInfo result is
 * then cached in GlobalData and drawn by bindUserData. The customer service icon follows
 * GlobalData.customerServiceConfig, is re-checked whenever the "customer_service_config" bus key
 * posts, and on tap branches on accessType to a web page, a QR dialog or an error toast. Boolean
 * resources hide whole menu sections once, during initView.
 */
package com.talbera.user.fragment

import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.CustomerServiceConfig
import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.dialog.CustomerServiceQrDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.CustomerServiceUrlBuilder
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserFragmentMeBinding
import com.talbera.user.viewmodel.MeModel
import com.talbera.user.viewmodel.UserViewModelFactory

/**
 * Description:用户、功能菜单
 */
class MeFragment : BaseViewBindingFragment<UserFragmentMeBinding>() {

    /**
     * Created lazily on first access, so the first observer registration or refresh builds it; the
     * fragment itself is the ViewModelStoreOwner, so the model lives as long as this fragment.
     */
    private val meModel: MeModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[MeModel::class.java]
    }

    /**
     * 未读消息数量
     */
    private var unreadCount = 0

    override fun getViewBinding(): UserFragmentMeBinding {
        return UserFragmentMeBinding.inflate(layoutInflater)
    }

    /**
     * Both LiveData streams are observed with the fragment as lifecycle owner, not
     * viewLifecycleOwner.
     */
    override fun initObserver() {
        // Each delivered user info is stored in GlobalData before binding, so onUserInfoClick's
        // null check sees the latest fetch.
        meModel.userInfo.observe(this, EventObserver {
            GlobalData.userInfo = it
            bindUserData(it)
        })
        meModel.errorMessage.observe(this, EventObserver {
            ToastHelper.show(it)
        })
    }

    /**
     * Feature switches are applied before listeners are attached; a row hidden there still gets
     * its listener but cannot be tapped while GONE.
     */
    override fun initView() {
        mBinding.run {
            applyFeatureSwitches()
            // Fake bold on the paint thickens the text without changing the typeface.
            tvUsername.paint.isFakeBoldText = true
            ivCustomerService.setOnFilterFastClickListener {
                onCustomerServiceClick()
            }
            clUserInfo.setOnFilterFastClickListener {
                onUserInfoClick()
            }
            rlNew.setOnFilterFastClickListener {
                onBuyClick()
            }
            rlRenew.setOnFilterFastClickListener {
                onRenewClick()
            }
            rlOrder.setOnFilterFastClickListener {
                onOrderClick()
            }
            rlUpgrade.setOnFilterFastClickListener {
                onUpgradeClick()
            }
            llItemProxyIp.setOnFilterFastClickListener {
                onProxyManageClick()
            }
            llItemRedeem.setOnFilterFastClickListener {
                onRedeemClick()
            }
            rlItemSharingManage.setOnFilterFastClickListener {
                onSharingManageClick()
            }
            rlItemSharingCode.setOnFilterFastClickListener {
                onSharingCodeClick()
            }
            rlItemHelp.setOnFilterFastClickListener {
                onHelpClick()
            }
            rlItemAbout.setOnFilterFastClickListener {
                onAboutClick()
            }
            rlItemSetting.setOnFilterFastClickListener {
                onSettingClick()
            }
        }
    }

    /**
     * Bus observers are registered here with the fragment as owner, so they span the whole
     * fragment lifetime rather than a single view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.cphone.app.CSMSG")
        registerObservers()
    }

    /**
     * Pairs with registerObservers, which registers this key in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.get().removeKey("not_has_unread_message")
    }

    /**
     * A single appearance can pass through onViewCreated, onResume and setUserVisibleHint, so
     * refreshState may run more than once. When logged in, each run requests personal info again.
     */
    override fun onResume() {
        super.onResume()
        Clog.d("MeFragment", "MeFragment initData")
        refreshState()
        Clog.d("userMessage", "CloudPhone.stateBadge:" + GlobalData.customerBadge)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Clog.d("MeFragment", "MeFragment onViewCreated")
        refreshState()
    }

    /**
     * Only the transition to visible refreshes; becoming hidden does nothing here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Clog.d("MeFragment", "MeFragment setUserVisibleHint")
            refreshState()
        }
    }

    /**
     * 服务中心点击
     */
    private fun onCustomerServiceClick() {
        // While GlobalData holds no config, the tap is ignored with no toast.
        val config = GlobalData.customerServiceConfig
        if (config != null) {
            openCustomerService(config)
        }
    }

    private fun openCustomerService(config: CustomerServiceConfig) {
        Clog.d("CustomerService", "accessType:${config.accessType}")
        Clog.d("CustomerService", "channelUrl:${config.channelUrl}")
        val title = requireActivity().resources.getString(
            com.talbera.basic.R.string.basic_customer_service_center
        )
        // accessType picks the channel: 1 and 2 open a web page, 3 shows a QR dialog, and any
        // other value, such as 0, shows the data error toast.
        when (config.accessType) {
            // Both web types share this flow; only the last argument differs, true for type 1 and
            // false for type 2.
            1, 2 -> {
                if (config.channelUrl.isBlank()) {
                    showDataError()
                    return
                }
                // A blank channelUrl has already returned with the error toast, so the builder
                // only sees non-blank input.
                val url = CustomerServiceUrlBuilder.build(config.channelUrl)
                Clog.d("CustomerService", "url:$url")
                GlobalJumpUtil.launchCustomerServiceWeb(
                    requireActivity(),
                    title,
                    url,
                    "MeFragment_CustomerService",
                    config.accessType == 1
                )
            }

            // The QR path needs a non-blank qrCodeFileUrl. If context is null or not a
            // FragmentActivity, the safe cast yields null and no dialog appears.
            3 -> {
                if (config.qrCodeFileUrl.isBlank()) {
                    showDataError()
                    return
                }
                (context as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                    CustomerServiceQrDialog(config.qrCodeFileUrl).show(fm)
                }
            }

            else -> {
                showDataError()
            }
        }
    }

    private fun updateCustomerServiceVisibility() {
        // A missing config counts as disabled, so the icon stays GONE until a config exists and
        // another refresh or bus post re-checks it.
        val enabled = GlobalData.customerServiceConfig?.isEnabled ?: false
        mBinding.ivCustomerService.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * 个人信息页面
     */
    private fun onUserInfoClick() {
        // The tap is reported before the login check, so logged-out taps are counted too.
        EventTrackingHelper.reportInfo("me_click_head_portrait", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            // Logged in but with no profile in GlobalData yet, or after a fetch that never
            // delivered one, the server-exception toast shows instead of the page.
            if (GlobalData.userInfo == null) {
                ToastHelper.show(resources.getString(com.talbera.bizlibrary.R.string.base_server_exception))
                return
            }
            GlobalJumpUtil.launchPersonalInfoForResult(requireActivity(), false)
        }
    }

    /**
     * 刷新页面状态
     */
    private fun refreshState() {
        // If LifeCycleChecker reports the fragment as not alive, nothing below touches the binding
        // or resources.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        updateCustomerServiceVisibility()
        // The logged-out header is painted at once. The logged-in branch only starts requests, and
        // the header updates later when userInfo emits.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            showLoggedOutState()
        } else {
            Clog.d("MeFragment", "viewModel.getPersonalInfo()")
            meModel.getPersonalInfo()
            meModel.getMessageCount("", "0", "")
        }
    }

    /**
     * 注册观察者
     */
    private fun registerObservers() {
        // The payload is cast to Boolean, so senders must post a Boolean. Only true resets
        // unreadCount; false leaves it unchanged.
        LiveDataBus.get().registerWith<Any>("not_has_unread_message")?.observe(this) {
            if (it as Boolean) {
                unreadCount = 0
            }
        }
        // The payload is ignored; any post re-reads GlobalData.customerServiceConfig to show or
        // hide the icon.
        LiveDataBus.get().registerWith<Any>("customer_service_config")?.observe(this) {
            updateCustomerServiceVisibility()
        }
    }

    /**
     * 绑定用户数据
     * @param userInfo 用户信息
     */
    private fun bindUserData(userInfo: UserInfoBean?) {
        // A null bean leaves the header exactly as it was.
        userInfo ?: return
        Clog.d("personalCenter", "setUserData:${userInfo.nickname}")
        // Falls back to 0 when no userId is stored. This id keys the nickname and avatar writes to
        // DataManager below.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        mBinding.apply {
            tvUserId.text = "ID: ${userInfo.memberCode}"
            tvUserId.isEnabled = false
            // The display name is the first non-empty of nickname (trimmed), phoneNumber and mail,
            // else acctNo even if it is empty. For example, an empty nickname, an empty phone and
            // a set mail show the mail. Whatever is shown is what gets saved as the nickname.
            if (userInfo.nickname.isNotEmpty()) {
                tvUsername.text = userInfo.nickname.trim()
            } else if (userInfo.phoneNumber.isNotEmpty()) {
                tvUsername.text = userInfo.phoneNumber
            } else if (userInfo.mail.isNotEmpty()) {
                tvUsername.text = userInfo.mail
            } else {
                tvUsername.text = userInfo.acctNo
            }
            Clog.d("personalCenter", "setData_NickName():${tvUsername.text}")
            //更新昵称
            DataManager.updateUserNickName(requireActivity(), userId!!, tvUsername.text.toString())
            //设置是否可以点击
            tvUsername.isEnabled = false
            //头像
            userInfo.let {
                Clog.d("userInfo", "设置头像:${it.profilePhoto}")
                // Only a non-empty photo URL is shown and saved through DataManager; an empty one
                // falls back to the bundled login avatar and saves nothing.
                if (!TextUtils.isEmpty(it.profilePhoto)) {
                    sdvUserIcon.setImageURI(Uri.parse(it.profilePhoto))
                    Clog.d("userInfo", "设置头像xxxx")
                    DataManager.updateUserIconUrl(
                        requireActivity(),
                        userId, it.profilePhoto
                    )
                } else {
                    rlUserIcon.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_user_icon)
                    sdvUserIcon.setImageURI(Uri.parse("res://com.talbera.app/" + com.talbera.basic.R.drawable.basic_ic_avatar_login))
                }
            }
        }
    }

    /**
     * 显示未登录状态
     */
    private fun showLoggedOutState() {
        // Resets the unread count and re-enables both header texts, which bindUserData disables
        // for a logged-in user.
        unreadCount = 0
        mBinding.tvUsername.text = resources.getString(R.string.user_not_login)
        mBinding.tvUsername.isEnabled = true
        mBinding.tvUserId.text = resources.getString(R.string.user_try_more)
        mBinding.tvUserId.isEnabled = true
        mBinding.rlUserIcon.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_user_icon_unlogin)
        mBinding.sdvUserIcon.setImageURI(Uri.parse("res://com.talbera.app/" + com.talbera.basic.R.mipmap.basic_ic_avatar_unlogin))
    }

    /**
     * Shared by every path in openCustomerService that rejects a config: blank URL, blank QR link
     * or unknown access type.
     */
    private fun showDataError() {
        ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_data_abnormal))
    }

    /**
     * Buy, order, renew, upgrade, proxy and redeem are login-gated: a logged-out tap goes to login with
     * "me" as the source, never to the target page.
     */
    private fun onBuyClick() {
        EventTrackingHelper.reportInfo("me_click_buy", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            GlobalJumpUtil.launchPurchase(requireActivity(), "me")
        }
    }

    /**
     * Help, about and settings open without a login check.
     */
    private fun onHelpClick() {
        EventTrackingHelper.reportInfo("me_click_help", null)
        GlobalJumpUtil.launchWeb(
            requireActivity(), resources.getString(R.string.user_help),
            WebURL.WEB_HELP, "MeFragment"
        )
    }

    private fun onAboutClick() {
        EventTrackingHelper.reportInfo("me_click_about", null)
        GlobalJumpUtil.launchAboutUs(requireActivity())
    }

    private fun onSettingClick() {
        EventTrackingHelper.reportInfo("me_click_setting", null)
        GlobalJumpUtil.launchSettings(requireActivity())
    }

    private fun onOrderClick() {
        EventTrackingHelper.reportInfo("me_click_order", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            GlobalJumpUtil.launchOrderList(requireActivity())
        }
    }

    private fun onRenewClick() {
        EventTrackingHelper.reportInfo("me_click_renew", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            // Renew and upgrade open the same product selection, told apart by the "renewal" or
            // "upgrade" mode string, with "me" as source.
            GlobalJumpUtil.launchSelectProduct(context, "renewal", "me")
        }
    }

    private fun onUpgradeClick() {
        EventTrackingHelper.reportInfo("me_click_upgrade", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            GlobalJumpUtil.launchSelectProduct(context, "upgrade", "me")
        }
    }

    private fun onProxyManageClick() {
        EventTrackingHelper.reportInfo("me_click_redeem_code", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            GlobalJumpUtil.launchProxyManage(requireActivity())
        }
    }

    private fun onRedeemClick() {
        EventTrackingHelper.reportInfo("me_click_redeem_code", null)
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "me")
        } else {
            GlobalJumpUtil.launchUseRedemptionCodeActivity(requireActivity())
        }
    }

    /**
     * Both sharing rows open without a login check.
     */
    private fun onSharingManageClick() {
        EventTrackingHelper.reportInfo("me_click_sharing_manage", null)
        GlobalJumpUtil.launchSharingManage(requireActivity())
    }

    private fun onSharingCodeClick() {
        EventTrackingHelper.reportInfo("me_click_sharing_code", null)
        GlobalJumpUtil.launchSharingCode(requireActivity())
    }

    /**
     * Each switch is a boolean resource read once from initView. Visibility is fixed by the
     * resources and is not re-evaluated on refresh.
     */
    private fun applyFeatureSwitches() {
        mBinding.run {
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                clPay.visibility = View.VISIBLE
            } else {
                clPay.visibility = View.GONE
            }
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_switch)) {
                llItemProxyIp.visibility = View.VISIBLE
            } else {
                llItemProxyIp.visibility = View.GONE
            }
            // Help and sharing rows hide their divider views along with them, so no separator is
            // left standing alone.
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_help)) {
                rlItemHelp.visibility = View.VISIBLE
                vLineHelp.visibility = View.VISIBLE
            } else {
                rlItemHelp.visibility = View.GONE
                vLineHelp.visibility = View.GONE
            }
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_sharing)) {
                rlItemSharingManage.visibility = View.VISIBLE
                vLineSharingManage.visibility = View.VISIBLE
                rlItemSharingCode.visibility = View.VISIBLE
                vLineSharingCode.visibility = View.VISIBLE
            } else {
                rlItemSharingManage.visibility = View.GONE
                vLineSharingManage.visibility = View.GONE
                rlItemSharingCode.visibility = View.GONE
                vLineSharingCode.visibility = View.GONE
            }
        }
    }

}
