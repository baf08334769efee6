package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PopupItemBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.bean.BrandBean
import com.talbera.device.bean.LanguageBean
import com.talbera.device.bean.ModelBean
import com.talbera.device.bean.OperatorBean
import com.talbera.device.bean.PhoneParamsBean
import com.talbera.device.bean.RegionBean
import com.talbera.device.databinding.DeviceActivityInstanceNewParamsBinding
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.InsParamsModel
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * New-device parameters (route /device/insNewParamsActivity): for the phones picked before
 * (GlobalData.selectInstanceList, taken once), the identifiers to renew (IMEI, Android ID, serial
 * number, Wi-Fi MAC, SIM, GPS) and the brand, model, region, language and operator to give them,
 * chosen from the server's options (InsParamsModel.getSimulationList, whose first entries are
 * "random" and "for region"). One phone also shows its current values (getInstanceParams).
 * Confirm goes through FunctionHelper.newInstanceParams, whose dialog sends the request.
 */
class InsNewParamsActivity : BaseTitleActivity() {
    private lateinit var binding: DeviceActivityInstanceNewParamsBinding
    private val model by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))[InsParamsModel::class.java]
    }
    private var instanceList: List<InstanceBean> = mutableListOf()
    private var params: PhoneParamsBean? = null
    private var brand: BrandBean? = null
    private var phoneModel: ModelBean? = null
    private var region: RegionBean? = null
    private var language: LanguageBean? = null
    private var operator: OperatorBean? = null

    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DeviceActivityInstanceNewParamsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.basic.R.string.basic_reset_parameters)
        instanceList = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        if (instanceList.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.basic_data_exception_cloud_phone))
            finish()
            return
        }
        initView()
        observeModel()
        model.getSimulationList()
        if (instanceList.size == 1) {
            model.getInstanceParams(instanceList[0].instanceId.toString())
        }
    }

    override fun onDestroy() {
        // A recreated screen reads the selection from GlobalData again, so it is put back.
        if (isChangingConfigurations) {
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        }
        super.onDestroy()
    }

    private fun initView() {
        binding.tvSelectedCount.text = String.format(
            resources.getString(com.talbera.basic.R.string.basic_selected_device_count), instanceList.size
        )
        binding.rvInstanceList.adapter = object : BaseRvAdapter2<InstanceBean>(instanceList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> = InstanceItem(null)
        }
        binding.llSelectInstance.setOnClickListener {
            val show = binding.rvInstanceList.visibility != View.VISIBLE
            binding.rvInstanceList.visibility = if (show) View.VISIBLE else View.GONE
            binding.vLineInstanceList.visibility = if (show) View.VISIBLE else View.GONE
            binding.ivUnfold.rotation = if (show) 180f else 0f
        }
        val boxes = listOf(binding.cbImei, binding.cbAndroidId, binding.cbIndexCode, binding.cbWifiMac, binding.cbSim, binding.cbGps)
        binding.allSelectLayout.setOnClickListener {
            binding.cbAllSelect.isChecked = !binding.cbAllSelect.isChecked
            boxes.forEach { it.isChecked = binding.cbAllSelect.isChecked }
        }
        listOf(binding.llBtnImei, binding.llBtnAndroidId, binding.llBtnIndexCode, binding.llBtnWifiMac, binding.llBtnSim, binding.llBtnGps)
            .zip(boxes).forEach { (row, box) ->
                row.setOnClickListener {
                    box.isChecked = !box.isChecked
                    binding.cbAllSelect.isChecked = boxes.all { it.isChecked }
                }
            }
        binding.llBrand.setOnFilterFastClickListener {
            pick(binding.llBrand, params?.brandsModels?.map { PopupItemBean(it.brandId.toString(), it.brandsName) }, brand?.brandId?.toString()) { i ->
                brand = params?.brandsModels?.get(i)
                phoneModel = brand?.phoneModelList?.firstOrNull()
                showChoices()
            }
        }
        binding.llModel.setOnFilterFastClickListener {
            pick(binding.llModel, brand?.phoneModelList?.map { PopupItemBean(it.modelId.toString(), it.modelName) }, phoneModel?.modelId?.toString()) { i ->
                phoneModel = brand?.phoneModelList?.get(i)
                showChoices()
            }
        }
        binding.llRegion.setOnFilterFastClickListener {
            pick(binding.llRegion, params?.regionList?.map { PopupItemBean(it.region, it.countryName) }, region?.region) { i ->
                region = params?.regionList?.get(i)
                showChoices()
            }
        }
        binding.llLanguage.setOnFilterFastClickListener {
            pick(binding.llLanguage, params?.languageList?.map { PopupItemBean(it.locale, it.languageName) }, language?.locale) { i ->
                language = params?.languageList?.get(i)
                showChoices()
            }
        }
        binding.llOperator.setOnFilterFastClickListener {
            pick(binding.llOperator, params?.operatorList?.map { PopupItemBean(it.simCardOperatorName, it.simCardOperatorName) }, operator?.simCardOperatorName) { i ->
                operator = params?.operatorList?.get(i)
                showChoices()
            }
        }
        binding.tvConfirm.setOnFilterFastClickListener { confirm() }
    }

    /**
     * A list of options under the row; the chosen one's position in [items] goes to [onPick].
     */
    private fun pick(anchor: View, items: List<PopupItemBean>?, selected: String?, onPick: (Int) -> Unit) {
        if (items.isNullOrEmpty()) return
        FilterPopupWindow(this, anchor, 200, selected ?: "", onItemClickListener = { item ->
            onPick(items.indexOf(item))
        }).show(items)
    }

    private fun showChoices() {
        binding.tvPhoneBrand.text = brand?.brandsName ?: ""
        binding.tvPhoneModel.text = phoneModel?.modelName ?: ""
        binding.tvRegion.text = region?.countryName ?: ""
        binding.tvLanguage.text = language?.languageName ?: ""
        binding.tvOperator.text = operator?.simCardOperatorName ?: ""
    }

    private fun observeModel() {
        model.simulationResultLive.observe(this, EventObserver {
            params = it
            brand = it.brandsModels.firstOrNull()
            phoneModel = brand?.phoneModelList?.firstOrNull()
            region = it.regionList.firstOrNull()
            language = it.languageList.firstOrNull()
            operator = it.operatorList.firstOrNull()
            showChoices()
        })
        model.simulationErrorLive.observe(this, EventObserver { ToastHelper.show(it) })
        model.instanceParamsResultLive.observe(this, EventObserver { result ->
            val current = result.data?.firstOrNull() ?: return@EventObserver
            binding.tvImei.text = current.imei
            binding.tvAndroidId.text = current.androidId
            binding.tvIndexCode.text = current.serialNo
            binding.tvWifiMac.text = current.wifiMac
        })
        model.instanceParamsErrorLive.observe(this, EventObserver { ToastHelper.show(it) })
        model.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
    }

    /**
     * A checked box renews that identifier (1), an unchecked one keeps it (0). The "random" brand
     * and model (id 0) and the "for region" language and operator (empty) are sent as they are.
     */
    private fun confirm() {
        fun flag(checked: Boolean) = if (checked) 1 else 0
        FunctionHelper.getInstance {
            ToastHelper.show(resources.getString(R.string.device_operate_success))
            GlobalJumpUtil.launchMain(this)
            finish()
        }.newInstanceParams(
            this,
            InsDataHelper.getInsIds(instanceList),
            flag(binding.cbAndroidId.isChecked),
            flag(binding.cbImei.isChecked),
            flag(binding.cbIndexCode.isChecked),
            flag(binding.cbWifiMac.isChecked),
            brand?.brandId?.toString() ?: "",
            phoneModel?.modelId?.toString() ?: "",
            region?.timezone ?: "",
            language?.locale ?: "",
            flag(binding.cbSim.isChecked),
            operator?.simCardOperatorName ?: "",
            flag(binding.cbGps.isChecked)
        )
    }
}
