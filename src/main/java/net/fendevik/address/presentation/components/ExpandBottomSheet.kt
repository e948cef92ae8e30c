/*
 * Inside with(ExpandBottomSheet), invoking a BottomSheetScaffoldState expands its sheet and
 * suspends until that finishes.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

object ExpandBottomSheet {
    internal suspend operator fun BottomSheetScaffoldState.invoke() {
        bottomSheetState.expand()
    }
}
