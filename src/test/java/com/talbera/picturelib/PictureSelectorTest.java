package com.talbera.picturelib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.fragment.app.FragmentActivity;

import com.talbera.picturelib.basic.PictureSelector;
import com.talbera.picturelib.config.FileSizeUnit;
import com.talbera.picturelib.config.SelectLimitType;
import com.talbera.picturelib.config.SelectMimeType;
import com.talbera.picturelib.config.SelectorConfig;
import com.talbera.picturelib.entity.LocalMedia;
import com.talbera.picturelib.interfaces.OnPermissionsInterceptListener;
import com.talbera.picturelib.interfaces.OnRequestPermissionListener;
import com.talbera.picturelib.interfaces.OnResultCallbackListener;
import com.talbera.picturelib.permissions.PermissionChecker;
import com.talbera.picturelib.permissions.PermissionResultCallback;
import com.talbera.picturelib.utils.SandboxTransformUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The selector's flows driven as the app drives them: started from an activity, answered by the
 * system picker / camera / permission dialog through the activity's results.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    /** What a document provider behind the system picker serves: name -> {mime type, bytes}. */
    public static class PictureProvider extends ContentProvider {
        public static final String AUTHORITY = "picturelib.test.pictures";
        static final Map<String, Object[]> ITEMS = new HashMap<>();

        public static Uri put(String name, String mimeType, byte[] bytes) {
            ITEMS.put(name, new Object[] {mimeType, bytes});
            return Uri.parse("content://" + AUTHORITY + "/" + name);
        }

        private Object[] item(Uri uri) {
            return ITEMS.get(uri.getLastPathSegment());
        }

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Object[] item = item(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            if (item != null) cursor.addRow(new Object[] {uri.getLastPathSegment(), ((byte[]) item[1]).length});
            return cursor;
        }

        @Override public String getType(Uri uri) {
            Object[] item = item(uri);
            return item == null ? null : (String) item[0];
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            Object[] item = item(uri);
            if (item == null) throw new FileNotFoundException(uri.toString());
            try {
                File file = File.createTempFile("served", ".bin");
                Files.write(file.toPath(), (byte[]) item[1]);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static class Recorder implements OnResultCallbackListener<LocalMedia> {
        ArrayList<LocalMedia> result;
        boolean cancelled;

        @Override public void onResult(ArrayList<LocalMedia> result) { this.result = result; }
        @Override public void onCancel() { cancelled = true; }

        /** The selector processes off the main thread and answers on it. */
        Recorder await() throws InterruptedException {
            for (int i = 0; i < 500 && result == null && !cancelled; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    /** The intercept listener the app's PictureSelectorHelper gives the selector, reduced to its checks. */
    static class AppPermissions implements OnPermissionsInterceptListener {
        @Override public boolean hasPermissions(androidx.fragment.app.Fragment fragment, String[] permissions) {
            return fragment != null && permissions != null && PermissionChecker.isCheckSelfPermission(fragment.requireContext(), permissions);
        }

        @Override public void requestPermission(androidx.fragment.app.Fragment fragment, String[] permissions, OnRequestPermissionListener call) {
            PermissionChecker.getInstance().requestPermissions(fragment, permissions, new PermissionResultCallback() {
                @Override public void onGranted() { call.onCall(permissions, true); }
                @Override public void onDenied() { call.onCall(permissions, false); }
            });
        }
    }

    private FragmentActivity activity;
    private Application app;

    @Before
    public void setUp() {
        PictureProvider.ITEMS.clear();
        Robolectric.setupContentProvider(PictureProvider.class, PictureProvider.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ShadowActivity.IntentForResult nextLaunch() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 31 + seed);
        return b;
    }

    @Test
    public void aPicturePickedInTheSystemPickerReachesTheListenerAsLocalMedia() throws Exception {
        byte[] picture = bytes(2000, 7);
        Uri uri = PictureProvider.put("cat.png", "image/png", picture);
        Recorder recorder = new Recorder();

        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectorConfig.SELECT_SINGLE).setMaxSelectNum(1).setSelectMaxFileSize(15L * 1024 * 1024)
                .setSandboxFileEngine((context, source, mimeType, call) -> {
                    if (call != null) call.onCallback(source, SandboxTransformUtils.copyPathToSandbox(context, source, mimeType));
                })
                .setImageEngine(GlideEngine.createGlideEngine()).setCompressEngine(new CompressEngine())
                .forResult(recorder);

        ShadowActivity.IntentForResult launch = nextLaunch();
        assertNotNull("the system picker is launched", launch);
        assertEquals(Intent.ACTION_GET_CONTENT, launch.intent.getAction());
        assertEquals("image/*", launch.intent.getType());
        assertFalse(launch.intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));

        shadowOf(activity).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().setData(uri));
        recorder.await();

        assertFalse(recorder.cancelled);
        assertEquals(1, recorder.result.size());
        LocalMedia media = recorder.result.get(0);
        assertEquals(uri.toString(), media.getPath());
        assertEquals("image/png", media.getMimeType());
        assertEquals("cat.png", media.getFileName());
        assertEquals(2000, media.getSize());
        // the sandbox copy is the file the caller gets: a real file, inside the app, with the picked bytes
        File copy = new File(media.getAvailablePath());
        assertEquals(media.getSandboxPath(), copy.getPath());
        assertTrue(copy.getCanonicalPath().startsWith(app.getCacheDir().getCanonicalPath()));
        assertArrayEquals(picture, Files.readAllBytes(copy.toPath()));
        assertTrue("the session ends with its fragment", activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void selectionKeepsOnlyImagesWithinTheSizeAndCountLimits() throws Exception {
        Uri a = PictureProvider.put("a.png", "image/png", bytes(500, 1));
        Uri text = PictureProvider.put("notes.txt", "text/plain", bytes(100, 2));
        Uri big = PictureProvider.put("big.jpg", "image/jpeg", bytes(5000, 3));
        Uri b = PictureProvider.put("b.webp", "image/webp", bytes(600, 4));
        Uri c = PictureProvider.put("c.png", "image/png", bytes(700, 5));
        Recorder recorder = new Recorder();
        List<String> tips = new ArrayList<>();

        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectorConfig.SELECT_MULTIPLE).setMaxSelectNum(2).setSelectMaxFileSize(1000L)
                .setSelectLimitTipsListener((context, media, config, limitType) -> {
                    tips.add(limitType + ":" + (media == null ? null : media.getFileName()));
                    return true;
                })
                .forResult(recorder);

        ShadowActivity.IntentForResult launch = nextLaunch();
        assertTrue("multiple selection is asked of the picker", launch.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("picked", a);
        for (Uri uri : new Uri[] {text, big, b, c}) clip.addItem(new ClipData.Item(uri));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(launch.intent, Activity.RESULT_OK, picked);
        recorder.await();

        assertEquals(2, recorder.result.size());
        assertEquals("a.png", recorder.result.get(0).getFileName());
        assertEquals("b.webp", recorder.result.get(1).getFileName());
        assertEquals(Arrays.asList(
                SelectLimitType.MIME_NOT_ALLOWED + ":notes.txt",
                SelectLimitType.OVER_MAX_SIZE + ":big.jpg",
                SelectLimitType.OVER_MAX_COUNT + ":c.png"), tips);
    }

    @Test
    public void aSelectionWithNothingAcceptableIsCancelledWithTheSelectorsOwnMessage() throws Exception {
        Uri text = PictureProvider.put("notes.txt", "text/plain", bytes(100, 2));
        Recorder recorder = new Recorder();
        // the app's limit listener handles only "under the minimum" (5) and leaves the rest to the selector
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectorConfig.SELECT_SINGLE).setMaxSelectNum(1)
                .setSelectLimitTipsListener((context, media, config, limitType) -> limitType == SelectLimitType.UNDER_MIN_COUNT)
                .forResult(recorder);

        ShadowActivity.IntentForResult launch = nextLaunch();
        shadowOf(activity).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().setData(text));
        recorder.await();

        assertTrue(recorder.cancelled);
        assertNull(recorder.result);
        assertEquals(app.getString(com.talbera.picturelib.lib.R.string.ps_message_not_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeniedCameraPermissionTellsTheDeniedListenerAndOpensNoCamera() throws Exception {
        Recorder recorder = new Recorder();
        List<String> denied = new ArrayList<>();

        PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
                .setCropEngine(null).setCompressEngine(new CompressEngine())
                .setPermissionsInterceptListener(new AppPermissions())
                .setPermissionDeniedListener((fragment, permissions, requestCode, call) -> denied.addAll(Arrays.asList(permissions)))
                .forResult(recorder);
        shadowOf(getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the camera permission is asked for", request);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        recorder.await();

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), denied);
        assertTrue(recorder.cancelled);
        ShadowActivity.IntentForResult launch = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("no camera is opened", launch == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(launch.intent.getAction()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenWithGrantedCameraIsCroppedToASquareForTheListener() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Recorder recorder = new Recorder();

        PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
                .setCropEngine(new CustomCropEngine(activity)).setCompressEngine(new CompressEngine())
                .setPermissionsInterceptListener(new AppPermissions())
                .forResult(recorder);

        ShadowActivity.IntentForResult launch = nextLaunch();
        assertNotNull("the camera is opened", launch);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, launch.intent.getAction());
        Uri output = launch.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertEquals("content", output.getScheme());
        // the camera app writes its picture into the uri it was given
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(launch.intent, Activity.RESULT_OK, null);
        recorder.await();

        assertEquals(1, recorder.result.size());
        LocalMedia media = recorder.result.get(0);
        assertEquals(output.toString(), media.getPath());
        assertTrue(new File(media.getRealPath()).length() > 0);
        assertTrue(media.isCut());
        assertEquals(media.getCutPath(), media.getAvailablePath());
        Bitmap cropped = BitmapFactory.decodeFile(media.getAvailablePath());
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void fileSizesReadInTheLargestFittingUnit() {
        assertEquals("0.5KB", FileSizeUnit.byteToMOrGOrKb(512L));
        assertEquals("1.5MB", FileSizeUnit.byteToMOrGOrKb(1536L * 1024));
        assertEquals("2GB", FileSizeUnit.byteToMOrGOrKb(2f * 1024 * 1024 * 1024));
    }
}
