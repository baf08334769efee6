/*
 * Filter settings are kept apart by list kind in three immutable subclasses, where zero or an
 * empty string means no filter, and the companion builds each one from all-default arguments.
 */
package com.talbera.basic.bean

/**
 * 列表「筛选」参数，按列表类型隔离。
 *
 * sealed 使得可用 `when` 做安全的 smart cast 取各子类的筛选字段。
 */
sealed class FilterParams {
    data class InsParams(
        val status: Int = 0,           // 0 全部
        val groupId: Long = 0L         // 0 全部
    ) : FilterParams() {
        /**
         * True once either field leaves zero; for example, status 0 with groupId 5 gives true.
         */
        fun hasFilter(): Boolean = status != 0 || groupId != 0L
    }

    data class OrderParams(
        val spuType: Int = 0,          // 0 全部
        val orderType: Int = 0         // 0 全部
    ) : FilterParams() {
        fun hasFilter(): Boolean = spuType != 0 || orderType != 0
    }

    data class ProxyParams(
        val source: Int = 0,           // 0 全部
        val leftTimeLt: Long = 0L,     // 0 = 不过滤
        val regionName: String = ""    // 空 = 不过滤
    ) : FilterParams() {
        /**
         * A zero leftTimeLt and an empty regionName both count as unset, so ProxyParams() reports
         * false.
         */
        fun hasFilter(): Boolean = source != 0 || leftTimeLt != 0L || regionName.isNotEmpty()
    }

    companion object {
        const val STATUS_ALL = 0

        fun forIns(status: Int = STATUS_ALL, groupId: Long = 0L) = InsParams(status, groupId)

        fun forOrder(spuType: Int = 0, orderType: Int = 0) = OrderParams(spuType, orderType)

        fun forProxy(source: Int = 0, leftTimeLt: Long = 0L, regionName: String = "") =
            ProxyParams(source, leftTimeLt, regionName)

        /**
         * Returns the proxy variant with every field unset.
         */
        fun default(): ProxyParams = ProxyParams()
    }
}
