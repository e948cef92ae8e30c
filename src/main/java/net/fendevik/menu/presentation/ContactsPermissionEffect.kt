/*
 * Shows a bottom sheet and then checks the contacts permission through the cart button view model.
 * When the first check returns false, it passes READ_CONTACTS to the launcher's a.
 */
package net.fendevik.menu.presentation

import android.Manifest
import android.content.Context
import androidx.activity.compose.d
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel

@OptIn(ExperimentalMaterialApi::class)
internal class ContactsPermissionEffect(
    private val sheetState: ModalBottomSheetState,
    private val model: CartButtonViewModel,
    private val context: Context,
    private val permissionLauncher: d<String>
) {
    suspend operator fun invoke() {
        // The sheet is shown before the permission check, so it opens whether or not the
        // permission is held.
        sheetState.show()

        if (!model.checkContactsPermission(context = context)) {
            permissionLauncher.a(Manifest.permission.READ_CONTACTS)
        }

        model.checkContactsPermission(context = context)
    }
}
