/*
 * Shows the user's coupons in two tabs, unused and expired, by supplying tab titles and one
 * CouponListFragment per position to the tab base activity, with the status code "avl" or "exp"
 * passed to each fragment.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talbera.bizlibrary.activity.BaseTabActivity
import com.talbera.transaction.R
import com.talbera.transaction.fragment.CouponListFragment

class CouponManageActivity : BaseTabActivity() {

    override fun initTabs(): MutableList<String> {
        tabTitleList.add(resources.getString(R.string.transaction_untapped))
        tabTitleList.add(resources.getString(R.string.transaction_expired))
        return tabTitleList
    }

    override fun initFragment(position: Int): Fragment {
        // Position 0 gets "avl", and every other position gets "exp".
        return if (position == 0) {
            CouponListFragment.newInstance("avl")
        }else {
            CouponListFragment.newInstance("exp")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the pager is built only once the base activity has
        // finished its own setup.
        initViewPage()
    }
}
