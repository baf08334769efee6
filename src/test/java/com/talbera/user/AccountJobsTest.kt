package com.talbera.user

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.user.activity.AccountManageActivity
import com.talbera.user.activity.ChangePasswordActivity
import com.talbera.user.activity.ForgetPasswordActivity
import com.talbera.user.activity.LoginActivity
import com.talbera.user.activity.PersonalInfoActivity
import com.talbera.user.activity.SetPasswordActivity
import com.talbera.user.activity.WriteOffActivity
import com.talbera.user.activity.WriteOffVerifyActivity
import com.talbera.user.api.UserApiManager
import com.talbera.user.databinding.UserActivityAccountManageBinding
import com.talbera.user.databinding.UserActivityChangePasswordBinding
import com.talbera.user.databinding.UserActivityForgetPasswordBinding
import com.talbera.user.databinding.UserActivityPersonalInfoBinding
import com.talbera.user.databinding.UserActivitySetPasswordBinding
import com.talbera.user.databinding.UserActivityWriteOffBinding
import com.talbera.user.databinding.UserActivityWriteOffVerifyBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** Passwords, saved accounts and account deletion against the API server stand-in (logging out: other.OtherJobsTest). */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @get:Rule
    val rig = AccountJobsRig()

    /** The HTTP status of a profile request as the app now sends it (0: answered). */
    private fun profileStatus(): Int =
        runCatching { runBlocking { UserApiManager.api.getUserProfile() } }.fold({ 0 }, { (it as HttpException).code() })

    private fun assertSignedOutToLogin(from: String) {
        val login = rig.nextStarted()
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        assertEquals(from, login!!.getStringExtra("from"))
        assertEquals("", MMKVUtil.decodeString("token", "x"))
        assertEquals(0L, MMKVUtil.decodeLong("userId", -1L))
    }

    private fun typeImageCaptcha(on: FragmentActivity) {
        val dialog = on.supportFragmentManager.fragments.filterIsInstance<ImageVerifyCodeDialog>().single()
        rig.waitFor { rig.server.lastCaptcha() != null }
        rig.type(dialog.binding.etImageCode, rig.server.lastCaptcha())
        rig.tap(dialog.binding.tvSend)
    }

    @Test
    fun aChangedPasswordEndsTheSessionAtTheServerAndOpensLogin() {
        val alice = rig.signIn("13800000001", "Alice2024")
        val change = rig.open<ChangePasswordActivity> { GlobalJumpUtil.launchChangePassword(it, 0x3EA) }
        val b = rig.binding<UserActivityChangePasswordBinding>(change, "binding")
        rig.type(b.etOldPassword, "Alice2024")
        rig.type(b.etPassword, "Alice2025x")
        rig.type(b.etConfirmPassword, "Alice2025x")

        rig.tap(b.tvChangePassword)
        rig.waitFor { change.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertSignedOutToLogin("change_password")
        UserInfoOperationUtil.setRequestHeadParam(alice)
        assertEquals(401, profileStatus())
    }

    @Test
    fun aForgottenPasswordIsResetWithTheScene4CodeAndSignInWorks() {
        val forget = rig.open<ForgetPasswordActivity> { GlobalJumpUtil.launchForgetPassword(it, 1) }
        val b = rig.binding<UserActivityForgetPasswordBinding>(forget, "binding")
        rig.type(b.etAccount, "13800000002")
        rig.tap(b.tvGetVerifyCode)
        typeImageCaptcha(forget)
        rig.waitFor { !b.tvGetVerifyCode.isEnabled }
        rig.type(b.etVerifyCode, rig.server.codeFor("13800000002", "4"))
        rig.tap(b.tvNext)
        rig.type(b.actPassword, "Bob2025new")

        rig.tap(b.tvConfirm)
        rig.waitFor { forget.isFinishing }

        assertNull(rig.server.codeFor("13800000002", "4"))
        rig.signIn("13800000002", "Bob2025new")
    }

    @Test
    fun backFromTheResetStepLetsANewCodeBeRequested() {
        val forget = rig.open<ForgetPasswordActivity> { GlobalJumpUtil.launchForgetPassword(it, 1) }
        val b = rig.binding<UserActivityForgetPasswordBinding>(forget, "binding")
        rig.type(b.etAccount, "13800000002")
        rig.tap(b.tvGetVerifyCode)
        typeImageCaptcha(forget)
        rig.waitFor { !b.tvGetVerifyCode.isEnabled }
        rig.type(b.etVerifyCode, rig.server.codeFor("13800000002", "4"))
        rig.tap(b.tvNext)
        rig.tap(forget.baseViewBinding.layoutToolbar.ivBack)

        rig.tap(b.tvGetVerifyCode)
        assertEquals("image-code dialogs open", 1, forget.supportFragmentManager.fragments.filterIsInstance<ImageVerifyCodeDialog>().count { it.isAdded })
    }

    @Test
    fun anAccountWithoutAPasswordSetsOne() {
        rig.signInWithMailCode("carol@example.com")
        val set = rig.open<SetPasswordActivity> { GlobalJumpUtil.launchSetPassword(it, 0x3EB) }
        val b = rig.binding<UserActivitySetPasswordBinding>(set)
        rig.type(b.actPsw, "Carol2024")
        rig.type(b.actPswAffirm, "Carol2024")

        rig.tap(b.tvSetPsw)
        rig.waitFor { set.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
        assertTrue(rig.serverAccount("carol@example.com")!!["hasPassword"].asBoolean)
        rig.signIn("carol@example.com", "Carol2024")
    }

    @Test
    fun aSavedAccountIsSwitchedToWithARefreshedTokenAndADeletedEntryIsGone() {
        val saved = listOf(
            rig.signInWithMailCode("carol@example.com") to "carol@example.com",
            rig.signIn("13800000002", "Bob12345") to "13800000002",
            rig.signIn("13800000001", "Alice2024") to "13800000001",
        )
        // saved as the login screen records a sign-in (AccountListManager.recordLoginUserData)
        saved.forEachIndexed { i, (login: LoginBean, account) ->
            DataManager.insertNewUserIntoDataBase(rig.app, UserEntity(login.userId, account, "", login.token, login.refreshToken, login.loginType, i + 1L))
        }
        val bob = saved[1].first
        val manage = rig.open<AccountManageActivity> { GlobalJumpUtil.launchAccountManage(it) }
        val rows = rig.binding<UserActivityAccountManageBinding>(manage).llAccount
        assertEquals(3, rows.childCount)

        rig.tap(rows.getChildAt(2).findViewById<View>(R.id.right_view))
        assertEquals(listOf(100001L, 100002L), DataManager.queryUserInfoFromDatabase(rig.app).map { it.userId })
        assertEquals(2, rows.childCount)

        rig.tap(rows.getChildAt(1))
        rig.waitFor { manage.isFinishing }
        assertEquals(com.talbera.app.activity.MainActivity::class.java.name, rig.nextStarted()?.component?.className)
        assertEquals(100002L, MMKVUtil.decodeLong("userId", 0L))
        val token = MMKVUtil.decodeString("token", "")
        assertNotEquals(bob.token, token)
        assertEquals(token, DataManager.queryUserInfoFromDatabase(rig.app).single { it.userId == 100002L }.token)
        assertEquals("13800000002", runBlocking { UserApiManager.api.getUserProfile() }.data!!.phoneNumber)
    }

    @Test
    fun theAccountDeletedWithTheUserClosingCodeIsGoneAtTheServerAndTheAppSignsOut() {
        rig.signIn("13800000002", "Bob12345")
        val profile = rig.open<PersonalInfoActivity> { GlobalJumpUtil.launchPersonalInfoForResult(it, false) }
        rig.waitFor { GlobalData.userInfo != null }
        rig.tap(rig.binding<UserActivityPersonalInfoBinding>(profile).llWriteOff)
        val notice = rig.follow<WriteOffActivity>(profile)
        rig.tap(rig.binding<UserActivityWriteOffBinding>(notice).tvWriteOff)
        val verify = rig.follow<WriteOffVerifyActivity>(notice)
        val b = rig.binding<UserActivityWriteOffVerifyBinding>(verify, "binding")
        rig.tap(b.tvGetVerifyCode)
        rig.waitFor { !b.tvGetVerifyCode.isEnabled }
        rig.type(b.etVerifyCode, rig.server.codeFor("13800000002", "USER_CLOSING"))
        rig.tap(b.tvConfirm)

        rig.tap(verify.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvConfirm)
        rig.waitFor { MMKVUtil.decodeLong("userId", 0L) == 0L }

        assertNull(rig.serverAccount("13800000002"))
        assertSignedOutToLogin("write_iff")
    }
}
