/*
 * Renders one segmented control per icon resource inside a row, highlighting the segment whose
 * index equals the shared mutable selection state. A click first writes its index into that state
 * and then calls onSelect, so the highlight moves even when the callback does nothing with the
 * index.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.segmentedControls.Control

class LayoutToggleSegments(
    val icons: List<Int>,
    private val selectedIndex: MutableIntState,
    val onSelect: (Int) -> Unit
) {
    @Composable
    fun RowScope.renderSegments() {
        icons.forEachIndexed { index, icon ->
            Control(
                selected = index == selectedIndex.intValue,
                icon = painterResource(icon),
                onClick = {
                    selectedIndex.intValue = index
                    onSelect.invoke(index)
                }
            )
        }
    }
}
