package net.fendevik.address.presentation.components

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Same body as animateSheetStep5; both collapse bottomSheetState.
 */
private suspend fun animateSheetStep3(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.collapse()
}
