/*
 * Renders the first banner of a CMS section as a full-width clickable image inside a horizontally
 * padded box, and a tap passes that banner to the caller's callback.
 */
package com.zenrara.home.presentation.components.cmsSections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem

@Suppress("MaxLineLength")
@Composable
fun HomeDigitalProductsSection(
    section: UiSectionItem,
    onImageClick: (section: UiBannerItem) -> Unit
) {
    // Only the first banner is shown and any others are ignored; an empty banner list makes
    // first() throw NoSuchElementException.
    val digitalCategory = section.banners.first()
    Box(
        modifier = Modifier.padding(horizontal = MaterialTheme.spacing.base),
        contentAlignment = Alignment.TopStart
    ) {
        LoadImage(
            imageUrl = digitalCategory.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The callback receives the banner rather than the section, so the caller
                    // decides what to do from the banner's own data.
                    onImageClick(digitalCategory)
                },
        )
    }
}
