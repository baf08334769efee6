/*
 * Carries a hover button's left and top margins as two integers.
 */
package com.talbera.device.bean

data class HoverBtnInfo(val marginLeft: Int, val marginTop: Int)
