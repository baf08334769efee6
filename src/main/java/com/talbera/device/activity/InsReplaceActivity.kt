/*
 * Lets the user replace a set of selected cloud instances, optionally choosing a new system spec.
 * On create it deep-copies the shared selection from GlobalData and shows it in a collapsible
 * list. It shows an OS grid only when GlobalData.configOsList has more than one entry. Confirming
 * opens a dialog whose confirm action calls viewModel.replaceInstance with the instance ids and
 * the chosen spec value. The view model's events then drive the loading state, error toasts, or
 * the success path, which resets the shared device filters, opens the main instance page and
 * finishes.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.CommonDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.adapter.OsItem
import com.talbera.device.databinding.DeviceActivityInstanceReplaceBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.InsReplaceModel
import com.talbera.libutil.commonutil.DpToPxUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.uiutil.widget.GridSpacingItemDecoration
import com.talbera.libutil.uiutil.widget.ToastHelper
import androidx.lifecycle.ViewModelProvider

class InsReplaceActivity : BaseTitleActivity() {

    /**
     * Created lazily on first access, which first happens in initObserver at the end of onCreate;
     * the factory receives this activity.
     */
    private val viewModel: InsReplaceModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(InsReplaceModel::class.java)
    }

    private lateinit var binding: DeviceActivityInstanceReplaceBinding

    /**
     * Holds the deep copy made in onCreate; both the instance list adapter and the replace request
     * read this copy rather than the shared list.
     */
    private var selectInstanceList: MutableList<InstanceBean> = mutableListOf()

    /**
     * The chosen OS spec, or null when none is picked; it stays null whenever the OS section is
     * hidden.
     */
    private var selectOsBean: ConfigBean? = null

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // the binding must exist before the base class asks for the content layout
        binding = DeviceActivityInstanceReplaceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.basic_replace_cloud)
        // Takes this screen's own list from GlobalData.selectInstanceList. The shared list is
        // cleared only when the screen finishes, so a recreated screen reads the same selection.
        selectInstanceList = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        initView()
        initObserver()
    }

    private fun initView() {
        // The count placeholder is filled with the size of the copied selection, e.g. 3 selected
        // instances format the string with 3.
        binding.tvSelectedCount.text =
            String.format(resources.getString(R.string.basic_selected_device_count), selectInstanceList.size)
        binding.tvRule.text = GlobalData.replaceRule
        binding.rvInstanceList.adapter = object : BaseRvAdapter2<InstanceBean>(selectInstanceList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                return InstanceItem(null)
            }

        }
        //系统规格
        if (GlobalData.configOsList.size > 1) {
            binding.llSelectOs.visibility = View.VISIBLE
            // Spacing for a two-column grid, using 12dp converted to pixels for this screen's
            // density.
            binding.rvOsList.addItemDecoration(
                GridSpacingItemDecoration(
                    2, DpToPxUtil.dip2px(this, 12f), false
                )
            )

            binding.rvOsList.adapter = object : BaseRvAdapter2<ConfigBean>(GlobalData.configOsList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<ConfigBean> {
                    return OsItem(object : OsItem.ItemCallback {
                        override fun onConfigClick(configBean: ConfigBean, position: Int) {
                            // Tapping the spec whose value matches the current one deselects it,
                            // and any other tap selects it; e.g. select A, tap A again, and the
                            // selection becomes null.
                            selectOsBean = if (configBean.value == selectOsBean?.value) {
                                null
                            } else {
                                configBean
                            }
                            // Redraws every item so each OsItem re-reads getSelectedConfig and
                            // updates its highlight.
                            notifyDataSetChanged()
                        }

                        override fun getSelectedConfig(): ConfigBean? {
                            return selectOsBean
                        }
                    })
                }
            }
        } else {
            binding.llSelectOs.visibility = View.GONE
        }
        binding.llSelectInstance.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                // The row's isSelected flag records whether the list is expanded; each tap flips
                // it along with list and divider visibility and the arrow rotation between 0 and
                // 180 degrees.
                if (binding.llSelectInstance.isSelected) {
                    binding.rvInstanceList.visibility = View.GONE
                    binding.vLineInstanceList.visibility = View.GONE
                    binding.llSelectInstance.isSelected = false
                    binding.ivUnfold.rotation = 0f
                } else {
                    binding.rvInstanceList.visibility = View.VISIBLE
                    binding.vLineInstanceList.visibility = View.VISIBLE
                    binding.llSelectInstance.isSelected = true
                    binding.ivUnfold.rotation = 180f
                }
            }

        })
        // 确认更换
        binding.tvConfirm.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                val content = resources.getString(com.talbera.device.R.string.device_will_replace_tip)
                val dialog = CommonDialog.create {
                    title = resources.getString(com.talbera.bizlibrary.R.string.base_confirm)
                    description = content
                    // The request is sent only after the user confirms in the dialog, with ids
                    // taken from the local copy of the selection.
                    onConfirm = {
                        viewModel.replaceInstance(
                            InsDataHelper.getInsIds(selectInstanceList),
                            selectOsBean?.value ?: ""
                        )
                    }
                }
                dialog.show(supportFragmentManager)
            }
        })
    }

    private fun initObserver() {
        // Three view model streams drive the screen: a success result, error text shown as a
        // toast, and a loading flag that toggles startLoad and endLoad.
        viewModel.replaceResultLive.observe(this, EventObserver { onUpdateSuccess(it) })
        viewModel.replaceErrorLive.observe(this, EventObserver { showMessage(it) })
        viewModel.loadingLiveData.observe(this, EventObserver { onLoading(it) })
    }

    private fun onUpdateSuccess(updateDeviceId: Long) {
        ToastHelper.show(resources.getString(com.talbera.device.R.string.device_replace_success))
        // Flags the device list for reload and resets the keyword, group and state filters before
        // the main instance page opens.
        GlobalData.needRefreshDevice = true
        GlobalData.filterKeyword = ""
        GlobalData.filterGroupId = 0L
        GlobalData.filtrateState = 0
        GlobalJumpUtil.launchMainInstancePage(this)
        finish()
    }

    private fun showMessage(content: String) {
        ToastHelper.show(content)
    }

    override fun onDestroy() {
        if (isFinishing) {
            GlobalData.selectInstanceList.clear()
        }
        super.onDestroy()
    }

    private fun onLoading(isLoading: Boolean) {
        if (isLoading) {
            startLoad()
        } else {
            endLoad()
        }
    }

}
