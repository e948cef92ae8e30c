package net.fendevik.feature.home

import androidx.compose.material3.u1
import androidx.compose.runtime.State

internal suspend fun SheetCollapseEffect(
    sheetState: u1,
    isExpanded: State<Boolean>
) {
    // Does nothing when isExpanded holds false; the value is read once per call.
    if (isExpanded.value) sheetState.state.h(0f)
}
