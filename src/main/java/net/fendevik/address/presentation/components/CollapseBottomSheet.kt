/*
 * Inside with(CollapseBottomSheet), calling a BottomSheetScaffoldState as a function collapses its
 * sheet and suspends the caller meanwhile.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

object CollapseBottomSheet {
    internal suspend operator fun BottomSheetScaffoldState.invoke() {
        bottomSheetState.collapse()
    }
}
