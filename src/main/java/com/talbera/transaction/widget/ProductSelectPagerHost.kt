/*
 * Hosts a two-page horizontal product picker. The first page shows up to four items in a row, and
 * a second page shows the rest in a five-column grid. Touches are routed through
 * dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent: a horizontal drag scrolls the inner
 * HorizontalScrollView directly, and on release an animation snaps to the nearer page. Every
 * scroll position goes through updatePageState, which resizes the container between the two page
 * heights and reports progress. rebuild recomputes ProductSelectMetrics from the content width,
 * spacing and product count, and must run before any touch or paging logic does anything.
 */
package com.talbera.transaction.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talbera.basic.R
import com.talbera.libutil.uiutil.widget.GridSpacingItemDecoration
import com.talbera.basic.adapter.ProductSelectMetrics
import com.talbera.basic.bean.ProductBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.transaction.adapter.ProductSelectItem
import com.talbera.transaction.databinding.TransactionItemProductSelectBinding
import kotlin.math.abs

/**
 * 商品区：第一页首屏（≤4 个）+ 第二页扩展（≥5 个）。
 *
 * 结构：HorizontalScrollView > [Page1 LinearLayout | Page2 RecyclerView]
 *        ↕ 高度随翻页进度渐变
 */
class ProductSelectPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Supplies the selected product id and receives selections; the host only reads it while
     * binding or clicking, so it can be set at any time before items are built.
     */
    interface Callback {
        fun onDefaultProductSelected(product: ProductBean)
        fun onProductClicked(position: Int, product: ProductBean)
        /**
         * 0L is treated as "nothing selected", which makes the first page-1 item the default.
         */
        fun getSelectedSpuId(): Long
    }

    /**
     * Receives scroll progress in 0..1 on every page-state update, and exactly 1 once the position
     * counts as page 2.
     */
    var onPageProgress: ((Float) -> Unit)? = null

    /**
     * View tree: scrollView holds pagesContainer, which holds page1Container followed by
     * page2List.
     */
    private val scrollView = HorizontalScrollView(context)
    private val pagesContainer = LinearLayout(context)
    private val page1Container = LinearLayout(context)
    private val page2List = RecyclerView(context)

    private var callback: Callback? = null
    private var products: List<ProductBean> = emptyList()
    private var spacing = 0
    private var metrics: ProductSelectMetrics? = null
    private var page2Adapter: BaseRvAdapter2<ProductBean>? = null
    /**
     * The item width and spacing used to build the current page-2 adapter, kept so a rebuild with
     * equal values only swaps data.
     */
    private var page2ItemWidth = 0
    private var page2Spacing = 0
    /**
     * Width inside horizontal padding; it is the width of each page and is set by rebuild.
     */
    private var contentWidth = 0
    private var pageSnapRatio = DEFAULT_PAGE_SNAP_RATIO
    private var minCommitDragDp = DEFAULT_MIN_COMMIT_DRAG_DP

    /** 吸附动画是否进行中 */
    private var settling = false

    init {
        clipChildren = true
        clipToPadding = true

        scrollView.apply {
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            isFillViewport = false
        }

        pagesContainer.orientation = LinearLayout.HORIZONTAL
        pagesContainer.clipChildren = true

        page1Container.orientation = LinearLayout.HORIZONTAL
        page1Container.clipChildren = true

        page2List.apply {
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = true
        }

        // Zero widths are placeholders; rebuild replaces both pages' layout params once the width
        // is known.
        pagesContainer.addView(
            page1Container,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        pagesContainer.addView(
            page2List,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT),
        )

        scrollView.addView(pagesContainer, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ))

        addView(scrollView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))

        // During a drag, dragToPage already updates the page state, so the listener only reacts to
        // other scroll changes such as the settle animation.
        scrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            if (!draggingProducts) updatePageState(scrollX)
        }
    }

    /** 绑定商品列表并重新布局 */
    fun bindProducts(list: List<ProductBean>) {
        products = list
        // With no width yet the metrics can't be computed, so the rebuild is posted until after
        // layout; onSizeChanged also rebuilds once a width arrives.
        if (width > 0) rebuild() else post { rebuild() }
    }

    /** 从底层 scrollView 实时计算翻页进度 0→1 */
    fun getPageProgress(): Float {
        // Derived from the live scrollX rather than cached state, so it is correct mid-animation;
        // e.g. scrollX 150 over a range of 300 gives 0.5.
        val m = metrics ?: return 0f
        if (!m.enablePaging || m.page1ScrollRange <= 0) return 0f
        return (scrollView.scrollX.toFloat() / m.page1ScrollRange).coerceIn(0f, 1f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds only on a real width change, since the metrics depend only on width, spacing
        // and product count.
        if (w > 0 && w != oldw) rebuild()
    }

    // ── 触摸事件分发 ──

    /**
     * 拦截逻辑：
     * - Product 区域水平拖拽 → 自己翻页（阻止 NestedScrollView 接管）
     * - 纵向拖拽 → 让 NestedScrollView 处理页面滚动
     */
    private var draggingProducts = false
    private var productDownX = 0f
    private var productDownY = 0f
    private var productLastX = 0f
    private var productLastY = 0f

    /** 父层滚动容器，缓存用于 disallow 控制。 */
    private var cachedNestedScrollView: ViewGroup? = null

    /** dispatchTouchEvent 中 ACTION_DOWN 的原始 X，用于判断拖拽方向 */
    private var productTouchStartX = 0f
    /** dispatchTouchEvent 中 ACTION_DOWN 的原始 Y */
    private var productTouchStartY = 0f
    /** ACTION_DOWN 时刻的底层 scrollView.scrollX */
    private var startPagingScrollX = 0

    /**
     * Velocity and the parent-intercept decision are recorded before children or
     * onInterceptTouchEvent see the event, so every event of the gesture is tracked, including
     * those a child consumes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        trackVelocity(ev)
        handleParentIntercept(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A parent set through setOuterScrollParent is kept; the ancestor search only runs when
        // none is cached.
        if (cachedNestedScrollView == null) cachedNestedScrollView = findNestedScrollView()
    }

    override fun onDetachedFromWindow() {
        // Cancels a running snap and frees the velocity tracker so neither outlives the window.
        stopSettling()
        recycleProductVelocityTracker()
        super.onDetachedFromWindow()
    }

    /**
     * Returns false on DOWN so child items still get clicks; once a move passes touchSlop and is
     * more horizontal than vertical, the rest of the gesture goes to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val m = metrics ?: return false
        if (!m.enablePaging) return false
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cancelSettling()
                productDownX = ev.x; productDownY = ev.y
                startPagingScrollX = scrollView.scrollX
                draggingProducts = false
                false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!draggingProducts) {
                    val dx = abs(ev.x - productDownX)
                    val dy = abs(ev.y - productDownY)
                    if (dx > touchSlop && dx > dy) {
                        draggingProducts = true
                        requestParentDisallowIntercept(true)
                    }
                }
                draggingProducts  // 拦截事件 → 交给 onTouchEvent()
            }
            // Resets the drag flag so the next gesture starts undecided.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggingProducts = false
                false
            }
            else -> draggingProducts
        }
    }

    /**
     * Receives DOWN when no child consumed it and returns true to keep the gesture; the same slop
     * test as onInterceptTouchEvent decides when a drag starts.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val m = metrics ?: return super.onTouchEvent(ev)
        if (!m.enablePaging) return super.onTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cancelSettling()
                productDownX = ev.x; productDownY = ev.y
                startPagingScrollX = scrollView.scrollX
                draggingProducts = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!draggingProducts) {
                    val dx = abs(ev.x - productDownX)
                    val dy = abs(ev.y - productDownY)
                    // A move still inside the slop, or mostly vertical, is declined so the outer
                    // scroll parent can take it.
                    if (!(dx > touchSlop && dx > dy)) return false
                    draggingProducts = true
                    requestParentDisallowIntercept(true)
                }
                // deltaX is measured from the DOWN point, so each move sets an absolute position
                // rather than adding increments.
                dragToPage(ev.x - productDownX)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = draggingProducts
                // Velocity is read before the post below, while the tracker still holds this
                // gesture.
                val velocityX = if (wasDragging) computeVelocityX() else 0f
                val totalDragX = ev.x - productDownX
                val dragStartX = startPagingScrollX
                draggingProducts = false
                requestParentDisallowIntercept(false)
                if (wasDragging) {
                    // Snapping is posted so it runs after this event has been fully dispatched;
                    // the start scrollX is copied so a new DOWN can't change it first.
                    post { snapToNearestPage(velocityX, totalDragX, dragStartX) }
                }
                return wasDragging
            }
        }
        return false
    }

    /** 手动设置目标父层 ScrollView，用于 [requestParentDisallowIntercept] */
    fun setOuterScrollParent(parent: ViewGroup?) {
        cachedNestedScrollView = parent
    }

    /** 向上查找 NestedScrollView，不保证能找到 */
    private fun findNestedScrollView(): ViewGroup? {
        var parentView = parent
        while (parentView != null) {
            if (parentView is NestedScrollView) return parentView
            parentView = parentView.parent
        }
        return null
    }

    /** 委托给父层 [cachedNestedScrollView] 或自身 parent */
    private fun requestParentDisallowIntercept(disallow: Boolean) {
        // A cached outer scroll view takes precedence; with none, the request goes to the direct
        // parent, which passes it on up the hierarchy.
        val nsv = cachedNestedScrollView
        if (nsv != null) { nsv.requestDisallowInterceptTouchEvent(disallow); return }
        (parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(disallow)
    }

    /** 水平拖拽或尚未移动时禁止父层拦截，纵向拖拽时交还父层 */
    private fun handleParentIntercept(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                productTouchStartX = ev.x; productTouchStartY = ev.y
                productLastX = ev.x; productLastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggingProducts) {
                    requestParentDisallowIntercept(true)
                    return
                }
                // Direction is judged from the DOWN point, not from the previous move.
                val horizontal = abs(ev.x - productTouchStartX) > abs(ev.y - productTouchStartY)
                // True only on the first move after DOWN, because DOWN set the last point equal to
                // the start; so the first move always blocks the parent, whatever its direction.
                val notMoved = productLastX == productTouchStartX && productLastY == productTouchStartY
                productLastX = ev.x; productLastY = ev.y
                // After the first move, a mostly vertical movement hands interception back to the
                // parent so the page can scroll.
                requestParentDisallowIntercept(horizontal || notMoved)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Releases the parent unless a product drag is active; in that case onTouchEvent
                // releases it while handling the same UP.
                productLastX = 0f; productLastY = 0f
                if (!draggingProducts) requestParentDisallowIntercept(false)
            }
        }
    }

    // ── 拖拽实现 ──

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Cap passed to computeCurrentVelocity so fling speeds stay within the platform maximum.
     */
    private val maxFlingVelocity: Float = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    private var velocityTracker: VelocityTracker? = null

    /**
     * Used wherever a new touch must stop a running snap; it behaves the same as stopSettling.
     */
    private fun cancelSettling() = stopSettling()

    /** 记录触摸事件用于计算水平速度 */
    private fun trackVelocity(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Each DOWN starts a fresh tracker, so the velocity covers only the current
                // gesture.
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
            }
        }
        velocityTracker?.addMovement(ev)
    }

    private fun recycleProductVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /** 从 VelocityTracker 读取水平速度 */
    private fun computeVelocityX(): Float {
        val tracker = velocityTracker ?: return 0f
        // Units of 1000 give pixels per second; negative values mean the finger moved left, toward
        // page 2.
        tracker.computeCurrentVelocity(1000, maxFlingVelocity)
        return tracker.xVelocity
    }

    /**
     * Example: starting at scrollX 0 with the finger moved 120 px left (deltaX = -120) scrolls to
     * 120; values past the range are clamped to 0..page1ScrollRange.
     */
    private fun dragToPage(deltaX: Float) {
        val m = metrics ?: return
        val range = m.page1ScrollRange
        if (range <= 0) return
        val target = (startPagingScrollX - deltaX).toInt().coerceIn(0, range)
        scrollView.scrollTo(target, 0)
        updatePageState(target)
    }

    /**
     * Holds the current snap animation; identity checks against it tell a cancelled run apart from
     * the live one.
     */
    private var settlingAnimator: ValueAnimator? = null

    /** 最小提交拖拽距离（px） */
    private fun minCommitDragPx(): Int =
        (minCommitDragDp * resources.displayMetrics.density).toInt()

    /**
     * 计算吸附目标：0 为第一页，[range] 为第二页。
     * 依次按速度、拖拽距离、起始页方向和当前位置与 [pageSnapRatio] 判断。
     */
    private fun resolveTargetPage(currentX: Int, range: Int, velocityX: Float, totalDragX: Float, startScrollX: Int): Int {
        // Checks run in order: fling velocity, then a drag of at least minCommitDragPx, then a
        // drag past touchSlop away from the starting page, then position against pageSnapRatio.
        val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        if (velocityX <= -minFling) return range
        if (velocityX >= minFling) return 0
        val minCommit = minCommitDragPx().toFloat()
        // A drag to the right (positive) returns to page 1 and a drag to the left goes to page 2,
        // whatever the position.
        if (abs(totalDragX) >= minCommit) return if (totalDragX > 0f) 0 else range
        val half = range / 2
        // The start page is decided by which half of the range scrollX was in at DOWN.
        val startedOnPage2 = startScrollX > half
        if (startedOnPage2 && totalDragX > touchSlop) return 0
        if (!startedOnPage2 && totalDragX < -touchSlop) return range
        val rangeF = range.toFloat()
        // Example with range 300 and ratio 0.10: at 40 (not past half), 40 > 30 so the result is
        // page 2; at 200, 200 < 270 so the result is page 1. Moving more than 10% away from either
        // end commits to the other page.
        val stayOnPage1 = if (currentX > half) {
            currentX < rangeF * (1f - pageSnapRatio)
        } else {
            !(currentX > rangeF * pageSnapRatio)
        }
        return if (stayOnPage1) 0 else range
    }

    /**
     * The defaults let callers snap by position alone, with no velocity or drag.
     */
    fun snapToNearestPage(velocityX: Float = 0f, totalDragX: Float = 0f, startScrollX: Int = scrollView.scrollX) {
        val m = metrics ?: return
        if (m.enablePaging && m.page1ScrollRange > 0) {
            val range = m.page1ScrollRange
            settleToPage(resolveTargetPage(scrollView.scrollX, range, velocityX, totalDragX, startScrollX))
        }
    }

    /** 动画吸附到目标 scrollX，同步高度与进度回调 */
    private fun settleToPage(targetX: Int) {
        val startX = scrollView.scrollX
        // No animation is needed when already at the target, but the state is still synced and any
        // running animation stopped.
        if (startX == targetX) {
            stopSettling()
            scrollView.scrollTo(targetX, 0)
            updatePageState(targetX)
            return
        }
        stopSettling()
        settling = true

        // Animates scrollX in whole pixels; each frame resizes and reports progress through
        // updatePageState.
        val anim = ValueAnimator.ofInt(startX, targetX)
        anim.duration = SETTLING_DURATION
        anim.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            scrollView.scrollTo(value, 0)
            updatePageState(value)
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // stopSettling clears settlingAnimator before calling cancel, and cancel also ends
                // the animation, so this check keeps a cancelled run from jumping to its old
                // target.
                if (settlingAnimator == animation) {
                    settlingAnimator = null
                    settling = false
                    scrollView.scrollTo(targetX, 0)
                    updatePageState(targetX)
                }
            }
        })

        settlingAnimator = anim
        anim.start()
    }

    /** 取消吸附动画，并按当前位置刷新页面状态 */
    private fun stopSettling() {
        // Clearing the field before cancel makes the end listener see a stale animation and do
        // nothing.
        val anim = settlingAnimator
        settlingAnimator = null
        anim?.cancel()
        // Only after an interrupted snap is the state resynced to where the scroll stopped.
        if (settling) {
            settling = false
            updatePageState(scrollView.scrollX)
        }
    }

    /** 按 scrollX 更新容器高度并回调翻页进度 */
    private fun updatePageState(scrollX: Int) {
        val m = metrics ?: return
        val range = m.page1ScrollRange
        // scrollX within one pixel of the range already counts as page 2, so integer rounding
        // can't leave the height between the two values.
        val onPage2 = m.enablePaging && range > 0 && scrollX >= range - 1
        val progress = if (m.enablePaging && range > 0) {
            (scrollX.toFloat() / range).coerceIn(0f, 1f)
        } else {
            0f
        }
        // On page 2 the height is fixed to page2Height; otherwise it is the metrics height for the
        // current progress, e.g. halfway at scrollX 150 of 300.
        setContainerHeight(if (onPage2) m.page2Height else m.contentHeightAt(progress))
        onPageProgress?.invoke(if (onPage2) 1f else progress)
    }

    private fun setContainerHeight(height: Int) {
        // Both the scroll view and the pages row get the same height so the row can't extend past
        // the clipped area.
        val scrollParams = scrollView.layoutParams as FrameLayout.LayoutParams
        if (scrollParams.height != height) {
            scrollParams.height = height
            scrollView.layoutParams = scrollParams
        }
        val pagesParams = pagesContainer.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        if (pagesParams.height != height) {
            pagesParams.height = height
            pagesContainer.layoutParams = pagesParams
        }
        // Requests layout even when neither height changed.
        requestLayout()
    }

    private fun rebuild() {
        // Does nothing until there is both a width and at least one product, leaving earlier
        // metrics and views as they are.
        contentWidth = width - paddingLeft - paddingRight
        if (contentWidth <= 0 || products.isEmpty()) return

        val m = ProductSelectMetrics.compute(contentWidth, spacing, products.size)
        metrics = m
        // The scroll view is moved only through scrollTo calls from this class.
        scrollView.setScrollContainer(false)
        scrollView.isEnabled = false

        if (!m.enablePaging) {
            scrollView.scrollTo(0, 0)
        }

        page1Container.layoutParams = LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        val params = LinearLayout.LayoutParams(contentWidth, m.page2Height).apply {
            // The negative margin pulls page 2 left so it ends at contentWidth + range. With width
            // 1000 and range 600 it starts at x 600, and scrollX 600 shows it fully.
            marginStart = -(contentWidth - m.page1ScrollRange)
        }
        page2List.layoutParams = params

        populatePage1()
        populatePage2(m)

        // Exactly enough width for scrollX to reach page1ScrollRange and no further.
        val totalWidth = contentWidth + m.page1ScrollRange
        pagesContainer.layoutParams = FrameLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The old position is clamped to the new range so a smaller range never leaves the state
        // past page 2.
        val sx = scrollView.scrollX.coerceIn(0, m.page1ScrollRange)
        updatePageState(sx)
    }

    private fun populatePage1() {
        page1Container.removeAllViews()
        val m = metrics ?: return
        val iw = m.itemWidth
        // With paging, page 1 shows at most the first four products and the rest go to the grid;
        // without paging, every product sits in one row.
        val limit = if (m.enablePaging) minOf(4, products.size) else products.size

        for (i in 0 until limit) {
            val itemView = createItemView(products[i], i, iw)
            // The first item has no leading margin; later ones use the paging or plain spacing
            // from the metrics.
            val mgn = when {
                i == 0 -> 0
                m.enablePaging -> m.page1Spacing
                else -> m.spacing
            }
            page1Container.addView(itemView, LinearLayout.LayoutParams(iw, iw).apply {
                marginStart = mgn
            })
        }
    }

    private fun populatePage2(m: ProductSelectMetrics) {
        // Without paging the grid is hidden, while its adapter and data stay untouched.
        if (!m.enablePaging) {
            page2List.visibility = GONE
            return
        }
        page2List.visibility = VISIBLE

        // Relies on at least four products whenever paging is enabled, since subList needs index 4
        // to be in bounds.
        val extra = products.subList(4, products.size)
        val iw = m.itemWidth

        // The layout manager, decoration and adapter are created once per item width and spacing.
        // Other rebuilds only replace the data.
        if (page2Adapter == null || page2ItemWidth != iw || page2Spacing != m.spacing) {
            page2ItemWidth = iw
            page2Spacing = m.spacing
            // Scrolling in both directions is turned off, so the grid lays out all items at once
            // inside the fixed page height.
            page2List.layoutManager = object : GridLayoutManager(context, PAGE2_GRID_COLUMNS) {
                override fun canScrollVertically(): Boolean = false
                override fun canScrollHorizontally(): Boolean = false
            }
            // Old decorations are removed first; otherwise each rebuild would add its spacing
            // again.
            while (page2List.itemDecorationCount > 0) {
                page2List.removeItemDecorationAt(0)
            }
            page2List.addItemDecoration(GridSpacingItemDecoration(PAGE2_GRID_COLUMNS, m.spacing, false))

            page2Adapter = object : BaseRvAdapter2<ProductBean>(extra.toMutableList()) {
                override fun onCreateItem(type: Int): AdapterItem2<ProductBean> =
                    ProductSelectItem(object : ProductSelectItem.ItemCallback {
                        override fun onItemClicked(position: Int) {
                            // Grid positions start after the four page-1 items, so adding 4 maps
                            // back to the index in products.
                            val realIndex = position + 4
                            callback?.onProductClicked(realIndex, products[realIndex])
                        }
                        override fun onProductSelected(product: ProductBean) = Unit
                        override fun getSelectedSpuId(): Long = callback?.getSelectedSpuId() ?: 0L
                    }, iw)
            }
            page2List.adapter = page2Adapter
        } else {
            page2Adapter?.setData(extra.toMutableList())
        }
        // Keeps page 2 at least page2Height even when the grid has few rows.
        page2List.minimumHeight = m.page2Height
    }

    /**
     * Inflated without attaching; the caller adds the view with its own margin params.
     */
    private fun createItemView(product: ProductBean, position: Int, size: Int): View {
        val binding = TransactionItemProductSelectBinding.inflate(
            LayoutInflater.from(context), page1Container, false,
        )
        bindItem(binding, product, position)
        return binding.root.apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
        }
    }

    private fun bindItem(binding: TransactionItemProductSelectBinding, product: ProductBean, position: Int) {
        binding.tvProductName.text = product.spuName
        Glide.with(binding.ivProductIcon.context)
            .load(product.spuIcon)
            .error(R.mipmap.basic_ic_image_lose)
            .into(binding.ivProductIcon)

        // With nothing selected yet, the first product reports itself as the default and is shown
        // selected; this runs again on every repopulate while the id stays 0.
        val currentSpuId = callback?.getSelectedSpuId() ?: 0L
        if (currentSpuId == 0L && position == 0) {
            callback?.onDefaultProductSelected(product)
            setItemSelected(binding, true)
        } else {
            setItemSelected(binding, currentSpuId == product.spuId)
        }

        // Clicks report the page-1 index, which matches the position in products.
        binding.rlProductSelect.setOnFilterFastClickListener {
            callback?.onProductClicked(position, product)
        }
    }

    private fun setItemSelected(binding: TransactionItemProductSelectBinding, select: Boolean) {
        // 0 clears the checked background when the item is not selected.
        binding.ivItemBackground.setBackgroundResource(
            if (select) com.talbera.transaction.R.drawable.transaction_bg_goods_side_checked else 0,
        )
        binding.rlProductSelect.setBackgroundResource(
            if (select) R.drawable.basic_bg_theme_light_10 else R.drawable.basic_bg_white_10,
        )
    }

    /**
     * Item binding reads the callback, so it has to be set before items are built for the default
     * selection to be reported.
     */
    fun setCallback(callback: Callback) { this.callback = callback }

    /** 吸附阈值比例（0.05–0.5） */
    fun setPageSnapRatio(ratio: Float) { pageSnapRatio = ratio.coerceIn(0.05f, 0.5f) }

    /** 提交翻页的最小拖拽距离（dp） */
    fun setMinCommitDragDp(dp: Float) { minCommitDragDp = dp.coerceIn(DEFAULT_MIN_COMMIT_DRAG_DP, 20f) }

    /**
     * Used only by the next rebuild; it doesn't relayout the items already shown.
     */
    fun setSpacing(spacingPx: Int) { spacing = spacingPx }

    /**
     * Page 1 is rebuilt from scratch so bindItem reads the selected id again; page 2 items rebind
     * through the adapter.
     */
    fun updateSelection() {
        populatePage1()
        page2Adapter?.notifyDataSetChanged()
    }

    /**
     * The defaults seed the snap ratio and commit distance; the commit-distance default is also
     * the lower bound in setMinCommitDragDp.
     */
    companion object {
        /** 默认吸附阈值比例 */
        const val DEFAULT_PAGE_SNAP_RATIO = 0.10f

        /** 默认提交翻页的最小拖拽距离（dp） */
        const val DEFAULT_MIN_COMMIT_DRAG_DP = 4f

        /** 第二页网格固定 5 列 */
        private const val PAGE2_GRID_COLUMNS = 5

        // ── 动画参数 ──

        /** 吸附动画时长 ms */
        private const val SETTLING_DURATION = 200L

    }

}
