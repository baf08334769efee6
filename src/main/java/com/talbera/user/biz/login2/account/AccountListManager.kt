/*
 * Runs the account-and-password login form of LoginActivity. It loads stored users whose loginType
 * is ACCOUNT_PASSWORD, prefills the first one, and feeds the list to a drop-down hint adapter on
 * the username field. initViewAndData must run first: it sets the lateinit activity and binding
 * that every other method reads, then binds the text, touch, focus and keyboard listeners. The
 * text watchers on the captcha phone field and on both password-form fields all lead to
 * setLoginBtnState, which asks the activity whether login is allowed. accountList is shared with
 * the nested adapter, which reloads it from the database, and it decides whether a successful
 * login is inserted or updated.
 */
package com.talbera.user.biz.login2.account

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatEditText
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.bizlibrary.widget.UIUtils
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.StringHelper
import com.talbera.libutil.sys.KeyBoardHelper
import com.talbera.libutil.uiutil.LifeCycleChecker
import com.talbera.user.R
import com.talbera.user.adapter.BaseUserHintAdapter
import com.talbera.user.activity.LoginActivity
import com.talbera.user.databinding.UserActivityLoginBinding
import java.util.regex.Pattern

/**
 * 已创建手机用户列表管理类
 */
class AccountListManager : BaseUserHintAdapter.UserNameResetListener {

    private lateinit var viewBinding: UserActivityLoginBinding
    private lateinit var activity: LoginActivity

    private lateinit var userHintAdapter: BaseUserHintAdapter
    private var keyBoardHelper: KeyBoardHelper? = null

    /**
     * Stored ACCOUNT_PASSWORD users; null until initViewAndData runs. Item positions from the
     * username drop-down are used as indexes into this list.
     */
    internal var accountList: List<UserEntity>? = null

    /**
     * Moves the form up while the soft keyboard is open and restores it when the keyboard closes,
     * by changing the top margin of the content view.
     */
    private val keyBoardStatusListener = object : KeyBoardHelper.OnKeyBoardStatusChangeListener {
        // 软键盘被弹出。
        override fun onKeyBoardPop(keyboardHeight: Int) {
            val b = viewBinding
            if (!LifeCycleChecker.isActivitySurvival(activity)) return
            // A reported height below 250 is ignored, so small inset changes do not hide the
            // other-login area or shift the layout.
            if (keyboardHeight < 250) {
                // 高度过小，不视为键盘弹出
                return
            }
            b.otherLoginLayout.llOtherLogin.visibility = View.GONE
            // tvLogin对齐键盘
            val paddingTop = UIUtils.viewBottomDistanceKeyBoardSize(activity, b.tvLogin, keyboardHeight)
            val mainContentParams =
                b.content.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is written only while it is still 0, so repeated pop events do not stack
            // offsets; onKeyBoardClose sets it back to 0.
            if (mainContentParams.topMargin == 0) {
                mainContentParams.topMargin = paddingTop //调整整个头部距离父容器顶端的高度
            }
            b.content.layoutParams = mainContentParams
        }

        // 软键盘被收回。
        override fun onKeyBoardClose(keyboardHeight: Int) {
            val b = viewBinding
            if (!LifeCycleChecker.isActivitySurvival(activity)) return
            b.otherLoginLayout.llOtherLogin.visibility = View.VISIBLE
            val mainContentParams =
                b.content.layoutParams as ViewGroup.MarginLayoutParams
            // Reassigns the layout params only when a shift is actually present, which avoids a
            // needless relayout on every close event.
            if (mainContentParams.topMargin != 0) {
                mainContentParams.topMargin = 0 //恢复初始位置
                b.content.layoutParams = mainContentParams
            }
        }
    }

