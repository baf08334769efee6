/*
 * Carries a single Int, hasBindMobile, as an immutable data class.
 */
package com.talbera.basic.bean

data class HasBindMobileBean(val hasBindMobile: Int)
