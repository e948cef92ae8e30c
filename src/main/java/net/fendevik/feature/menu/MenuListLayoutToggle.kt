/*
 * Draws a full-width header row with the items label on the left and a two-segment control on the
 * right for choosing small or large menu item layouts. The selected index lives in a saveable
 * MutableIntState that starts from selectedMode. LayoutToggleSegments gets that same state and the
 * callback to draw the segments and report changes. rememberSaveable keeps its first value, so a
 * later selectedMode from the caller does not reset the shown selection.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.segmentedControls.SegmentedControls
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Wraps the mode in an int-backed state so rememberSaveable can restore it across configuration
 * changes.
 */
internal fun createLayoutModeState(layoutMode: Int): MutableIntState {
    return mutableIntStateOf(layoutMode)
}

@Composable
internal fun MenuListLayoutToggle(
    selectedMode: Int,
    onMenuLayoutModeChanged: (Int) -> Unit
) {
    // Order matters: index 0 is the small-item icon and index 1 the large-item icon, matching the
    // selected index.
    val icons = listOf(R.drawable.ic_small_menu_item, R.drawable.ic_large_menu_item)
    val layoutMode = rememberSaveable { createLayoutModeState(selectedMode) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                start = EvolvTheme.spacing.large,
                top = EvolvTheme.spacing.small,
                end = EvolvTheme.spacing.large,
                bottom = EvolvTheme.spacing.small,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the label take all the width the toggle leaves.
        Text(
            text = stringResource(id = R.string.items),
            modifier = Modifier.weight(1f),
            color = EvolvTheme.colors.content.primary.color,
            textAlign = TextAlign.Start,
            style = EvolvTheme.typography.label.medium
        )
        Box(
            modifier = Modifier
                .background(EvolvTheme.colors.surface.primary.color)
                .padding(start = EvolvTheme.spacing.large),
            contentAlignment = Alignment.CenterEnd,
        ) {
            SegmentedControls(
                selectedIndex = layoutMode.intValue,
                modifier = Modifier,
                content = { with(LayoutToggleSegments(icons, layoutMode, onMenuLayoutModeChanged)) { renderSegments() } },
            )
        }
    }
}
