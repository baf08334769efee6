/*
 * Drives the account-and-password login form: it loads the saved users whose loginType is
 * "ACCOUNT_PASSWORD", fills the username and password fields from the first saved entry, and
 * offers the other entries in a drop-down through an AbstractUserHintAdapter. initViewAndData must
 * run first, because every other member reads the lateinit activity and binding it sets. A
 * KeyBoardHelper listener shifts the password block up while the keyboard is open and puts it back
 * when the keyboard closes. After a successful login, recordLoginUserData inserts or updates that
 * user's database row, and boardHelperDestroy releases the keyboard helper.
 */
package com.talbera.user.biz.login2

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.StringHelper
import com.talbera.libutil.sys.KeyBoardHelper
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.user.R
import com.talbera.user.activity.LoginActivity
import com.talbera.user.adapter.AbstractUserHintAdapter
import com.talbera.user.databinding.UserActivityLoginBinding
import com.talbera.user.databinding.UserLayoutLoginPasswordBinding

/**
 * Acts as the adapter's Callback, so the adapter can call resetUserName when the user picks or
 * changes a saved account.
 */
class AccountListManager : AbstractUserHintAdapter.Callback {
    private lateinit var viewBinding: UserActivityLoginBinding
    private lateinit var activity: LoginActivity
    /**
     * Null until initViewAndData runs; it is reloaded with the same loginType filter whenever the
     * adapter reports a change.
     */
    private var userList: List<UserEntity>? = null
    private var keyBoardHelper: KeyBoardHelper? = null
    /**
     * Assigned only in setupLoginView, so updateUserListData may touch it only after
     * initViewAndData has run.
     */
    private lateinit var mUserHintAdapter: AbstractUserHintAdapter
    private val keyBoardStatusListener = object : KeyBoardHelper.OnKeyBoardStatusChangeListener {
        override fun onKeyBoardPop(keyBoardHeight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(activity)) {
                return
            }
            //键盘高度过小时不处理
            if (keyBoardHeight < 250) {
                return
            }
            //隐藏其他登录按钮
            viewBinding.layoutLoginOther.llOtherLogin.visibility = View.GONE
            //设置向上偏移至键盘之上
            val upOffset = UIUtils.viewBottomDistanceKeyBoardSize(
                activity, viewBinding.layoutLoginPassword.tvLoginOfPassword, keyBoardHeight
            )
            val params =
                viewBinding.layoutLoginPassword.llLoginPassword.layoutParams as ViewGroup.MarginLayoutParams
            // The offset is applied only while the margin is still 0, so repeated pop events do
            // not stack further offsets.
            if (params.topMargin == 0) params.topMargin = upOffset
            viewBinding.layoutLoginPassword.llLoginPassword.layoutParams = params
        }

