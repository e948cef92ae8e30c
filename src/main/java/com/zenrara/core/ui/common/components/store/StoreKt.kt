/*
 * Draws one store entry as a full-width clickable row, with a square logo on the left and a text
 * column constrained to its right. The column stacks a name line with an optional favorite toggle,
 * an optional subtitle, and a tag row. The showDistance flag decides what the tag row holds: it
 * either holds open/closed status, optional badges and the distance, or only the secondary badge.
 * Nothing is remembered between recompositions; every visual state comes from the parameters, so
 * the caller must flip isFavorite itself after onFavoriteClick fires.
 */
package com.zenrara.core.ui.common.components.store

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikIconButton
import com.zenrara.core.designSystem.components.PikTag
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.brand
import com.zenrara.core.designSystem.theme.infoContent
import com.zenrara.core.ui.ResourceIds

/**
 * Each badge flag applies only in one branch. hasPrimaryBadge and hasTertiaryBadge are read only
 * when showDistance is true, and hasSecondaryBadge only when it is false. isFavorite is read only
 * when showFavorite is true.
 */
@Composable
fun Store(
    modifier: Modifier = Modifier,
    name: String,
    logo: String,
    distance: String,
    isOpen: Boolean,
    isSelected: Boolean = false,
    hasPrimaryBadge: Boolean = false,
    hasSecondaryBadge: Boolean = false,
    hasTertiaryBadge: Boolean = false,
    showDistance: Boolean = true,
    subtitle: String = "",
    showFavorite: Boolean = false,
    isFavorite: Boolean = false,
    onFavoriteClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The caller's modifier is chained after clickable and fillMaxWidth, and the 8dp vertical
    // padding comes last. As a result, the tap target includes that padding and any padding the
    // caller adds.
    ConstraintLayout(
        modifier =
            Modifier
                .clickable { onClick() }
                .fillMaxWidth()
                .then(modifier)
                .padding(vertical = 8.dp),
    ) {
        // Only two references are needed because the logo and the whole text column are the only
        // children positioned by constraints.
        val (logoRef, contentRef) = createRefs()

        // The logo URL is handed straight to LoadImage, and the image is pinned to the top-start
        // corner rather than centered vertically.
        LoadImage(
            imageUrl = logo,
            modifier =
                Modifier
                    .constrainAs(logoRef) {
                        // When the text column grows taller than 82dp, the logo stays at the top
                        // and the extra height falls below it.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .size(82.dp)
                    .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(8.dp))
                    .padding(1.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(7.dp),
                    ),
        )

        // The 8dp border radius minus the 1dp padding leaves a 7dp inner radius. Clipping and
        // filling at 7dp therefore keeps the image inside the border, with no gap at the corners.
        Column(
            modifier =
                Modifier.constrainAs(contentRef) {
                    // The column starts 8dp after the logo's end. Top and bottom both link to the
                    // parent, so when the logo is taller, the column is centered within the 82dp
                    // height.
                    start.linkTo(logoRef.end, margin = 8.dp)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints gives the column exactly the width between the logo margin
                    // and the parent's end. Without it the column would wrap its content, and a
                    // long name would overflow instead of being ellipsized.
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weight(1f) and a single line, a long name is cut with an ellipsis before it
                // can push the favorite button out of the row.
                Text(
                    text = name,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (showFavorite) {
                    // The weighted name pushes the favorite button to the row's end.
                    PikIconButton(
                        modifier = Modifier.shadow(1.dp, CircleShape),
                        iconRes = if (isFavorite) DrawableResources.ic_favorite_filled else DrawableResources.ic_favorite_outline,
                        tint = MaterialTheme.colorScheme.primary,
                        backgroundColor = MaterialTheme.colorScheme.background,
                        contentDescription = "Favorite",
                        onClick = onFavoriteClick,
                    )
                }
            }
            // isNotBlank also hides a subtitle made only of whitespace, so no empty line and no
            // extra 4dp gap appear.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In this branch the row reads, left to right: optional coupon tag, exactly one
                // open or closed tag, optional tertiary tag, flexible space, then the distance
                // group.
                if (showDistance) {
                    if (hasPrimaryBadge) {
                        PikTag(
                            text = stringResource(ResourceIds.string_cupom),
                            backgroundColor = MaterialTheme.colorScheme.brand.copy(alpha = 0.1f),
                            contentColor = MaterialTheme.colorScheme.brand,
                            borderColor = MaterialTheme.colorScheme.brand,
                            iconRes = DrawableResources.ic_coupon,
                        )
                    }
                    // isOpen chooses between two tags that differ only in text and icon; their
                    // colors are identical.
                    if (isOpen) {
                        PikTag(
                            text = stringResource(ResourceIds.string_Aberto),
                            backgroundColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurface,
                            borderColor = MaterialTheme.colorScheme.border,
                            iconRes = DrawableResources.ic_open,
                        )
                    } else {
                        PikTag(
                            text = stringResource(ResourceIds.string_closed),
                            backgroundColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurface,
                            borderColor = MaterialTheme.colorScheme.border,
                            iconRes = DrawableResources.ic_closed,
                        )
                    }
                    // Unlike the other tags, this one is built from its icon and neutral colors
                    // only, with no string resource for its text.
                    if (hasTertiaryBadge) {
                        PikTag(
                            backgroundColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurface,
                            borderColor = MaterialTheme.colorScheme.border,
                            iconRes = DrawableResources.ic_tertiary_badge,
                            text = "",
                        )
                    }
                    // The weighted spacer takes all leftover width, so the distance group sits at
                    // the row's end. The tags before it keep their natural widths.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // Both children align by baseline. The 1.5dp top padding adds to the
                        // icon's 12dp size and shifts where it settles against the distance text.
                        Icon(
                            painter = painterResource(DrawableResources.ic_location),
                            contentDescription = "Location Icon",
                            modifier =
                                Modifier
                                    .padding(top = 1.5.dp)
                                    .size(12.dp)
                                    .alignByBaseline(),
                            tint = MaterialTheme.colorScheme.outline,
                        )
                        // The distance string is shown exactly as passed in, with no formatting or
                        // units added here.
                        Text(
                            text = distance,
                            modifier = Modifier.alignByBaseline(),
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else {
                    // When showDistance is false, this badge is the row's only possible content.
                    // If hasSecondaryBadge is also false, the row stays in the column with nothing
                    // inside it.
                    if (hasSecondaryBadge) {
                        PikTag(
                            text = stringResource(ResourceIds.string_Encerrado),
                            backgroundColor = MaterialTheme.colorScheme.infoContent.copy(alpha = 0.1f),
                            contentColor = MaterialTheme.colorScheme.infoContent,
                            borderColor = MaterialTheme.colorScheme.infoContent,
                            iconRes = DrawableResources.ic_ended,
                        )
                    }
                }
            }
        }
    }
}
