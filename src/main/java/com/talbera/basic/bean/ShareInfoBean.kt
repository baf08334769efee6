package com.talbera.basic.bean

/** What a share shows: parsed by Gson from the JSON a page hands to the share sheet. */
data class ShareInfoBean(
    val title: String? = null,
    val linkUrl: String? = null,
    val imgPath: String? = null,
    val copyWriting: String? = null
)
