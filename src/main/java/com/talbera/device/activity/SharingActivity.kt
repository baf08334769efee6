/*
 * Lets the user share the selected cloud phones with another account or by share codes, for a
 * custom number of days or hours or for the phones' remaining time. onCreate takes a private copy
 * of the selection from GlobalData and clears the global list. It then derives the day and hour
 * limits from the phone with the least remaining time, builds the views and starts observing
 * SharingModel. The confirm button validates the form, converts the duration to seconds and asks
 * for confirmation before calling the view model. Result events then show a failure dialog, or
 * copy the share codes to the clipboard, set the refresh flag and close the screen. maxShareDays,
 * maxShareHours and timeMode are shared by the text watcher, the unit and mode switches and the
 * confirm handler.
 */
package com.talbera.device.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.app.biz_variety.R as AppR
import com.talbera.basic.R as BasicR
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.R
import com.talbera.device.databinding.DeviceActivityInstanceSharingBinding
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.TimeUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * @desc 云设备-共享云手机页面
 */
class SharingActivity : BaseTitleActivity() {

    /**
     * Inflated at the start of onCreate so that binding.root already exists whenever
     * getContentLayout is called.
     */
    private lateinit var binding: DeviceActivityInstanceSharingBinding
    /**
     * Private copy of the selection: it backs the instance list adapter, supplies the ids sent to
     * the view model and is compared with the result's failList size.
     */
    private var selectedInstances: MutableList<InstanceBean> = mutableListOf()
    /**
     * Set in onCreate once the selection is known to be non-empty; later code dereferences it with
     * !! and relies on that assignment.
     */
    private var minRemainingBean: InstanceBean? = null

