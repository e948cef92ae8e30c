/*
 * Draws a restaurant logo at a given square size, with optional labels stacked on top.
 * RestaurantLogo puts the image and then SpecialLabelOverlay in one Box, so the overlay, drawn
 * second, sits above the image. Whether logoBadge is null picks both the image component and the
 * overlay's clip shape, which keeps the two the same shape.
 */
package net.fendevik.core.ui.sharedcomponent.images

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.badge.Badge
import com.fendevik.evolv.components.badge.BadgeProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.ImageResourceIds
import net.fendevik.core.ui.ThemeResourceIds

/**
 * size is read as dp for both the outer Box and the image. A null logoBadge gives a plain logo,
 * while a non-null value is passed to StoryImage as isSeen.
 */
@Composable
fun RestaurantLogo(
    size: Float,
    logoUrl: String,
    isLogoStoryAvailable: Boolean,
    isNew: Boolean,
    isCommingSoon: Boolean,
    isForBooking: Boolean,
    logoBadge: Boolean? = null,
    contentScale: ContentScale = ContentScale.Crop,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier.size(size.dp)
    ) {
        // Base logo
        Image(size = size, logoUrl, logoBadge, contentScale, onClick)

        // Overlays
        SpecialLabelOverlay(isLogoStoryAvailable, isNew, isCommingSoon, isForBooking, logoBadge != null)
    }
}

@Composable
fun Image(
    size: Float,
    logoUrl: String,
    logoBadge: Boolean?,
    contentScale: ContentScale,
    onClick: (() -> Unit)? = null,
) {
    // A non-null logoBadge picks StoryImage, clipped to the neptune shape. A null logoBadge picks
    // FendevikRemoteImage, clipped and bordered with the venus shape.
    if (logoBadge != null) StoryImage(
        modifier = Modifier
            .size(size.dp)
            .clip(EvolvTheme.shapes.neptune),
        imageUrl = logoUrl,
        isSeen = logoBadge,
        placeholder = ImageResourceIds.logoPlaceholder,
        error = ImageResourceIds.logoError,
        contentScale = contentScale,
        onClick = onClick
    )
    else FendevikRemoteImage(
        modifier = Modifier
            .size(size.dp)
            .clip(EvolvTheme.shapes.venus)
            .border(0.3.dp, EvolvTheme.colors.border.light, EvolvTheme.shapes.venus),
        imageUrl = logoUrl,
        placeholder = ImageResourceIds.logoPlaceholder,
        error = ImageResourceIds.logoError,
        contentScale = ContentScale.Crop
    )
}

/**
 * isSquare should match the image branch, so RestaurantLogo passes logoBadge != null, the same
 * test Image uses to choose its shape.
 */
@Composable
fun SpecialLabelOverlay(
    isBadgeAvailable: Boolean,
    isNew: Boolean,
    isCommingSoon: Boolean,
    isForBooking: Boolean,
    isSquare: Boolean
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Gray overlay label
        Box(modifier = Modifier.fillMaxSize().clip(if (isSquare) EvolvTheme.shapes.neptune else EvolvTheme.shapes.venus)) {
            // At most one gray label shows, and the checks run in order. Neither new nor coming
            // soon gives the unavailable label even when isForBooking is true, and coming soon
            // wins over booking. For example, isNew=true, isCommingSoon=false and
            // isForBooking=true shows the booking label, while isNew=true with both others false
            // shows no label.
            if(!isNew && !isCommingSoon) GrayscaleLabelOverlay(stringResource(ThemeResourceIds.unavailableLabel))
            else if(isCommingSoon) {
                GrayscaleLabelOverlay(stringResource(ThemeResourceIds.comingSoonLabel))
            } else if(isForBooking) {
                GrayscaleLabelOverlay(stringResource(ThemeResourceIds.bookingLabel))
            }
        }

        // Yellow badge

        if (isBadgeAvailable) {
            // The badge is pinned top-left and drawn after the gray label, so it appears above it.
            Box(modifier = Modifier.align(Alignment.TopStart)) {
                Badge(
                    text = stringResource(ThemeResourceIds.badgeLabel),
                    size = BadgeProperties.Size.XSmall,
                    hierarchy = BadgeProperties.Hierarchy.Secondary,
                    colors = BadgeProperties.BadgeColors.Yellow
                )
            }
        }
    }
}

@Composable
fun GrayscaleLabelOverlay(
    label: String
) {
    // Black at 70% alpha darkens the logo behind the label so the text stays readable. The 4dp
    // rounded background sits inside the parent's clip.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f), shape = RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = EvolvTheme.colors.content.primary.onColor,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.label.small
        )
    }
}
