/*
 * Shows a CMS section's title above a single row of its banner images, each taking an equal share
 * of the width. The outer column stacks the title and the row with base spacing between them. An
 * image responds to taps only when its banner's destination is neither NO_DESTINATION nor
 * CATEGORY. A tap passes the section name and the tapped banner to onImageClick.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem
import com.zenrara.home.presentation.data.CmsDestinationEnums

@Composable
fun HomeTwoImagesSection(
    sectionContent: UiSectionItem,
    onImageClick: (screenName: String, UiBannerItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.background,
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = MaterialTheme.spacing.base,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fillMaxWidth combined with TextAlign.Start keeps the title left-aligned, even though the
        // column centres its children horizontally.
        Text(
            text = sectionContent.name,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = MaterialTheme.spacing.base),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleSmall
        )
        // Weight shares out the width left after the 20dp gaps. With two banners in a row 360dp
        // wide inside its padding, each gets (360 − 20) / 2 = 170dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.base),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // Every banner gets its own column and the count is not capped. With three banners,
            // each takes a third of the width that remains after two gaps.
            sectionContent.banners.forEach { section ->
                Column(modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // Each image has a fixed 102dp height and 4dp rounded corners. Clip comes
                    // before clickable, so the touch indication stays inside the rounded shape.
                    // Images whose destination is NO_DESTINATION or CATEGORY are still drawn but
                    // ignore taps.
                    LoadImage(
                        imageUrl = section.imageUrl,
                        modifier = Modifier
                            .height(102.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(4.dp))
                            .clickable(
                                enabled = section.destination != CmsDestinationEnums.NO_DESTINATION
                                        && section.destination != CmsDestinationEnums.CATEGORY
                            ) { onImageClick(sectionContent.name, section) }
                    )
                }
            }
        }
    }
}
