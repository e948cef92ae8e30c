/*
 * Expands the scaffold's bottom sheet, suspending the caller until the animation ends.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

private suspend fun animateSheetStep4(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.expand()
}
