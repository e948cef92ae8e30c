/*
 * Shows one search-history entry as a full-width row made of a history icon, the query text and a
 * clear button, all tinted ThemeColors.outline. Tapping the text calls onClick, and the trailing
 * button calls onRemove. These are the only two touch targets, so tapping the icon does nothing.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun SearchHistoryItem(
    searchItem: String,
    onRemove: () -> Unit,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uses an empty contentDescription, a 23 dp leading inset and a 16 dp size.
            Icon(
                painter = painterResource(DrawableIds.searchHistoryIcon),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 23.dp).size(16.dp),
                tint = ThemeColors.outline
            )
            // weight(1f) gives the text all the width left after the icon and button, which pushes
            // the button to the row's end. Because padding comes before clickable, the 6 dp
            // margins lie outside the tappable area, and the bounded ripple covers only the text.
            // Color.Unspecified leaves the ripple at its default color.
            Text(
                text = searchItem,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp, top = 6.dp, bottom = 6.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true, color = Color.Unspecified)
                    ) { onClick() },
                color = ThemeColors.outline,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily
            )
            // Calls onRemove directly. Removing the entry from history is left to the caller.
            IconButton(
                onClick = onRemove,
                ) {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = "",
                    tint = ThemeColors.outline
                )
            }
        }
    }
}
