/*
 * Line entry with a fixed title, gateway, tag and check URL; only delay changes, starting at zero.
 */
package com.talbera.basic.bean

class LineSwitchBean(
    val title: String,
    val gateway: String,
    val lineTag: String,
    val checkLineUrl: String,
    var delay: Int = 0
)
