/*
 * Lays out a read-only search row, with the placeholder text on the left and a search icon in the
 * caller's tint on the right. The row only draws these and handles no input.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun SearchViewContent(iconTint: Color) {
    // Children are aligned to the bottom by default and separated by spacing.small. The icon
    // overrides that alignment for itself.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
    ) {
        // The placeholder text is inset from the start edge by spacing.medium and drawn in the
        // theme's primary content colour.
        Text(
            text = stringResource(R.string.search_placeholder),
            modifier = Modifier.padding(start = EvolvTheme.spacing.medium),
            style = EvolvTheme.typography.paragraph.medium.regular.copy(color = EvolvTheme.colors.content.primary.color),
        )
        // The icon's box is fixed at 12 dp by 48 dp, and its start padding comes out of that
        // width, so the glyph gets 48 dp minus spacing.small. Counting the row's own spacing, the
        // text and the glyph end up two spacing.small gaps apart. The icon is centred vertically
        // rather than bottom-aligned.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_search),
            contentDescription = null,
            modifier =
                Modifier
                    .height(12.dp)
                    .width(48.dp)
                    .padding(start = EvolvTheme.spacing.small)
                    .align(Alignment.CenterVertically),
            tint = iconTint,
        )
    }
}
