/*
 * Two top-level factory functions provide anonymous implementations of the basic module's device
 * and upload fragment service interfaces, and each one builds a new fragment on every call.
 */
package com.talbera.device.provider

import androidx.fragment.app.Fragment
import com.talbera.basic.listener.IUploadingFragmentInterFace
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.basic.serviceprovider.IUploadFragmentService
import com.talbera.device.fragment.DeviceFragment
import com.talbera.device.fragment.UploadApkManageFragment

fun provideDeviceFragmentService(): IDeviceFragmentService = object : IDeviceFragmentService {
    override fun getDeviceFragment(): Fragment {
        return DeviceFragment()
    }
}

/**
 * Nothing is cached, so the caller owns each UploadApkManageFragment it receives.
 */
fun provideUploadFragmentService(): IUploadFragmentService = object : IUploadFragmentService {
    override fun getUploadApkManagerFragment(): IUploadingFragmentInterFace {
        return UploadApkManageFragment()
    }
}
