/*
 * Shows the first three items of an ExploreSection as a row split into two equal-width halves: a
 * left column with two stacked tiles for indices 0 and 1, and one tall tile on the right for index
 * 2. Each tile's click lambda calls a file-private helper that passes the tile's list index to
 * onClick. Every entry read must be a ContentTypeImageItem, or its cast throws ClassCastException.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.ExploreSection

/**
 * Reads imageContent[0..2] with no size check, so it needs at least three entries or this
 * throws IndexOutOfBoundsException. Extra entries are ignored.
 */
@Composable
fun ThreeImagesSection(
    section: ExploreSection,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // aspectRatio(0.5f) makes the column twice as tall as it is wide. With 320dp left after
        // padding, the 8dp gap leaves 156dp per half, so the column is 312dp tall and each stacked
        // tile gets (312 - 9) / 2 = 151.5dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .aspectRatio(0.5f),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            Section(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                onClick = { onFirstItemClick(onClick) },
                image = (section.imageContent[0] as ContentTypeImageItem).image,
                type = (section.imageContent[0] as ContentTypeImageItem).mediaType,
                isEnabled = (section.imageContent[0] as ContentTypeImageItem).isClickable
            )
            Section(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                onClick = { onSecondItemClick(onClick) },
                image = (section.imageContent[1] as ContentTypeImageItem).image,
                type = (section.imageContent[1] as ContentTypeImageItem).mediaType,
                isEnabled = (section.imageContent[1] as ContentTypeImageItem).isClickable
            )
        }
        // The right tile gets the same 0.5 ratio the left column uses, but through Section's
        // aspectRatio parameter instead of a modifier.
        Section(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            onClick = { onThirdItemClick(onClick) },
            image = (section.imageContent[2] as ContentTypeImageItem).image,
            type = (section.imageContent[2] as ContentTypeImageItem).mediaType,
            aspectRatio = .5f,
            isEnabled = (section.imageContent[2] as ContentTypeImageItem).isClickable
        )
    }
}

private fun onFirstItemClick(onClick: (Int) -> Unit) {
    onClick(0)
}

private fun onSecondItemClick(onClick: (Int) -> Unit) {
    onClick(1)
}

private fun onThirdItemClick(onClick: (Int) -> Unit) {
    onClick(2)
}
