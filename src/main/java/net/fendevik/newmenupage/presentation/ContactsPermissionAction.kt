/*
 * Shows the bottom sheet, then asks for the contacts read permission through the given launcher,
 * but only when the view model reports it missing.
 */
package net.fendevik.newmenupage.presentation

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.ModalBottomSheetState
import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel

internal class ContactsPermissionAction(
    private val sheetState: ModalBottomSheetState,
    private val model: CatalogCartButtonViewModel,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>
) {
    suspend operator fun invoke() {
        sheetState.show()
        if (!model.hasContactsPermission(context)) {
            // The grant result comes back later through the launcher's own callback, not as a
            // value here.
            launcher.launch(Manifest.permission.READ_CONTACTS)
        }
        model.hasContactsPermission(context)
    }
}
