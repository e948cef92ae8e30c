package net.fendevik.core.util

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import net.fendevik.core.util.services.PermissionCheckerImpl

/**
 * Once per entry into composition: reports true at once when both location permissions are held,
 * otherwise asks for them and reports whether both were granted.
 */
@Composable
fun LocationPermissionEffect(onPermissionGranted: (Boolean) -> Unit) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        onPermissionGranted(results[ACCESS_COARSE_LOCATION] == true && results[ACCESS_FINE_LOCATION] == true)
    }
    LaunchedEffect(Unit) {
        val permissions = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        if (PermissionCheckerImpl().hasPermissions(context, permissions)) {
            onPermissionGranted(true)
        } else {
            launcher.launch(permissions)
        }
    }
}
