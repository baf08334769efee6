/*
 * Lets the user enter a new password twice and submit it, encrypted, to PasswordModel. After each
 * edit, a text watcher on either field checks both fields. The submit button is enabled only when
 * each trimmed entry has at least 8 characters. The same edit also updates that field's show and
 * clear icons. A click runs the local checks, encrypts with the public key and calls setPassword,
 * and canSubmit blocks further calls until resetError clears it. Observed view-model events drive
 * the loading indicator, a failure toast, or RESULT_OK and finish on success.
 */
package com.talbera.user.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.helper.StringHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.databinding.UserActivitySetPasswordBinding
import com.talbera.user.viewmodel.PasswordModel
import com.talbera.user.viewmodel.UserViewModelFactory

class SetPasswordActivity : BaseTitleActivity() {

    private lateinit var viewBinding: UserActivitySetPasswordBinding

    private fun enableSubmitButton() {
        viewBinding.tvSetPsw.isEnabled = true
        viewBinding.tvSetPsw.setBackgroundResource(R.drawable.basic_theme_bg_btn_enable)
    }

    private fun disableSubmitButton() {
        viewBinding.tvSetPsw.isEnabled = false
        viewBinding.tvSetPsw.setBackgroundResource(R.drawable.basic_theme_bg_btn_unable)
    }

