/*
 * Computes pixel sizes for a product picker. Its first page shows four items plus a partial peek
 * of the next one, and its second page is a five-column grid of the remaining items. compute
 * derives every field from the viewport width, the spacing and the item count. contentHeightAt
 * then interpolates the container height between the two pages.
 */
package com.talbera.basic.adapter

import kotlin.math.max
import kotlin.math.roundToInt

data class ProductSelectMetrics(
    val viewportWidth: Int,
    val itemWidth: Int,
    val spacing: Int,
    val page1Spacing: Int,
    val page1ScrollRange: Int,
    val page2Height: Int,
    val enablePaging: Boolean,
) {

    /**
     * The height grows linearly from itemWidth at progress 0 to page2Height at 1, with progress
     * clamped; e.g. itemWidth 192 and page2Height 394 give 293 at 0.5. Without paging, the height
     * stays at itemWidth.
     */
    fun contentHeightAt(progress: Float): Int {
        if (!enablePaging) return itemWidth
        val clamped = progress.coerceIn(0f, 1f)
        return (itemWidth + (page2Height - itemWidth) * clamped).roundToInt()
    }

    companion object {
        /**
         * Index of the first item counted toward page 2 in compute.
         */
        const val PAGE2_START_INDEX = 4
        private const val COLUMNS = 5
        private const val PAGE1_ITEM_COUNT = 4
        private const val PEEK_NUMERATOR = 2
        private const val PEEK_DENOMINATOR = 3

        fun compute(viewportWidth: Int, spacing: Int, itemCount: Int): ProductSelectMetrics {
            // Example: viewport 1000, spacing 10 and 11 items give itemWidth (1000-40)/5 = 192 and
            // peek 128. page1Spacing is (1000-768-128)/4 = 26 and the scroll range is 872. The 7
            // page-2 items fill 2 rows, so page2Height is 2*192+10 = 394.
            val itemWidth = (viewportWidth - spacing * (COLUMNS - 1)) / COLUMNS
            val peekSize = itemWidth * PEEK_NUMERATOR / PEEK_DENOMINATOR
            val page1Spacing = max(
                0,
                (viewportWidth - itemWidth * PAGE1_ITEM_COUNT - peekSize) / PAGE1_ITEM_COUNT,
            )
            val page1ScrollRange = viewportWidth - peekSize
            val page2Count = max(0, itemCount - PAGE2_START_INDEX)
            // This is ceiling division; when there are no page-2 items, one row is still reserved.
            val page2Rows = if (page2Count <= 0) 1 else (page2Count + COLUMNS - 1) / COLUMNS
            val page2Height = page2Rows * itemWidth + max(0, page2Rows - 1) * spacing
            // Paging needs at least six items, that is, two or more past index 4; with exactly
            // five items it stays off.
            return ProductSelectMetrics(
                viewportWidth = viewportWidth,
                itemWidth = itemWidth,
                spacing = spacing,
                page1Spacing = page1Spacing,
                page1ScrollRange = page1ScrollRange,
                page2Height = page2Height,
                enablePaging = itemCount > PAGE2_START_INDEX + 1,
            )
        }
    }
}
