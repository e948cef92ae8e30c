/*
 * Renders an explore section as one padded, full-width Section built from its first image item,
 * passing that item's image, media type and clickability with the caller's click handler.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.ExploreSection

/**
 * The first item is cast to ContentTypeImageItem, so any other type there throws
 * ClassCastException; its isClickable flag decides whether the Section is enabled.
 */
@Composable
fun OneImageSection(section: ExploreSection, onClick: () -> Unit) {
    // Only the first item is shown and any others are ignored; an empty imageContent throws on
    // indexing.
    Section(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),

        onClick = { onClick() },
        image = (section.imageContent[0] as ContentTypeImageItem).image,
        type = (section.imageContent[0] as ContentTypeImageItem).mediaType,
        isEnabled = (section.imageContent[0] as ContentTypeImageItem).isClickable,
    )
}
