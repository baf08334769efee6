package com.talbera.basic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talbera.basic.data.db.room.constant.UploadManageConstant;
import com.talbera.basic.data.db.room.database.ClientDatabase;
import com.talbera.basic.data.db.room.entity.UploadFileEntity;
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity;
import com.talbera.basic.data.db.room.entity.UploadingEntity;
import com.talbera.basic.data.db.room.entity.UserEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Room tables through DataManager, on the database ClientDatabase.getInstance builds: saved
 * accounts, scanned local files, upload targets and upload tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final DataManager dm = DataManager.INSTANCE;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // the next test has a new application: do not hand it this one's open database
        ClientDatabase.Companion.getInstance(context).close();
        ClientDatabase.Companion.clearInstance();
    }

    @Test
    public void usersAreSavedUpdatedAndDeletedByUserId() {
        dm.insertNewUserIntoDataBase(context,
                new UserEntity(7L, "alice", "pw", "t1", "r1", "ACCOUNT_PASSWORD", 100L));
        dm.insertNewUserIntoDataBase(context, new UserEntity(8L, "t2", "r2", 200L));

        List<UserEntity> users = dm.queryUserInfoFromDatabase(context);
        assertEquals(2, users.size());
        // most recent login first
        UserEntity session = users.get(0);
        assertEquals(Long.valueOf(8L), session.getUserId());
        assertEquals("", session.getUsername());
        assertEquals("", session.getLoginType());
        assertEquals("t2", session.getToken());
        UserEntity alice = users.get(1);
        assertEquals("alice", alice.getUsername());
        assertEquals("pw", alice.getPassword());
        assertEquals("r1", alice.getRefreshToken());
        assertEquals("ACCOUNT_PASSWORD", alice.getLoginType());
        assertEquals(100L, alice.getLoginTime());

        // a new login of a known user, then a token refresh that keeps the account details
        dm.updateLoginUserData(context, 7L, "alice2", "pw2", "t3", "r3", "SMS", 300L);
        dm.updateRefreshUserData(context, 7L, "t4", "r4", 400L);
        dm.updateUserName(context, 7L, "13800000000");
        dm.updateUserIconUrl(context, 7L, "https://img.example/a.png");
        dm.updateUserNickName(context, 7L, "Al");

        users = dm.queryUserInfoFromDatabase(context);
        alice = users.get(0);
        assertEquals(Long.valueOf(7L), alice.getUserId());
        assertEquals("13800000000", alice.getUsername());
        assertEquals("pw2", alice.getPassword());
        assertEquals("SMS", alice.getLoginType());
        assertEquals("t4", alice.getToken());
        assertEquals("r4", alice.getRefreshToken());
        assertEquals(400L, alice.getLoginTime());
        assertEquals("https://img.example/a.png", alice.getIconUrl());
        assertEquals("Al", alice.getNickName());

        dm.deleteUserInfoFromDatabase(context, 7L);
        users = dm.queryUserInfoFromDatabase(context);
        assertEquals(1, users.size());
        assertEquals(Long.valueOf(8L), users.get(0).getUserId());
    }

    @Test
    public void localFilesAreKeyedByPath() {
        UploadFileEntity apk = new UploadFileEntity("game.apk", "/sdcard/Download/game.apk", 2048L,
                "com.example.game", UploadManageConstant.getTYPE_APK(), "/icons/comexamplegame.png",
                UploadManageConstant.getUNINSTALL(), false);
        UploadFileEntity recent = new UploadFileEntity("notes.txt", "/sdcard/notes.txt", 12L,
                UploadManageConstant.getTYPE_FILE_RECENT(), false);
        dm.insertLocalFile(context, apk);
        dm.insertLocalFile(context, recent);
        // a rescan stores the same path again
        dm.insertLocalFile(context, apk);

        List<UploadFileEntity> files = dm.getLocalFileList(context);
        assertEquals(2, files.size());
        assertTrue(files.contains(apk));
        assertTrue(files.contains(recent));
        UploadFileEntity stored = files.get(files.indexOf(apk));
        assertEquals("com.example.game", stored.getPackageName());
        assertEquals(UploadManageConstant.getUNINSTALL(), stored.isInstall);
        assertEquals("/icons/comexamplegame.png", stored.getApkIcon());
        assertFalse(stored.isChecked());

        recent.setFileName("notes-2.txt");
        recent.setFileSize(40L);
        recent.setChecked(true);
        dm.updateLocalFile(context, recent);
        files = dm.getLocalFileList(context);
        UploadFileEntity updated = files.get(files.indexOf(apk) == 0 ? 1 : 0);
        assertEquals("notes-2.txt", updated.getFileName());
        assertEquals(40L, updated.getFileSize());
        assertEquals(UploadManageConstant.getTYPE_FILE_RECENT(), updated.getFileType());
        // the selection is not stored
        assertFalse(updated.isChecked());

        dm.clearLocalFileTable(context);
        assertTrue(dm.getLocalFileList(context).isEmpty());
    }

    @Test
    public void uploadTargetsAreKeptPerUser() {
        dm.insertUploadInstanceList(context, Arrays.asList(
                target(1L, 11L, "Phone A"), target(1L, 12L, "Phone B"), target(2L, 11L, "Phone A")));
        // stored again by the upload page: replaced, not doubled
        dm.insertUploadInstanceList(context, Arrays.asList(target(1L, 11L, "Phone A")));

        List<UploadInstanceEntity> mine = dm.getUploadInstanceList(context, 1L);
        assertEquals(2, mine.size());
        assertEquals(1, dm.getUploadInstanceList(context, 2L).size());

        dm.updateInstance(context, 1L, 12L, "Renamed", "CODE-12b");
        UploadInstanceEntity renamed = find(dm.getUploadInstanceList(context, 1L), 12L);
        assertEquals("Renamed", renamed.getInstanceName());
        assertEquals("CODE-12b", renamed.getInstanceCode());
        assertEquals("https://upload.example/12", renamed.getUrl());

        dm.deleteUpInstance(context, 1L, 11L);
        mine = dm.getUploadInstanceList(context, 1L);
        assertEquals(1, mine.size());
        assertEquals(12L, mine.get(0).getInstanceId());

        dm.deleteUpInstanceList(context, 1L);
        assertTrue(dm.getUploadInstanceList(context, 1L).isEmpty());
        assertEquals(1, dm.getUploadInstanceList(context, 2L).size());
    }

    @Test
    public void uploadTasksAreFoundByUserInstanceAndPath() throws Exception {
        File apk = Files.createTempFile("upload", ".apk").toFile();
        File txt = Files.createTempFile("upload", ".txt").toFile();
        dm.insertUploadingList(context, Arrays.asList(
                task(1L, 11L, apk), task(1L, 11L, txt), task(2L, 11L, apk)));

        List<UploadingEntity> tasks = dm.getUploadingList(context, 1L);
        assertEquals(2, tasks.size());
        UploadingEntity apkTask = findTask(tasks, apk);
        assertTrue(apkTask.get_id() > 0);
        assertEquals(7, apkTask.getUpLoadState());
        assertEquals(1, apkTask.getAutoInstall());
        assertEquals("instance", apkTask.getFileUploadType());

        apkTask.setUpLoadState(2);
        apkTask.setFinishSize(512L);
        dm.updateUploadingTask(context, apkTask);
        apkTask.setUploadId(99L);
        dm.updateUploadId(context, apkTask);

        UploadingEntity stored = findTask(dm.getUploadingList(context, 1L), apk);
        assertEquals(2, stored.getUpLoadState());
        assertEquals(512L, stored.getFinishSize());
        assertEquals(Long.valueOf(99L), stored.getUploadId());
        // the other user's task for the same file is untouched
        UploadingEntity other = dm.getUploadingList(context, 2L).get(0);
        assertEquals(7, other.getUpLoadState());
        assertEquals(Long.valueOf(0L), other.getUploadId());

        dm.deleteUploadingFile(context, 1L, 11L, apk.getPath());
        tasks = dm.getUploadingList(context, 1L);
        assertEquals(1, tasks.size());
        assertEquals(txt.getPath(), tasks.get(0).getFilePath());
        assertEquals(1, dm.getUploadingList(context, 2L).size());
    }

    @Test
    public void anUploadTaskFromTheFirstSchemaIsReadAfterTheUpgrade() {
        // the database as version 1 left it: no uploadId, fileUploadType, preinstallGroupId or login_type
        context.getDatabasePath("table_uploading").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("table_uploading"), null);
        v1.execSQL("CREATE TABLE `table_uploading` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instanceId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `url` TEXT, `upLoadState` INTEGER NOT NULL, `filePath` TEXT, `fileName` TEXT, `fileIcon` TEXT, `finishSize` INTEGER NOT NULL, `autoInstall` INTEGER NOT NULL, `packageName` TEXT, `createTime` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `table_local_file` (`fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `apkIcon` TEXT NOT NULL, `isInstall` INTEGER NOT NULL, PRIMARY KEY(`filePath`))");
        v1.execSQL("CREATE TABLE `table_upload_instance` (`userId` INTEGER NOT NULL, `instanceId` INTEGER NOT NULL, `instanceName` TEXT NOT NULL, `instanceCode` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`userId`, `instanceId`))");
        v1.execSQL("CREATE TABLE `table_clipboard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        v1.execSQL("CREATE TABLE `user_info_room` (`user_id` INTEGER NOT NULL, `username` TEXT, `password` TEXT, `token` TEXT, `refresh_token` TEXT, `login_time` INTEGER NOT NULL, `icon_url` TEXT, `nick_name` TEXT, PRIMARY KEY(`user_id`))");
        v1.execSQL("INSERT INTO table_uploading (instanceId, userId, upLoadState, filePath, finishSize, autoInstall, createTime) VALUES (11, 1, 2, '/sdcard/a.apk', 512, 1, 100)");
        v1.setVersion(1);
        v1.close();

        List<UploadingEntity> tasks = dm.getUploadingList(context, 1L);
        assertEquals(1, tasks.size());
        assertEquals("/sdcard/a.apk", tasks.get(0).getFilePath());
        assertEquals(Long.valueOf(0L), tasks.get(0).getUploadId());
    }

    private static UploadInstanceEntity target(long userId, long instanceId, String name) {
        UploadInstanceEntity entity = new UploadInstanceEntity();
        entity.setUserId(userId);
        entity.setInstanceId(instanceId);
        entity.setInstanceName(name);
        entity.setInstanceCode("CODE-" + instanceId);
        entity.setUrl("https://upload.example/" + instanceId);
        return entity;
    }

    private static UploadInstanceEntity find(List<UploadInstanceEntity> list, long instanceId) {
        for (UploadInstanceEntity entity : list) {
            if (entity.getInstanceId() == instanceId) return entity;
        }
        throw new AssertionError("no instance " + instanceId);
    }

    private static UploadingEntity task(long userId, long instanceId, File file) {
        return new UploadingEntity(userId, instanceId, "https://upload.example/" + instanceId, 7,
                file.getPath(), file.getName(), "", 0L, 1, "", "instance", null);
    }

    private static UploadingEntity findTask(List<UploadingEntity> list, File file) {
        for (UploadingEntity entity : list) {
            if (entity.getFilePath().equals(file.getPath())) return entity;
        }
        throw new AssertionError("no task for " + file);
    }
}
