// Stand-in for the app's API server (stubs/server): the file and APK upload endpoints:
// upload init (instant upload or resume), the block upload at InstanceBean.apkUploadUrl, cancel, the
// record page and delete. Files are kept in memory per cloud phone; APKs for a pre-install group go
// into that group (MsgApi).
package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stub.server.UserApi.post;

/**
 * A file goes to a phone in blocks: file-upload-init (instanceId, fileName, fingerPrint = the file's
 * MD5, automaticInstall, fileSize) answers a record id, or uploadSuccess when the caller already has
 * that file (same MD5) on one of their phones, which then gets a copy. Blocks arrive as multipart at
 * CHUNK (part "file"; fileRecordId, chunkSize, currentChunkNumber from 0, totalChunks, fingerPrint);
 * an interrupted upload continues with the blocks received (init with the same phone and MD5 answers
 * the same record). When all blocks are in, the file must have the size and MD5 given: then it is on
 * the phone (pictures and videos in its gallery; an APK with automaticInstall installed as an app
 * named after the file). A pre-install group takes the place of a phone as instanceId = minus the
 * group's id (type "preinstallGroup"): an APK that fits in the group's free space, added to its apps when
 * done. Codes 1003000061 (the record is unknown or cancelled) and 1003000067 (the
 * block or the file doesn't match) make the app give the file up.
 */
final class UploadApi {
    static final String CHUNK = UserApi.API + "/instance/file-upload-chunk";
    static final int RECORD_GONE = 1003000061;
    static final int MISMATCH = 1003000067;

    static final class Upload {
        long id;
        long owner;
        long phoneId;
        String type = "instance";
        String fileName;
        String md5;
        long size;
        boolean autoInstall;
        final TreeMap<Integer, byte[]> blocks = new TreeMap<>();
        int totalBlocks;
        /** 0 uploading, 1 done, 2 failed, 3 cancelled. */
        int status;
        long endTime;
        byte[] data;
    }

    private final Store store;
    private final Devices devices;
    private final MsgApi groups;
    final Map<Long, Upload> uploads = new LinkedHashMap<>();
    private long nextId = 9001;

    UploadApi(Store store, MsgApi groups) {
        this.store = store;
        this.devices = store.devices;
        this.groups = groups;
    }

    Map<String, UserApi.Endpoint> endpoints() {
        Map<String, UserApi.Endpoint> e = new LinkedHashMap<>();
        e.put(UserApi.API + "/instance/file-upload-init", post(this::init));
        e.put(CHUNK, post(this::chunk));
        e.put(UserApi.API + "/instance/file-upload-cancel", post(this::cancel));
        e.put(UserApi.API + "/instance/file-upload-delete", post(this::delete));
        e.put(UserApi.API + "/instance/file-upload-record-page", post(this::recordPage));
        return e;
    }

