/*
 * Room row for one file upload task in table_uploading, holding the owner ids, target url, state,
 * local path, progress and install options. Room fills the persisted columns through the no-arg
 * constructor and setters, while the @Ignore fields (upFile, errorResponse, fileMd5) live only in
 * memory. The file handle is derived from filePath: getUpFile builds and caches a File, and
 * getAutoInstall and getTotalSize both read through it, so filePath or upFile must be set before
 * either is called.
 */
package com.talbera.basic.data.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.talbera.basic.bean.FileAccessI;
import com.talbera.bizlibrary.utils.SystemPrintUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

@Entity(tableName = "table_uploading")
public class UploadingEntity implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int _id;

    @ColumnInfo(name = "instanceId")
    private long instanceId;

    @ColumnInfo(name = "userId")
    private long userId;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "upLoadState")
    private int upLoadState;

    @ColumnInfo(name = "filePath")
    private String filePath;

    @ColumnInfo(name = "fileName")
    private String fileName;

    @ColumnInfo(name = "fileIcon")
    private String fileIcon;

    /**
     * Progress in bytes; compare it with getTotalSize, which reads the file length rather than a
     * stored column.
     */
    @ColumnInfo(name = "finishSize")
    private long finishSize;

    @ColumnInfo(name = "autoInstall")
    private int autoInstall;

    @ColumnInfo(name = "packageName")
    private String packageName;

    @ColumnInfo(name = "createTime")
    private long createTime;

    /**
     * Nullable, as the column that version 2 added is; rows from before it hold NULL, which
     * getUploadId reports as 0, the value of a task with no upload id yet.
     */
    @ColumnInfo(name = "uploadId")
    private Long uploadId;

    /**
     * 上传类型，默认 instance
     */
    @ColumnInfo(name = "fileUploadType")
    private String fileUploadType = "instance";

    /**
     * 预装组ID
     */
    @ColumnInfo(name = "preinstallGroupId")
    private String preinstallGroupId;

    /**
     * Cached File for filePath, filled lazily by getUpFile and never written to the table.
     */
    @Ignore
    private File upFile;

    @Ignore
    private String errorResponse;

    /**
     * 文件md5校验码
     */
    @Ignore
    private String fileMd5;

    /**
     * Room's constructor; a new row starts with upLoadState 7, no progress and the instance upload
     * type, and Room then overwrites these from the stored columns when loading.
     */
    public UploadingEntity() {
        this.upLoadState = 7;
        this.finishSize = 0;
        this.fileUploadType = "instance";
    }

    /**
     * Builds a new task in code and stamps createTime with the current time; fileUploadType ends
     * as the passed value because the later assignment replaces the default set first, so passing
     * null stores null.
     */
    @Ignore
    public UploadingEntity(long userId, long instanceId, String url, int upLoadState, String filePath,
                           String fileName, String fileIcon, long finishSize, int autoInstall, String packageName,
                           String fileUploadType, String preinstallGroupId) {
        this.fileUploadType = "instance";
        this.instanceId = instanceId;
        this.userId = userId;
        this.url = url;
        this.upLoadState = upLoadState;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileIcon = fileIcon;
        this.finishSize = finishSize;
        this.autoInstall = autoInstall;
        this.packageName = packageName;
        this.createTime = System.currentTimeMillis();
        this.fileUploadType = fileUploadType;
        this.preinstallGroupId = preinstallGroupId;
    }

    /**
     * Returns the stored flag only when the lowercased path contains .apk or .xapk anywhere,
     * otherwise 0; e.g. /sdcard/Game.XAPK returns autoInstall and /sdcard/doc.pdf returns 0. Needs
     * a non-null file, as getUpFile returns null while filePath is unset.
     */
    public int getAutoInstall() {
        String fileName = getUpFile().getPath().toLowerCase();
        return fileName.contains(".apk") || fileName.contains(".xapk") ? autoInstall : 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUploadType() {
        return fileUploadType;
    }

    public long getFinishSize() {
        return finishSize;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPreinstallGroupId() {
        return preinstallGroupId;
    }

    /**
     * Length read through a FileAccessI opened on the upload file; if that throws IOException the
     * message is logged and 0 is returned, so 0 can mean either an empty file or a read failure.
     */
    public long getTotalSize() {
        long totalSize = 0;
        FileAccessI fileAccessI;
        try {
            fileAccessI = new FileAccessI(getUpFile().getPath(), totalSize);
            totalSize = fileAccessI.getFileLength();
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return totalSize;
    }

    /**
     * Creates the File once from filePath and then returns the cached one, so a later setFilePath
     * does not change it unless setUpFile replaces it; returns null while both are unset.
     */
    public File getUpFile() {
        if (upFile == null) {
            if (filePath != null) {
                upFile = new File(filePath);
            }

        }
        return upFile;
    }

    public int getUpLoadState() {
        return upLoadState;
    }

    public Long getUploadId() {
        return uploadId == null ? 0L : uploadId;
    }

    public String getUrl() {
        return url;
    }

    public long getUserId() {
        return userId;
    }

    public int get_id() {
        return _id;
    }

    public void setAutoInstall(int autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUploadType(String fileUploadType) {
        this.fileUploadType = fileUploadType;
    }

    public void setFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPreinstallGroupId(String preinstallGroupId) {
        this.preinstallGroupId = preinstallGroupId;
    }

    /**
     * Replaces the cached file that getAutoInstall and getTotalSize read, without touching the
     * stored filePath.
     */
    public void setUpFile(File upFile) {
        this.upFile = upFile;
    }

    public void setUpLoadState(int upLoadState) {
        this.upLoadState = upLoadState;
    }

    public void setUploadId(Long uploadId) {
        this.uploadId = uploadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
