package com.talbera.transaction

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.device.activity.ProxyManageActivity
import com.talbera.device.databinding.DeviceActivityProxyManageBinding
import com.talbera.transaction.activity.CouponManageActivity
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.activity.FiltrateProxyActivity
import com.talbera.transaction.activity.OrderDetailActivity
import com.talbera.transaction.activity.OrderInstanceActivity
import com.talbera.transaction.activity.TransactionIpActivity
import com.talbera.transaction.databinding.TransactionActivityDealIpBinding
import com.talbera.transaction.databinding.TransactionActivityFiltrateProxyBinding
import com.talbera.transaction.databinding.TransactionActivityOrderDetailBinding
import com.talbera.transaction.dialog.RetainPayMethodDialog
import com.talbera.transaction.dialog.RetainUserOrderDialog
import com.talbera.transaction.fragment.FiltrateProductFragment
import org.junit.Assert.assertFalse
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.transaction.activity.OrderListActivity
import com.talbera.transaction.activity.PayResultActivity
import com.talbera.transaction.activity.RedeemCodeAddActivity
import com.talbera.transaction.activity.RedeemCodeRecordActivity
import com.talbera.transaction.activity.RedeemCodeRenewalActivity
import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.databinding.TransactionActivityPayResultBinding
import com.talbera.transaction.dialog.RedeemResultDialog
import com.talbera.transaction.databinding.TransactionActivityRedeemCodeAddBinding
import com.talbera.transaction.databinding.TransactionActivityRedeemCodeRenewalBinding
import com.talbera.transaction.databinding.TransactionFragmentProductBinding
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.transaction.provider.registerTransactionRoutes
import com.talbera.device.UpxRig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.host.Finger

