/*
 * Shows saved search queries under a heading row whose clear-all label calls
 * deleteAllSearchHistory, followed by a lazily built list where each query can be tapped or
 * removed on its own. The heading row and the list are emitted as siblings with no wrapping
 * layout, so the layout the caller places this in decides how they stack. Each entry's callbacks
 * receive the query string itself.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun SearchHistory(
    searchHistory: List<String>,
    deleteFromHistory: (String) -> Unit,
    deleteAllSearchHistory: () -> Unit,
    onClick: (String) -> Unit
) {

    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {

        // Weight 1 gives the heading all the width left over after the clear-all label is
        // measured, which pushes that label to the end of the row.
        Text(
            modifier = Modifier
                .weight(1f),
            text = stringResource(StringResourceIds.search_history),
            color = ThemeColors.surfaceDark,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp
        )

        Text(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, color = Color.Red),
                    onClick = { deleteAllSearchHistory() }
                ),
            text = stringResource(StringResourceIds.clear_all),
            color = ThemeColors.outline,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }

    LazyColumn {
        // Each entry's callbacks capture that entry's query string, so removal and selection act
        // on the text that was tapped.
        items(searchHistory) {
            SearchHistoryItem(
                searchItem = it,
                onRemove = {
                    deleteFromHistory.invoke(it)
                },
                onClick = { onClick.invoke(it) })


            // A divider follows every entry, including the last one.
            Divider(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp),

                color = ThemeColors.errorColor
            )
        }
    }
}
