/*
 * Shared base for fragments, with the same deny-then-dialog permission flow as the activity, but
 * it handles every result whatever its code and passes the code on to onPermissionsGranted. It
 * also offers a keep-screen-on toggle, an error toast and a check that permissions are held.
 */
package app.feed.tracking

import android.content.pm.PackageManager
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.dialog.GrantPermissionDialog
import app.ui.dialog.PermissionSettingDialog
import com.talveren.app.premium.R
import dagger.android.support.DaggerFragment

abstract class BaseFragment : DaggerFragment() {

    /**
     * Set by requestPermissionsAndRemember and reset to 999 whenever a rationale or settings
     * dialog is shown.
     */
    var permissionRequestCode : Int = 999

    fun setKeepScreenOn(set: Boolean) {
        if (set) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun requestPermissionsAndRemember(requestedPermissions: Array<out String>, requestCode : Int) {
        permissionRequestCode = requestCode
        requestPermissions(requestedPermissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var result = 0
        // Sums grant results as the activity does: any -1 entry stops the loop and opens a dialog,
        // so the hook runs only when all entries are 0 and the array is not empty.
        for (i in grantResults.indices) {
            result += grantResults[i]
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    // show an explanation to the user
                    requestPermissionsWithRationale(permissions, requestCode, true)
                } else {
                    // Never ask again or a serious issue
                    requestPermissionsWithRationale(permissions, requestCode, false)
                }
                return
            }
        }
        if (grantResults.isNotEmpty() && result == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(permissions, requestCode)
        }
    }

    open fun onPermissionsGranted(requestedPermissions: Array<out String>, requestCode: Int) {
    }

    open fun requestPermissionsWithRationale(requestedPermissions: Array<out String>, requestCode: Int, includeRationale: Boolean) {
        if(includeRationale) {
            // requestedPermissions is copied into an Array<String> for the dialog; its callback
            // requests again through the fragment, so the answer comes back to this
            // onRequestPermissionsResult.
            val permissionDialog = GrantPermissionDialog(
                requireContext(), arrayOf(*requestedPermissions), requestCode
            ) { perms, requestCodeFromDialog ->
                requestPermissions(perms, requestCodeFromDialog)
            }
            permissionDialog.show()
        } else {
            val permissionDialog = PermissionSettingDialog(requireContext())
            permissionDialog.show()
        }
        permissionRequestCode = 999
    }

    fun showError(message : String = getString(R.string.something_went_wrong)) {
        // The default message is resolved at call time; requireActivity throws if the fragment is
        // not attached.
        val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
        toast.show()
    }

    fun allPermissionsGranted(requestedPermissions : Array<out String>) : Boolean {
        var result = 0
        for (permission in requestedPermissions) {
            result += ContextCompat.checkSelfPermission(requireContext(), permission)
        }
        // An empty array sums to 0 and returns true. Example: one granted and one denied give 0 +
        // -1 = -1, so the result is false.
        return result == PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
