/*
 * Draws a product card for a listing: an image with an optional status tag and favorite badge laid
 * over it, then a text block with subtitle, name and price. Everything shown comes from the
 * parameters, so callers must recompose with new isFavorite, isLoading, isUnavailable or
 * hasDiscount values to change the card. Taps on the card body and on the image both call onClick,
 * while taps on the favorite badge call onLongClick. When isUnavailable is true it overrides the
 * discount in the tag and also turns the image gray.
 */
package com.zenrara.core.ui.common.components.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.PikTag
import com.zenrara.core.designSystem.components.GrayscaleTransformation
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.theme.disabledContent
import com.zenrara.core.designSystem.theme.divider
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.ui.ResourceIds
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * The price, originalPrice and discountLabel strings are shown exactly as passed, so callers must
 * format them first. originalPrice and discountLabel matter only when hasDiscount is true, and
 * discountLabel is also ignored while isUnavailable is true.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Product(
    productName: String,
    price: String,
    imageUrl: String,
    isFavorite: Boolean,
    showFavorite: Boolean,
    hasDiscount: Boolean,
    discountLabel: String,
    originalPrice: String,
    isUnavailable: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String = "-",
    aspectRatio: Float = 0.8f,
    contentScale: ContentScale = ContentScale.Crop,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {

    // Read once so the tag and the sale price use the same scheme, including the design-system
    // colors divider, disabledContent and negativeContent.
    val colorScheme = MaterialTheme.colorScheme

    return Column(
        modifier = modifier
            // Click handling without a ripple indication
            .composed {
                // The long-press handler here is an empty lambda, so on the card body only taps do
                // anything, and they go to onClick.
                combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = {},
                    onClick = { onClick() }
                )
            }
    ) {
        Box {
            // The aspect ratio is width over height, so the default 0.8 with a 160dp width gives a
            // 200dp tall image. matchHeightConstraintsFirst makes it try the incoming height limit
            // before the width. The surfaceVariant background shows wherever the image doesn't
            // cover the clipped area. This clickable also calls onClick, so taps on the image are
            // handled here and not by the outer Column's handler.
            LoadImage(
                imageUrl = imageUrl,
                modifier = Modifier
                    .aspectRatio(aspectRatio, matchHeightConstraintsFirst = true)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .clickable(onClick = onClick),
                contentScale = contentScale,
                transformation = if (isUnavailable) GrayscaleTransformation() else null,
            )

            // Sold out takes priority: if hasDiscount and isUnavailable are both true, the tag
            // shows the sold-out text with divider and disabledContent colors and no icon. Only a
            // discount on its own shows discountLabel with the discount icon.
            if (hasDiscount || isUnavailable) {
                PikTag(
                    text = if (isUnavailable) stringResource(ResourceIds.SOLD_OUT)
                    else discountLabel,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(12.dp),
                    backgroundColor =
                        if (isUnavailable) colorScheme.divider
                        else colorScheme.negativeContent,
                    contentColor =
                        if (isUnavailable) colorScheme.disabledContent
                        else Color(0xFF9B1D3D),
                    iconRes =
                        if (isUnavailable) null
                        else DrawableResources.DISCOUNT_ICON
                )
            }

            if (showFavorite) {
                // The first 12dp padding comes before the clip, so it is a margin from the image
                // corner and is not part of the circle or the touch area. The 6dp inner padding
                // around the 16dp icon makes a 28dp circle. Taps here call onLongClick.
                Box(
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomEnd)
                        .clip(CircleShape)
                        .clickable(onClick = onLongClick)
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The lambda branches on targetIsLoading, not on isLoading, so the content
                    // fading out keeps its own state during the transition between spinner and
                    // heart.
                    PikCrossfade(isLoading) { targetIsLoading ->
                        if (targetIsLoading) {
                            PikLoadingIndicator(
                                modifier = Modifier.size(14.dp),
                                color = Color.LightGray,
                                strokeWidth = 2.dp
                            )
                        } else {
                            Icon(
                                painter = painterResource(
                                    if (isFavorite) DrawableResources.FAVORITE_FILLED
                                    else DrawableResources.FAVORITE_OUTLINED
                                ),
                                contentDescription = "Favorite",
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            }
        }

        // Gap between the image box and the text block.
        Spacer(modifier = Modifier.height(8.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Both an empty string and "-" count as no subtitle, so the default "-" hides this
            // line. Any other value is shown on one line and cut with an ellipsis.
            if (subtitle.isNotEmpty() && subtitle != "-") {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The name is always shown, limited to one line with an ellipsis.
            Text(
                text = productName,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The sale price sits beside the struck-through original price. Only the original
            // price can be cut with an ellipsis, so a long sale price keeps its full width and
            // squeezes the original.
            if (hasDiscount) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = price,
                        color = colorScheme.negativeContent,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = originalPrice,
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.titleSmall.copy(
                            textDecoration = TextDecoration.LineThrough
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            } else {
                // Uses the same titleSmall style as the sale price; only the color is the neutral
                // onSurface.
                Text(
                    text = price,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}
