package com.talbera.transaction

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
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
import com.talbera.user.AccountJobsRig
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

/**
 * Purchase, payment, orders and redeem codes (T1, T2, T7, T9, T10, T11, R1-R4) from their routes
 * against the API server stand-in, signed in as Alice (six seeded phones), with Alipay installed on
 * the device; the Alipay stand-in pays only where a test says so.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {

    @get:Rule
    val rig = AccountJobsRig()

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
    private fun buyPage(): Pair<TransactionActivity, TransactionFragmentProductBinding> {
        val page = rig.open<TransactionActivity> { GlobalJumpUtil.launchPurchase(it, "me") }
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
        b.editCode.setText("NEW10A")
        rig.tap(b.confirmed)
        rig.waitFor { shadowOf(add).peekNextStartedActivity() != null }
        val records = rig.follow<RedeemCodeRecordActivity>(add)
        assertEquals(before + 1, phones().size)
        rig.waitFor { records.shows("NEW10A") }
        assertTrue(records.shows("NEW10A"))

        val again = rig.open<RedeemCodeAddActivity> { GlobalJumpUtil.launchUseRedemptionCodeAddActivity(it) }
        val b2 = rig.binding<TransactionActivityRedeemCodeAddBinding>(again, "binding")
        b2.editCode.setText("NEW10A")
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
        b.editCode.setText("REN10A")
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
    }
}
