/*
 * Lays out menu tags in a full-width wrapping row with medium top and bottom padding.
 * BadgeRowContent fills the row from the tags and the remaining-tags count.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * remainingTagsCount defaults to 0 and is passed to BadgeRowContent unchanged, which decides how
 * it is shown.
 */
@Composable
fun MenuItemTags(
    menuTags: List<String>,
    remainingTagsCount: Int = 0
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = EvolvTheme.spacing.medium,
                bottom = EvolvTheme.spacing.medium,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // FlowRow moves badges onto a new line when the width runs out, using the same small gap
        // between lines as within a line.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        ) {
            BadgeRowContent(remainingTagsCount, menuTags)
        }
    }
}
