/*
 * Serializable paging state for a scoped instance request, starting at page 1 with 60 per page, no
 * scope and full responses.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class PlayerSwitchContext(
    var scopeType: String = SCOPE_NONE,
    var requestGroupId: Long = 0L,
    var reqBean: InstanceReqBean = InstanceReqBean(),
    var nextPage: Int = 1,
    var hasMore: Boolean = false,
    var pageSize: Int = 60,
    var respType: String = RESP_TYPE_FULL
) : Serializable {
    companion object {
        /**
         * Allowed scopeType values; SCOPE_NONE is the default.
         */
        const val SCOPE_NONE = "none"
        const val SCOPE_DEFAULT = "default"
        const val SCOPE_GROUP = "group"

        const val RESP_TYPE_FULL = "full"
        const val RESP_TYPE_SIMPLE = "simple"
    }
}
