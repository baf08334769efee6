/*
 * Wraps the DAOs of ClientDatabase in one stateless object, so callers can read and write users,
 * upload instances, in-progress uploads and local files given only a Context. Each public method
 * gets the database through ClientDatabase.getInstance(context) and calls one DAO method. Apart
 * from insertNewUserIntoDataBase, each one catches any Exception and passes it to handleException.
 * Read methods start from an empty list and return it unchanged when the query throws or yields
 * null, so a failure looks like an empty result. The object holds no fields, so call order matters
 * only as the caller's data requires.
 */
package com.talbera.basic.data

import android.content.Context
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.bizlibrary.utils.FileLogger

/**
 * 数据管理
 */
@Suppress("UNUSED")
object DataManager {

    /**
     * 异常处理（日志处理）
     */
    private fun handleException(e: Exception, methodName: String, logToFile: Boolean = false) {
        // 捕获异常，有的异常不输出到txt文件中
        println(e.message)
        // 输出到txt文件
        if (logToFile) {
            // Only queryUserInfoFromDatabase passes logToFile = true. Every other failure reaches
            // only standard output, and only as e.message, which may be null.
            FileLogger.log2File(methodName, e)
        }
    }

    /**
     * 从数据库中删除文件数据
     * */
    fun clearLocalFileTable(context: Context) {
        try {
            // The removal is left entirely to the DAO's deleteTable. A failure is printed but not
            // returned, so the caller cannot tell whether the table was cleared.
            ClientDatabase.getInstance(context).uploadFileManageDao()
                .deleteTable()
        } catch (e: Exception) {
            handleException(e, "clearLocalFileTable")
        }
    }

    /**
     * Targets one instance row by both userId and instanceId. Errors are printed and then dropped.
     */
    fun deleteUpInstance(context: Context, userId: Long, instanceId: Long) {
        try {
            ClientDatabase.getInstance(context).uploadInstanceDao()
                .deleteUpInstance(userId, instanceId)
        } catch (e: Exception) {
            handleException(e, "deleteUpInstance")
        }
    }

    fun deleteUpInstanceList(context: Context, userId: Long) {
        try {
            // Only userId is passed, so which rows deleteList removes is decided by the DAO.
            ClientDatabase.getInstance(context).uploadInstanceDao()
                .deleteList(userId)
        } catch (e: Exception) {
            handleException(e, "deleteUpInstanceList")
        }
    }

    /**
     * A task is keyed here by userId, instanceId and filePath together, the same triple that
     * updateUploadId and updateUploadingTask use.
     */
    fun deleteUploadingFile(context: Context, userId: Long, instanceId: Long, filePath: String) {
        try {
            ClientDatabase.getInstance(context).uploadingDao()
                .deleteTask(userId, instanceId, filePath)
        } catch (e: Exception) {
            handleException(e, "deleteUploadingFile")
        }
    }

    fun deleteUserInfoFromDatabase(context: Context, userid: Long) {
        try {
            // No return value is given, so a missing user and a failed delete look the same to the
            // caller.
            ClientDatabase.getInstance(context).userDao().deleteUserInfoFromDatabase(userid)
        } catch (e: Exception) {
            handleException(e, "deleteUserInfoFromDatabase")
        }
    }

    fun getLocalFileList(context: Context): List<UploadFileEntity> {
        // Starts empty so that any failure returns an empty list instead of throwing. This
        // includes a null DAO result, which !! turns into a NullPointerException that the catch
        // below handles.
        var localFileList: List<UploadFileEntity> = ArrayList()

        //获取本地文件列表
        try {
            localFileList = ClientDatabase.getInstance(context)
                .uploadFileManageDao()
                .getLocalFileList()!!
        } catch (e: Exception) {
            handleException(e, "getLocalFileList")
        }
        return localFileList
    }

    fun getUploadInstanceList(context: Context, userId: Long): List<UploadInstanceEntity> {
        var uploadInstanceList: List<UploadInstanceEntity> = ArrayList()

        try {
            // Uses the same empty-on-failure pattern, so "no instances" and "query failed" look
            // alike to the caller.
            uploadInstanceList = ClientDatabase.getInstance(context)
                .uploadInstanceDao()
                .getUploadInstanceList(userId)!!
        } catch (e: Exception) {
            handleException(e, "getUploadInstanceList")
        }

        return uploadInstanceList
    }

    fun getUploadingList(context: Context, userId: Long): List<UploadingEntity> {
        var uplodingList: List<UploadingEntity> = ArrayList()

        try {
            // A null from getUplodingList also ends here as an empty list, via !! and the catch.
            uplodingList = ClientDatabase.getInstance(context).uploadingDao()
                .getUplodingList(userId)!!
        } catch (e: Exception) {
            handleException(e, "getUploadingList")
        }
        return uplodingList
    }

    fun insertLocalFile(context: Context, uploadFileEntity: UploadFileEntity) {
        try {
            // The entity is handed to the DAO as is, with no checks done here.
            ClientDatabase.getInstance(context).uploadFileManageDao()
                .insertLocalFile(uploadFileEntity)
        } catch (e: Exception) {
            handleException(e, "insertLocalFile")
        }
    }

