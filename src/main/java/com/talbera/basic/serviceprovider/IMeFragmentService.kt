/*
 * Contract for a provider that returns the Fragment for the me screen.
 */
package com.talbera.basic.serviceprovider

import androidx.fragment.app.Fragment

interface IMeFragmentService {
    fun getMeFragment(): Fragment
}
