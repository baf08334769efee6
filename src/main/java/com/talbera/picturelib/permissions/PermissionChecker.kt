package com.talbera.picturelib.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Checks permissions with ContextCompat and asks for missing ones from a fragment. */
class PermissionChecker private constructor() {

    /**
     * Asks for [permissions] from [fragment] (through a child fragment's permission launcher) and
     * reports to [callback]: onGranted when all of them are held, onDenied otherwise. Reports at
     * once when all are already granted.
     */
    fun requestPermissions(fragment: Fragment, permissions: Array<out String>, callback: PermissionResultCallback?) {
        if (checkSelfPermission(fragment.requireContext(), permissions)) {
            callback?.onGranted()
            return
        }
        val request = RequestFragment()
        request.permissions = arrayOf(*permissions)
        request.callback = callback
        fragment.childFragmentManager.beginTransaction().add(request, RequestFragment.TAG).commitAllowingStateLoss()
    }

    /** Headless child fragment: asks once when created, reports, removes itself. */
    class RequestFragment : Fragment() {
        internal var permissions: Array<String>? = null
        internal var callback: PermissionResultCallback? = null
        private lateinit var launcher: ActivityResultLauncher<Array<String>>

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                val granted = result.isNotEmpty() && !result.containsValue(false)
                val callback = callback
                this.callback = null
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                if (granted) callback?.onGranted() else callback?.onDenied()
            }
            val permissions = permissions
            if (permissions == null) { // re-created by the system: its request is gone
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            } else {
                launcher.launch(permissions)
            }
        }

        internal companion object {
            const val TAG = "picturelib.permission"
        }
    }

    companion object {
        private val INSTANCE = PermissionChecker()

        @JvmStatic
        fun getInstance(): PermissionChecker = INSTANCE

        /** True when every one of [permissions] is granted (an empty array counts as granted). */
        @JvmStatic
        fun checkSelfPermission(context: Context, permissions: Array<out String>): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        /** The check run for a whole request: every one of [permissions] is granted. */
        @JvmStatic
        fun isCheckSelfPermission(context: Context, permissions: Array<out String>): Boolean = checkSelfPermission(context, permissions)
    }
}
