package com.talbera.basic.data.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A signed-in account remembered on this device, one row per user id. The password is stored as
 * the callers pass it (obfuscated). Text columns are nullable: login_type was added by a
 * migration without a default.
 */
@Entity(tableName = "user_info_room")
public class UserEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    private Long userId = 0L;

    @ColumnInfo(name = "username")
    private String username;

    @ColumnInfo(name = "password")
    private String password;

    @ColumnInfo(name = "token")
    private String token;

    @ColumnInfo(name = "refresh_token")
    private String refreshToken;

    @ColumnInfo(name = "login_type")
    private String loginType;

    @ColumnInfo(name = "login_time")
    private long loginTime;

    @ColumnInfo(name = "icon_url")
    private String iconUrl;

    @ColumnInfo(name = "nick_name")
    private String nickName;

    public UserEntity() {
    }

    @Ignore
    public UserEntity(long userId, String username, String password, String token, String refreshToken,
                      String loginType, long loginTime) {
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.token = token;
        this.refreshToken = refreshToken;
        this.loginType = loginType;
        this.loginTime = loginTime;
    }

    /** A session without account details: username, password and login type are empty. */
    @Ignore
    public UserEntity(long userId, String token, String refreshToken, long loginTime) {
        this(userId, "", "", token, refreshToken, "", loginTime);
    }

    @NonNull
    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setUserId(@NonNull Long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
