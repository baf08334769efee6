package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UserEntity

/**
 * Accounts signed in on this device, keyed by user id.
 */
@Dao
interface UserDao {

    /** Most recent login first. */
    @Query("SELECT * FROM user_info_room ORDER BY login_time DESC")
    fun getUserInfoFromDatabase(): List<UserEntity>?

    /** A row already stored for the same user id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewUserIntoDataBase(userEntity: UserEntity)

    @Query("UPDATE user_info_room SET username = :username, password = :password, token = :token, refresh_token = :refreshToken, login_type = :loginType, login_time = :loginTime WHERE user_id = :userId")
    fun updateUserData(
        userId: Long,
        username: String,
        password: String,
        token: String,
        refreshToken: String,
        loginType: String,
        loginTime: Long
    )

    /** A token refresh: the account details stay as they are. */
    @Query("UPDATE user_info_room SET token = :token, refresh_token = :refreshToken, login_time = :loginTime WHERE user_id = :userId")
    fun updateUserData(userId: Long, token: String, refreshToken: String, loginTime: Long)

    @Query("UPDATE user_info_room SET icon_url = :url WHERE user_id = :userId")
    fun updateUserIconUrl(userId: Long, url: String)

    @Query("UPDATE user_info_room SET username = :username WHERE user_id = :userId")
    fun updateUserName(userId: Long, username: String)

    @Query("UPDATE user_info_room SET nick_name = :nickName WHERE user_id = :userId")
    fun updateUserNickName(userId: Long, nickName: String)

    @Query("DELETE FROM user_info_room WHERE user_id = :userId")
    fun deleteUserInfoFromDatabase(userId: Long)
}
