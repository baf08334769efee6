package com.talbera.user

import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.user.activity.AccountBindActivity
import com.talbera.user.activity.ChangePasswordActivity
import com.talbera.user.activity.ForgetPasswordActivity
import com.talbera.user.activity.ModifyActivity
import com.talbera.user.activity.PersonalInfoActivity
import com.talbera.user.activity.SetPasswordActivity
import com.talbera.user.databinding.UserAcivityModifyBinding
import com.talbera.user.databinding.UserActivityBindAccountBinding
import com.talbera.user.databinding.UserActivityChangePasswordBinding
import com.talbera.user.databinding.UserActivityForgetPasswordBinding
import com.talbera.user.databinding.UserActivitySetPasswordBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the account screens check before calling the server (nothing is sent when one is
 * broken), and an expired token refused with the code the app handles.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    @get:Rule
    val rig = AccountJobsRig()

    private fun text(id: Int) = rig.app.getString(id)

    @Test
    fun aNewPasswordOfLettersOnlyIsRefusedBeforeSending() {
        val change = rig.open<ChangePasswordActivity> { GlobalJumpUtil.launchChangePassword(it, 0x3EA) }
        val b = rig.binding<UserActivityChangePasswordBinding>(change, "binding")
        rig.type(b.etOldPassword, "Alice2024")
        rig.type(b.etPassword, "abcdefgh")
        rig.type(b.etConfirmPassword, "abcdefgh")

        rig.tap(b.tvChangePassword)

        assertEquals(text(R.string.user_check_password_rule), rig.toast())
        assertFalse(change.isFinishing)
    }

    @Test
    fun aConfirmationThatDiffersIsRefusedBeforeSending() {
        val set = rig.open<SetPasswordActivity> { GlobalJumpUtil.launchSetPassword(it, 0x3EB) }
        val b = rig.binding<UserActivitySetPasswordBinding>(set)
        rig.type(b.actPsw, "Carol2024")
        rig.type(b.actPswAffirm, "Carol2025")

        rig.tap(b.tvSetPsw)

        assertEquals(text(R.string.user_password_and_confirm_inconsistent), rig.toast())
        assertFalse(set.isFinishing)
    }

    @Test
    fun theResetStepOpensOnlyWithASixCharacterCode() {
        val forget = rig.open<ForgetPasswordActivity> { GlobalJumpUtil.launchForgetPassword(it, 1) }
        val b = rig.binding<UserActivityForgetPasswordBinding>(forget, "binding")
        rig.type(b.etAccount, "13800000002")
        rig.type(b.etVerifyCode, "12345")
        assertFalse(b.tvNext.isEnabled)

        rig.type(b.etVerifyCode, "123456")
        assertTrue(b.tvNext.isEnabled)
    }

    @Test
    fun aPhoneNumberNotStartingWith1GetsNoCode() {
        val bind = rig.open<AccountBindActivity> { GlobalJumpUtil.launchBindAccount(it, "mobile", 0x3E9) }
        val b = rig.binding<UserActivityBindAccountBinding>(bind, "binding")
        rig.type(b.etAccount, "23900000001")

        rig.tap(b.tvSendCaptcha)

        assertEquals(text(R.string.user_phone_number_incorrect), rig.toast())
        assertNull(rig.server.codeFor("23900000001"))
    }

    @Test
    fun anUnchangedNicknameIsNotSent() {
        val modify = rig.open<ModifyActivity> { GlobalJumpUtil.launchModify(it, "Alice", 0x3ED) }
        rig.type(rig.binding<UserAcivityModifyBinding>(modify).etNickname, " Alice ")

        rig.tap(modify.baseViewBinding.layoutToolbar.tvFunction)

        assertEquals(text(com.talbera.basic.R.string.basic_cannot_same_original_name), rig.toast())
        assertFalse(modify.isFinishing)
    }

    @Test
    fun anExpiredTokenIsRefusedAndTheProfileAsksToSignInAgain() {
        rig.signIn("13800000001", "Alice2024")
        rig.server.expireTokens("13800000001", false)

        rig.open<PersonalInfoActivity> { GlobalJumpUtil.launchPersonalInfoForResult(it, false) }
        rig.waitFor { rig.toast() != null }

        assertEquals(text(API_ERROR.UNAUTHORIZED.errMsg), rig.toast())
        assertNull(GlobalData.userInfo)
    }
}
