/*
 * Pages a ViewPager2 through a caller-supplied list of fragments. setFragments replaces the whole
 * list and then refreshes everything.
 */
package com.talbera.device.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class LargePagerAdapter2(fragment: Fragment, fragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    private var fragments: List<Fragment> = fragments
    fun setFragments(newFragments: List<Fragment>) {
        fragments = newFragments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // Item ids are the fragment's hashCode, and containsItem checks the same value. The
        // adapter keeps a page only while an instance with that id is still in the list.
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.hashCode().toLong() == itemId }
    }
}
