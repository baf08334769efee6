package com.talbera.basic.listener

/**
 * An upload screen whose bottom bar shows the files checked in its pages.
 */
interface IUploadActivityInterFace {
    fun setBottomBarData()
}
