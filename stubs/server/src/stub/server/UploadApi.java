// Stand-in for the app's API server (stubs/server): the file and APK upload endpoints (jobs UP1-UP3).
package stub.server;

import java.util.Locale;

/** Files uploaded to cloud phones. */
final class UploadApi {
    static final String CHUNK = UserApi.API + "/instance/file-upload-chunk";

    /** "image" or "video" for a picture or video file name (what a gallery holds), else "". */
    static String mediaType(String fileName) {
        String n = fileName.toLowerCase(Locale.ROOT);
        if (n.matches(".*\\.(jpe?g|png|gif|webp|bmp|heic)")) return "image";
        if (n.matches(".*\\.(mp4|mov|3gp|mkv|webm|avi)")) return "video";
        return "";
    }
}
