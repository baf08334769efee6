package com.talbera.basic.bean

import java.io.Serializable

/**
 * 云机列表数据
 */
data class InstanceListBean(
    var data: ApiResultList<MutableList<InstanceBean>>,
    var groupBean: GroupBean,
    var mode: Int
) : Serializable
