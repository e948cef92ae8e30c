package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Same body as animateSheetStep4; both expand bottomSheetState.
 */
private suspend fun animateSheetStep2(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.expand()
}
