/*
 * Shows the first two items of an ExploreSection as two equal-width tiles side by side, 8dp apart
 * inside 20dp of horizontal padding. Each tile casts its entry to ContentTypeImageItem, which
 * throws ClassCastException for any other item type, and reads image, mediaType and isClickable
 * from it.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.ExploreSection

/**
 * Reads imageContent[0] and [1] without a size check, so fewer than two items throws. onClick
 * receives the tapped item's list index.
 */
@Composable
fun TwoImagesSection(
    section: ExploreSection,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) on both tiles splits the width evenly: 320dp of content less the 8dp gap
        // gives 156dp each, and each tile passes an aspectRatio of 0.5 to Section.
        Section(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            onClick = { onFirstItemClick(onClick) },
            image = (section.imageContent[0] as ContentTypeImageItem).image,
            type = (section.imageContent[0] as ContentTypeImageItem).mediaType,
            aspectRatio = .5f,
            isEnabled = (section.imageContent[0] as ContentTypeImageItem).isClickable
        )
        Section(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            onClick = { onSecondItemClick(onClick) },
            image = (section.imageContent[1] as ContentTypeImageItem).image,
            type = (section.imageContent[1] as ContentTypeImageItem).mediaType,
            aspectRatio = .5f,
            isEnabled = (section.imageContent[1] as ContentTypeImageItem).isClickable
        )
    }
}

/**
 * These helpers are file-private, so their names do not clash with the matching helpers in the
 * other section files; each forwards a fixed index equal to the entry its tile reads.
 */
private fun onFirstItemClick(onClick: (Int) -> Unit) {
    onClick(0)
}

private fun onSecondItemClick(onClick: (Int) -> Unit) {
    onClick(1)
}