/**
 * Purchase, payment, orders, coupons and redeem codes from their routes
 * against the API server stand-in, signed in as Alice (six seeded phones), with Alipay installed on
 * the device; the Alipay stand-in pays only where a test says so.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {

    @get:Rule
    val rig = UpxRig()

    @Before
    fun signIn() {
        registerTransactionRoutes()
        rig.signIn("13800000001", "Alice2024")
        shadowOf(rig.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
    }

    @After
    fun cashierCancels() = PayTask.setPaid(false)

    private fun phones(): List<InstanceBean> =
        runBlocking { InstanceDataSourceIml().getInstanceList(1, 100, InstanceReqBean(), "full") }.data!!.list!!

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.shows(text: String) = texts(window.decorView).any { it.contains(text) }

    /** The purchase screen (Me's "Buy") with its first product's first sku priced. */
    private fun buyPage() = productPage { GlobalJumpUtil.launchPurchase(it, "me") }

    /** The purchase screen [launch] opens (buy, renew or upgrade), once its first sku is priced. */
    private fun productPage(launch: (FragmentActivity) -> Unit): Pair<TransactionActivity, TransactionFragmentProductBinding> {
        val page = rig.open<TransactionActivity>(launch)
        var b: TransactionFragmentProductBinding? = null
        rig.waitFor {
            val f = page.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().firstOrNull()
            b = if (f?.isViewBound() == true) f.mBinding else null
            b?.tvPriceCalculated?.text?.toString()?.let { it != "-" && it.isNotEmpty() && it[0].isDigit() } == true
        }
        return page to b!!
    }

    @Test
    fun buyingUnpaidLeavesAnUnpaidOrderInTheOrderList() {
        val before = phones().size
        val (page, b) = buyPage()
        assertEquals("8.00", b.tvPriceCalculated.text.toString())
        rig.tap(b.rlAgreement)
        rig.tap(b.tvPay)
        rig.waitFor { rig.toast() != null }
        assertEquals("Payment cancelled by the user", rig.toast())
        assertEquals(null, shadowOf(page).nextStartedActivity)
        assertEquals(before, phones().size)

        val orders = rig.open<OrderListActivity> { GlobalJumpUtil.launchOrderList(it) }
        rig.waitFor { orders.shows("Unpaid") }
        assertTrue(orders.shows("1 day"))
    }

    @Test
    fun aPaidOrderEndsOnTheResultPageAndAddsThePhone() {
        PayTask.setPaid(true)
        val before = phones().size
        val (page, b) = buyPage()
        rig.tap(b.rlAgreement)
        rig.tap(b.tvPay)
        var result: PayResultActivity? = null
        rig.waitFor { shadowOf(page).peekNextStartedActivity() != null }
        result = rig.follow(page)
        val r = rig.binding<TransactionActivityPayResultBinding>(result!!)
        val paid = result.getString(R.string.transaction_payment_success)
        rig.waitFor { r.tvTipStatus.text.toString() == paid }
        assertEquals(paid, r.tvTipStatus.text.toString())
        assertEquals("¥8.00", r.tvPrice.text.toString())
        val mine = phones()
        assertEquals(before + 1, mine.size)
        assertTrue(mine.any { it.spuName == "Android 10 Standard" && it.expTime - System.currentTimeMillis() in 23 * 3_600_000L..24 * 3_600_000L })
    }

    @Test
    fun redeemingNewCodesAddsPhonesAndAUsedCodeIsRefusedWithTheServersReason() {
        val before = phones().size
        val add = rig.open<RedeemCodeAddActivity> { GlobalJumpUtil.launchUseRedemptionCodeAddActivity(it) }
        val b = rig.binding<TransactionActivityRedeemCodeAddBinding>(add, "binding")
        rig.type(b.editCode, "NEW10A")
        rig.tap(b.confirmed)
        rig.waitFor { shadowOf(add).peekNextStartedActivity() != null }
        val records = rig.follow<RedeemCodeRecordActivity>(add)
        assertEquals(before + 1, phones().size)
        rig.waitFor { records.shows("NEW10A") }
        assertTrue(records.shows("NEW10A"))

        val again = rig.open<RedeemCodeAddActivity> { GlobalJumpUtil.launchUseRedemptionCodeAddActivity(it) }
        val b2 = rig.binding<TransactionActivityRedeemCodeAddBinding>(again, "binding")
        rig.type(b2.editCode, "NEW10A")
        rig.tap(b2.confirmed)
        rig.waitFor { again.supportFragmentManager.fragments.any { it is RedeemResultDialog } }
        rig.idle()
        val dialog = again.supportFragmentManager.fragments.first { it is RedeemResultDialog }
        assertTrue(texts(dialog.requireView()).toString(), texts(dialog.requireView()).any { it.contains("This code has already been used") })
        assertEquals(before + 1, phones().size)
    }

    @Test
    fun aRenewalCodeExtendsTheChosenPhone() {
        val phone = phones().first { it.instanceId == 3001L }
        GlobalData.selectInstanceList.clear()
        GlobalData.selectInstanceList.add(phone)
        val renew = rig.open<RedeemCodeRenewalActivity> { GlobalJumpUtil.launchRedeemCodeRenewal(it) }
        val b = rig.binding<TransactionActivityRedeemCodeRenewalBinding>(renew)
        rig.type(b.editCode, "REN10A")
        rig.tap(b.confirmed)
        rig.waitFor { shadowOf(renew).peekNextStartedActivity() != null }
        assertEquals(RedeemCodeRecordActivity::class.java.name, shadowOf(renew).nextStartedActivity.component?.className)
        val after = phones().first { it.instanceId == 3001L }
        assertEquals(phone.expTime + 168 * 3_600_000L, after.expTime)
    }

    @Test
    fun theLadderPriceFollowsTheQuantityAndPayingNeedsTheAgreement() {
        val (page, b) = buyPage()
        rig.tap(b.rvGoodsRecommend.getChildAt(1).findViewById(R.id.rl_goods_item))
        rig.waitFor { b.tvPriceCalculated.text.toString() == "69.00" }
        repeat(4) { rig.tap(b.ivGoodsAdd) }
        rig.waitFor { b.tvPriceCalculated.text.toString() == "295.00" }
        assertTrue(b.tvDetailPriceUnit.text.toString(), b.tvDetailPriceUnit.text.startsWith("¥59"))
        rig.tap(b.ivGoodsSubtract)
        rig.waitFor { b.tvPriceCalculated.text.toString() == "276.00" }

        rig.tap(b.tvPay)
        assertEquals(page.getString(R.string.transaction_read_check_before_payment), rig.toast())
        val orders = runBlocking { com.talbera.transaction.datasource.OrderDataSourceImpl().queryOrders("", "", "", 1, 30) }
        assertEquals(0, orders.data!!.list!!.size)

        // turned sideways, the page shows its product and prices it again
        val turned = rig.turnLastScreen() as TransactionActivity
        fun price() = turned.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().firstOrNull()
            ?.takeIf { it.isViewBound() }?.mBinding?.tvPriceCalculated?.text?.toString().orEmpty()
        rig.waitFor { price().firstOrNull()?.isDigit() == true }
        assertTrue(price(), price().firstOrNull()?.isDigit() == true)
    }

    @Test
    fun renewingAPhoneExtendsItOncePaid() {
        PayTask.setPaid(true)
        val phone = phones().first { it.instanceId == 3002L }
        val (page, b) = productPage { GlobalJumpUtil.launchRenew(it, mutableListOf(phone), "device") }
        assertEquals("8.00", b.tvPriceCalculated.text.toString())
        rig.tap(b.rlAgreement)
        rig.tap(b.tvPay)
        rig.awaitNext<PayResultActivity>(page)
        assertEquals(phone.expTime + 24 * 3_600_000L, phones().first { it.instanceId == 3002L }.expTime)
    }

    @Test
    fun upgradingAPhoneMovesItToTheOtherProductOncePaid() {
        PayTask.setPaid(true)
        val phone = phones().first { it.instanceId == 3001L }
        val (page, b) = productPage { GlobalJumpUtil.launchUpgrade(it, mutableListOf(phone), "device") }
        rig.tap(b.rlAgreement)
        rig.tap(b.tvPay)
        val result = rig.awaitNext<PayResultActivity>(page)
        val r = rig.binding<TransactionActivityPayResultBinding>(result)
        val upgraded = result.getString(R.string.transaction_upgrade_success)
        rig.waitFor { r.tvTipStatus.text.toString() == upgraded }
        assertEquals(upgraded, r.tvTipStatus.text.toString())
        val after = phones().first { it.instanceId == 3001L }
        assertEquals("Android 12 Pro" to phone.expTime, after.spuName to after.expTime)
    }

    @Test
    fun choosingPhonesToRenewOpensTheirRenewal() {
        val pick = rig.open<FiltrateProductActivity> { GlobalJumpUtil.launchSelectProduct(it, "renewal", "me") }
        var f: FiltrateProductFragment? = null
        rig.waitFor {
            f = pick.supportFragmentManager.fragments.filterIsInstance<FiltrateProductFragment>().firstOrNull()
            f?.view != null && (f!!.mBinding.elvListView.expandableListAdapter?.groupCount ?: 0) > 0
        }
        val b = f!!.mBinding
        rig.tap(b.rlSelectAll)
        val four = pick.getString(com.talbera.basic.R.string.basic_selected_device_count).format(4)
        rig.waitFor { b.tvSelectCount.text.toString() == four }
        rig.tap(b.tvSubmit)
        val renew = rig.awaitNext<TransactionActivity>(pick)
        assertEquals("renewal", renew.getBizType())
        assertEquals(listOf(3001L, 3002L, 3005L, 3006L), renew.getInstanceBeanList().map { it.instanceId }.sorted())
    }

    @Test
    fun aPaidProxyOrderAddsTheProxyToTheProxyManager() {
        PayTask.setPaid(true)
        val page = rig.open<TransactionIpActivity> { GlobalJumpUtil.launchSubscriptionIp(it) }
        val b = rig.binding<TransactionActivityDealIpBinding>(page)
        rig.waitFor { b.tvPriceCalculated.text.toString() == "25.00" && b.tvRegion.text.toString() == "HK" }
        assertEquals("HK", b.tvRegion.text.toString())
        rig.tap(b.rlAgreement)
        rig.tap(b.tvPay)
        rig.awaitNext<PayResultActivity>(page)
        val manage = rig.open<ProxyManageActivity> { GlobalJumpUtil.launchProxyManage(it) }
        val m = rig.binding<DeviceActivityProxyManageBinding>(manage, "binding")
        rig.waitFor { m.rvList.adapter!!.itemCount == 4 }
        m.rvList.scrollToPosition(3)
        rig.waitFor { "IDC proxy HK" in rig.texts(m.rvList) }
        assertTrue(rig.texts(m.rvList).toString(), "IDC proxy HK" in rig.texts(m.rvList))
    }

    @Test
    fun choosingProxiesToRenewAndPayingExtendsThem() {
        PayTask.setPaid(true)
        GlobalData.configProxyTypeList = mutableListOf(ConfigBean("IDC", "0"), ConfigBean("Home broadband", "1"))
        val before = proxies().first { it.proxyIpId == 701L }.leftTime
        val pick = rig.open<FiltrateProxyActivity> { GlobalJumpUtil.launchFiltrateIp(it) }
        val b = rig.binding<TransactionActivityFiltrateProxyBinding>(pick)
        rig.waitFor { "HK line" in rig.texts(b.rvList) }
        assertEquals(listOf("HK line", "US line"), proxiesListed(b.rvList))
        rig.tap(b.rlSelectAll)
        rig.tap(b.tvSubmit)
        rig.awaitNext<TransactionIpActivity>(pick)
        // turned sideways, the page still renews both chosen proxies
        val renew = rig.turnLastScreen() as TransactionIpActivity
        val r = rig.binding<TransactionActivityDealIpBinding>(renew)
        assertEquals(rig.app.getString(com.talbera.basic.R.string.basic_total_units).format(2), r.tvRenewCount.text.toString())
        rig.waitFor { r.tvPriceCalculated.text.toString() == "50.00" }
        rig.tap(r.rlAgreement)
        rig.tap(r.tvPay)
        rig.awaitNext<PayResultActivity>(renew)
        val added = proxies().first { it.proxyIpId == 701L }.leftTime - before
        assertTrue("$added", added in 720 * 3_600_000L - 300_000L..720 * 3_600_000L)
    }

    @Test
    fun leavingThePurchaseOffersTheRetainedGoodsAtItsPrice() {
        PayTask.setPaid(true)
        val (page, b) = buyPage()
        rig.tap(b.rvGoodsRecommend.getChildAt(1).findViewById(R.id.rl_goods_item))
        rig.waitFor { b.tvPriceCalculated.text.toString() == "69.00" && page.payModes.isNotEmpty() }
        page.onBackPressed()
        rig.waitFor { page.supportFragmentManager.fragments.any { it is RetainUserOrderDialog } }
        val offer = page.supportFragmentManager.fragments.filterIsInstance<RetainUserOrderDialog>().single().binding
        rig.tap(offer.protocolAgreeLayout)
        rig.tap(offer.root)
        rig.waitFor { page.supportFragmentManager.fragments.any { it is RetainPayMethodDialog } }
        val pay = page.supportFragmentManager.fragments.filterIsInstance<RetainPayMethodDialog>().single().binding
        assertEquals("4.00", pay.tvPrice.text.toString())
        rig.tap(pay.tvPay)
        val result = rig.awaitNext<PayResultActivity>(page)
        val r = rig.binding<TransactionActivityPayResultBinding>(result)
        rig.waitFor { r.tvPrice.text.toString() == "¥4.00" }
        assertEquals("¥4.00", r.tvPrice.text.toString())
        assertFalse(page.isFinishing)
    }

    @Test
    fun anOrdersDetailListsThePhonesItAdded() {
        PayTask.setPaid(true)
        val before = phones().map { it.instanceId }
        val (page, b) = buyPage()
        rig.tap(b.rlAgreement)
        rig.tap(b.tvPay)
        val result = rig.awaitNext<PayResultActivity>(page)
        val r = rig.binding<TransactionActivityPayResultBinding>(result)
        rig.waitFor { r.tvPrice.text.toString() == "¥8.00" }
        rig.tap(r.tvOrderDetail)
        val detail = rig.awaitNext<OrderDetailActivity>(result)
        val d = rig.binding<TransactionActivityOrderDetailBinding>(detail, "binding")
        val added = phones().single { it.instanceId !in before }
        rig.waitFor { d.tvInstanceCode.text.toString() == added.instanceCode }
        assertEquals(listOf(r.tvOrderCode.text.toString(), "1/1", "¥8.00"), listOf(d.tvOrderCode.text.toString(), d.tvCount.text.toString(), d.tvPrice.text.toString()))
        rig.tap(d.llInstanceCheck)
        val phones = rig.awaitNext<OrderInstanceActivity>(detail)
        rig.waitFor { rig.texts(phones.window.decorView).any { added.instanceCode in it } }
        assertTrue(rig.texts(phones.window.decorView).toString(), rig.texts(phones.window.decorView).any { added.instanceCode in it })
    }

    @Test
    fun theCouponTabsListTheUsableAndTheExpiredCoupons() {
        val page = rig.open<CouponManageActivity> { GlobalJumpUtil.launchCouponManageActivity(it) }
        fun tab(i: Int) = page.supportFragmentManager.findFragmentByTag("f$i")?.view?.let { v -> rig.texts(v).filter { it.endsWith(" off") } }
        rig.waitFor { tab(0)?.isNotEmpty() == true }
        assertEquals(listOf("10 off", "5 off"), tab(0))
        rig.waitFor { Finger.top() === page.window.decorView }
        rig.tap(page.baseViewBinding.layoutToolbar.tlTabBar.getTabAt(1)!!.view)
        rig.waitFor { tab(1)?.isNotEmpty() == true }
        assertEquals(listOf("Old 20 off"), tab(1))

        // turned sideways, the open tab still lists the expired coupons
        val turned = rig.turnLastScreen() as CouponManageActivity
        fun expired() = turned.supportFragmentManager.findFragmentByTag("f1")?.view?.let { rig.texts(it) }
        rig.waitFor { expired()?.contains("Old 20 off") == true }
        assertTrue(expired().toString(), expired()!!.contains("Old 20 off"))
    }

    private fun proxies() =
        runBlocking { ProxyDataSourceIml().getProxyIpList(null, null, null, 0, null, null, null, 1, 100) }!!.data!!.list!!

    private fun proxiesListed(list: View) = rig.texts(list).filter { t -> proxies().any { it.proxyName == t } }
}

