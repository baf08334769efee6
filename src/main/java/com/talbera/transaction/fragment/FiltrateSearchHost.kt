/*
 * Implemented by a parent fragment; the instance search child reads getSelectedSpuId.
 */
package com.talbera.transaction.fragment

interface FiltrateSearchHost {
    fun getSelectedSpuId(): Long
    fun onSearchKeywordChanged(keyword: String)
    fun exitSearchMode()
}