    // 最大共享天数(天)
    private var maxShareDays = GlobalData.maxShareDuration / 86400
    // 最大共享小时数(小时)
    private var maxShareHours = GlobalData.maxShareDuration / 3600
    // 共享时长类型 (CUSTOM:自定义；REMAINING：使用云手机剩余时间)
    private var timeMode = "CUSTOM"
    /**
     * Created on first access, through DeviceViewModelFactory; ViewModelProvider scopes it to this
     * activity.
     */
    private val viewModel: SharingModel by lazy {
        createViewModel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, because the base class takes the content view from
        // getContentLayout.
        binding = DeviceActivityInstanceSharingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            BasicR.string.basic_sharing_cloud,
            rightSrc = BasicR.drawable.basic_ic_reminder
        )
        // The copy is taken before the global list is cleared, so clearing GlobalData does not
        // empty this screen's selection.
        selectedInstances = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        // With nothing selected there is nothing to share: the screen shows a toast and closes
        // before any view is set up.
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(this.resources.getString(BasicR.string.basic_data_exception_cloud_phone))
            finish()
            return
        }
        minRemainingBean = InsDataHelper.getMiniRemainingTime(selectedInstances)
        // Worked example: a configured maximum of 604800 s with a least remaining time of 259200 s
        // gives 3 days and 72 hours. If the remaining time is 1000000 s, the configured 7 days and
        // 168 hours are kept. If the maximum is 0, the remaining time always sets the limits.
        // Integer division truncates, so 100000 s gives 1 day and 27 hours.
        if (minRemainingBean!!.leftTimeSeconds <= GlobalData.maxShareDuration || GlobalData.maxShareDuration == 0L) {
            // 剩余时长不超过最大可共享时长，或后台未配置最大共享时长时，按云手机最小剩余时长限制
            maxShareDays = minRemainingBean!!.leftTimeSeconds / 86400
            maxShareHours = minRemainingBean!!.leftTimeSeconds / 3600
        }

        initView()
        observeViewModel()
    }

    /**
     * onCreate clears GlobalData.selectInstanceList, so without this copy a recreated screen would
     * find an empty selection and close itself.
     */
    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstances)
        }
        super.onDestroy()
    }

    /**
     * Shows the single-button explanatory dialog built by configTipDialog.
     */
    override fun clickFunction() {
        CommonDialog.create {
            configTipDialog(this)
        }.show(supportFragmentManager)
    }

    /**
     * The base activity shows the view binding's root as the page content.
     */
    override fun getContentLayout(): View {
        return binding.root
    }

    private fun createViewModel(activity: SharingActivity): SharingModel {
        return ViewModelProvider(
            activity,
            DeviceViewModelFactory(activity)
        ).get(SharingModel::class.java)
    }

    /**
     * Fills the static texts and wires every control; it is called once from onCreate, after the
     * limits are computed.
     */
    private fun initView() {
        val instanceCount = String.format(
            this.resources.getString(BasicR.string.basic_selected_device_count),
            selectedInstances.size
        )
        val leftTime = minRemainingBean?.getLeftTime(this)
        Clog.d("InsSharingActivity", "maxShareDuration：${GlobalData.maxShareDuration}")
        Clog.d("InsSharingActivity", "云手机最小剩余秒：${minRemainingBean?.leftTimeSeconds}")
        // The hint shows the capped day count only when a maximum is configured and the least
        // remaining time reaches it. Otherwise it shows that phone's own formatted remaining time,
        // matching how onCreate chose the limits.
        var usageTipTime =
            if (GlobalData.maxShareDuration != 0L && minRemainingBean!!.leftTimeSeconds >= GlobalData.maxShareDuration) {
                maxShareDays.toString() + this.resources.getString(BasicR.string.basic_days)
            } else {
                leftTime
            }


        binding.run {
            // 选中的云设备数量
            tvSelectedCount.text = instanceCount
            // 共享时长使用说明
            tvTimeTip.text =
                this@SharingActivity.resources.getString(R.string.device_sharing_usage_time_cannot_exceed) + usageTipTime
            // 共享服务协议
            tvAgreement.setupAgreementText()

            // 输入共享时间监听
            etTime.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Each setText here calls this watcher again; that second pass sees a value within
                // range and only moves the cursor.
                override fun afterTextChanged(s: Editable) {
                    val str = etTime.text.toString().trim()
                    if (TextUtils.isEmpty(str)) {
                        return
                    }
                    // Leading zeros are stripped and the method returns; the clamp below runs on
                    // the re-entry. For example "007" becomes "7" and "00" becomes "0".
                    if (str.length > 1 && str.startsWith("0")) {
                        val result = str.trimStart('0').trim()
                        etTime.setText(
                            if (result.isNotEmpty()) {
                                result
                            } else {
                                "0"
                            }
                        )
                        return
                    }
                    // The limit follows the unit that is checked now. For example, with days
                    // checked and maxShareDays = 3, typing 5 is replaced with 3.
                    if (cbDay.isChecked) {
                        if (str.toLong() > maxShareDays) {
                            etTime.setText(maxShareDays.toString())
                        }
                    } else {
                        if (str.toLong() > maxShareHours) {
                            etTime.setText(maxShareHours.toString())
                        }
                    }
                    // Keeps the cursor at the end of the text, including after a clamping setText.
                    etTime.setSelection(etTime.text!!.length)
                }
            })
            // 点击选择共享的云设备
            llSelectInstance.setOnClickListener(object : OnNotDoubleClickListener() {
                // Toggles the instance list; the selected state of the row records whether the
                // list is open, and the arrow turns 180 degrees to match.
                override fun onNotDoubleClick(v: View?) {
                    // 展开或收起设备列表，并旋转箭头
                    if (llSelectInstance.isSelected) {
                        rvInstanceList.visibility = View.GONE
                        vLineInstanceList.visibility = View.GONE
                        llSelectInstance.isSelected = false
                        ivUnfold.rotation = 0f
                    } else {
                        rvInstanceList.visibility = View.VISIBLE
                        vLineInstanceList.visibility = View.VISIBLE
                        llSelectInstance.isSelected = true
                        ivUnfold.rotation = 180f
                    }
                }
            })

            // 共享到账号 复选框点击
            cbUseAccount.setOnClickListener {
                // The two share-mode checkboxes behave as a radio pair: each handler checks its
                // own box and unchecks the other.
                selectAccountMode(it)
            }
            // 用共享码分享 复选框点击
            cbUseSharingCode.setOnClickListener {
                selectSharingCodeMode(it)
            }

            // 按天 复选框点击
            cbDay.setOnClickListener {
                // Day and hour form another exclusive pair; switching also clamps the entered
                // number to the new unit's limit.
                selectDayUnit(it)
            }

            // 按小时 复选框点击
            cbHour.setOnClickListener {
                selectHourUnit(it)
            }

            // 使用云手机剩余时间 复选框点击
            cbUserLeftTime.setOnClickListener {
                // Remaining and custom time form a third pair that also sets timeMode, which the
                // confirm handler reads.
                selectRemainingTime(it)
            }
            // 自定义共享 复选框点击
            cbCustomLeftTime.setOnClickListener {
                selectCustomTime(it)
            }
            // 同意共享服务协议
            llAgreement.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(v: View?) {
                    // The whole agreement row toggles the checkbox.
                    cbAgreement.isChecked = cbAgreement.isChecked.not()
                }
            })

            // 确认共享
            tvConfirm.setOnClickListener(object : OnNotDoubleClickListener() {
                override fun onNotDoubleClick(v: View?) {
                    // Checks run in order: account text, then (custom mode only) a duration
                    // present and above zero, then agreement. The first failure shows a toast and
                    // stops.
                    if (cbUseAccount.isChecked && etAccountNumber.text.toString().isEmpty()) {
                        ToastHelper.show(this@SharingActivity.resources.getString(R.string.device_enter_reciprocal_account))
                        return
                    }
                    // In REMAINING mode the duration field is cleared and disabled, so the
                    // duration checks are skipped.
                    if (timeMode == "CUSTOM") {
                        if (etTime.text.toString().isEmpty()) {
                            ToastHelper.show(
                                this@SharingActivity.resources.getString(
                                    R.string.device_enter_share_duration
                                )
                            )
                            return
                        }
                        if (etTime.text.toString().toInt() <= 0) {
                            ToastHelper.show(
                                this@SharingActivity.resources.getString(
                                    R.string.device_sharing_minimum_1_hour
                                )
                            )
                            return
                        }
                    }

                    if (cbAgreement.isChecked.not()) {
                        val tip = String.format(
                            this@SharingActivity.resources.getString(
                                R.string.device_agree_agreements_before_sharing
                            ), this@SharingActivity.resources.getString(AppR.string.var_app_name)
                        )
                        ToastHelper.show(tip)
                        return
                    }
                    // Read even in share-code mode, where it is ignored because the share-code
                    // branch does not pass it.
                    val account = etAccountNumber.text.toString()
                    // Converted to seconds. For example, 3 with days checked gives 3*86400 =
                    // 259200, and 5 with hours gives 18000. REMAINING mode sends 0.
                    val duration = if (timeMode == "CUSTOM") {
                        if (cbDay.isChecked) {
                            etTime.text.toString().toLong() * 24 * 60 * 60L
                        } else {
                            etTime.text.toString().toLong() * 60 * 60L
                        }
                    } else {
                        0L
                    }
                    // The request is sent only after the user confirms. The share-code checkbox is
                    // read at that moment to choose between createSharingCode and shareToAccount.
                    CommonDialog.create {
                        showTitle = false
                        description =
                            this@SharingActivity.resources.getString(R.string.device_sharing_confirm_tip)
                        onConfirm = {
                            if (cbUseSharingCode.isChecked) {
                                viewModel.createSharingCode(
                                    InsDataHelper.getInsIds(selectedInstances),
                                    timeMode,
                                    duration
                                )
                            } else {
                                viewModel.shareToAccount(
                                    InsDataHelper.getInsIds(selectedInstances),
                                    timeMode,
                                    duration,
                                    account
                                )
                            }
                        }
                    }.show(supportFragmentManager)
                }
            })

            // 设备列表适配器
            rvInstanceList.adapter = object : BaseRvAdapter2<InstanceBean>(
                selectedInstances
            ) {
                // Every row uses the same InstanceItem view type.
                override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                    return InstanceItem(null)
                }
            }

        }
    }

    /**
     * Subscribes to the model's result, message and loading streams; EventObserver wraps each
     * handler.
     */
    private fun observeViewModel() {
        viewModel.run {
            // create share result
            sharingCodeCreateResults.observe(this@SharingActivity, EventObserver {
                // A non-empty failList opens SharingResultDialog; an empty or null list takes the
                // all-success path below.
                if (it?.failList.isNullOrEmpty().not()) {
                    SharingResultDialog(binding.cbUseAccount.isChecked,
                        selectedInstances.size,
                        it!!.failList,
                        callback = {
                            if (selectedInstances.size == it.failList.size) {
                                return@SharingResultDialog
                            } else {
                                // On partial success the function-selection screen is closed
                                // before moving on to the matching management list.
                                ActivityStackMgr.getInstance()
                                    .finishActivityByName("InsFunctionSelectActivity")
                                if (binding.cbUseAccount.isChecked) {
                                    GlobalJumpUtil.launchSharingManageList(this@SharingActivity)
                                } else {
                                    // Each successful record becomes "name,code,endTime", joined
                                    // with ";". For example, two records give "A,c1,t1;B,c2,t2".
                                    val copyString =
                                        it.successList.joinToString(";") { record ->
                                            "${record.instanceName}," +
                                                "${record.shareCode}," +
                                                "${TimeUtil.LongToDateTime(record.shareEndTime)}"
                                        }
                                    Clog.d("InsSharingActivity", "copyString:$copyString")
                                    // 复制共享码
                                    val myClip = ClipData.newPlainText("text", copyString)
                                    val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                    cmb.setPrimaryClip(myClip)
                                    ToastHelper.show(resources.getString(R.string.device_sharing_code_all_success))
                                    GlobalJumpUtil.launchSharingCodeManageList(this@SharingActivity)
                                }
                                // 标记需要刷新设备列表
                                GlobalData.needRefreshDevice = true
                                finish()
                            }
                        }).show(this@SharingActivity.supportFragmentManager)
                } else {
                    // On full success, account mode shows a success toast, while the partial path
                    // above shows none. Share-code mode copies the codes in the same format as
                    // above.
                    ActivityStackMgr.getInstance()
                        .finishActivityByName("InsFunctionSelectActivity")
                    if (binding.cbUseAccount.isChecked) {
                        ToastHelper.show(resources.getString(R.string.device_sharing_all_success))
                        GlobalJumpUtil.launchSharingManageList(this@SharingActivity)
                    } else {
                        val copyString = it?.successList?.joinToString(";") { record ->
                            "${record.instanceName}," +
                                "${record.shareCode}," +
                                "${TimeUtil.LongToDateTime(record.shareEndTime)}"
                        }
                        Clog.d("InsSharingActivity", "copyString:$copyString")
                        // 复制共享码
                        val myClip = ClipData.newPlainText("text", copyString)
                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.setPrimaryClip(myClip)
                        ToastHelper.show(resources.getString(R.string.device_sharing_code_all_success))
                        GlobalJumpUtil.launchSharingCodeManageList(this@SharingActivity)
                    }
                    // 标记需要刷新设备列表
                    GlobalData.needRefreshDevice = true
                    finish()
                }
            })
            // showToast
            sharingCodeCreateMessages.observe(this@SharingActivity, EventObserver {
                // Shows each message event from the model as a toast.
                ToastHelper.show(it)
            })
            // loading
            loadingLiveData.observe(this@SharingActivity, EventObserver {
                // A true event starts the loading indicator; any other value ends it.
                if (it == true) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * 设置共享协议
     */
    private fun TextView.setupAgreementText() {
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight avoids a coloured flash behind the link when it is tapped.
        highlightColor = Color.TRANSPARENT
        // The formatted agreement name is placed inside the "read before" sentence; later only
        // that name becomes clickable.
        val appName = String.format(
            this@SharingActivity.resources.getString(R.string.device_sharing_agreement),
            this@SharingActivity.resources.getString(AppR.string.var_app_name)
        )
        val content = String.format(
            this@SharingActivity.resources.getString(BasicR.string.basic_read_before),
            appName
        )
        val spanString = SpannableStringBuilder(content)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Ignores rapid repeat taps so the agreement page does not open twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                GlobalJumpUtil.launchWeb(
                    this@SharingActivity,
                    appName,
                    WebURL.WEB_SHARING_AGREEMENT,
                    "InsSharingActivity"
                )
            }

            // The link uses the theme colour, with no underline and no shadow.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color =
                    ContextCompat.getColor(this@SharingActivity, AppR.color.var_color_theme)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // The span covers the first place where the agreement name appears in the built text.
        val startIndex = spanString.indexOf(appName)
        spanString.setSpan(
            clickableSpan,
            startIndex,
            startIndex + appName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        text = spanString
    }

    /**
     * 共享提示弹窗配置
     */
    private fun configTipDialog(config: CommonDialog.Config) {
        // Fills the dialog with the sharing tip title and text and a single acknowledge button.
        config.run {
            title = this@SharingActivity.resources.getString(R.string.device_sharing_tip_title)
            description = this@SharingActivity.resources.getString(R.string.device_sharing_tip)
            confirmText = this@SharingActivity.resources.getString(BasicR.string.basic_i_known)
            styleModel = DialogButtonModel.SINGLE_BUTTON
        }
    }


    /**
     * Re-enables the duration field and both unit boxes that selectRemainingTime disabled.
     */
    private fun selectCustomTime(view: View) {
        binding.cbUserLeftTime.isChecked = false
        binding.cbCustomLeftTime.isChecked = true
        timeMode = "CUSTOM"
        binding.run {
            etTime.isEnabled = true
            cbDay.isEnabled = true
            cbHour.isEnabled = true
        }
    }


    private fun selectRemainingTime(view: View) {
        binding.cbCustomLeftTime.isChecked = false
        binding.cbUserLeftTime.isChecked = true
        timeMode = "REMAINING"
        binding.run {
            // Clearing the text makes the watcher return early, because it ignores empty input.
            etTime.setText("")
            etTime.isEnabled = false
            cbDay.isEnabled = false
            cbHour.isEnabled = false
        }
    }

    /**
     * The number is not converted when the unit changes; it is only capped. For example, "3" with
     * days selected stays 3, now counted as hours.
     */
    private fun selectHourUnit(view: View) {
        binding.cbDay.isChecked = false
        binding.cbHour.isChecked = true
        val str = binding.etTime.text.toString().trim()
        if (TextUtils.isEmpty(str)) {
            return
        }
        // For example, with maxShareHours = 72 the value "100" is replaced with 72.
        if (str.toInt().toLong() > maxShareHours) {
            binding.etTime.setText(maxShareHours.toString())
        }
    }

    private fun selectDayUnit(view: View) {
        binding.cbDay.isChecked = true
        binding.cbHour.isChecked = false
        val str = binding.etTime.text.toString().trim()
        if (TextUtils.isEmpty(str)) {
            return
        }
        // For example, switching from hours with "72" entered and maxShareDays = 3 sets the field
        // to 3.
        if (str.toInt().toLong() > maxShareDays) {
            binding.etTime.setText(maxShareDays.toString())
        }
    }

    private fun selectSharingCodeMode(view: View) {
        // The account field is disabled but keeps its text; the confirm handler checks the account
        // only when account mode is checked.
        binding.etAccountNumber.isEnabled = false
        binding.cbUseAccount.isChecked = false
        binding.cbUseSharingCode.isChecked = true
    }

    private fun selectAccountMode(view: View) {
        // Re-enables the account field so a recipient can be typed.
        binding.etAccountNumber.isEnabled = true
        binding.cbUseAccount.isChecked = true
        binding.cbUseSharingCode.isChecked = false
    }
}
