/*
 * Makes sure coarse and fine location permissions are held before composing the
 * onPermissionGranted content. On first composition it checks the permissions, and if they are
 * held it shows the content. Otherwise it launches the system permission request, adding
 * notification permission on Android 13 and later. When the activity's shouldShowPermission
 * returns false and a dismiss callback exists, it opens the app's settings page and finishes the
 * activity with the tasks below it. The launcher callback sets permissionsGranted only when both
 * location permissions come back granted, and calls onDismiss otherwise.
 */
package net.fendevik.core.basecomponents

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import net.fendevik.core.HomeActivity
import net.fendevik.core.HomeActivityLocals
import net.fendevik.core.util.services.PermissionChecker
import net.fendevik.core.util.services.PermissionCheckerImpl

@Composable
fun GeneralRequestPermissions(
    onDismiss: (() -> Unit)? = null,
    onPermissionGranted: @Composable () -> Unit = {}
){
    // Casts the value provided by HomeActivityLocals to HomeActivity. This throws if the
    // composable is hosted anywhere else.
    val activity: HomeActivity = HomeActivityLocals.getLocalHomeActivity().current as HomeActivity
    val permissionChecker: PermissionChecker = PermissionCheckerImpl()
    var permissionsGranted by remember {
        mutableStateOf(false)
    }
    var locationGranted by remember {
        mutableStateOf(false)
    }
    val permissions = remember {
        mutableStateOf(arrayOf(ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION))
    }
    val requestMultiplePermissions =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.isNotEmpty()) {
                // If notification permission was requested, its result does not affect the
                // outcome; only the two location grants count.
                if (permissions[ACCESS_COARSE_LOCATION] == true &&
                    permissions[ACCESS_FINE_LOCATION] == true
                ) {
                    locationGranted = true
                    permissionsGranted = true
                } else {
                    onDismiss?.invoke()
                }
            } else {
                onDismiss?.invoke()
            }
        }
    // The effect is keyed on a constant, so the check and request run once each time this enters
    // composition, not on recomposition.
    LaunchedEffect(true) {
        if (permissionChecker.hasPermissions(activity, permissions.value)) {
            permissionsGranted = true
        } else {
            if (activity.shouldShowPermission()) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        ACCESS_COARSE_LOCATION
                    )
                ) {
                    activity.disablePermissionPrompt()
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // Appending creates a new array inside the remembered state. Because the
                    // effect runs only once, the permission is added only once.
                    permissions.value += Manifest.permission.POST_NOTIFICATIONS
                }
                requestMultiplePermissions.launch(
                    permissions.value
                )
            } else if (onDismiss != null) {
                // The prompt can no longer be shown: open the app's system settings instead
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val name = "package"
                val data = activity.packageName
                val uri = Uri.fromParts(name, data, null)
                intent.data = uri
                activity.startActivity(intent)
                activity.finishAffinity()
            }
        }
    }
    if (permissionsGranted) {
        onPermissionGranted()
    }
}
