/*
 * Holds one group's id, name, instance count, selection flag, current instance page and list index
 * as a Parcelable.
 */
package com.talbera.basic.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupBean(
    var instanceCount: Int = 0,//默认当前分组实例数量
    var groupId: Long = 0L,//分组id
    var groupName: String = "",//分组名称
    var isSelect: Boolean = false,//分组是否被选中
    var childCurrent: Int = 1,//分组下实例当前分页
    var position: Int = 0,//分组列表的索引
) : Parcelable
