/*
 * Runs a change-password screen with three fields (old, new and confirm), each with a clear icon
 * and a show/hide toggle. Text watchers keep one flag per field that is true while its trimmed
 * text has at least 8 characters, and the submit button is enabled only while all three hold. A
 * tap on submit runs the local checks, encrypts both passwords with EncryptUtil and passes them to
 * PasswordModel. observeViewModel routes the model's error and success events back, and both paths
 * reset canSubmit. On success the screen sets RESULT_OK, opens login and finishes.
 */
package com.talbera.user.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserActivityChangePasswordBinding
import com.talbera.user.viewmodel.PasswordModel
import com.talbera.user.viewmodel.UserViewModelFactory

/**
 * 修改密码
 */
class ChangePasswordActivity : BaseTitleActivity() {
    private lateinit var binding: UserActivityChangePasswordBinding

    /**
     * Each flag is true while its field's trimmed text has 8 or more characters; only the three
     * together enable submit.
     */
    private var oldLengthOk = false
    private var passwordLengthOk = false
    private var confirmLengthOk = false

    /**
     * Built on first access, which is observeViewModel during onCreate.
     */
    private val viewModel by lazy { createViewModel() }

    /**
     * Blocks a second request while one is in flight: attemptChangePassword clears it and only the
     * two result handlers set it back, so until an event arrives further taps send nothing.
     */
    private var canSubmit = true

    private fun createViewModel(): PasswordModel {
        val provider = ViewModelProvider(this, UserViewModelFactory(this))
        return provider.get(PasswordModel::class.java)
    }

    private fun onChangePasswordError(message: String) {
        ToastHelper.show(message)
        // Re-arms submit so the user can correct the input and try again.
        canSubmit = true
    }

    private fun onChangePasswordSuccess() {
        ToastHelper.show(resources.getString(R.string.user_change_password_success))
        setResult(Activity.RESULT_OK)
        // After a successful change the user must log in again, and "change_password" is passed as
        // the source.
        GlobalJumpUtil.launchLogin2(this, "change_password")
        finish()
        // finish() does not end this method, so the flag is still reset.
        canSubmit = true
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty new password, empty old
     * password, mismatch, then the StringHelper rule. For example, new "abcd1234" with confirm
     * "abcd123" fails the mismatch check. These checks use the raw text, not the trimmed text the
     * watchers measure.
     */
    private fun attemptChangePassword() {
        val oldPassword = binding.etOldPassword.text.toString()
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(resources.getString(R.string.user_must_fill_in_password))
            return
        }

        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.show(resources.getString(R.string.user_must_fill_in_old_password))
            return
        }

        if (password != confirmPassword) {
            ToastHelper.show(resources.getString(R.string.user_password_and_confirm_inconsistent))
            return
        }
        val isPassWordNo = StringHelper.checkPassWordNO(password)
        if (!isPassWordNo) {
            ToastHelper.show(resources.getString(R.string.user_check_password_rule))
            return
        }

