/*
 * Draws a horizontal group of equal-width option tiles, one per title, where the chosen tile gets
 * a red tint, red border, red text and a checked circle. The selected title is kept in local state
 * seeded from selectedIndex, and a tap on either a tile or its circle updates that state and then
 * calls onItemClick with the tapped index.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.cart.payment.presentation.components.CircleCheckbox
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun DynamicRadioButtonView(
    modifier: Modifier,
    titlesList: List<String>,
    selectedIndex: Int,
    onItemClick: (index: Int) -> Unit
) {

    // Gaps of 10dp sit between tiles, and the whole group is centred when the tiles do not fill
    // the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // The state is created only once for this composition because remember has no key, so a
        // later selectedIndex is not read again. selectedIndex must be a valid index into
        // titlesList, or this lookup throws.
        var selectedTitle by remember { mutableStateOf(titlesList[selectedIndex]) }

        titlesList.forEachIndexed { index, title ->
            val isSelected = title == selectedTitle

            // weight(1f) gives each tile the same share of the width, so three titles each take
            // about a third of the space left after the gaps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .weight(1f)
                    .clip(shape = RoundedCornerShape(10.dp))
                    .background(
                        if (isSelected) ThemeColors.red
                            .copy(alpha = .05f) else ThemeColors.backgroundUnselected
                    )
                    .border(
                        1.dp,
                        if (isSelected) ThemeColors.red else ThemeColors.borderUnselected,
                        RoundedCornerShape(10.dp)
                    )
                    .selectable(
                        selected = isSelected,
                        onClick = {
                            selectedTitle = title
                            onItemClick(index)
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(7.dp))

                Row(
                    modifier = Modifier
                        .padding(bottom = 7.dp)
                        .size(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The circle has its own click handler, which repeats the tile's update so a
                    // tap on either spot behaves the same.
                    CircleCheckbox(
                        checked = isSelected,
                        enabled = true,
                        color = ThemeColors.red,
                    ) {
                        // Local state is set before the callback so the highlight changes even if
                        // the caller ignores the event.
                        selectedTitle = title
                        onItemClick(index)
                    }
                }

                Spacer(modifier = Modifier.width(10.dp))

                Text(
                    title,
                    modifier = Modifier.padding(end = 10.dp),
                    color = if (isSelected) ThemeColors.red else ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
