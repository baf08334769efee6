/*
 * Wraps an activity's ladder price list in a Serializable holder.
 */
package com.talbera.transaction.bean

import java.io.Serializable

data class ActivityGoodsInfo(
    val ladderPrice: List<LadderPrice>
) : Serializable
