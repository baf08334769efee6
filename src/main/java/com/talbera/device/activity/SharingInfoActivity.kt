/*
 * Shows one sharing record in one of three modes set by the sharing_type extra: 1 for a share the
 * user made, 2 for one the user received, and any other value for a share code. onCreate hides the
 * rows that don't apply and asks SharingModel for the details. The result comes back through
 * LiveData, and bindInfo stores it in sharingInfo. The cancel button and the title-bar add-time
 * action both read that field and do nothing until it is set. A finished cancel closes the screen
 * and sets a device-refresh flag, while added time triggers a fresh detail request.
 */
package com.talbera.device.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.talbera.basic.DateUtil
import com.talbera.basic.R
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.databinding.DeviceActivityInstanceSharingInfoBinding
import com.talbera.device.dialog.SharingAddTimeDialog
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * @Description 分享详情
 */
class SharingInfoActivity : BaseTitleActivity() {

    private lateinit var binding: DeviceActivityInstanceSharingInfoBinding
    /**
     * Read from the intent, and 0 when the extra is absent. In onCreate, 0 takes the share-code
     * branch, but requestSharingInfo sends it to fetchSharingDetails.
     */
    private var sharingType = 0
    /**
     * Null until the first detail arrives. While it is null, clicks on cancel and add-time are
     * ignored.
     */
    private var sharingInfo: SharingInfoBean? = null
    private var instanceId = 0L
    /**
     * Scoped to this activity through ViewModelProvider, so the same SharingModel outlives
     * configuration changes.
     */
    private val viewModel by lazy { createSharingModel(this) }
    private val sharingModel get() = viewModel

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because getContentLayout returns this binding's root, and
        // reading the lateinit field before it is assigned would throw.
        binding = DeviceActivityInstanceSharingInfoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        instanceId = intent.getLongExtra("instance_id", 0L)
        sharingType = intent.getIntExtra("sharing_type", 0)

