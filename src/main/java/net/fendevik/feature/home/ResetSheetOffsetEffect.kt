package net.fendevik.feature.home

import androidx.compose.material3.u1
import androidx.compose.runtime.State

/**
 * Sets the sheet state's value back to 0 while [visibleState] is true.
 */
internal suspend fun ResetSheetOffsetEffect(sheetState: u1, visibleState: State<Boolean>) {
    // Reads visibility once per call; if false, nothing is changed.
    if (visibleState.value) {
        sheetState.state.h(0f)
    }
}
