/*
 * Checks and requests Android runtime permissions. The static checks build on checkPermission,
 * which here comes down to Context.checkSelfPermission, and combine results per feature such as
 * location, media and all-files storage access. Instances come from getInstance with a callback
 * and can be given a refusal dialog through setRefuseTipDialog. Their checkAndGet methods first
 * run the matching check and report permissionGranted("") at once if it passes. Otherwise they
 * prompt through RxPermissions and report the first requested permission to permissionGranted or
 * permissionRefuse, showing the dialog on refusal.
 */
package com.talbera.bizlibrary.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.talbera.bizlibrary.dialog.CommonDialog;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.commonutil.Clog;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionMgr {

    /**
     * permission for access to user-selected photos and videos
     */
    public static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";

    /**
     * Receives every outcome; when null, results are dropped and the refusal dialog is not shown
     * either.
     */
    private PermissionCallback permissionCallback;
    /**
     * Optional; when set, it is shown on the activity's support fragment manager under the tag
     * "refuseTipDialog" each time a prompt is refused and a callback exists.
     */
    private CommonDialog refuseTipDialog;

    /**
     * Private so that instances come only from getInstance.
     */
    private PermissionMgr(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * check Ac Notifications permission
     *
     * @param context context
     * @return Ac Notifications permission allowed or not.
     */

    public static boolean checkAcNotifications(Context context) {
        return checkPermission(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * check activity recognition permission
     *
     * @param context context
     * @return activity recognition permission allowed or not.
     */

    public static boolean checkActivityRecognition(Context context) {
        return checkPermission(context, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    /**
     * check camera permission
     *
     * @param context context
     * @return camera permission allowed or not.
     */
    public static boolean checkCamera(Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }


    /**
     * @param activity context
     * @return location permission has been obtained
     */
    public static boolean checkLocationPermission(Context activity) {
        boolean flag = false;
        // Either precise or approximate location is enough, so holding only ACCESS_COARSE_LOCATION
        // still yields true.
        if (checkPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                || checkPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            flag = true;
        }
        Clog.d("checkPermission", "checkLocationPermission:" + flag);
        return flag;
    }

    /**
     * check permission
     *
     * @param context    context
     * @param permission permission
     * @return permission allowed or not.
     */
    public static boolean checkPermission(Context context, String permission) {
        // isMarshmallow always returns true, so the result is simply isGranted, and a null context
        // therefore reads as not granted.
        return !isMarshmallow() || isGranted(context, permission);
    }

    private static boolean checkRExternalStorageManager() {
        // Below Android 11 there is no all-files access mode, so this part counts as passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            return true;
        }
        return Environment.isExternalStorageManager();
    }

    /**
     * @param context context
     * @return phone state permission obtained or not
     */
    public static boolean checkReadPhoneStatePermission(Context context) {
        boolean flag = false;
        // The false starting value is always overwritten by the single-permission check.
        flag = checkPermission(context, Manifest.permission.READ_PHONE_STATE);
        Clog.d("checkPermission", "checkReadPhoneStatePermission:" + flag);
        return flag;
    }

    /**
     * check record permission
     *
     * @param context context
     * @return record permission allowed or not.
     */

    public static boolean checkRecordAudio(Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }


    /**
     * @param context context
     * @return when sdk>=33, whether image read or user-selected media permission is allowed
     */
    public static boolean checkTiramisuWRPer(Context context) {
        // The READ_MEDIA_* and user-selected permissions apply from API 33, so older devices get
        // false here and rely only on the legacy storage permissions in the callers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        // Partial access, where the user picked only some photos or videos, counts as holding
        // image access.
        return checkPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ||
                checkPermission(context, READ_MEDIA_VISUAL_USER_SELECTED);
    }

    /**
     * check media permission
     *
     * @param context context
     * @return read\write permission allowed or not.
     */

    public static boolean checkWRPermission(Context context) {
        boolean lastFlag = false;
        // Either legacy storage permission is enough; on API 33+ image or user-selected media
        // access also passes, so a device on API 34 holding only READ_MEDIA_VISUAL_USER_SELECTED
        // returns true.
        boolean androidQ = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        androidQ = androidQ || checkTiramisuWRPer(context);

        lastFlag = androidQ;
        Clog.d("PermissionMgr", "checkWRPermission:" + lastFlag);
        return lastFlag;
    }

    /**
     * check media permission  and MANAGE_EXTERNAL_STORAGE for android R
     * @param context context
     * @return both permissions allowed or not.
     */
    public static boolean checkWRPermissionAndAllManageFilePermission(Context context){
        // Same media test as checkWRPermission, and it is logged under the same checkWRPermission
        // label.
        boolean androidQ = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                || checkTiramisuWRPer(context);

        Clog.d("PermissionMgr", "checkWRPermission:" + androidQ);

        boolean androidRFilePermission = checkRExternalStorageManager();

        Clog.d("PermissionMgr", "androidRFilePermission:" + androidRFilePermission);
        // Both parts must pass: on API 30 with READ_EXTERNAL_STORAGE granted but no all-files
        // access this returns false, while on API 29 the media part alone decides.
        return androidQ && androidRFilePermission;
    }

    /**
     * create instance
     *
     * @param permissionCallback permission callback
     * @return permissionMgr
     */
    public static PermissionMgr getInstance(PermissionCallback permissionCallback) {
        // Each call builds a fresh instance with no dialog; chain setRefuseTipDialog to add one.
        return new PermissionMgr(permissionCallback);
    }

    private static boolean isGranted(Context context, String permission) {
        // A null context is treated as denied instead of reaching checkSelfPermission.
        if (context == null) {
            return false;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isMarshmallow() {
        return true;
    }

    /**
     * check and get activity recognition permission
     *
     * @param activity activity
     */
    public void checkAndGetActivityRecognitionPermission(FragmentActivity activity) {
        Clog.d("PermissionMgr", "checkAndGetWRPermission SDK_INT:" + Build.VERSION.SDK_INT);
        String permissions[] = {Manifest.permission.ACTIVITY_RECOGNITION};
        // When already held, the callback gets an empty string, whereas a grant after prompting
        // passes the permission name.
        if (checkActivityRecognition(activity)) {
            if (permissionCallback != null) {
                permissionCallback.permissionGranted("");
            }
        } else {
            try {
                // RxPermissions emits one boolean that is true only when every requested
                // permission was granted, and it arrives after the system prompt closes.
                new RxPermissions(activity)
                        .request(permissions)
                        .subscribe(granted -> {
                            // On refusal the dialog is shown before the callback, and only when a
                            // callback is set; the name reported is always permissions[0].
                            if (!granted) {
                                if (permissionCallback != null) {
                                    if (refuseTipDialog != null) {
                                        refuseTipDialog.show(activity.getSupportFragmentManager(), "refuseTipDialog");
                                    }
                                    permissionCallback.permissionRefuse(permissions[0]);
                                }
                            } else {
                                if (permissionCallback != null) {
                                    permissionCallback.permissionGranted(permissions[0]);
                                }
                            }
                        });
            } catch (Exception | Error e) {
                // Only exceptions or errors thrown while building the request or subscribing land
                // here; the message is printed and no callback fires.
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }


    /**
     * check and get camera permission
     *
     * @param activity activity
     */
    public void checkAndGetCameraPermission(FragmentActivity activity) {
        Clog.d("PermissionMgr", "checkAndGetWRPermission SDK_INT:" + Build.VERSION.SDK_INT);
        String permissions[] = {Manifest.permission.CAMERA};
        // Same flow as the activity recognition request, for CAMERA.
        if (checkCamera(activity)) {
            if (permissionCallback != null) {
                permissionCallback.permissionGranted("");
            }
        } else {
            try {
                new RxPermissions(activity).request(permissions).subscribe(granted -> {
                    if (!granted) {
                        if (permissionCallback != null) {
                            if (refuseTipDialog != null) {
                                refuseTipDialog.show(activity.getSupportFragmentManager(), "refuseTipDialog");
                            }
                            permissionCallback.permissionRefuse(permissions[0]);
                        }
                    } else {
                        if (permissionCallback != null) {
                            permissionCallback.permissionGranted(permissions[0]);
                        }
                    }
                });
            } catch (Exception | Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }


    /**
     * check and get mediaImages callback
     * @param activity activity
     * @param iAType   IaType
     */
    public void checkAndGetMediaPermission(FragmentActivity activity, PerMissionMedIAType iAType) {
        String[] permissions;
        Clog.d("PermissionMgr", "checkAndGetWRPermission SDK_INT:" + Build.VERSION.SDK_INT);
        // From API 33 the prompt names media permissions by type: ALL asks for images, video and
        // audio together, and each other type asks for one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (iAType == PerMissionMedIAType.ALL) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
            } else {
                // If iAType is null or none of the listed types, this single slot stays null.
                permissions = new String[1];
                if (iAType == PerMissionMedIAType.IMAGES) {
                    permissions[0] = Manifest.permission.READ_MEDIA_IMAGES;
                } else if (iAType == PerMissionMedIAType.VIDEO) {
                    permissions[0] = Manifest.permission.READ_MEDIA_VIDEO;
                } else if (iAType == PerMissionMedIAType.AUDIO) {
                    permissions[0] = Manifest.permission.READ_MEDIA_AUDIO;
                }
            }
        } else {
            // Before API 33 the type is ignored and the legacy write and read storage pair is
            // requested.
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        // The broad media check is the starting point; on API 33+ each requested permission must
        // also be held.
        boolean mediaHeld = checkWRPermission(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permission : permissions) {
                if (permission != null) {
                    // READ_MEDIA_IMAGES is tested through checkTiramisuWRPer so user-selected
                    // access counts; for ALL with only images granted this gives true, true, then
                    // false for video, so a prompt follows.
                    mediaHeld = mediaHeld && (Manifest.permission.READ_MEDIA_IMAGES.equals(permission)
                            ? checkTiramisuWRPer(activity) : checkPermission(activity, permission));
                }
            }
        }
        // If held, report at once with an empty string; otherwise prompt for the whole permissions
        // array.
        if (mediaHeld) {
            if (permissionCallback != null) {
                permissionCallback.permissionGranted("");
            }
        } else {
            try {
                new RxPermissions(activity).request(permissions)
                        .subscribe(granted -> {
                            if (!granted) {
                                if (permissionCallback != null) {
                                    if (refuseTipDialog != null) {
                                        refuseTipDialog.show(activity.getSupportFragmentManager(),
                                                "refuseTipDialog");
                                    }
                                    // For ALL this reports READ_MEDIA_IMAGES even when only video
                                    // or audio was denied, since the emitted boolean is false if
                                    // any one is refused.
                                    permissionCallback.permissionRefuse(permissions[0]);
                                }
                            } else {
                                if (permissionCallback != null) {
                                    permissionCallback.permissionGranted(permissions[0]);
                                }
                            }
                        });
            } catch (Exception | Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }


    /**
     * check and get Notifications permission
     *
     * @param activity activity
     */
    public void checkAndGetNotificationsPermission(FragmentActivity activity) {
        Clog.d("PermissionMgr", "checkAndGetWRPermission SDK_INT:" + Build.VERSION.SDK_INT);
        String permissions[] = {Manifest.permission.POST_NOTIFICATIONS};
        // Notifications become a runtime permission only from API 33, so older devices are
        // reported granted without a prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || checkAcNotifications(activity)) {
            if (permissionCallback != null) {
                permissionCallback.permissionGranted("");
            }
        } else {
            try {
                new RxPermissions(activity).request(permissions).subscribe(granted -> {
                    if (!granted) {
                        if (permissionCallback != null) {
                            if (refuseTipDialog != null) {
                                refuseTipDialog.show(activity.getSupportFragmentManager(), "refuseTipDialog");
                            }
                            permissionCallback.permissionRefuse(permissions[0]);
                        }
                    } else {
                        if (permissionCallback != null) {
                            permissionCallback.permissionGranted(permissions[0]);
                        }
                    }
                });
            } catch (Exception | Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }


    /**
     * check and get record audio permission
     *
     * @param activity activity
     */
    public void checkAndGetRecordAudioPermission(FragmentActivity activity) {
        Clog.d("PermissionMgr", "checkAndGetWRPermission SDK_INT:" + Build.VERSION.SDK_INT);
        String permissions[] = {Manifest.permission.RECORD_AUDIO};
        // Same flow as the camera request, for RECORD_AUDIO.
        if (checkRecordAudio(activity)) {
            if (permissionCallback != null) {
                permissionCallback.permissionGranted("");
            }
        } else {
            try {
                new RxPermissions(activity).request(permissions).subscribe(granted -> {
                    if (!granted) {
                        if (permissionCallback != null) {
                            if (refuseTipDialog != null) {
                                refuseTipDialog.show(activity.getSupportFragmentManager(), "refuseTipDialog");
                            }
                            permissionCallback.permissionRefuse(permissions[0]);
                        }
                    } else {
                        if (permissionCallback != null) {
                            permissionCallback.permissionGranted(permissions[0]);
                        }
                    }
                });
            } catch (Exception | Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }

    /**
     * check and get media permission
     *
     * @param activity activity
     */
    public void checkAndGetWRPermission(FragmentActivity activity) {
        Clog.d("PermissionMgr", "checkAndGetWRPermission SDK_INT:" + Build.VERSION.SDK_INT);
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // The check also accepts API 33+ image or user-selected access, but the prompt still asks
        // for the legacy storage pair.
        if (checkWRPermission(activity)) {
            if (permissionCallback != null) {
                permissionCallback.permissionGranted("");
            }
        } else {
            try {
                new RxPermissions(activity).request(permissions).subscribe(granted -> {
                    if (!granted) {
                        if (permissionCallback != null) {
                            if (refuseTipDialog != null) {
                                refuseTipDialog.show(activity.getSupportFragmentManager(), "refuseTipDialog");
                            }
                            permissionCallback.permissionRefuse(permissions[0]);
                        }
                    } else {
                        if (permissionCallback != null) {
                            permissionCallback.permissionGranted(permissions[0]);
                        }
                    }
                });
            } catch (Exception | Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }

    /**
     * @param commonDialog dialog shown when a permission is refused
     * @return PermissionMgr
     */
    public PermissionMgr setRefuseTipDialog(CommonDialog commonDialog) {
        // Returns this so that the call can be chained after getInstance.
        this.refuseTipDialog = commonDialog;
        return this;
    }

    /**
     * internal interface callback
     */
    public interface PermissionCallback {
        /**
         * permission granted
         *
         * @param per per
         */
        void permissionGranted(String per);

        /**
         * permission refused
         *
         * @param per per
         */
        void permissionRefuse(String per);
    }
}
