/*
 * Contract for a provider that returns the Fragment for the device screen.
 */
package com.talbera.basic.serviceprovider

import androidx.fragment.app.Fragment

interface IDeviceFragmentService {
    fun getDeviceFragment(): Fragment
}
