/*
 * Lays out the first four items of an ExploreSection as a two-by-two grid of Section tiles: two
 * equal-width columns side by side, each holding two equal-height tiles. Every tile takes its
 * image, media type and enabled flag from one imageContent entry. Its click lambda calls a private
 * helper that passes that entry's list index to the caller's onClick. Indices 0 and 1 fill the
 * left column from top to bottom, and indices 2 and 3 fill the right column.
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
 * Needs imageContent to hold at least four entries, each a ContentTypeImageItem: a shorter list
 * throws IndexOutOfBoundsException and any other item type throws ClassCastException, while
 * entries past index 3 are ignored.
 */
@Composable
fun FourImagesSection(
    section: ExploreSection,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // weight(1f) splits the Row width evenly and aspectRatio(0.5f) makes each column twice as
        // tall as it is wide. On a 360dp-wide screen, the 20dp padding on each side leaves 320dp,
        // and the 5dp gap leaves two 157.5dp columns, each 315dp tall, so each tile gets (315 - 8)
        // / 2 = 153.5dp of height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .aspectRatio(0.5f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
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

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .aspectRatio(0.5f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Section(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                onClick = { onThirdItemClick(onClick) },
                image = (section.imageContent[2] as ContentTypeImageItem).image,
                type = (section.imageContent[2] as ContentTypeImageItem).mediaType,
                isEnabled = (section.imageContent[2] as ContentTypeImageItem).isClickable
            )
            Section(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                onClick = { onFourthItemClick(onClick) },
                image = (section.imageContent[3] as ContentTypeImageItem).image,
                type = (section.imageContent[3] as ContentTypeImageItem).mediaType,
                isEnabled = (section.imageContent[3] as ContentTypeImageItem).isClickable
            )
        }
    }
}

/**
 * These helpers are private to this file, so the same names in the sibling section files do not
 * clash; each one forwards the fixed index of the entry its tile reads.
 */
private fun onFirstItemClick(onClick: (Int) -> Unit) {
    onClick(0)
}

private fun onSecondItemClick(onClick: (Int) -> Unit) {
    onClick(1)
}

private fun onThirdItemClick(onClick: (Int) -> Unit) {
    onClick(2)
}

private fun onFourthItemClick(onClick: (Int) -> Unit) {
    onClick(3)
}
