/*
 * Shows a single free-trial offer and lets the user claim it. initView loads the trial image from
 * GlobalData and wires the claim button to the view model's getTrialInstance. initObserver handles
 * the model's success, error and loading events. The fragment must sit under a PadLargeFragment2
 * parent, which is cast when first needed.
 */
package com.talbera.device.fragment

import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceFragmentPadSingleTrialBinding
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ExperienceCollectModel
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper

/**
 * @Description 单条的免费体验
 */
class PadSingleTrialFragment : BaseViewBindingFragment<DeviceFragmentPadSingleTrialBinding>() {
    companion object {
        /**
         * The app creates the fragment here; the system re-creates it through the no-argument
         * constructor.
         */
        fun newInstance() = PadSingleTrialFragment()
    }

    /**
     * Resolved lazily, so the cast runs only at the first success event; any other parent type
     * throws ClassCastException there.
     */
    private val padLargeFragment by lazy {
        parentFragment as PadLargeFragment2
    }

    /**
     * Scoped to this fragment through its own factory, so the model lives as long as this
     * fragment's store.
     */
    private val experienceModel by lazy {
        ViewModelProvider(
            this,
            DeviceViewModelFactory(this)
        ).get(ExperienceCollectModel::class.java)
    }

    override fun initObserver() {
        experienceModel.success.observe(this, EventObserver {
            ToastHelper.show(
                this.resources.getString(R.string.device_claim_success)
            )
            Clog.d("deviceFragment", "PadFreePresenter getTrialInstanceSuccess")
            // If deviceFragment is null, the refresh is skipped.
            padLargeFragment.deviceFragment?.refreshDeviceData(false, true)
            // Changed only on success; error events leave the qualification as it was.
            GlobalData.trialQualification = 0
        })
        experienceModel.error.observe(this, EventObserver {
            ToastHelper.show(it)
        })

        experienceModel.loadingLiveData.observe(this, EventObserver {
            // True starts the loading indicator and false ends it.
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    override fun initView() {
        mBinding.apply {
            Glide.with(requireContext()).load(GlobalData.trialImagePath)
                .into(ivImage)

            rlGetNow.setOnFilterFastClickListener {
                experienceModel.getTrialInstance()
            }
        }
    }

    override fun getViewBinding(): DeviceFragmentPadSingleTrialBinding {
        return DeviceFragmentPadSingleTrialBinding.inflate(layoutInflater)
    }
}
