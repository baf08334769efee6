/*
 * Hands out a new DiscoverFragment on each getDiscoverFragment call, through the
 * IDiscoverFragmentService interface.
 */
package com.talbera.message.provider

import androidx.fragment.app.Fragment
import com.talbera.basic.serviceprovider.IDiscoverFragmentService
import com.talbera.message.fragment.DiscoverFragment

fun createDiscoverService(): IDiscoverFragmentService {
    return object : IDiscoverFragmentService {

        override fun getDiscoverFragment(): Fragment {
            return DiscoverFragment()
        }
    }
}