    fun insertNewUserIntoDataBase(context: Context, userEntity: UserEntity) {
        // This writer has no try/catch, so any exception from getInstance or the DAO reaches the
        // caller.
        ClientDatabase
            .getInstance(context)
            .userDao()
            .insertNewUserIntoDataBase(userEntity)
    }

    fun insertUploadInstanceList(context: Context, instanceList: List<UploadInstanceEntity>) {
        try {
            // The whole list goes to the DAO in one call. An empty list is passed through
            // unchanged.
            ClientDatabase.getInstance(context).uploadInstanceDao().insertList(instanceList)
        } catch (e: Exception) {
            handleException(e, "insertUploadInstanceList")
        }
    }

    fun insertUploadingList(context: Context, uploadingList: List<UploadingEntity>) {
        try {
            ClientDatabase.getInstance(context).uploadingDao()
                .insertUploadingList(uploadingList)
        } catch (e: Exception) {
            handleException(e, "insertUploadingList")
        }
    }

    fun queryUserInfoFromDatabase(context: Context): List<UserEntity> {
        var list: List<UserEntity> = ArrayList()
        try {
            // A failure here is printed and also logged to file, and an empty list is returned.
            list = ClientDatabase.getInstance(context).userDao()
                .getUserInfoFromDatabase()!!
        } catch (e: Exception) {
            handleException(e, "queryUserInfoFromDatabase", true)
        }
        return list
    }

    fun updateInstance(
        context: Context,
        userId: Long,
        instanceId: Long,
        instanceName: String,
        instanceCode: String
    ) {
        try {
            // Rewrites the name and code of the instance keyed by userId and instanceId.
            ClientDatabase.getInstance(context).uploadInstanceDao()
                .updateInstance(userId, instanceId, instanceName, instanceCode)
        } catch (e: Exception) {
            handleException(e, "updateInstance")
        }
    }

    fun updateLocalFile(context: Context, fileBean: UploadFileEntity) {
        try {
            ClientDatabase.getInstance(context).uploadFileManageDao()
                .updateLocalFileTask(fileBean.filePath, fileBean.fileName, fileBean.fileSize)
        } catch (e: Exception) {
            handleException(e, "updateLocalFile")
        }
    }

    fun updateLoginUserData(
        context: Context,
        userId: Long,
        username: String,
        password: String,
        token: String,
        refreshToken: String,
        loginType: String,
        loginTime: Long
    ) {
        try {
            // This login write sends all seven values. updateRefreshUserData instead calls a
            // four-argument overload with only the token, refreshToken and loginTime.
            ClientDatabase.getInstance(context).userDao()
                .updateUserData(
                    userId,
                    username,
                    password,
                    token,
                    refreshToken,
                    loginType,
                    loginTime
                )
        } catch (e: Exception) {
            handleException(e, "updateLoginUserData")
        }
    }

    fun updateRefreshUserData(
        context: Context,
        userId: Long,
        token: String,
        refreshToken: String,
        loginTime: Long
    ) {
        try {
            // Leaves the stored username, password and loginType unsent, and refreshes only the
            // token pair and the time.
            ClientDatabase.getInstance(context).userDao()
                .updateUserData(userId, token, refreshToken, loginTime)
        } catch (e: Exception) {
            handleException(e, "updateRefreshUserData")
        }
    }

    fun updateUploadId(context: Context, upFile: UploadingEntity) {
        try {
            // upFile must hold the userId, instanceId and filePath exactly as stored, because
            // those three pick the row whose uploadId is replaced.
            ClientDatabase.getInstance(context).uploadingDao()
                .updateUploadId(
                    upFile.userId,
                    upFile.instanceId,
                    upFile.filePath,
                    upFile.uploadId
                )
        } catch (e: Exception) {
            handleException(e, "updateUploadId")
        }
    }

    fun updateUploadingTask(context: Context, upFile: UploadingEntity) {
        try {
            // Saves progress for that same key. Only upLoadState and finishSize are written from
            // upFile.
            ClientDatabase.getInstance(context).uploadingDao()
                .updateFile(
                    upFile.userId, upFile.instanceId, upFile.filePath,
                    upFile.upLoadState, upFile.finishSize
                )
        } catch (e: Exception) {
            handleException(e, "updateUploadingTask")
        }
    }

    fun updateUserIconUrl(context: Context, userId: Long, url: String) {
        try {
            // The url is passed through unchecked.
            ClientDatabase.getInstance(context).userDao().updateUserIconUrl(userId, url)
        } catch (e: Exception) {
            handleException(e, "updateUserIconUrl")
        }
    }

    fun updateUserName(context: Context, userId: Long, username: String) {
        try {
            // Changes only the username value of the user matched by userId.
            ClientDatabase.getInstance(context).userDao().updateUserName(userId, username)
        } catch (e: Exception) {
            handleException(e, "updateUserName")
        }
    }

    fun updateUserNickName(context: Context, userId: Long, nickName: String) {
        try {
            // Sends only the nickname for the user matched by userId.
            ClientDatabase.getInstance(context).userDao()
                .updateUserNickName(userId, nickName)
        } catch (e: Exception) {
            handleException(e, "updateUserNickName")
        }
    }

}