    /**
     * Must be called before any other public method, because it initializes the lateinit activity
     * and viewBinding.
     */
    fun initViewAndData(activity: LoginActivity, viewBinding: UserActivityLoginBinding) {
        this.activity = activity
        this.viewBinding = viewBinding
        Clog.d(TAG, "get db fetcher ")
        // Only entries with loginType ACCOUNT_PASSWORD are kept; the adapter's reloadUserList
        // applies the same filter.
        val list = DataManager.queryUserInfoFromDatabase(activity).filter {
            it.loginType == "ACCOUNT_PASSWORD"
        }
        accountList = list
        // The adapter gets the usernames, the passwords and the full entity list in the same
        // order, so index i refers to one user in all three.
        userHintAdapter = AccountHintAdapter(
            activity,
            this,
            R.layout.user_item_username_drop_down,
            extractUsernames(list),
            extractPasswords(list),
            viewBinding.actUsernameOfPsw,
            viewBinding.actPasswordOfPs,
            accountList
        )

        val dbFetcher = accountList

        dbFetcher?.let {
            Clog.d(TAG, "db fetcher != null:" + it.size)
        }

        // On an empty or null list both fields stay blank; otherwise entry 0 fills them and its
        // password passes through convertMD5 first.
        if (!dbFetcher.isNullOrEmpty()) {
            // 默认显示最新登录的用户信息
            viewBinding.actUsernameOfPsw.setText(dbFetcher[0].username)
            viewBinding.actPasswordOfPs.setText(
                StringHelper.convertMD5(dbFetcher[0].password)
            )
            Clog.d(TAG, "user name set to " + dbFetcher[0].username)
            Clog.d(TAG, "user password set")
            // selection设置光标位置，使其在文本末尾
            viewBinding.actUsernameOfPsw.setSelection(viewBinding.actUsernameOfPsw.length())
        }
        // Lets the adapter hide the history icon, for example after it deletes records.
        userHintAdapter.setHideRecordIconCallback {
            hideDisplayRecordIcon(viewBinding)
        }
        // The drop-down history icon is shown only when at least one stored account exists.
        viewBinding.ivDisplayRecord.visibility =
            if (accountList.isNullOrEmpty()) View.GONE else View.VISIBLE

        viewBinding.actUsernameOfPsw.setAdapter(userHintAdapter)
        bindListeners()
    }

    private fun extractUsernames(list: List<UserEntity>) = mutableListOf<String>().apply {
        for (user in list) {
            add(user.username)
        }
    }

