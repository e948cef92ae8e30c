/*
 * Suspends while the scaffold's bottom sheet expands, then returns.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.BottomSheetScaffoldState

suspend fun expandBottomSheet(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.expand()
}
