/*
 * Static checks of runtime permissions. One tests that both external storage read and write are
 * granted. The other walks a permission list and fails on the first permission whose app-op is
 * ignored or that is not granted.
 */
package com.talbera.libutil.uiutil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionUtil {

    /**
     * 装载sd卡的权限
     */
    public static boolean canReadWriteSDCard(Context context) {
        int read = ContextCompat
                .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat
                .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED
                && write == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        for (String permission : permissions) {
            // A permission with no app-op mapping moves on to the next entry without any grant
            // check, so a list of only such permissions returns true, as does an empty list.
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if (TextUtils.isEmpty(op)) {
                continue;
            }

            // noteProxyOp records the op against this package; MODE_IGNORED catches an op switched
            // off through app ops even where the permission itself is granted.
            int result = AppOpsManagerCompat
                    .noteProxyOp(context, op, context.getPackageName());
            if (result == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }

            boolean hasPermission = ContextCompat
                    .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return false;
            }

        }
        return true;
    }
}
