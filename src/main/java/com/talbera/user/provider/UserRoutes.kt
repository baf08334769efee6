package com.talbera.user.provider

import com.talbera.basic.global.RouterPath
import com.talbera.basic.global.RouterRegistry
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.user.activity.AccountBindActivity
import com.talbera.user.activity.AccountManageActivity
import com.talbera.user.activity.AccountRebindActivity
import com.talbera.user.activity.ChangePasswordActivity
import com.talbera.user.activity.ForgetPasswordActivity
import com.talbera.user.activity.LoginActivity
import com.talbera.user.activity.ModifyActivity
import com.talbera.user.activity.PersonalInfoActivity
import com.talbera.user.activity.SetPasswordActivity
import com.talbera.user.activity.WriteOffActivity
import com.talbera.user.activity.WriteOffVerifyActivity

/**
 * The user module's screens under the paths GlobalJumpUtil opens, and its Me tab behind
 * IMeFragmentService: what TheRouter's build plugin would have generated for this module. The
 * app's start calls it after RouterRegistry.init.
 *
 * The rebind path opens AccountRebindActivity, the screen that reads the extras the jump sends
 * (account, account_type) and handles both a phone number and an email; RebindAccountActivity and
 * BindMobileActivity have no path (nothing opens them by one).
 */
fun registerUserRoutes() {
    RouterRegistry.route(RouterPath.USER_LOGIN_PAGE_PATH, LoginActivity::class.java)
    RouterRegistry.route(RouterPath.USER_FORGET_PASSWORD_PAGE_PATH, ForgetPasswordActivity::class.java)
    RouterRegistry.route(RouterPath.USER_ACCOUNT_BIND_PAGE_PATH, AccountBindActivity::class.java)
    RouterRegistry.route(RouterPath.USER_ACCOUNT_MANAGE_PAGE_PATH, AccountManageActivity::class.java)
    RouterRegistry.route(RouterPath.USER_CHANGE_PASSWORD_PAGE_PATH, ChangePasswordActivity::class.java)
    RouterRegistry.route(RouterPath.USER_PERSONAL_INFO_PAGE_PATH, PersonalInfoActivity::class.java)
    RouterRegistry.route(RouterPath.USER_MODIFY_PAGE_PATH, ModifyActivity::class.java)
    RouterRegistry.route(RouterPath.USER_SET_PASSWORD_PAGE_PATH, SetPasswordActivity::class.java)
    RouterRegistry.route(RouterPath.USER_REBIND_ACCOUNT_PAGE_PATH, AccountRebindActivity::class.java)
    RouterRegistry.route(RouterPath.USER_WRITE_OFF_PAGE_PATH, WriteOffActivity::class.java)
    RouterRegistry.route(RouterPath.USER_WRITE_OFF_VERIFY_PAGE_PATH, WriteOffVerifyActivity::class.java)
    RouterRegistry.provide(IMeFragmentService::class.java) { createMeFragmentService() }
}
