/*
 * Shows the first banner of a CMS section at a fixed height, either as a video player or as an
 * image. Only the image branch gets a click handler, which reports the section name and the banner
 * to the caller.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.LoadVideo
import com.zenrara.home.presentation.data.CmsDestinationEnums
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem

@Composable
fun HomeOneImageSection(
    section: UiSectionItem,
    onImageClick: (String, UiBannerItem) -> Unit,
) {
    // first() throws NoSuchElementException on an empty banners list, so the section must hold at
    // least one banner.
    val banner = section.banners.first()

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        when (banner.isVideo) {
            true -> {
                LoadVideo(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(width = 100.dp, height = 211.dp),
                    thumbnailUrl = banner.imageUrl,
                    videoUrl = banner.videoUrl,
                )
            }

            false -> {
                LoadImage(
                    imageUrl = banner.imageUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(width = 100.dp, height = 211.dp)
                        .clickable(
                            enabled = banner.destination != CmsDestinationEnums.NO_DESTINATION && banner.destination != CmsDestinationEnums.CATEGORY,
                            onClick = { onImageClick(section.name, banner) },
                        ),
                )
            }
        }
    }
}
