package com.talbera.basic.listener

import com.talbera.basic.data.db.room.entity.UploadFileEntity

/**
 * A page of installed apps to upload: the checked ones, and clearing the checks.
 */
interface IUploadingFragmentInterFace {
    fun getCheckApkList(): List<UploadFileEntity>

    fun clearAdapterCheck()
}
