/*
 * Runs a screen whose toolbar switches between title, search and tab modes above a ViewPager2 of
 * fragments that subclasses supply. onCreate inflates the binding before super.onCreate, loads the
 * tab titles from initTabs, and wires the toolbar buttons and a delayed search watcher that ends
 * in textChanged. initViewPage or refreshTabs rebuilds the adapter; in tab mode it also attaches a
 * TabLayoutMediator and swaps each tab for a pill view. currentTabPosition is shared state,
 * written by the page callback, by tab styling and by refreshTabs. loadEmpty and loadFail show a
 * status overlay, and loadSuccess hides it.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivitySearchTabLayoutBinding
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

abstract class BaseSearchTabActivity : BaseActivity2() {
    /**
     * Assigned at the very start of onCreate, before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseViewBinding: BaseActivitySearchTabLayoutBinding

    private var pageAdapter: ViewPageAdapter? = null
    /**
     * Set only by setTitleBar when an icon id is given; showTabMode and showTitleMode show
     * ivFunction only while it is non-null, and showSearchMode always hides it.
     */
    private var functionImgResId: Int? = null
    var tabTitleList: MutableList<String> = mutableListOf()
    /**
     * This same list instance is handed to ViewPageAdapter, so it must hold the fragments that the
     * current adapter serves.
     */
    val tabFragmentList: MutableList<Fragment> = mutableListOf()
    private var tabLayoutMediator: TabLayoutMediator? = null
    var queryKey = ""
    /**
     * Holds one entry per text change still waiting out its delay; the watcher uses its size as a
     * pending-change counter.
     */
    private val queryKeywordList = ArrayList<String>()
    /**
     * True only in tab mode; it decides whether refreshTabs lays out the tab bar and attaches the
     * mediator.
     */
    private var isTabBarVisible = false

    var currentTabPosition = 0

    abstract fun initTabs(): List<String>
    abstract fun initFragment(position: Int): Fragment

    /** 搜索文字变化回调 */
    protected open fun textChanged(text: String) {

    }

    /** 功能按钮点击 */
    protected open fun clickFunction() {

    }

    /**
     * Invoked by the status button that loadFail shows.
     */
    protected open fun clickRefresh() {
        // 刷新
    }

    override fun initMainLayout(): View {
        return baseViewBinding.root
    }

    open fun initViewPage() {
        // One fragment is built per title, so zero titles give no fragments, and refreshTabs then
        // returns without creating an adapter.
        val fragments = tabTitleList.indices.map { initFragment(it) }
        // The mode is chosen before refreshTabs runs, so isTabBarVisible is already set when it
        // runs. On this first pass pageAdapter is still null, so showTabMode skips the mediator
        // and refreshTabs attaches it.
        if (tabTitleList.size > 0) {
            showTabMode()
        } else {
            showTitleMode()
        }
        refreshTabs(tabTitleList, fragments, 0)
    }

    open fun refreshTabs(titles: List<String>, fragments: List<Fragment>, selectPosition: Int = 0) {
        // An empty list leaves the titles, fragments, adapter and tabs as they were.
        if (fragments.isEmpty()) return
        // Copies are taken before clearing because the caller may pass tabTitleList itself, as
        // initViewPage does; clearing first would empty the source.
        val newTitles = titles.toList()
        val newFragments = fragments.toList()

        tabTitleList.clear()
        tabTitleList.addAll(newTitles)
        tabFragmentList.clear()
        tabFragmentList.addAll(newFragments)

        if (isTabBarVisible) {
            applyTabBarLayoutForCount(newTitles.size)
        }

        // The old mediator and its tabs are dropped before the new adapter is set. Clearing the
        // selected listeners stops setupTabLayoutMediator from adding a duplicate on each refresh,
        // and it also removes any listener that a subclass added.
        detachTabLayoutMediator()
        baseViewBinding.layoutToolbar.tlTabBar.clearOnTabSelectedListeners()
        pageAdapter =
            ViewPageAdapter(
                supportFragmentManager,
                lifecycle,
                tabFragmentList,
            )
        baseViewBinding.vpContent.adapter = pageAdapter
        // 禁止左右滑动切换
        baseViewBinding.vpContent.isUserInputEnabled = false
        // The limit keeps up to seven pages alive; for example, 3 fragments give 3 and 10
        // fragments give 7.
        baseViewBinding.vpContent.offscreenPageLimit =
            fragments.size.coerceAtMost(7).coerceAtLeast(1)

        // When the tab bar is hidden, the mediator is left detached; a later showTabMode attaches
        // it, because pageAdapter is then set and tabLayoutMediator is null.
        if (isTabBarVisible) {
            setupTabLayoutMediator()
            setupPillTabCustomViews(selectPosition)
        }

        // Unregistering first keeps the single callback registered only once across repeated
        // refreshes.
        baseViewBinding.vpContent.unregisterOnPageChangeCallback(pageChangeCallback)
        baseViewBinding.vpContent.registerOnPageChangeCallback(pageChangeCallback)
        // The position is clamped to the fragment range; for example, 5 with three fragments
        // becomes 2.
        currentTabPosition = selectPosition.coerceIn(0, fragments.lastIndex)
        onViewPageReady()
    }

    /**
     * hintId and clearId are string resource ids. A null functionImgId leaves any earlier icon and
     * click handler in place.
     */
    open fun setTitleBar(
        title: String,
        hintId: Int,
        clearId: Int,
        functionImgId: Int? = null,
    ) {
        val toolbar = baseViewBinding.layoutToolbar
        toolbar.tvTitle.text = title
        toolbar.etSearchText.setHint(hintId)
        toolbar.tvClear.setText(clearId)
        if (functionImgId != null) {
            functionImgResId = functionImgId
            toolbar.ivFunction.visibility = View.VISIBLE
            toolbar.ivFunction.setImageResource(functionImgId)
            toolbar.ivFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
    }

    open fun loadSuccess() {
        baseViewBinding.layoutStatus.root.visibility = View.GONE
    }

    /**
     * A null statusImgId keeps the current icon. The action button appears only for non-empty
     * text, and with a null onRefreshClick tapping it does nothing.
     */
    open fun loadEmpty(
        statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (() -> Unit)? = null,
    ) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        if (statusImgId != null) {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        if (functionStr.isNullOrEmpty()) {
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        } else {
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            baseViewBinding.layoutStatus.tvStatusFunction.text = functionStr
            baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        }
    }

    /**
     * The action button is always shown and routed to clickRefresh, but its text is not set here,
     * so it keeps whatever text it last had.
     */
    open fun loadFail(
        statusImgId: Int? = R.mipmap.base_ic_status_abnormal,
        tipStr: String,
    ) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        if (statusImgId != null) {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    protected open fun onViewPageReady() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that baseViewBinding exists for any base code that
        // calls initMainLayout.
        baseViewBinding = BaseActivitySearchTabLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        tabTitleList = initTabs().toMutableList()

        baseViewBinding.layoutToolbar.apply {
            ivBack.setOnFilterFastClickListener {
                onBackPressed()
            }
            ivSearch.setOnFilterFastClickListener {
                showSearchMode()
            }
            // Clearing the text also fires the watcher, so textChanged("") follows after the
            // delay. The screen returns to tabs only when there are two or more titles.
            ivClose.setOnFilterFastClickListener {
                etSearchText.setText("")
                hideKeyboard(etSearchText)
                if (tabTitleList.size > 1) {
                    showTabMode()
                } else {
                    showTitleMode()
                }
            }
        }

        baseViewBinding.layoutToolbar.etSearchText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // This is a 300 ms debounce. Each change stores the trimmed text and posts a task that
            // removes one entry, and only the task that empties the list calls textChanged. For
            // example, typing "a" then "ab" inside 300 ms gives a size of 2; the first task leaves
            // 1 and does nothing, and the second reaches 0 and reports "ab".
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    queryKey = s.toString().trim()
                    queryKeywordList.add(queryKey)
                    baseViewBinding.layoutToolbar.etSearchText.postDelayed({
                        if (queryKeywordList.size > 0) {
                            queryKeywordList.removeAt(0)
                            if (queryKeywordList.size == 0) {
                                textChanged(queryKey)
                            }
                        }
                    }, 300)
                }
            }
        })
        // Clearing goes through the watcher, so listeners see the empty query after the delay.
        baseViewBinding.layoutToolbar.tvClear.setOnClickListener {
            baseViewBinding.layoutToolbar.etSearchText.setText("")
        }
    }

    /** 显示搜索UI */
    open fun showSearchMode() {
        // Only visibility changes here; the mediator and tabs stay attached, so a later
        // showTabMode just makes them visible again.
        isTabBarVisible = false
        baseViewBinding.layoutToolbar.apply {
            tvTitle.visibility = View.GONE
            rlSearchLayout.visibility = View.VISIBLE
            ivClose.visibility = View.VISIBLE
            ivSearch.visibility = View.GONE
            tlTabBar.visibility = View.GONE
            ivFunction.visibility = View.GONE
        }
    }

    /** 显示tab */
    open fun showTabMode() {
        isTabBarVisible = true
        // The mediator is built only when none exists and an adapter with fragments is present.
        // This covers tabs loaded while the screen was in title mode.
        if (tabLayoutMediator == null && pageAdapter != null && tabFragmentList.isNotEmpty()) {
            applyTabBarLayoutForCount(tabTitleList.size)
            setupTabLayoutMediator()
            setupPillTabCustomViews(currentTabPosition)
        }
        baseViewBinding.layoutToolbar.apply {
            tvTitle.visibility = View.GONE
            rlSearchLayout.visibility = View.GONE
            ivClose.visibility = View.GONE
            ivSearch.visibility = View.VISIBLE
            tlTabBar.visibility = View.VISIBLE
            ivFunction.visibility = if (functionImgResId != null) View.VISIBLE else View.GONE
        }
    }

    /** 显示标题 */
    open fun showTitleMode() {
        isTabBarVisible = false
        baseViewBinding.layoutToolbar.apply {
            rlSearchLayout.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            ivClose.visibility = View.GONE
            ivSearch.visibility = View.VISIBLE
            tlTabBar.visibility = View.GONE
            ivFunction.visibility = if (functionImgResId != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Kept as one instance so that refreshTabs can unregister exactly what it registered.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // currentTabPosition follows the pager before subclasses are notified.
            currentTabPosition = position
            onTabPageSelected(position)
        }
    }

    protected open fun onTabPageSelected(position: Int) {

    }

    private fun detachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // Removing the tabs prevents the next mediator from adding its tabs next to stale ones.
        baseViewBinding.layoutToolbar.tlTabBar.removeAllTabs()
    }

    /**
     * 药丸 Tab：2 个及以下时使用固定宽度并水平居中；
     * 3 个及以上时横向撑满（留左右边距）并可滚动，Tab 靠左排列。
     */
    protected open fun applyTabBarLayoutForCount(tabCount: Int) {
        // This does nothing outside tab mode. For example, 2 tabs get the compact fixed width and
        // are centred with fill gravity, while 4 tabs span the width inside margins and scroll
        // from the start.
        if (!isTabBarVisible || tabCount <= 0) return
        val tlTabBar = baseViewBinding.layoutToolbar.tlTabBar
        val lp = tlTabBar.layoutParams as RelativeLayout.LayoutParams
        if (tabCount <= 2) {
            val maxTabW = resources.getDimensionPixelSize(R.dimen.base_tab_pill_compact_width)
            lp.width = maxTabW
            lp.marginStart = 0
            lp.marginEnd = 0
            lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            tlTabBar.tabMode = TabLayout.MODE_FIXED
            tlTabBar.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            val margin = resources.getDimensionPixelSize(R.dimen.base_tab_pill_scroll_margin_h)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.marginStart = margin
            lp.marginEnd = margin
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            tlTabBar.tabMode = TabLayout.MODE_SCROLLABLE
            tlTabBar.tabGravity = TabLayout.GRAVITY_START
        }
        // Reassigning the layout params makes the view lay itself out again with the changed
        // rules.
        tlTabBar.layoutParams = lp
    }

    private fun setupPillTabCustomViews(selectPosition: Int) {
        val tlTabBar = baseViewBinding.layoutToolbar.tlTabBar
        // Tab text comes from the mediator's title callback, so this must run after
        // setupTabLayoutMediator has attached.
        for (i in 0 until tlTabBar.tabCount) {
            tlTabBar.getTabAt(i)?.apply {
                customView = createPillTabView(text?.toString().orEmpty(), i == selectPosition)
            }
        }
        tlTabBar.getTabAt(selectPosition)?.select()
        // The style is also applied directly, because select() on a tab that is already selected
        // reports only a reselection, which the listener ignores.
        setTabLayoutStyle(tlTabBar.getTabAt(selectPosition))
    }

    /** 子类可覆写，用于单独实现选中/未选中药丸视觉 */
    protected open fun applyPillTabStyle(container: FrameLayout, textView: TextView, selected: Boolean) {
        if (selected) {
            container.setBackgroundResource(R.drawable.base_bg_white_16)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_333333))
        } else {
            // Resource 0 clears the background, so unselected pills show only their text.
            container.setBackgroundResource(0)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_666666))
        }
    }

    protected open fun createPillTabView(text: String, selected: Boolean): FrameLayout {
        val container = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        val tv = TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 14f
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        // The style helpers find the text as child 0 of a FrameLayout, so overrides must keep that
        // structure or styling is silently skipped.
        container.addView(tv)
        applyPillTabStyle(container, tv, selected)
        return container
    }

    private fun setupTabLayoutMediator() {
        tabLayoutMediator = TabLayoutMediator(
            baseViewBinding.layoutToolbar.tlTabBar,
            baseViewBinding.vpContent
        ) { tab, position ->
            tab.text = if (position < tabTitleList.size) {
                tabTitleList[position]
            } else {
                ""
            }
        }.also { it.attach() }
        baseViewBinding.layoutToolbar.tlTabBar.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabLayoutStyle(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabUnSelectedStyle(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Selecting a tab also records its position. Tabs without a pill view still update
     * currentTabPosition but are not restyled.
     */
    open fun setTabLayoutStyle(tab: TabLayout.Tab?) {
        val t = tab ?: return
        currentTabPosition = t.position
        val container = t.customView as? FrameLayout ?: return
        val tv = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, tv, true)
    }

    open fun setTabUnSelectedStyle(tab: TabLayout.Tab) {
        val container = tab.customView as? FrameLayout ?: return
        val tv = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, tv, false)
    }

    /**
     * createFragment returns the prebuilt instance at that position instead of creating a new one;
     * the item count follows the list's size.
     */
    class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }
}