        // 1 已分享, 2 被分享, 其他 分享码
        when (sharingType) {
            1 ->{
                setTitleBar(com.talbera.device.R.string.device_already_shared_info, null,
                    com.talbera.device.R.string.device_add_sharing_time)
                binding.rlFromAccount.visibility = View.GONE
                binding.rlSharingCreateTime.visibility = View.GONE
            }
            2 ->{
                setTitleBar(com.talbera.device.R.string.device_be_shared_info)
                binding.rlInstanceLeftTime.visibility = View.GONE
                binding.rlToAccount.visibility = View.GONE
                binding.rlSharingCreateTime.visibility = View.GONE
                binding.rlSharingCancelBar.visibility = View.GONE

            }
            else -> {
                setTitleBar(com.talbera.device.R.string.device_sharing_info)
                binding.rlSharingMode.visibility = View.GONE
                binding.rlSharingTime.visibility = View.GONE
                binding.rlToAccount.visibility = View.GONE
                binding.rlFromAccount.visibility = View.GONE
                binding.rlSharingStartTime.visibility = View.GONE
            }
        }
        requestSharingInfo()
        initView()
        observeData()
    }

    private fun initView() {
        binding.rlSharingCode.setOnClickListener {
            copySharingCode(binding, it)
        }
        binding.tvCancel.setOnClickListener(object : OnNotDoubleClickListener(){
            override fun onNotDoubleClick(it: View) {
                // Ignores clicks that come before bindInfo has stored a record.
                if (sharingInfo == null) return
                // Every type other than 1 gets the share-code tip, but the confirm below sends a
                // request only for types 1 and 3.
                val tip = if (sharingType == 1){
                    // 已分享取消分享
                    this@SharingInfoActivity.resources.getString(com.talbera.device.R.string.device_sharing_cancel_tip2)
                }else{
                    // 分享码取消分享
                    this@SharingInfoActivity.resources.getString(com.talbera.device.R.string.device_sharing_code_cancel_tip)
                }
                CommonDialog.create {
                    title = resources.getString(R.string.basic_hint)
                    description = resources.getString(com.talbera.device.R.string.device_want_cancel_sharing)
                    descriptionSecond = tip
                    // For any other type, confirming sends nothing. Success or failure comes back
                    // through the cancel observers in observeData.
                    onConfirm = {
                        if (sharingType == 1){
                            sharingModel.cancelSharing(sharingInfo?.instanceId.toString())
                        }else if (sharingType == 3){
                            sharingModel.cancelSharingCode(sharingInfo?.shareCode.toString())
                        }
                    }
                }.show(supportFragmentManager)
            }
        })
    }

    override fun clickFunction() {
        super.clickFunction()
        val maxShareTime = GlobalData.maxShareDuration * 1000L
        sharingInfo?.let { instance ->
            // 理论上还可以增加的分享时间
            val sharingInfoTimeToMaxTime = instance.expTime - instance.shareEndTime
            Clog.d("AddSharingTime", "${instance.instanceName} maxSharedTime：$maxShareTime")
            Clog.d("AddSharingTime", "${instance.instanceName} instance.severTime：${GlobalData.severTime}")
            Clog.d("AddSharingTime", "${instance.instanceName} instance.shareEndTime：${instance.shareEndTime}")
            Clog.d("AddSharingTime", "${instance.instanceName} instance.expTime：${instance.expTime}")
            Clog.d("AddSharingTime", "${instance.instanceName} 理论上还可以增加的共享时间：${DateUtil.getIntervalTimes(this, sharingInfoTimeToMaxTime)}")
            // 共享剩余时间
            val sharingRemainTime = instance.shareEndTime - GlobalData.severTime
            Clog.d("AddSharingTime", "${instance.instanceName} 共享剩余时间：${DateUtil.getIntervalTimes(this, sharingRemainTime)}")
            // 服务端限制下可共享剩余时间
            val addSharingTimeServiceTime = maxShareTime - sharingRemainTime
            Clog.d("AddSharingTime", "${instance.instanceName} 服务端限制下可共享的剩余时间：${DateUtil.getIntervalTimes(this, addSharingTimeServiceTime)}")
            // The extra time has two limits, and the smaller one wins. The first is the gap from
            // the share end to the instance expiry. The second is the server maximum minus the
            // share's remaining time, and a zero server maximum switches it off. Example: expTime
            // 10,000,000, shareEndTime 4,000,000, severTime 2,000,000 and maxShareDuration 7,000
            // give maxShareTime 7,000,000, a gap of 6,000,000, remaining time of 2,000,000 and
            // server room of 5,000,000, so 5,000,000 is offered.
            var maxAddSharingTime = sharingInfoTimeToMaxTime
            if(maxShareTime != 0L && addSharingTimeServiceTime <= sharingInfoTimeToMaxTime){
                maxAddSharingTime = addSharingTimeServiceTime
            }
            Clog.d("AddSharingTime", "${instance.instanceName} 云手机共享到期后最大还可以共享的时间1：${DateUtil.getIntervalTimes(this, maxAddSharingTime)}")
            // Below 3,600,000 no dialog opens. A negative result also lands here, for example when
            // shareEndTime is already past expTime.
            if (maxAddSharingTime < 3600000L){
                ToastHelper.show(resources.getString(com.talbera.device.R.string.device_add_sharing_error_tip3))
                return
            }
            val addDurationDialog = SharingAddTimeDialog(maxAddSharingTime, 1)
            // Only types 1 and 3 send a request, but the dialog is dismissed in every case. The
            // outcome arrives through sharingAddTimeResults.
            addDurationDialog.setOnConfirm { shareTime, shareDuration ->
                when (sharingType) {
                    1 -> {
                        sharingModel.addSharingTime(instance.instanceId.toString(), shareTime, shareDuration)
                    }
                    3 -> {
                        sharingModel.addSharingCodeTime(instance.shareCode, shareTime, shareDuration)
                    }
                }
                addDurationDialog.dismiss()
            }
            addDurationDialog.show(supportFragmentManager)
        }
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // Re-requests with the same type and instanceId read in onCreate.
        requestSharingInfo()
    }

    private fun observeData() {
        // Each successful detail clears the error state and rebinds every field, replacing
        // sharingInfo.
        sharingModel.sharingDetailInfos.observe(this, EventObserver {
            loadSuccess()
            bindInfo(it)
        })
        sharingModel.sharingDetailMessages.observe(this, EventObserver {
            loadFail(statusImgId = com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal, tipStr = it)
        })
        // A finished cancel ends this screen and leaves the global refresh flag set for other
        // screens to read.
        sharingModel.getSharingCancelDone().observe(this, EventObserver {
            ToastHelper.show(resources.getString(com.talbera.device.R.string.device_cancel_success))
            GlobalData.needRefreshDevice = true
            finish()
        })
        sharingModel.sharingCancelMessages.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        sharingModel.sharingAddTimeResults.observe(this, EventObserver {
            // A null result counts as full success. Any failures open a result dialog for one
            // item, and its callback requests the details again.
            if(it == null || it.failList.isEmpty()){
                ToastHelper.show(resources.getString(com.talbera.device.R.string.device_add_sharing_success))
                requestSharingInfo()
            }else{
                val sharingResultDialog = SharingResultDialog(noNeedCopy = true, totalCount = 1, failList = it.failList){
                    requestSharingInfo()
                }
                sharingResultDialog.show(supportFragmentManager)
            }
        })
        sharingModel.sharingAddTimeMessages.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // true starts the loading state and false ends it.
        sharingModel.loadingLiveData.observe(this, EventObserver {
            if (it){
                startLoad()
            }else{
                endLoad()
            }
        })
    }

    private fun requestSharingInfo(){
        // Only type 3 uses the share-code request. Types 1 and 2, and any other value, go to
        // fetchSharingDetails along with the type.
        if (sharingType == 3){
            sharingModel.fetchSharingCodeDetails(instanceId)
        }else{
            sharingModel.fetchSharingDetails(instanceId, sharingType)
        }
    }

    private fun bindInfo(instance: SharingInfoBean) {
        // Stored first so the click handlers use this record's instanceId, shareCode and times.
        sharingInfo = instance

        binding.apply {
            // 共享信息
            // icon
            Glide.with(ivInstanceIcon.context).load(instance.spuIcon).into(ivInstanceIcon)
            tvInstanceName.text = instance.instanceName
            tvInstanceCode.text = instance.instanceCode
            // Remaining times subtract GlobalData.severTime from the record's end times. DateUtil
            // formats the difference as it is, with no clamp at zero.
            tvInstanceLeftTime.text = DateUtil.getIntervalTimes(
                root.context,
                instance.expTime - GlobalData.severTime
            )

            // 共享信息
            tvSharingMode.text = instance.shareWayDesc
            // When the record has no code, the row is hidden, which also removes its copy click.
            if (instance.shareCode.isEmpty()){
                rlSharingCode.visibility = View.GONE
            }else{
                rlSharingCode.visibility = View.VISIBLE
                tvSharingCode.text = instance.shareCode
            }
            tvSharingLeftTime.text = DateUtil.getIntervalTimes(
                binding.root.context,
                instance.shareEndTime - GlobalData.severTime
            )
            tvToAccount.text = instance.shareToAcc
            tvFromAccount.text = instance.shareFromAcc
            tvSharingStartTime.text = DateUtil.timeToFormat(instance.shareStartTime, "yyyy.MM.dd HH:mm")
            tvSharingEndTime.text = DateUtil.timeToFormat(instance.shareEndTime, "yyyy.MM.dd HH:mm")
            tvSharingCreateTime.text = DateUtil.timeToFormat(instance.createTime, "yyyy.MM.dd HH:mm")
        }
    }

    private fun createSharingModel(activity: SharingInfoActivity): SharingModel {
        // The factory builds the model on the first request, and later requests from the same
        // owner return the stored instance.
        return ViewModelProvider(activity, DeviceViewModelFactory(activity))
            .get(SharingModel::class.java)
    }

    private fun copySharingCode(binding: DeviceActivityInstanceSharingInfoBinding, it: View) {
        // Copies the text currently shown in tvSharingCode, which is whatever the last bindInfo
        // set.
        val clipData = ClipData.newPlainText("text", binding.tvSharingCode.text.toString())
        val clipboardManager =
            binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(clipData)
        ToastHelper.show(binding.root.context.getString(R.string.basic_copy_success))
    }

}
