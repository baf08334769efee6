/*
 * Image entry with title, URL, daily limit, interaction type and jump targets.
 */
package com.talbera.basic.bean

data class PicInfoBean(
    var id: Long,
    var title: String,
    var imgUrl: String,
    var maxTimePerDay: Int,
    var interactType: String,
    var jumpLink: String,
    var jumpPage: String,
)
