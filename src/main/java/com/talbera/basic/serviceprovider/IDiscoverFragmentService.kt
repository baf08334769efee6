/*
 * Contract for a provider that returns the Fragment for the discover screen.
 */
package com.talbera.basic.serviceprovider

import androidx.fragment.app.Fragment

interface IDiscoverFragmentService {
    fun getDiscoverFragment(): Fragment
}
