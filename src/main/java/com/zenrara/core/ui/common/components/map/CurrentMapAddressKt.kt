/*
 * Shows a pill-shaped bar for the current map address. It holds an optional loading spinner on the
 * left, the short and full address lines stacked in the middle, and an optional Save chip on the
 * right. After layout, the bar records its own content height in local state, and the spinner uses
 * that value as its size. Lines and the chip can appear or disappear, and the bar animates these
 * size changes. Taps on the chip are forwarded to onSaveClick.
 */
package com.zenrara.core.ui.common.components.map

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.ui.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CurrentMapAddress(
    fullAddressText: String,
    shortAddressText: String,
    showLoading: Boolean,
    showSave: Boolean,
    onSaveClick: () -> Unit,
) {
    val density = LocalDensity.current
    // Starts at 0dp and is set by onSizeChanged only after layout. On the first frame with
    // showLoading true, the spinner therefore has zero size and then grows.
    var contentHeight by remember { mutableStateOf(0.dp) }
    // The outer padding insets the pill from the screen edges, clip and background draw the pill,
    // and the inner padding spaces the content. onSizeChanged comes after both paddings, so it
    // reports the content height without the 10dp vertical padding.
    Row(
        modifier = Modifier
            .animateContentSize()
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(48.dp))
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .onSizeChanged { contentHeight = with(density) { it.height.toDp() } },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showLoading) {
            // The spinner is square and as tall as the content area. For example, two text lines
            // measuring 40dp give a 40dp spinner.
            PikLoadingIndicator(Modifier.size(contentHeight))
        }
        // The 8dp gap stays even when no spinner is shown.
        Spacer(modifier = Modifier.width(8.dp))
        // Weight 1 gives the address column the width left over after the spinner and the Save
        // chip. Long addresses then wrap instead of pushing the chip off the bar.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Blank strings are skipped rather than drawn as empty rows. If both are blank, the
            // column adds no height.
            if (shortAddressText.isNotBlank()) {
                Text(
                    text = shortAddressText,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            if (fullAddressText.isNotBlank()) {
                Text(
                    text = fullAddressText,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        if (showSave) {
            // The click modifier comes after the padding, so the whole padded chip is the touch
            // target. composed lets the interaction source be remembered inside the modifier.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(48.dp))
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = .1f))
                    .padding(8.dp)
                    .composed {
                        // Click without ripple; long press does nothing
                        combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onLongClick = {},
                            onClick = { onSaveClick() },
                        )
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.save),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
