package net.fendevik.feature.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.State

/**
 * Sets the sheet state's value back to 0 while [visibleState] is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun ResetSheetOffsetEffect(sheetState: TopAppBarScrollBehavior, visibleState: State<Boolean>) {
    // Reads visibility once per call; if false, nothing is changed.
    if (visibleState.value) {
        sheetState.state.heightOffset = 0f
    }
}
