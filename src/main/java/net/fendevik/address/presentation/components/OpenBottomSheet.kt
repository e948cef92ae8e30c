/*
 * Does the same expand as ExpandBottomSheet, reached inside with(OpenBottomSheet) by invoking the
 * scaffold state.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

object OpenBottomSheet {
    internal suspend operator fun BottomSheetScaffoldState.invoke() {
        bottomSheetState.expand()
    }
}
