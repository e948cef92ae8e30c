/*
 * Shows a permission rationale dialog as a lazy list item. Its button clears the caller-owned flag
 * and then asks the system for the permission that permissionState holds. The grant result isn't
 * read here; it reaches the caller through that same PermissionState.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.PermissionState
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.shared.alertDialog

internal class PermissionRequestButton(
    private val permissionState: PermissionState,
    private val permissionFlag: MutableState<Boolean>
) {

    @Composable
    fun LazyItemScope.renderItem() {
        alertDialog(
            title = stringResource(StringResourceIds.permissionDialogTitle),
            description = stringResource(StringResourceIds.permissionDialogDescription),
            onClick = {
                dismissAndRequestPermission(permissionState, permissionFlag)
            }
        )
    }

    private fun dismissAndRequestPermission(
        permissionState: PermissionState,
        permissionFlag: MutableState<Boolean>
    ) {
        // The flag is cleared before the request is launched, so it is already false when the
        // system prompt appears.
        permissionFlag.setPermissionsFlag(false)
        permissionState.launchPermissionRequest()
    }
}