        override fun onKeyBoardClose(oldKeyBoardheight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(activity)) {
                return
            }
            viewBinding.layoutLoginOther.llOtherLogin.visibility = View.VISIBLE
            //恢复初始布局
            val params =
                viewBinding.layoutLoginPassword.llLoginPassword.layoutParams as ViewGroup.MarginLayoutParams
            // The params are reassigned only when the margin actually changes, which avoids an
            // extra layout request on every close event.
            if (params.topMargin != 0) {
                params.topMargin = 0
                viewBinding.layoutLoginPassword.llLoginPassword.layoutParams = params
            }
        }
    }

    private fun setupLoginView() {
        viewBinding.layoutLoginPassword.apply {
            //设置显示记录的图标是否可见
            ivDisplayRecord.visibility =
                if (userList.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivDisplayRecord.isFocusable = true
            // The anonymous subclass reloads userList from the database whenever the adapter
            // changes its list, so this manager's cached list keeps up with deletions or reorders
            // made in the drop-down.
            mUserHintAdapter = object : AbstractUserHintAdapter(
                activity,
                R.layout.user_item_username_drop_down,
                extractUsernames(userList),
                extractPasswords(userList),
                actUsername,
                etPassword,
                this@AccountListManager,
                userList
            ) {
                override fun onUserListChanged() {
                    userList = DataManager.queryUserInfoFromDatabase(activity)
                        .filter { it.loginType == "ACCOUNT_PASSWORD" }
                }
            }.apply {
                // When the adapter reports that no saved users are left, the record icon is
                // hidden, just as it is when the list is empty at setup.
                setNoUserDataListener {
                    hideRecordIcon(viewBinding.layoutLoginPassword)
                }
            }

            actUsername.setAdapter(mUserHintAdapter)


            // Nothing is prefilled when there are no saved users; otherwise the caret goes to the
            // end of the username.
            userList?.firstOrNull()?.apply {
                //将第一个用户的用户名和密码写入输入框中
                actUsername.setText(username)
                etPassword.setText(StringHelper.convertMD5(password))
                Clog.d("AccountList", "user name set to $username")
                Clog.d("AccountList", "user password set")
                actUsername.setSelection(actUsername.length())

                val pwdStr = etPassword.text.toString()
                // The delete-password icon follows whatever text convertMD5 put into the field: if
                // the result is empty, the icon stays GONE.
                ivDeletePwd.visibility = if (pwdStr.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
        setupListeners()
    }

    private fun hideRecordIcon(binding: UserLayoutLoginPasswordBinding) {
        binding.ivDisplayRecord.visibility = View.GONE
    }

    /**
     * A null list gives an empty list, and each username keeps the same index as its password in
     * extractPasswords.
     */
    private fun extractUsernames(users: List<UserEntity>?): List<String?> {
        return  users?.map { it.username } ?: emptyList()
    }

    private fun extractPasswords(users: List<UserEntity>?): List<String?> {
        return users?.map { it.password } ?: emptyList()
    }

    // 列表为空或不含该用户ID时返回true
    private fun isNewUserId(userId: Long): Boolean {
        return if (!userList.isNullOrEmpty()) {
            userList!!.none { it.userId == userId }
        } else {
            true
        }
    }

    private fun setupListeners() {
        viewBinding.layoutLoginPassword.apply {
            actUsername.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view1, position, id ->
                    userList?.firstOrNull { it.username == parent.getItemAtPosition(position) }?.password?.let {
                        if (!LifeCycleChecker.isActivitySurvival(activity)) {
                            return@OnItemClickListener
                        }
                        etPassword.setText(StringHelper.convertMD5(it))
                    }
                }

            // Both cursors stay hidden until the field is first touched; the listeners return
            // false, so the touch still reaches the view's normal focus and selection handling.
            actUsername.isCursorVisible = false
            actUsername.setOnTouchListener { v, event ->
                if (LifeCycleChecker.isActivitySurvival(activity) && !actUsername.isCursorVisible) {
                    actUsername.isCursorVisible = true
                }
                false
            }
            etPassword.isCursorVisible = false
            etPassword.setOnTouchListener { v, event ->
                if (LifeCycleChecker.isActivitySurvival(activity) && !etPassword.isCursorVisible) {
                    etPassword.isCursorVisible = true
                }
                false
            }
        }

        // onCreate runs before the listener is attached, and this helper lives until
        // boardHelperDestroy is called.
        keyBoardHelper = KeyBoardHelper(activity).apply {
            onCreate()
            setOnKeyBoardStatusChangeListener(keyBoardStatusListener)
        }
    }

    fun boardHelperDestroy() {
        // The safe call makes this a no-op if initViewAndData never ran.
        keyBoardHelper?.onDestory()
    }

    fun initViewAndData(
        activity: LoginActivity,
        viewBinding: UserActivityLoginBinding
    ) {
        // Both fields are assigned before setupLoginView, which reads them together with the
        // filtered userList.
        this.activity = activity
        this.viewBinding = viewBinding
        Clog.d("AccountList", "get db fetcher ")
        this.userList =
            DataManager.queryUserInfoFromDatabase(activity).filter { it.loginType == "ACCOUNT_PASSWORD" }
        Clog.d("AccountList", "db fetcher != null:${userList?.size}")
        setupLoginView()
    }


    /*
     * 记录登录成功的用户数据
     * 如为第一次登录，写入新增数据，否则更新用户数据至最新
     */
    fun recordLoginUserData(user: UserEntity) {
        Clog.d("AccountList", "recordLoginUserData:${userList?.size}")
        // Insert or update is decided against the in-memory userList from the last load, not by a
        // fresh database query.
        if (isNewUserId(user.userId)) {
            DataManager.insertNewUserIntoDataBase(
                activity,
                UserEntity(
                    user.userId,
                    user.username,
                    StringHelper.convertMD5(user.password),
                    user.token,
                    user.refreshToken,
                    user.loginType,
                    user.loginTime
                )
            )
        } else {
            DataManager.updateLoginUserData(
                activity,
                user.userId,
                user.username,
                StringHelper.convertMD5(user.password),
                user.token,
                user.refreshToken,
                user.loginType,
                user.loginTime
            )
        }
    }

    /**
     * The method returns early if the activity is gone, so the views are never touched after it
     * has been destroyed.
     */
    override fun resetUserName(newUsername: String, newPassWord: String) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return
        }
        // The current user moves to the top before the fields are filled, and the drop-down then
        // opens showing the new order.
        updateUserListData()
        viewBinding.layoutLoginPassword.apply {
            actUsername.setText(newUsername)
            etPassword.setText(StringHelper.convertMD5(newPassWord))
            Clog.d("AccountList", "user name set to $newUsername")
            Clog.d("AccountList", "user password set")
            actUsername.showDropDown()
        }
    }

    fun updateUserListData() {
        // With no saved users the method returns without touching the adapter.
        if (userList.isNullOrEmpty()) {
            return
        }
        mUserHintAdapter.moveCurrentUserToTop()
    }

    companion object

}
