/*
 * Mutable holder pairing a showPosition string with its list of picture entries.
 */
package com.talbera.basic.bean

data class AdvertBean(
    var showPosition: String,
    var picInfo: List<PicInfoBean>
)
