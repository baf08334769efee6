// The phone's system for the start command's device shell (stubs/host; not the app's; a test asks its permission dialog):
// shared storage holding a few files, the apps that the code looks for installed as packages, and plain
// stand-ins for the system screens that the app opens: a permission's settings screen with its switch,
// the picker of shared storage's files, the camera, and the runtime permission dialog. A finger answers
// them as it answers the app's own screens and dialogs; what they grant is granted for real (the app-op,
// the overlay setting, the runtime permission), and each hands the app its answer as the system does.
package stub.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceSystem {
    /** The shared storage's document provider: the picker hands back its uris. */
    static final String DOCUMENTS = "com.android.externalstorage.documents";
    /** The apps that the code looks for (pay, sign-in, share): installed, as on a user's phone. */
    private static final String[] APPS = {"com.eg.android.AlipayGphone", "com.tencent.mm", "com.tencent.mobileqq"};

    private DeviceSystem() {
    }

    /** Shared storage with a picture, a video, a document and an APK; the apps installed; the documents served. */
    static void setUp(Application app) throws IOException {
        ShadowEnvironment.addExternalDir("emulated");
        File root = Environment.getExternalStorageDirectory();
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x2E, 0x86, 0xDE));
        File png = file(root, "Pictures/Beach.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(file(root, "Movies/Holiday.mp4").toPath(), bytes(256 * 1024));
        Files.write(file(root, "Documents/Notes.txt").toPath(), "Shopping list: milk, bread\n".getBytes(StandardCharsets.UTF_8));
        // an APK that the scan can read: the app's own resources as the build packed them
        Files.copy(Paths.get("target/aapt/resources.ap_"), file(root, "Download/Tool.apk").toPath());
        // app-ops are kept per uid and package
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // all-files access is the user's to give, in the settings; the host would allow it at once
        allFilesAccess(app, AppOpsManager.MODE_DEFAULT);
        for (String name : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Robolectric.setupContentProvider(Documents.class, DOCUMENTS);
    }

    private static void allFilesAccess(Context context, int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            context.getApplicationInfo().uid, context.getPackageName(), mode);
    }

    private static File file(File root, String path) {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        return file;
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** Whether the system has a screen for this intent, which names none. */
    static boolean opens(Intent intent) {
        String action = String.valueOf(intent.getAction());
        return action.equals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) || action.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            || action.equals(Intent.ACTION_GET_CONTENT) || action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /** The runtime permission dialog over the activity that asked: Allow grants, Don't allow refuses; the activity gets the answer. */
    public static void ask(Activity activity, ShadowActivity.PermissionsRequest request) {
        List<String> names = new ArrayList<>();
        for (String permission : request.requestedPermissions) names.add(permission.substring(permission.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT).replace('_', ' '));
        CharSequence app = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(activity)
            .setTitle("Allow " + app + " to use: " + String.join(", ", names) + "?")
            .setCancelable(false)
            .setPositiveButton("Allow", (d, w) -> answer(activity, request, true))
            .setNegativeButton("Don't allow", (d, w) -> answer(activity, request, false))
            .show();
    }

    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, boolean allow) {
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(permissions);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // as the system answers, which also ends the request (else the activity refuses the next one at once)
        Intent data = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    /** The system screen for an intent that names none (see opens): settings with a switch, the picker, or the camera. */
    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setBackgroundColor(Color.WHITE);
            page.setPadding(24, 24, 24, 24);
            String action = String.valueOf(getIntent().getAction());
            switch (action) {
                case Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION -> settings(page, "All files access",
                    "Allow access to manage all files", Environment.isExternalStorageManager(),
                    on -> allFilesAccess(this, on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED));
                case Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> settings(page, "Display over other apps",
                    "Allow display over other apps", Settings.canDrawOverlays(this), on -> ShadowSettings.setCanDrawOverlays(on));
                case Intent.ACTION_GET_CONTENT -> picker(page);
                default -> camera(page);
            }
            ScrollView scroll = new ScrollView(this);
            scroll.setBackgroundColor(Color.WHITE);
            scroll.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(scroll);
        }

        private TextView text(LinearLayout page, String text, int size) {
            TextView view = new TextView(this);
            view.setText(text);
            view.setTextSize(size);
            view.setTextColor(Color.BLACK);
            view.setPadding(0, 12, 0, 12);
            page.addView(view);
            return view;
        }

        private void settings(LinearLayout page, String title, String label, boolean on, java.util.function.Consumer<Boolean> grant) {
            text(page, title, 20);
            text(page, getApplicationInfo().loadLabel(getPackageManager()).toString(), 16);
            Switch toggle = new Switch(this);
            toggle.setText(label);
            toggle.setTextColor(Color.BLACK);
            toggle.setChecked(on);
            page.addView(toggle);
            TextView state = text(page, on ? "Allowed" : "Not allowed", 14);
            toggle.setOnCheckedChangeListener((v, checked) -> {
                grant.accept(checked);
                state.setText(checked ? "Allowed" : "Not allowed");
            });
        }

        /** The shared storage's files of the asked type, a row each: a tap hands back its uri. */
        private void picker(LinearLayout page) {
            text(page, "Choose a file", 20);
            String type = getIntent().getType() == null ? "*/*" : getIntent().getType();
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            for (File file : files) {
                if (!matches(type, Documents.typeOf(file))) continue;
                TextView row = text(page, file.getName(), 18);
                row.setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().setData(Documents.uriOf(file)));
                    finish();
                });
            }
            if (page.getChildCount() == 1) text(page, "No files", 16);
        }

        private static void collect(File dir, List<File> into) {
            File[] children = dir.listFiles();
            if (children == null) return;
            java.util.Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) collect(child, into);
                else into.add(child);
            }
        }

        private static boolean matches(String asked, String type) {
            if (asked.equals("*/*")) return true;
            if (asked.endsWith("/*")) return type.startsWith(asked.substring(0, asked.length() - 1));
            return asked.equals(type);
        }

        /** Takes a picture into the output that the app gave, and hands back OK. */
        private void camera(LinearLayout page) {
            text(page, "Camera", 20);
            Button shutter = new Button(this);
            shutter.setText("Take picture");
            shutter.setOnClickListener(v -> {
                Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
                Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.rgb(0xE6, 0x7E, 0x22));
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    setResult(RESULT_OK);
                } catch (IOException | RuntimeException e) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            });
            page.addView(shutter);
        }
    }

    /** The shared storage's documents, by their path under its root: name, size, type and content. */
    public static class Documents extends ContentProvider {
        static Uri uriOf(File file) {
            String path = Environment.getExternalStorageDirectory().toURI().relativize(file.toURI()).getPath();
            return new Uri.Builder().scheme("content").authority(DOCUMENTS).appendPath("document").appendPath(path).build();
        }

        static String typeOf(File file) {
            String name = file.getName();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            return type == null ? "application/octet-stream" : type;
        }

        private static File fileOf(Uri uri) throws FileNotFoundException {
            File file = new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment());
            if (!file.isFile()) throw new FileNotFoundException(uri.toString());
            return file;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            try {
                File file = fileOf(uri);
                cursor.addRow(new Object[] {file.getName(), file.length()});
            } catch (FileNotFoundException gone) {
                // an empty answer
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            try {
                return typeOf(fileOf(uri));
            } catch (FileNotFoundException gone) {
                return null;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
