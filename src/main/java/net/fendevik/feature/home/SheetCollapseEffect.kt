/*
 * Sets the top app bar scroll behavior's height offset to zero, showing the bar in full, when the
 * expanded flag is true at call time; otherwise the offset is left unchanged.
 */
package net.fendevik.feature.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.State

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun SheetCollapseEffect(
    sheetState: TopAppBarScrollBehavior,
    isExpanded: State<Boolean>
) {
    if (isExpanded.value) sheetState.state.heightOffset = 0f
}
