/*
 * Draws a clickable chip: a Box clipped to the given shape, holding centred label text, with
 * spacing, type and colour taken from EvolvTheme.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

class SearchChipContent(
    private val shape: Shape,
    private val onClick: () -> Unit,
    private val text: String,
) {
    @Composable
    fun content() {
        // Clip comes before clickable so the click indication is drawn inside the shape; padding
        // comes after both, so the padded area is part of the clickable box and onClick runs on a
        // tap anywhere in it.
        Box(
            modifier = Modifier
                .clip(shape)
                .clickable(onClick = onClick)
                .padding(
                    horizontal = EvolvTheme.spacing.large,
                    vertical = EvolvTheme.spacing.small,
                ),
        ) {
            Text(
                text = text,
                style = EvolvTheme.typography.label.medium,
                color = EvolvTheme.colors.content.primary.color,
                textAlign = TextAlign.Center,
            )
        }
    }
}