    private fun extractPasswords(list: List<UserEntity>) = mutableListOf<String>().apply {
        for (user in list) {
            add(user.password)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        // Wires all listeners for the form. It needs viewBinding and activity, so it is called
        // only at the end of initViewAndData.
        val b = viewBinding
        // ms3 用户选择的监听事件和处理方法
        b.actUsernameOfPsw.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onUserItemClicked(b, parent, view, position, id)
            }

        b.ivDisplayRecord.isFocusable = true
        // Both cursors start hidden; onUsernameTouched and onPasswordTouched turn them on at the
        // first touch.
        b.actUsernameOfPsw.isCursorVisible = false // 隐藏光标
        // ms4、用户点击输入框后要关闭删除记录按钮，显示光标的监听事件和处理方法
        b.actUsernameOfPsw.setOnTouchListener { view, event -> onUsernameTouched(b, view, event) }
        b.actPasswordOfPs.isCursorVisible = false // isCursorVisible - 隐藏光标
        b.actPasswordOfPs.setOnTouchListener { view, event -> onPasswordTouched(b, view, event) }

        //短信登录中手机号变动监听
        b.actUsernameOfCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun afterTextChanged(s: Editable) {
                setLoginBtnState()
            }
        })
        //密码登录中账号变动监听
        b.actUsernameOfPsw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing.
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing.
            }

            override fun afterTextChanged(editable: Editable) {
                setLoginBtnState()
            }
        })

        // The helper is created here and released by boardHelperDestroy; onCreate runs before the
        // listener is registered.
        keyBoardHelper = KeyBoardHelper(activity).apply {
            onCreate()
            setOnKeyBoardStatusChangeListener(keyBoardStatusListener)
        }

        // Sets the starting state of the clear-password icon, because the prefill above ran before
        // this watcher was attached.
        b.ivDeletePwd.visibility =
            if (TextUtils.isEmpty(b.actPasswordOfPs.text.toString())) View.GONE else View.VISIBLE
        b.actPasswordOfPs.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing.
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun afterTextChanged(editable: Editable) {
                if (!LifeCycleChecker.isActivitySurvival(activity)) return
                setLoginBtnState()
                // The eye icon and the clear icon follow the same rule: visible only while the
                // password field has text.
                val isShowEyeIcon = b.actPasswordOfPs.text.toString().isEmpty()
                b.ivIsPswVisible.visibility = if (isShowEyeIcon) View.GONE else View.VISIBLE

                val isNeedShowIcon = b.actPasswordOfPs.text.toString().isNotEmpty()
                b.ivDeletePwd.visibility =
                    if (isNeedShowIcon) View.VISIBLE else View.GONE
            }
        })
        // Focus changes on either field decide whether its right-side icon is visible.
        b.actUsernameOfPsw.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, isShow: Boolean ->
                onUsernameFocusChanged(b, view, isShow)
            }
        b.actPasswordOfPs.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, isShow: Boolean ->
                onPasswordFocusChanged(b, view, isShow)
            }
    }

    private fun onUsernameFocusChanged(
        binding: UserActivityLoginBinding,
        view: View,
        isShow: Boolean
    ) {
        // With no stored accounts the history icon stays in the GONE state that initViewAndData
        // set, whatever the focus.
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        // Focused always shows the icon; unfocused shows it only when the username text is
        // non-empty.
        if (accountList.isNullOrEmpty()) return
        val s = binding.actUsernameOfPsw.text.toString()
        //处理右边图标的显示与否
        binding.ivDisplayRecord.visibility =
            if (isShow) View.VISIBLE else if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
    }

    /**
     * Same rule as onUsernameFocusChanged, applied to the password eye icon. There is no
     * account-list check, so it runs even with no stored users.
     */
    private fun onPasswordFocusChanged(
        binding: UserActivityLoginBinding,
        v: View,
        isShow: Boolean
    ) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        val s = binding.actPasswordOfPs.text.toString()
        //处理右边图标的显示与否
        binding.ivIsPswVisible.visibility = if (isShow) View.VISIBLE
        else if (TextUtils.isEmpty(s)) View.GONE
        else View.VISIBLE
    }

    // user item from dropdown list selected
    private fun onUserItemClicked(
        binding: UserActivityLoginBinding,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (accountList != null) {
            // Assumes position matches the order of accountList; only the password is filled here,
            // since the widget itself sets the username text.
            val password = accountList!![position].password
            if (!LifeCycleChecker.isActivitySurvival(activity)) return
            binding.actPasswordOfPs.setText(StringHelper.convertMD5(password))
        }
    }

    /**
     * Returns false so the touch event still reaches the view's own handling, which places the
     * cursor and shows the drop-down.
     */
    private fun onUsernameTouched(binding: UserActivityLoginBinding, v: View?, event: MotionEvent?): Boolean {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return false
        if (!binding.actUsernameOfPsw.isCursorVisible) {
            binding.actUsernameOfPsw.isCursorVisible = true
        }
        return false
    }

    private fun onPasswordTouched(binding: UserActivityLoginBinding, v: View?, event: MotionEvent?): Boolean {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return false
        if (!binding.actPasswordOfPs.isCursorVisible) {
            binding.actPasswordOfPs.isCursorVisible = true
        }
        return false
    }

    /**
     * Drop-down adapter whose reload replaces the manager's accountList with a fresh, filtered
     * database query.
     */
    class AccountHintAdapter constructor(
        private val activity: LoginActivity,
        private val manager: AccountListManager,
        resourceId: Int,
        phoneNumberList: List<String>,
        passwordsList: List<String>,
        autoCompleteTextView: AutoCompleteTextView,
        editText: AppCompatEditText,
        userNameList: List<UserEntity>?
    ) : BaseUserHintAdapter(
            activity, resourceId, phoneNumberList, passwordsList, autoCompleteTextView, editText,
            manager, userNameList
        ) {
        /**
         * Assigns into the manager's shared field, so later calls such as isNewUserId and
         * onUserItemClicked see the reloaded list.
         */
        override fun reloadUserList() {
            manager.accountList = DataManager.queryUserInfoFromDatabase(activity).filter {
                it.loginType == "ACCOUNT_PASSWORD"
            }
        }
    }

    private fun hideDisplayRecordIcon(viewBinding: UserActivityLoginBinding) {
        viewBinding.ivDisplayRecord.visibility = View.GONE
    }

    /**
     * Reduces the text to at most 11 digits. Example: "138-0013-8000x9" becomes "138001380009"
     * after the regex, then is cut to "13800138000".
     */
    fun onUserChanged(actUserName: AutoCompleteTextView) {
        // 此段代码是为限制文本框输入字符的长度，为11长度，并且仅仅是数字。
        val editable = actUserName.text.toString()
        var str = Pattern.compile("[^0-9]").matcher(editable).replaceAll("")
        var indexStart = 0
        var indexEnd = str.length - 1
        var isStartChecked = false
        // Moves the start index forward and then the end index backward past characters at or
        // below the space code, which trims both ends.
        while (indexStart <= indexEnd) {
            val isUnable =
                (str[if (isStartChecked) indexEnd else indexStart].code <= ' '.code)
            if (!isStartChecked) {
                if (!isUnable) {
                    isStartChecked = true
                } else {
                    indexStart++
                }
            } else {
                if (!isUnable) break
                indexEnd--
            }
        }
        // If every character was trimmed, indexStart ends one past indexEnd and the result is the
        // empty string.
        str = str.subSequence(indexStart, indexEnd + 1).toString()
        if (str.length > 11) {
            str = str.substring(0, 11)
        }
        // Writes back only when the text changed. The setText can fire text watchers again, but
        // the second pass produces an equal string and stops.
        if (editable != str) {
            actUserName.setText(str)
            //设置新的光标所在位置
            actUserName.setSelection(str.length)
        }
    }

    /**
     * Saves a successful login: it inserts when the userId is not in accountList and updates the
     * stored row otherwise, passing the password through convertMD5 in both paths.
     */
    fun recordLoginUserData(user: UserEntity) {
        Clog.d(
            TAG, "recordLoginUserData:" + accountList?.size
        )
        val userId = user.userId
        if (isNewUserId(userId)) {
            DataManager.insertNewUserIntoDataBase(activity,
                UserEntity(
                    userId, user.username, StringHelper.convertMD5(user.password),
                    user.token, user.refreshToken, user.loginType, user.loginTime
                )
            )
        } else {
            DataManager.updateLoginUserData(activity,
                userId,
                user.username,
                StringHelper.convertMD5(user.password),
                user.token,
                user.refreshToken,
                user.loginType, user.loginTime
            )
        }
    }

    /**
     * Returns true when accountList is null or holds no entry with this userId, and false at the
     * first match.
     */
    private fun isNewUserId(userId: Long): Boolean {
        accountList?.let {
            for (user in it) {
                if (userId == user.userId) {
                    return false
                }
            }
        } ?: return true
        return true
    }

    /**
     * Callback from the adapter that fills both fields with a chosen user and reopens the
     * drop-down list.
     */
    override fun resetUserName(newUsername: String, newPassWord: String) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        viewBinding.actUsernameOfPsw.setText(newUsername)
        viewBinding.actPasswordOfPs.setText(StringHelper.convertMD5(newPassWord))
        Clog.d(TAG, "user name set to $newUsername")
        Clog.d(TAG, "user password set")

        viewBinding.actUsernameOfPsw.showDropDown()
    }

    /**
     * Refreshes the clear icons, then enables the login button and picks its background from
     * activity.allowLogin(), which is called once for each.
     */
    fun setLoginBtnState() {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        updateClearIconsVisibility()
        viewBinding.tvLogin.isEnabled = activity.allowLogin()
        viewBinding.tvLogin.setBackgroundResource(
            if (activity.allowLogin()) {
                R.drawable.basic_theme_bg_btn_enable
            } else {
                R.drawable.basic_theme_bg_btn_unable
            }
        )
    }

    /**
     * Only the field set of the active login mode is updated; the icons of the other mode keep
     * their last visibility.
     */
    private fun updateClearIconsVisibility() {
        val b = viewBinding
        val isCaptchaType = activity.isCaptchaType()
        if (isCaptchaType) {
            if (b.actUsernameOfCaptcha.text.toString().isNotEmpty()) {
                b.ivDeletePhone.visibility = View.VISIBLE
            } else {
                b.ivDeletePhone.visibility = View.GONE
            }
        } else {
            if (b.actUsernameOfPsw.text.toString().isNotEmpty()) {
                b.ivDeleteRecords.visibility = View.VISIBLE
            } else {
                b.ivDeleteRecords.visibility = View.GONE
            }
        }
    }

    /**
     * Any inputType other than EDIT_TEXT_PSW_VISIBLE counts as hidden and switches to visible,
     * swapping the eye icon to match.
     */
    fun switchPasswordVisible() {
        val b = viewBinding
        if (b.actPasswordOfPs.inputType == EDIT_TEXT_PSW_VISIBLE) {
            b.actPasswordOfPs.inputType = EDIT_TEXT_PSW_INVISIBLE
            b.ivIsPswVisible.setImageResource(R.mipmap.user_ic_password_gone)
        } else {
            b.actPasswordOfPs.inputType = EDIT_TEXT_PSW_VISIBLE
            b.ivIsPswVisible.setImageResource(R.mipmap.user_ic_password_visible)
        }
        // Puts the cursor back at the end of the text after the inputType change.
        b.actPasswordOfPs.setSelection(
            b.actPasswordOfPs.text.toString().length
        )
    }

    /**
     * Releases the keyboard helper created in bindListeners; it does nothing if bindListeners
     * never ran.
     */
    fun boardHelperDestroy() {
        keyBoardHelper?.onDestory()
    }

    /**
     * Empties both fields; the text watchers then update the clear icons and the login button
     * state.
     */
    @SuppressLint("SetTextI18n")
    fun clearUsername() {
        val b = viewBinding
        Clog.d(TAG, "mDeleteName button clicked")
        // Move cursor
        b.actUsernameOfPsw.requestFocus()
        b.actUsernameOfPsw.setSelection(viewBinding.actUsernameOfPsw.length())
        b.actUsernameOfPsw.setText("")
        b.actPasswordOfPs.setText("")
        Clog.d(TAG, "user name cleared by clicking delete-username-button")
        Clog.d(TAG, "user password cleared by clicking delete-username-button")
        // Hide password display toggle button
        b.ivIsPswVisible.visibility = View.GONE
    }

    /**
     * Empties only the password field, which also fires its text watcher.
     */
    @SuppressLint("SetTextI18n")
    fun clearPassword() {
        val b = viewBinding
        b.ivIsPswVisible.visibility = View.VISIBLE
        b.actPasswordOfPs.setText("")
        Clog.d(TAG, "user password cleared by clicking delete-pwssword-button")
    }

    /**
     * Asks the adapter to refresh only when the current list is non-null and non-empty.
     */
    fun updateUserListData() {
        accountList?.let {
            if (it.isNotEmpty()) {
                userHintAdapter.refreshUserList()
            }
        }
    }

    companion object {
        /**
         * inputType values compared and assigned by switchPasswordVisible.
         */
        private const val EDIT_TEXT_PSW_INVISIBLE = 129
        private const val EDIT_TEXT_PSW_VISIBLE = 144
        private const val TAG = "AccountList"
    }
}
