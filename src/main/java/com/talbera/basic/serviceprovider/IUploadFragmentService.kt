/*
 * Contract for a provider whose single method returns an IUploadingFragmentInterFace
 * implementation.
 */
package com.talbera.basic.serviceprovider

import com.talbera.basic.listener.IUploadingFragmentInterFace

interface IUploadFragmentService {
    fun getUploadApkManagerFragment(): IUploadingFragmentInterFace
}