        // Both values are encrypted only after every check has passed, and only the first tap
        // while the guard is open sends a request.
        if (canSubmit) {
            canSubmit = false
            val ePassword = EncryptUtil.instance().publicEncrypt(password)
            val eOldPassword = EncryptUtil.instance().publicEncrypt(oldPassword)
            viewModel.changePassword(eOldPassword, ePassword)
        }
    }

    // 清除已输入密码
    private fun clearEditText(editText: AppCompatEditText, ivPlaintext: ImageView) {
        // setText("") fires this field's watcher synchronously, and refreshEditIcons then hides
        // the toggle for the empty field, so it ends up GONE; the watcher also disables submit.
        ivPlaintext.visibility = View.VISIBLE
        editText.setText("")
    }

    // 密码明文、密文转换
    private fun changeVisible(passwordEdit: AppCompatEditText?, ivPlaintext: ImageView?) {
        if (passwordEdit != null && ivPlaintext != null) {
            // Compares against the exact value the else branch sets. Any other input type counts
            // as hidden, so from any other type the first tap reveals the text.
            if (passwordEdit.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ) {
                passwordEdit.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                ivPlaintext.setImageResource(R.mipmap.user_ic_password_gone)
                // Moves the cursor back to the end of the text after the input type change.
                passwordEdit.setSelection(passwordEdit.text.toString().length)
            } else {
                passwordEdit.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                ivPlaintext.setImageResource(R.mipmap.user_ic_password_visible)
                passwordEdit.setSelection(passwordEdit.text.toString().length)
            }
        }
    }

    private fun addTextWatchers() {
        binding.etOldPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                refreshEditIcons(binding.etOldPassword, binding.ivPlaintextOldPwd, binding.ivDelOldPwd)
                val nameStr: String = binding.etOldPassword.text?.toString().toString()
                // Trimming drops every character at or below a space at both ends, so "  abcdefg "
                // counts as 7 characters and keeps submit disabled.
                val newStr = nameStr.trim { it <= ' ' }
                if (newStr.length < 8) {
                    setSubmitDisabled()
                    oldLengthOk = false
                } else {
                    if (passwordLengthOk && confirmLengthOk) {
                        // Submit is re-enabled only when the other flags are already true. A field
                        // that drops below 8 characters disables it straight away.
                        setSubmitEnabled()
                    }
                    oldLengthOk = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                refreshEditIcons(binding.etPassword, binding.ivPlaintextPwd, binding.ivDelPwd)
                val pswStr: String = binding.etPassword.text?.toString().toString()
                val newStr = pswStr.trim { it <= ' ' }
                // Same rule as the old-password watcher; only the flags that are checked differ.
                if (newStr.length < 8) {
                    setSubmitDisabled()
                    passwordLengthOk = false
                } else {
                    if (oldLengthOk && confirmLengthOk) {
                        setSubmitEnabled()
                    }
                    passwordLengthOk = true
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                refreshEditIcons(binding.etConfirmPassword,
                    binding.ivPlaintextConfirmPwd, binding.ivDelConfirmPwd)
                val passwordStr: String = binding.etConfirmPassword.text?.toString().toString()
                val newStr = passwordStr.trim { it <= ' ' }
                // Any field dropping below 8 characters disables submit no matter what the other
                // flags say.
                if (newStr.length < 8) {
                    setSubmitDisabled()
                    confirmLengthOk = false
                } else {
                    if (oldLengthOk && passwordLengthOk) {
                        setSubmitEnabled()
                    }
                    confirmLengthOk = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun observeViewModel() {
        // Error events carry the message to show; success events carry nothing this screen uses.
        viewModel.changePasswordError.observe(this, EventObserver {
            onChangePasswordError(it)
        })
        viewModel.changeSuccess.observe(this, EventObserver {
            onChangePasswordSuccess()
        })
    }

    /**
     * The enabled state and the background drawable are always changed together so the button
     * looks the way it behaves.
     */
    private fun setSubmitDisabled() {
        binding.tvChangePassword.isEnabled = false
        binding.tvChangePassword.setBackgroundResource(
            com.talbera.basic.R.drawable.basic_theme_bg_btn_unable
        )
    }

    private fun setSubmitEnabled() {
        binding.tvChangePassword.isEnabled = true
        binding.tvChangePassword.setBackgroundResource(
            com.talbera.basic.R.drawable.basic_theme_bg_btn_enable
        )
    }

    /**
     * Shows the toggle and delete icons only while the field is non-empty, counting untrimmed
     * text, so a single space shows them while submit stays disabled. A null ivDel leaves the
     * delete icon unchanged, but the toggle is still updated.
     */
    private fun refreshEditIcons(
        passwordEdit: AppCompatEditText?,
        ivPlaintext: ImageView,
        ivDel: ImageView?
    ) {
        if (passwordEdit == null) return
        if (passwordEdit.text.toString().isEmpty()) {
            ivPlaintext.visibility = View.GONE
        } else {
            ivPlaintext.visibility = View.VISIBLE
        }
        if (ivDel == null) return
        if (passwordEdit.text.toString().isNotEmpty()) {
            ivDel.visibility = View.VISIBLE
        } else {
            ivDel.visibility = View.GONE
        }
    }

    private fun initView() {
        binding.tvChangePassword.setOnFilterFastClickListener {
            attemptChangePassword()
        }

        // Does inline the same as clearEditText; the watcher hides the toggle again once the text
        // is empty.
        binding.ivDelOldPwd.setOnFilterFastClickListener {
            binding.etOldPassword.setText("")
            binding.ivPlaintextOldPwd.visibility = View.VISIBLE
        }

        binding.ivPlaintextOldPwd.setOnFilterFastClickListener {
            changeVisible(binding.etOldPassword, binding.ivPlaintextOldPwd)
        }

        binding.ivDelPwd.setOnFilterFastClickListener {
            clearEditText(binding.etPassword, binding.ivPlaintextPwd)
        }

        binding.ivPlaintextPwd.setOnFilterFastClickListener {
            changeVisible(binding.etPassword, binding.ivPlaintextPwd)
        }

        binding.ivDelConfirmPwd.setOnFilterFastClickListener {
            clearEditText(binding.etConfirmPassword, binding.ivPlaintextConfirmPwd)
        }

        binding.ivPlaintextConfirmPwd.setOnFilterFastClickListener {
            changeVisible(binding.etConfirmPassword, binding.ivPlaintextConfirmPwd)
        }
    }

    /**
     * Supplies the inflated layout root to the base class as the page content.
     */
    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the lateinit binding is already set if
        // getContentLayout is read during the base class's creation; reading it unset would throw.
        binding = UserActivityChangePasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.user_change_password)
        // Reports the page-show event once for each creation of the activity.
        EventTrackingHelper.reportInfo("changepswpage_show", null)
        initView()
        // Watchers are attached after initView, so they handle only text changes made from here
        // on.
        addTextWatchers()
        observeViewModel()
    }

}
