/*
 * Hosts a set of fragments in a ViewPager2 under a toolbar that shows either pill-styled tabs or a
 * plain title, with a status overlay over the content for empty, failed and loaded states.
 * onCreate inflates the binding and takes the titles from initTabs. A subclass then calls
 * initViewPage, which builds one fragment per title, switches to tab mode and hands everything to
 * refreshTabs. refreshTabs tears down the old tab wiring, installs a new adapter, and only when
 * isTabBarVisible is set rebuilds the mediator and pill views. Tab selection events restyle pills
 * through applyPillTabStyle, so showTabMode must run before refreshTabs for tabs to appear.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivityTabLayoutBinding
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

abstract class BaseTabActivity : BaseActivity2() {
    /**
     * Assigned in onCreate before super.onCreate, and read by every method here, so no method may
     * run before that assignment.
     */
    open lateinit var baseViewBinding: BaseActivityTabLayoutBinding

    /**
     * 当前选中Tab的位置
     */
    protected var currentTabPosition: Int = 0

    private var pageAdapter: ViewPageAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * onCreate replaces this list with the one initTabs returns, and refreshTabs later clears and
     * refills that same object in place.
     */
    open var tabTitleList: MutableList<String> = mutableListOf()

    /**
     * This same instance is handed to ViewPageAdapter, so the adapter reads its pages straight
     * from this list.
     */
    protected val tabFragmentList: MutableList<Fragment> = mutableListOf()

    /** 是否显示顶部 Tab（胶囊）；为 false 时显示标题 */
    private var isTabBarVisible = false

    /** 状态页按钮在布局中的默认文本 */
    private var statusFunctionDefaultText: String? = null

    /**
     * Removing all tabs leaves the bar empty, so the next mediator adds exactly one tab per page
     * instead of stacking onto old ones.
     */
    private fun detachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        baseViewBinding.layoutToolbar.tlTabBar.removeAllTabs()
    }

    /**
     * Tab 内 TextView 外包一层 [FrameLayout]，圆角背景由 [FrameLayout] 绘制；文字颜色只设在 [TextView] 上。
     */
    private fun setupPillTabCustomViews(selectPosition: Int) {
        // Must run after the mediator is attached, because the mediator creates the tabs and sets
        // the text that each pill copies.
        val tabs = baseViewBinding.layoutToolbar.tlTabBar
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)?.customView = createPillTabView(
                text = tabs.getTabAt(i)?.text?.toString().orEmpty(),
                selected = i == selectPosition,
            )
        }
        // If this tab is already selected, TabLayout reports a reselect, which is ignored here, so
        // the selected style is applied explicitly on the next line.
        tabs.getTabAt(selectPosition)?.select()
        tabs.getTabAt(selectPosition)?.let { setTabLayoutStyle(it) }
    }

    /**
     * Titles shorter than the page count leave the extra tabs blank rather than failing on the
     * index.
     */
    private fun setupTabLayoutMediator() {
        tabLayoutMediator = TabLayoutMediator(
            baseViewBinding.layoutToolbar.tlTabBar,
            baseViewBinding.vpContent
        ) { tab, i ->
            tab.text = if (i < tabTitleList.size) tabTitleList[i] else ""
        }.also { it.attach() }
        // refreshTabs clears listeners before calling this, so each rebuild leaves exactly one
        // such listener.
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
     * 胶囊 Tab 样式；使用 [FrameLayout] 外观，子类可覆盖。
     */
    protected open fun applyPillTabStyle(container: FrameLayout, textView: TextView, selected: Boolean) {
        // Selected pills get the rounded white background; unselected ones drop their background
        // (resource 0) and use the lighter text colour.
        if (selected) {
            container.setBackgroundResource(R.drawable.base_bg_white_16)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_333333))
        } else {
            container.setBackgroundResource(0)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_666666))
        }
    }

    /**
     * 在 [tabFragmentList] / [tabTitleList] 更新后、建立 [TabLayoutMediator] 之前调用。
     * 默认：Tab 数量 ≤2 时将胶囊条固定为小宽度并居中；更多则全宽（左右外边距）可横向滑动，胶囊靠左顺序排列。
     * 可覆盖此方法自定义宽度/边距/TabMode 等。
     */
    protected open fun applyTabBarLayoutForCount(tabCount: Int) {
        // With 2 tabs the bar takes the compact width, is centred and fills evenly; with 5 it
        // spans the width minus side margins and scrolls, starting at the left.
        if (!isTabBarVisible || tabCount <= 0) return
        val tabs = baseViewBinding.layoutToolbar.tlTabBar
        val lp = tabs.layoutParams as RelativeLayout.LayoutParams
        if (tabCount <= 2) {
            lp.width = resources.getDimensionPixelSize(R.dimen.base_tab_pill_compact_width)
            lp.marginStart = 0
            lp.marginEnd = 0
            lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            tabs.tabMode = TabLayout.MODE_FIXED
            tabs.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            val margin = resources.getDimensionPixelSize(R.dimen.base_tab_pill_scroll_margin_h)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.marginStart = margin
            lp.marginEnd = margin
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
            tabs.tabGravity = TabLayout.GRAVITY_START
        }
        // Reassigning the params is what makes the changed width, margins and rules take effect.
        tabs.layoutParams = lp
    }

    /**
     * The TextView must stay the container's first child, because setTabLayoutStyle and
     * setTabUnSelectedStyle find it at index 0.
     */
    protected open fun createPillTabView(text: String, selected: Boolean): FrameLayout {
        val container = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val tv = TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 14f
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        container.addView(tv)
        applyPillTabStyle(container, tv, selected)
        return container
    }

    override fun initMainLayout(): View = baseViewBinding.root

    /**
     * Depends on tabTitleList set in onCreate; with no titles refreshTabs returns early, leaving
     * the tab bar visible but empty.
     */
    open fun initViewPage() {
        val list = mutableListOf<Fragment>()
        tabTitleList.forEachIndexed { index, _ ->
            list.add(initFragment(index))
        }
        showTabMode()
        refreshTabs(tabTitleList, list, 0)
    }

    /**
     * 加载空页面
     *
     * @param statusImgId 状态图片
     * @param tipStr 提示文本
     * @param onRefreshClick 点击事件
     */
    open fun loadEmpty(
        @DrawableRes statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (() -> Unit)? = null
    ) {
        baseViewBinding.apply {
            layoutStatus.root.visibility = View.VISIBLE
            if (statusImgId != null) {
                layoutStatus.ivStatusIcon.setImageResource(statusImgId)
            }
            layoutStatus.tvStatusTips.text = tipStr
            // When no button text is given the button is hidden, and any click listener from an
            // earlier call stays attached.
            if (functionStr.isNullOrEmpty()) {
                layoutStatus.tvStatusFunction.visibility = View.GONE
            } else {
                layoutStatus.tvStatusFunction.visibility = View.VISIBLE
                layoutStatus.tvStatusFunction.text = functionStr
                layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                    onRefreshClick?.invoke()
                }
            }
        }
    }

    /**
     * 加载失败页面
     *
     * @param statusImgId 状态图片
     * @param tipStr 提示文本
     */
    open fun loadFail(@DrawableRes statusImgId: Int? = R.mipmap.base_ic_status_abnormal, tipStr: String) {
        baseViewBinding.apply {
            layoutStatus.root.visibility = View.VISIBLE
            if (statusImgId != null) {
                layoutStatus.ivStatusIcon.setImageResource(statusImgId)
            }
            layoutStatus.tvStatusTips.text = tipStr
            layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            // Restores the layout's own button text captured in onCreate, since loadEmpty may have
            // replaced it.
            layoutStatus.tvStatusFunction.text = statusFunctionDefaultText
            layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                clickRefresh()
            }
        }
    }

    /**
     * 加载成功页面
     */
    open fun loadSuccess() {
        // Only hides the overlay; image, text and listener remain for the next load call.
        baseViewBinding.layoutStatus.root.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that initMainLayout can return the root.
        baseViewBinding = BaseActivityTabLayoutBinding.inflate(layoutInflater)
        // Captured before any load call can overwrite the button text.
        statusFunctionDefaultText = baseViewBinding.layoutStatus.tvStatusFunction.text.toString()
        super.onCreate(savedInstanceState)
        tabTitleList = initTabs()

        baseViewBinding.layoutToolbar.ivBack.setOnFilterFastClickListener {
            onBackPressed()
        }
    }

    /**
     * 刷新ViewPage2+Tab
     * @param titles 标题集合
     * @param fragments 关连的Fragment好页面集合和标题集合顺序是一一对应的
     * @param selectPosition 选中页位置
     */
    open fun refreshTabs(titles: List<String>, fragments: List<Fragment>, selectPosition: Int = 0) {
        // An empty fragment list changes nothing, including the titles and the current adapter.
        if (fragments.isEmpty()) return
        // Copies are needed because callers such as initViewPage pass tabTitleList itself, which
        // the clear below would otherwise empty.
        val titlesCopy = titles.toList()
        val fragmentsCopy = fragments.toList()

        tabTitleList.clear()
        tabTitleList.addAll(titlesCopy)

        tabFragmentList.clear()
        tabFragmentList.addAll(fragmentsCopy)

        if (isTabBarVisible) {
            // Sized before the mediator creates the tabs, since the layout depends only on the tab
            // count.
            applyTabBarLayoutForCount(titlesCopy.size)
        }

        detachTabLayoutMediator()
        baseViewBinding.layoutToolbar.tlTabBar.clearOnTabSelectedListeners()

        pageAdapter = com.talbera.bizlibrary.activity.BaseTabActivity.ViewPageAdapter(
            supportFragmentManager,
            lifecycle,
            tabFragmentList
        )
        baseViewBinding.vpContent.adapter = pageAdapter
        // Swiping is off, so pages change only through the tabs or code.
        baseViewBinding.vpContent.isUserInputEnabled = false
        // Keeps every page alive up to 7: 3 fragments give 3, 10 give 7, 1 gives 1.
        baseViewBinding.vpContent.offscreenPageLimit = fragments.size.coerceAtMost(7).coerceAtLeast(1)

        if (isTabBarVisible) {
            setupTabLayoutMediator()
            setupPillTabCustomViews(selectPosition)
        }

        // Runs in both tab and title mode, after the new adapter is in place.
        onViewPageReady()
    }

    open fun setTabLayoutStyle(tab: TabLayout.Tab?) {
        // A null tab leaves currentTabPosition unchanged; a tab without a pill view still records
        // its position.
        tab ?: return
        currentTabPosition = tab.position

        val container = tab.customView as? FrameLayout ?: return
        val tv = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, tv, true)
    }

    open fun setTabUnSelectedStyle(tab: TabLayout.Tab) {
        val container = tab.customView as? FrameLayout ?: return
        val tv = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, tv, false)
    }

    open fun setTitleBar(title: String) {
        baseViewBinding.layoutToolbar.tvTitle.text = title
    }

    /**
     * 切换为 Tab 模式
     */
    open fun showTabMode() {
        // Only toggles visibility and the flag; tabs are built by the next refreshTabs.
        isTabBarVisible = true
        baseViewBinding.layoutToolbar.tvTitle.visibility = View.GONE
        baseViewBinding.layoutToolbar.tlTabBar.visibility = View.VISIBLE
    }

    /**
     * 切换为标题模式
     */
    open fun showTitleMode() {
        // Does not detach an existing mediator; it only hides the tab bar.
        isTabBarVisible = false
        baseViewBinding.layoutToolbar.tvTitle.visibility = View.VISIBLE
        baseViewBinding.layoutToolbar.tlTabBar.visibility = View.GONE
    }

    /**
     * 刷新回调
     */
    protected open fun clickRefresh() {}

    /**
     * 创建Fragment
     */
    abstract fun initFragment(position: Int): Fragment

    /**
     * 创建Tab标题
     */
    abstract fun initTabs(): MutableList<String>

    /**
     * ViewPage2初始化完成
     */
    protected open fun onViewPageReady() {
    }

    /**
     * Returns the already created fragment instances by position, and the item count follows the
     * current size of the shared list.
     */
    class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int = fragments.size
    }
}
