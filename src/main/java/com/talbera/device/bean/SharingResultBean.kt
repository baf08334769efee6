package com.talbera.device.bean

import java.io.Serializable

/**
 * @des 分享结果
 * */
data class SharingResultBean(var failList: MutableList<SharingReasonBean>,
                             var successList: MutableList<SharingReasonBean>
): Serializable
