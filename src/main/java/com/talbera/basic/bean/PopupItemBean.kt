/*
 * Pairs a string item ID with its display name.
 */
package com.talbera.basic.bean

data class PopupItemBean(
    var itemId: String,
    var itemName: String,
)
