package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Same body as animateSheetStep4; both call a() on bottomSheetState.
 */
private suspend fun animateSheetStep2(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.a()
}
