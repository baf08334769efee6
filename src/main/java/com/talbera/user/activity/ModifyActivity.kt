/*
 * Lets the user edit their nickname. The screen prefills the field from an intent extra and shows
 * the clear button only while the trimmed text is non-blank. On the save action it validates the
 * input, shows a loading state and asks PersonalModel to submit the new name. The result comes
 * back through two observed streams: success toasts, ends loading, hides the keyboard, sets a
 * result and finishes, while an error ends loading and toasts the message. viewBinding is assigned
 * before super.onCreate because getContentLayout reads it, and reading an unassigned lateinit
 * throws.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.biz_variety.R as BizVarietyR
import com.talbera.basic.R as BasicR
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserAcivityModifyBinding
import com.talbera.user.viewmodel.PersonalModel
import com.talbera.user.viewmodel.UserViewModelFactory

class ModifyActivity : BaseTitleActivity() {
    private lateinit var viewBinding: UserAcivityModifyBinding
    /**
     * Stays null when the "nike_name" extra is absent. It is compared with the trimmed input on
     * save, so an unchanged name is rejected.
     */
    private var originalNickname: String? = null
    /**
     * Created on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel: PersonalModel by lazy {
        createViewModel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = UserAcivityModifyBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        originalNickname = intent.getStringExtra("nike_name")
        setTitleBar(R.string.user_change_name, null, BasicR.string.basic_save,
            BizVarietyR.color.var_color_theme, null
        )
        EventTrackingHelper.reportInfo("nickpage_show", null)
        initView()
        observeViewModel()
    }

    private fun initView() {
        viewBinding.apply {
            ivClear.setOnClickListener{ onClearClick(it) }
            etNickname.setText(originalNickname)
            // Places the cursor after the prefilled text.
            etNickname.setSelection(etNickname.text.toString().length)
            etNickname.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    onNicknameChanged()
                }

                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {}
            })
        }
        updateClearButtonVisibility()
        KeyboardUtils.showSoftInput(this, viewBinding.etNickname)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * Input is trimmed before both checks. For example, if the original is "Ann", typing "  Ann  "
     * trims to "Ann" and triggers the same-name toast, so nothing is sent.
     */
    override fun clickFunction() {
        super.clickFunction()
        if (ClickUtil.isFastDoubleClick()) return
        val nickname = viewBinding.etNickname.text.toString().trim()
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.show(resources.getString(R.string.user_name_cant_empty))
            return
        }
        if (originalNickname == nickname) {
            ToastHelper.show(resources.getString(BasicR.string.basic_cannot_same_original_name))
            return
        }
        // The loading state started here is ended only by onUpdateSuccess or onUpdateError.
        startLoad(resources.getString(R.string.user_modifying))
        viewModel.changePersonalInfo(null, nickname)
    }

    private fun onNicknameChanged() {
        updateClearButtonVisibility()
    }

    private fun onClearClick(view: View) {
        if (ClickUtil.isFastDoubleClick()) return
        viewBinding.apply {
            // Hides the clear button at once, and the later setText also reaches
            // updateClearButtonVisibility through the text watcher.
            ivClear.visibility = View.INVISIBLE
            etNickname.setText("")
        }
    }

    private fun observeViewModel() {
        viewModel.getChangeSuccess().observe(this, EventObserver { onUpdateSuccess(it) })
        viewModel.getChangeError().observe(this, EventObserver { onUpdateError(it) })
    }

    private fun onUpdateSuccess(it: Unit) {
        ToastHelper.showLong(resources.getString(R.string.user_update_user_data_success))
        endLoad()
        InputMethodUtil.hideActivitySoftInput(this)
        setResult(7777)
        finish()
    }

    private fun onUpdateError(it: String) {
        endLoad()
        ToastHelper.show(it)
    }

    /**
     * Pairs with showSoftInput in initView, so the keyboard does not stay open once the screen
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    private fun updateClearButtonVisibility() {
        viewBinding.apply {
            // Whitespace-only text counts as empty, matching the blank check in clickFunction.
            if (etNickname.text.toString().trim().isNotEmpty()) {
                ivClear.visibility = View.VISIBLE
            } else {
                ivClear.visibility = View.INVISIBLE
            }
        }

    }

    private fun createViewModel(activity: ModifyActivity) =
        ViewModelProvider(activity, UserViewModelFactory(activity))
            .get(PersonalModel::class.java)
}