    /**
     * Created lazily on first access, which happens in observeViewModel during onCreate; the
     * factory receives this activity.
     */
    private val viewModel: PasswordModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[PasswordModel::class.java]
    }

    // Blocks repeated submissions until the request fails
    private var canSubmit: Boolean = true

    private fun updateIconVisibility(
        autoCompleteTextView: AutoCompleteTextView,
        visibleIcon: ImageView,
        deleteIcon: ImageView
    ) {
        // The two checks are complementary, so the eye and delete icons always share visibility:
        // empty text hides both, any character shows both.
        if (autoCompleteTextView.text.toString().isEmpty()) {
            visibleIcon.visibility = View.GONE
        } else {
            visibleIcon.visibility = View.VISIBLE
        }
        if (autoCompleteTextView.text.toString().isNotEmpty()) {
            deleteIcon.visibility = View.VISIBLE
        } else {
            deleteIcon.visibility = View.GONE
        }
    }

    private fun clearInput(
        autoCompleteTextView: AutoCompleteTextView?,
        visibleIcon: ImageView?
    ) {
        // Does nothing if either argument is null. Clearing the text fires that field's watcher,
        // which sees empty text, hides both icons again and disables submit.
        visibleIcon?.let { nonNullVisibleIcon ->
            autoCompleteTextView?.let { nonNullAutoCompleteTextView ->
                nonNullVisibleIcon.visibility = View.VISIBLE
                nonNullAutoCompleteTextView.setText("")
            }
        }
    }

    private fun toggleInputType(
        autoCompleteTextView: AutoCompleteTextView?,
        visibleIcon: ImageView?
    ) {
        visibleIcon?.let { nonNullVisibleIcon ->
            autoCompleteTextView?.let { nonNullAutoCompleteTextView ->
                if (nonNullAutoCompleteTextView.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    nonNullAutoCompleteTextView.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    nonNullVisibleIcon.setImageResource(com.talbera.user.R.mipmap.user_ic_password_gone)
                } else {
                    nonNullAutoCompleteTextView.inputType =
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    nonNullVisibleIcon.setImageResource(com.talbera.user.R.mipmap.user_ic_password_visible)
                }
                // Puts the cursor after the last character, so typing continues at the end after
                // the input type changes.
                nonNullAutoCompleteTextView.setSelection(nonNullAutoCompleteTextView.text.length)
            }
        }
    }

    private fun initView() {
        val binding = viewBinding

        binding.actPsw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val pswText: AutoCompleteTextView = binding.actPsw
                val pswVisibleIcon: ImageView = binding.ivVisiblePsw
                val pswDeleteIcon: ImageView = binding.ivDeletePsw

                updateIcons(pswText, pswVisibleIcon, pswDeleteIcon)

                val pswAffirmText = binding.actPswAffirm.text.toString()
                // trim with it <= ' ' strips spaces and control characters before counting, so
                // "abc12345" and " abc1234 " give 8 and 7 and the button stays disabled. Both
                // watchers apply this rule to both fields, so the button reflects the current pair
                // whichever field changed.
                if (pswAffirmText.trim { it <= ' ' }.length >= 8 &&
                    binding.actPsw.text.toString().trim { it <= ' ' }.length >= 8
                ) {
                    onValidInput()
                } else {
                    onInvalidInput()
                }
            }
        })

        binding.actPswAffirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val pswAffirmText: AutoCompleteTextView = binding.actPswAffirm
                val pswAffirmVisibleIcon: ImageView = binding.ivVisiblePswAffirm
                val pswAffirmDeleteIcon: ImageView = binding.ivDeletePswAffirm

                updateIcons(pswAffirmText, pswAffirmVisibleIcon, pswAffirmDeleteIcon)

                val pswAffirmText1 = binding.actPswAffirm.text.toString()
                if (pswAffirmText1.trim { it <= ' ' }.length >= 8 &&
                    binding.actPsw.text.toString().trim { it <= ' ' }.length >= 8
                ) {
                    onValidInput()
                } else {
                    onInvalidInput()
                }
            }
        })

        // The only path to submitPassword; OnNotDoubleClickListener filters rapid repeat taps
        // before canSubmit is even consulted.
        binding.tvSetPsw.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                submitPassword()
            }
        })

        binding.ivDeletePsw.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                onDeleteClicked(binding.actPsw, binding.ivVisiblePsw)
            }
        })

        binding.ivVisiblePsw.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                onVisibleClicked(binding.actPsw, binding.ivVisiblePsw)
            }
        })

        binding.ivDeletePswAffirm.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                onDeleteClicked(binding.actPswAffirm, binding.ivVisiblePswAffirm)
            }
        })

        binding.ivVisiblePswAffirm.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                onVisibleClicked(binding.actPswAffirm, binding.ivVisiblePswAffirm)
            }
        })
    }

    private fun onDeleteClicked(
        autoCompleteTextView: AutoCompleteTextView,
        visibleIcon: ImageView
    ) {
        clearInput(autoCompleteTextView, visibleIcon)
    }

    private fun onInvalidInput() {
        disableSubmitButton()
    }

    private fun onValidInput() {
        enableSubmitButton()
    }

    private fun updateIcons(
        autoCompleteTextView: AutoCompleteTextView,
        visibleIcon: ImageView,
        deleteIcon: ImageView
    ) {
        updateIconVisibility(autoCompleteTextView, visibleIcon, deleteIcon)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    private fun onVisibleClicked(
        autoCompleteTextView: AutoCompleteTextView,
        visibleIcon: ImageView
    ) {
        toggleInputType(autoCompleteTextView, visibleIcon)
    }

    private fun observeViewModel() {
        val model = viewModel
        // Each observer forwards its event payload to a handler; observing with this activity as
        // owner ties delivery to its lifecycle.
        model.resetSuccess.observe(this, EventObserver<Unit> {
            onSetPasswordSucceeded(it)
        })

        model.resetError.observe(this, EventObserver<String> {
            onSetPasswordFailed(it)
        })

        model.loadingLiveData.observe(this, EventObserver<Boolean> {
            onLoadingChanged(it)
        })
    }

    private fun onSetPasswordSucceeded(ret: Unit) {
        ToastHelper.show(resources.getString(com.talbera.user.R.string.user_succeed_set_password))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Re-arms submission so the user can retry; success needs no reset because the activity
     * finishes.
     */
    private fun onSetPasswordFailed(error: String) {
        ToastHelper.show(error)
        canSubmit = true
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            startLoad()
        } else {
            endLoad()
        }
    }

    /**
     * The checks run in order: empty, StringHelper.checkPassWordNO rule, then match. The first
     * failure shows its toast and returns, so at most one message appears per tap.
     */
    fun submitPassword() {
        val password = viewBinding.actPsw.text.toString()
        val confirmPassword = viewBinding.actPswAffirm.text.toString()
        if (password.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_must_fill_in_password))
            return
        }
        if (StringHelper.checkPassWordNO(password).not()) {
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_check_password_rule))
            return
        }
        if (confirmPassword != password) {
            ToastHelper.show(resources.getString(com.talbera.user.R.string.user_password_and_confirm_inconsistent))
            return
        }
        // Only the ciphertext from EncryptUtil's public-key encryption is passed to the view
        // model, never the plain password.
        val publicKeyEnCode = EncryptUtil.instance().publicEncrypt(password)
        if (canSubmit) {
            // Cleared before the request starts, so taps during the request do nothing until
            // onSetPasswordFailed sets it back.
            canSubmit = false
            viewModel.setPassword(publicKeyEnCode)
        }
    }

    override fun onBackPressed() {
        // Hides the soft keyboard before the activity is closed by the default back handling.
        InputMethodUtil.hideActivitySoftInput(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so getContentLayout can return the root whenever the base
        // class asks for it; reading the lateinit field earlier would throw.
        viewBinding = UserActivitySetPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.user.R.string.user_set_password)

        initView()
        // Observers are registered after the listeners so every view they touch is already wired.
        observeViewModel()
    }

}
