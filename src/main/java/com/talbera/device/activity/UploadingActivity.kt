/*
 * Shows uploads in progress and upload history as two fragment pages under a tab bar. onCreate
 * reads the intent extras, builds the upload type and preinstall group id that go into the
 * fragment arguments, then builds the pager. Each tab gets an inflated custom view. A tab listener
 * switches the custom view between a selected style (16sp, dark text, indicator visible) and an
 * unselected style (14sp, grey text, indicator hidden). The listener is added after
 * setupWithViewPager has already selected the first tab, so onCreate applies the selected style to
 * tab 0 by hand. refreshHistoryList lets other code reload the history page.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.BaseViewPagerAdapter
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R
import com.talbera.device.databinding.DeviceActivityUploadingBinding
import com.talbera.device.fragment.UploadHistoryListFragment
import com.talbera.device.fragment.UploadingListFragment
import com.google.android.material.tabs.TabLayout

/**
 * desc   :正在上传列表
 */
class UploadingActivity : BaseActivity2() {

    private lateinit var viewBinding: DeviceActivityUploadingBinding

    private lateinit var uploadingListFragment: UploadingListFragment
    private lateinit var uploadHistoryListFragment: UploadHistoryListFragment

    /**
     * Defaults to "instance"; onCreate switches it to "preinstallGroup" when the
     * "is_activity_uploading" extra is true.
     */
    private var uploadType = "instance"
    /**
     * Empty string when the "preinstall_group_id" extra is missing.
     */
    private var preinstallGroupId = ""

    private fun initViewPager() {
        val fragmentList: MutableList<Fragment> = ArrayList()
        // The in-progress page gets both the upload type and the group id; the history page below
        // gets only the type.
        uploadingListFragment = UploadingListFragment().apply {
            arguments = Bundle().apply {
                putString("key_upload_type", uploadType)
                putString("key_pre_install_group_id", preinstallGroupId)
            }
        }
        // Gives the fragment a direct reference to this activity.
        uploadingListFragment.hostActivity = this
        uploadHistoryListFragment = UploadHistoryListFragment().apply {
            arguments = Bundle().apply {
                putString("key_upload_type", uploadType)
            }
        }

        fragmentList.add(uploadingListFragment)
        fragmentList.add(uploadHistoryListFragment)

        viewBinding.vpContext.setScanScroll(false)
        // The order of the titles matches the fragment list: in-progress first, history second.
        viewBinding.vpContext.adapter = BaseViewPagerAdapter(
            supportFragmentManager,
            fragmentList,
            listOf(
                resources.getString(R.string.device_uploading),
                resources.getString(R.string.device_upload_history)
            )
        )

        // setupWithViewPager builds the tabs from the adapter titles, so it must run before the
        // loop below replaces their views with custom ones.
        viewBinding.tlTitleBar.setupWithViewPager(viewBinding.vpContext)
        viewBinding.tlTitleBar.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Tabs whose custom view is not a RelativeLayout are left unstyled.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val relativeLayout = tab.customView as? RelativeLayout
                    if (relativeLayout != null) {
                        val tvIndicator =
                            relativeLayout.findViewById<TextView>(
                                com.talbera.bizlibrary.R.id.tv_indicator
                            )
                        val ivIndicator =
                            relativeLayout.findViewById<ImageView>(
                                com.talbera.bizlibrary.R.id.iv_indicator
                            )
                        tvIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        ivIndicator.visibility = View.VISIBLE
                        val color = ContextCompat.getColor(
                            this@UploadingActivity,
                            com.talbera.bizlibrary.R.color.base_title_black
                        )
                        tvIndicator.setTextColor(color)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val relativeLayout = tab.customView as? RelativeLayout
                    if (relativeLayout != null) {
                        val tvIndicator =
                            relativeLayout.findViewById<TextView>(
                                com.talbera.bizlibrary.R.id.tv_indicator
                            )
                        val ivIndicator =
                            relativeLayout.findViewById<ImageView>(
                                com.talbera.bizlibrary.R.id.iv_indicator
                            )
                        tvIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        // INVISIBLE keeps the indicator's layout space, so the tab does not shift
                        // when the selection changes.
                        ivIndicator.visibility = View.INVISIBLE
                        val color = ContextCompat.getColor(
                            this@UploadingActivity,
                            com.talbera.bizlibrary.R.color.base_color_999999
                        )
                        tvIndicator.setTextColor(color)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Copies each tab's title into its custom view. A null tab returns from the whole method,
        // which would also skip the back-button listener below.
        for (i in 0 until viewBinding.tlTitleBar.tabCount) {
            val tab = viewBinding.tlTitleBar.getTabAt(i) ?: return
            val relativeLayout = LayoutInflater.from(this).inflate(
                com.talbera.bizlibrary.R.layout.base_item_tab_select,
                null
            ) as RelativeLayout
            val tvIndicator =
                relativeLayout.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator)
            tvIndicator.text = tab.text
            tab.customView = relativeLayout
        }

        viewBinding.ivBack.setOnFilterFastClickListener {
            onBackPressed()
        }
    }

    /**
     * Calling this before initViewPager has run throws, because the lateinit fragment is not yet
     * set.
     */
    fun refreshHistoryList() {
        uploadHistoryListFragment.onRefreshListData()
    }

    override fun initMainLayout(): View {
        viewBinding = DeviceActivityUploadingBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be read before initViewPager, which puts these values into the fragment
        // arguments.
        preinstallGroupId = intent.getStringExtra("preinstall_group_id") ?: ""
        uploadType = if (intent.getBooleanExtra("is_activity_uploading", false)) {
            "preinstallGroup"
        } else {
            "instance"
        }
        initViewPager()
        // Tab 0 was selected before the listener was added and had no custom view at that moment,
        // so its selected style is applied here.
        val tab = viewBinding.tlTitleBar.getTabAt(0)
        if (tab != null) {
            val relativeLayout = tab.customView as? RelativeLayout
            val tvIndicator =
                relativeLayout?.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator)
            val ivIndicator =
                relativeLayout?.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
            tvIndicator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            ivIndicator?.visibility = View.VISIBLE
            tvIndicator?.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.talbera.bizlibrary.R.color.base_title_black
                )
            )
        }
    }
}
