/*
 * Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which the registry here does not serve:
 * the overlay ("draw over other apps") permission that app-wide float windows need. It asks the
 * system's overlay settings screen through a headless fragment and reports whether the permission
 * is held on return.
 */
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestPermission(FragmentActivity activity, OnPermissionResult result) {
        if (checkPermission(activity)) {
            result.permissionResult(true);
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(new RequestFragment(result), RequestFragment.class.getName()).commitNow();
    }

    /** Opens the overlay settings of this app when created, then reports and removes itself. */
    public static class RequestFragment extends Fragment {
        private OnPermissionResult result;

        public RequestFragment() {
        }

        RequestFragment(OnPermissionResult result) {
            this.result = result;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), r -> onReturn());
            if (result != null) {
                launcher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())));
            }
        }

        private void onReturn() {
            if (result != null) {
                result.permissionResult(checkPermission(requireContext()));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
