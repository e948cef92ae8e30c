/*
 * Shows the group members sheet, then calls loadGroupMembers with the view model's own
 * groupMembers value. Loading starts only after show returns.
 */
package net.fendevik.menu.presentation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel

@OptIn(ExperimentalMaterialApi::class)
internal class GroupMembersSheetEffect(
    private val sheetState: ModalBottomSheetState,
    private val model: CartButtonViewModel
) {
    suspend operator fun invoke() {
        sheetState.show()
        model.loadGroupMembers(model.groupMembers)
    }
}
