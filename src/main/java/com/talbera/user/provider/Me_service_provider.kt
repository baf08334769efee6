/*
 * Supplies this module's IMeFragmentService; every getMeFragment call creates a new MeFragment
 * instead of reusing one.
 */
package com.talbera.user.provider

import androidx.fragment.app.Fragment
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.user.fragment.MeFragment

public fun createMeFragmentService(): IMeFragmentService {
    return object : IMeFragmentService {
        override fun getMeFragment(): Fragment {
            return MeFragment()
        }
    }
}
