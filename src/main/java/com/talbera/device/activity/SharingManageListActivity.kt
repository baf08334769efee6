/*
 * Hosts two searchable tabs, each a SharingListFragment. The first tab shows shares the user made
 * (type 1) and the second shows shares received (type 2). A change in the search text reloads only
 * the fragment on the visible page.
 */
package com.talbera.device.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talbera.bizlibrary.activity.BaseSearchTabActivity
import com.talbera.device.R
import com.talbera.device.fragment.SharingListFragment
import com.talbera.libutil.commonutil.Clog

/**
 * @Description 共享列表
 */
class SharingManageListActivity : BaseSearchTabActivity() {

    override fun initFragment(position: Int): Fragment {
        // 1 已分享, 2 被分享
        val sharingType = if(position == 0) 1 else 2
        return SharingListFragment.newInstance(sharingType)
    }

    override fun initTabs(): MutableList<String> {
        tabTitleList.add(resources.getString(R.string.device_already_shared))
        tabTitleList.add(resources.getString(R.string.device_be_shared))
        return tabTitleList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Clog.d("SharingManageListActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setTitleBar(getString(com.talbera.basic.R.string.basic_sharing_manage), R.string.device_sharing_search_hint, com.talbera.basic.R.string.basic_clear)
        initViewPage()
    }

    override fun textChanged(it: String) {
        // Indexes tabFragmentList by the pager's current item, which relies on the fragment list
        // and the pages staying in the same order.
        val currentFragment = tabFragmentList[baseViewBinding.vpContent.currentItem]
        if (currentFragment is SharingListFragment){
            currentFragment.loadData()
        }
    }

    /**
     * Overrides the base refresh with no action.
     */
    override fun clickRefresh() {
    }

}