    /** The files uploaded to the phone, by name (for tests). */
    Map<String, byte[]> files(long phoneId) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Upload u : uploads.values()) if (u.phoneId == phoneId && u.status == 1) files.put(u.fileName, u.data);
        return files;
    }

    private Object init(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        long target = DeviceApi.longField(r, "instanceId");
        String name = r.field("fileName").trim();
        String md5 = r.field("fingerPrint").trim().toLowerCase(Locale.ROOT);
        long size = DeviceApi.longField(r, "fileSize");
        MsgApi.Group group = null;
        if (target < 0) {
            group = groups.group(me.userId, -target);
            if (!name.toLowerCase(Locale.ROOT).endsWith(".apk")) throw ApiError.badRequest("A pre-install group takes APKs only");
            if (size > groups.freeBytes(group)) throw new ApiError(MISMATCH, "The file is larger than the group's free space");
        } else {
            Devices.Phone p = devices.access(me.userId, target);
            if (devices.expired(p) || p.disable || p.maintain) {
                throw new ApiError(DeviceApi.PHONE_UNAVAILABLE, "The cloud phone " + DeviceApi.displayName(p) + " is expired, disabled or under maintenance");
            }
        }
        if (name.isEmpty() || name.contains("/")) throw ApiError.badRequest("Not a file name: " + name);
        if (!md5.matches("[0-9a-f]{32}")) throw ApiError.badRequest("fingerPrint must be the file's MD5");
        if (size <= 0 || size > store.rule("maxUploadBytes")) {
            throw new ApiError(MISMATCH, "A file must be 1 byte to " + store.rule("maxUploadBytes") / (1024 * 1024) + " MB");
        }
        Upload copyOf = null;
        for (Upload u : uploads.values()) {
            if (u.owner != me.userId || !u.md5.equals(md5)) continue;
            if (u.status == 0 && u.phoneId == target && u.fileName.equals(name)) return initBean(false, u.id);
            if (u.status == 1 && u.size == size) copyOf = u;
        }
        Upload u = new Upload();
        u.id = nextId++;
        u.owner = me.userId;
        u.phoneId = target;
        if (group != null) u.type = "preinstallGroup";
        u.fileName = name;
        u.md5 = md5;
        u.size = size;
        u.autoInstall = DeviceApi.intField(r, "automaticInstall") == 1;
        uploads.put(u.id, u);
        if (copyOf != null) finish(u, copyOf.data);
        return initBean(copyOf != null, u.id);
    }

    private Object chunk(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Upload u = uploads.get(DeviceApi.longField(r, "fileRecordId"));
        if (u == null || u.owner != me.userId || u.status == 3) throw new ApiError(RECORD_GONE, "The upload is unknown or was cancelled");
        if (u.status != 0) throw new ApiError(MISMATCH, "The upload has ended");
        Request.Part part = r.file("file");
        if (part == null) throw ApiError.badRequest("Missing the file part");
        long blockSize = DeviceApi.longField(r, "chunkSize");
        int index = DeviceApi.intField(r, "currentChunkNumber");
        int total = DeviceApi.intField(r, "totalChunks");
        if (!r.field("fingerPrint").trim().equalsIgnoreCase(u.md5) || blockSize <= 0
            || total != (int) ((u.size + blockSize - 1) / blockSize) || index < 0 || index >= total) {
            throw new ApiError(MISMATCH, "The block doesn't belong to this upload");
        }
        long expected = Math.min(blockSize, u.size - index * blockSize);
        if (part.data().length != expected) throw new ApiError(MISMATCH, "Block " + index + " should have " + expected + " bytes");
        u.blocks.put(index, part.data());
        u.totalBlocks = total;
        if (u.blocks.size() == total) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] b : u.blocks.values()) out.writeBytes(b);
            u.blocks.clear();
            byte[] data = out.toByteArray();
            if (!md5(data).equals(u.md5)) {
                u.status = 2;
                u.endTime = store.now();
                throw new ApiError(MISMATCH, "The file's MD5 doesn't match its fingerprint");
            }
            finish(u, data);
        }
        return null;
    }

    /** file-upload-cancel (fileRecordId): an unfinished upload stops and its blocks go; no record (an instant upload's 0) has nothing to stop. */
    private Object cancel(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Upload u = uploads.get(DeviceApi.longField(r, "fileRecordId"));
        if (u == null) return null;
        if (u.owner != me.userId) throw new ApiError(RECORD_GONE, "The upload is unknown");
        if (u.status == 0) {
            u.status = 3;
            u.blocks.clear();
            u.endTime = store.now();
        }
        return null;
    }

    /** file-upload-delete (fileRecordId: that record; or fileUploadType: all the caller's ended records of that type). */
    private Object delete(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        if (r.has("fileRecordId")) {
            Upload u = uploads.get(DeviceApi.longField(r, "fileRecordId"));
            if (u == null || u.owner != me.userId) throw new ApiError(RECORD_GONE, "The upload is unknown");
            if (u.status == 0) throw ApiError.badRequest("The upload is still running");
            uploads.remove(u.id);
            return null;
        }
        String type = r.field("fileUploadType");
        uploads.values().removeIf(u -> u.owner == me.userId && u.type.equals(type) && u.status != 0);
        return null;
    }

    /** file-upload-record-page (fileUploadType, pageNo, pageSize): the caller's ended uploads of that type, newest first. */
    private Object recordPage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String type = r.field("fileUploadType");
        List<Upload> list = new ArrayList<>();
        for (Upload u : uploads.values()) if (u.owner == me.userId && u.type.equals(type) && u.status != 0) list.add(0, u);
        return DeviceApi.page(r, list, u -> {
            Devices.Phone p = devices.phones.get(u.phoneId);
            JsonObject o = new JsonObject();
            o.addProperty("fileRecordId", u.id);
            o.addProperty("instanceCode", p == null ? "" : p.code);
            o.addProperty("instanceName", p == null ? "" : DeviceApi.displayName(p));
            o.addProperty("fileName", u.fileName);
            o.addProperty("fileSize", u.size);
            o.addProperty("uploadEndTime", u.endTime);
            o.addProperty("uploadStatusDesc", switch (u.status) {
                case 1 -> u.autoInstall && u.fileName.toLowerCase(Locale.ROOT).endsWith(".apk") ? "Installed" : "Uploaded";
                case 2 -> "Failed";
                default -> "Cancelled";
            });
            o.add("appIconFile", null);
            return o;
        });
    }

    // ---- helpers

    /** The file is on the phone: in its gallery if it is a picture or video; installed if an APK to install. */
    private void finish(Upload u, byte[] data) {
        u.data = data;
        u.status = 1;
        u.endTime = store.now();
        if (u.phoneId < 0) {
            groups.addApp(u.owner, -u.phoneId, u.fileName, data.length);
            store.log.accept("APK " + u.fileName + " (" + data.length + " bytes) added to pre-install group " + -u.phoneId);
            return;
        }
        Devices.Phone p = devices.phones.get(u.phoneId);
        if (p == null) return;
        if (!mediaType(u.fileName).isEmpty()) p.gallery.add(u.fileName);
        String lower = u.fileName.toLowerCase(Locale.ROOT);
        if (u.autoInstall && lower.endsWith(".apk")) {
            String stem = u.fileName.substring(0, u.fileName.length() - 4);
            String pkg = stem.matches("[A-Za-z][\\w]*(\\.[A-Za-z][\\w]*)+") ? stem : "app." + stem.replaceAll("\\W", "_").toLowerCase(Locale.ROOT);
            p.apps.put(pkg, new Devices.App(pkg, stem, false));
        }
        store.log.accept("file " + u.fileName + " (" + data.length + " bytes) uploaded to phone " + u.phoneId);
    }

    private static JsonObject initBean(boolean done, long id) {
        JsonObject o = new JsonObject();
        o.addProperty("uploadSuccess", done);
        o.addProperty("fileRecordId", id);
        return o;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "image" or "video" for a picture or video file name (what a gallery holds), else "". */
    static String mediaType(String fileName) {
        String n = fileName.toLowerCase(Locale.ROOT);
        if (n.matches(".*\\.(jpe?g|png|gif|webp|bmp|heic)")) return "image";
        if (n.matches(".*\\.(mp4|mov|3gp|mkv|webm|avi)")) return "video";
        return "";
    }
}
