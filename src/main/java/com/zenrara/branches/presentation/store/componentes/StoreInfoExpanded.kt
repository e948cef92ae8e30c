/*
 * Draws an expanded store header: an 82dp image card next to a text column, with a full-width
 * delivery section below. The text column has three parts. First comes the store name with an
 * optional badge, then a fixed subtitle string. Last is a branch row showing the branch name,
 * distance, optional tag and, when allowed, an arrow. The composable holds no state of its own.
 * Every value arrives as a parameter, and the one callback, onChangeBranchClicked, is reached only
 * through the branch row. The outer column and the top row use animateContentSize, so changes in
 * their measured size animate.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.ui.common.components.cardView.CardView

/**
 * The four delivery values (deliveryFee, isFree, isFast, isScheduled) go unchanged to
 * BranchDeliveryInfo. showChangeBranch controls two things together: whether a tap on the branch
 * row calls onChangeBranchClicked, and whether the arrow icon is drawn.
 */
@Composable
fun StoreInfoExpanded(
    storeName: String,
    branchName: String,
    imageUrl: String,
    distance: String,
    showTag: Boolean,
    showBadge: Boolean,
    deliveryFee: String,
    isFree: Boolean,
    isFast: Boolean,
    isScheduled: Boolean,
    isOpen: Boolean,
    showChangeBranch: Boolean,
    onChangeBranchClicked: () -> Unit
) {
    // The theme's colors and text styles are read once here and reused by every nested element
    // below.
    val colorScheme = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    // animateContentSize comes before background and padding in this chain, so the surface fill
    // and the padding follow the animated size. spacedBy(small) puts a gap between the header row
    // and the delivery section.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .animateContentSize()
            .background(colorScheme.surface)
            .padding(horizontal = MaterialTheme.spacing.medium, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
    ) {

        Row(
            modifier = Modifier
                .wrapContentSize()
                .animateContentSize(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The Box is fixed at 82x82dp, the same size given to CardView. This keeps the image
            // slot the same width whatever the image loads to.
            Box(
                modifier = Modifier
                    .width(82.dp)
                    .height(82.dp),
                contentAlignment = Alignment.TopStart
            ) {

                CardView(
                    imageUrl = imageUrl,
                    width = 82.dp,
                    height = 82.dp,
                )

            }

            Column(
                modifier = Modifier.align(Alignment.CenterVertically)
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // weight(1f) gives the name all the width left over after the badge. A long
                    // name is cut to one ellipsized line instead of pushing the badge out of the
                    // row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = storeName,
                        style = typography.labelLarge,
                        color = colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    if (showBadge) {

                        // clip comes before background, so the positive fill is masked to 4dp
                        // rounded corners. The horizontal padding comes after background, so it
                        // sits inside the fill.
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(colorScheme.positiveContainer)
                                .padding(horizontal = 6.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(DrawableResources.check_constructions),
                                contentDescription = "",
                                tint = colorScheme.positiveContent
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = stringResource(AppStrings.badge_text),
                                style = typography.labelSmall,
                                color = colorScheme.positiveContent
                            )
                        }

                    }
                }

                Spacer(modifier = Modifier.height(4.dp))
                // The subtitle comes from a string resource, so it is the same for every store
                // shown.
                Text(
                    text = stringResource(AppStrings.store_info_subtitle),
                    style = typography.bodySmall,
                    color = colorScheme.primary
                )

                Spacer(modifier = Modifier.height(4.dp))

                // The order of modifiers sets the tap area. The 16dp end padding comes before
                // noRippleClickable and lies outside the tappable area. clip and background cover
                // the same bounds as the click, and the 8dp inner padding sits inside the fill.
                // The click handler is always attached, but it only acts when the guard below
                // passes.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp)
                        .noRippleClickable {
                            // When showChangeBranch is false, a tap is taken in without a ripple
                            // and does nothing.
                            if (showChangeBranch) {
                                onChangeBranchClicked.invoke()
                            }
                        }
                        .clip(RoundedCornerShape(12.dp))
                        .background(colorScheme.surfaceVariant)
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 12dp icon has 3dp of bottom padding, which lifts it slightly against the
                    // centered text beside it.
                    Icon(
                        painter = painterResource(DrawableResources.branch_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(bottom = 3.dp)
                            .size(12.dp),
                        tint = colorScheme.primary
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    // weight(1f) lets the branch name shrink and ellipsize first. The distance,
                    // tag and arrow then keep their natural widths.
                    Text(
                        text = branchName,
                        style = typography.labelSmall,
                        color = colorScheme.onSurface,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    // The distance string is shown exactly as passed in, with no formatting here.
                    Text(
                        text = distance,
                        style = typography.labelSmall,
                        color = colorScheme.onSurface,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .alignByBaseline()
                    )

                    // The tag text and its 4dp spacer are added after the distance only when
                    // showTag is true.
                    if (showTag) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(AppStrings.tag_text),
                            style = typography.labelSmall,
                            color = colorScheme.secondary
                        )
                    }

                    // The arrow appears under the same showChangeBranch condition that enables the
                    // click, so the visual hint and the tap behaviour match.
                    if (showChangeBranch) {
                        Spacer(modifier = Modifier.width(12.dp))
                        Icon(
                            painter = painterResource(DrawableResources.arrow_back),
                            contentDescription = "change branch",
                            modifier = Modifier.size(16.dp),
                            tint = colorScheme.onSurface
                        )
                    }
                }
            }

        }
        // The delivery section spans the full column below the header row, and this composable
        // passes it the four delivery values unchanged.
        BranchDeliveryInfo(
            deliveryFee = deliveryFee,
            isFree = isFree,
            isFast = isFast,
            isScheduled = isScheduled
        )
    }
}
