/*
 * Builds the home screen's header as one Column with up to three stacked parts. The first is a top
 * row holding either a back image or a greeting with a status icon, optionally followed by a
 * tappable delivery-address chip. Below it sit a search bar that only forwards taps and,
 * optionally, a banner with a count and a button. The header keeps no data of its own: everything
 * shown comes from the parameters, and every user action goes out through the lambda parameters.
 * The caller picks which parts appear through showBackButton, showSubHeader and hasBorder.
 */
package com.zenrara.home.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.components.PikSearchBar
import com.zenrara.core.designSystem.theme.bannerAccent
import com.zenrara.core.designSystem.theme.bannerBackground
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.AnimatedSearchbarPlaceholder
import com.zenrara.home.R

/**
 * Header composable for the home screen
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PikHomeHeader(
    modifier: Modifier = Modifier,
    username: String,
    isVisibleIcon: Boolean,
    addressLabel: String,
    deliveryLocationCallback: () -> Unit,
    onSearchClick: () -> Unit,
    isLoading: Boolean,
    showSearchPlaceholder: Boolean,
    industries: List<Any>,
    hasBorder: Boolean,
    count: Int,
    onSanedMarketPlaceButtonClick: () -> Unit,
    showSubHeader: Boolean,
    showBackButton: Boolean,
    onNavigateToFendevik: () -> Unit,
) {
    // animateContentSize sits before the padding, so the animated size includes the 8dp vertical
    // padding. The header's height then changes smoothly when the sub-header, banner or loading
    // state toggles, instead of jumping.
    Column(
        modifier = modifier
            .animateContentSize()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
    ) {
        // statusBarsPadding is applied only to this top row, which pushes it below the status bar;
        // the search bar and banner come after it in the Column. SpaceBetween keeps the address
        // chip against the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets this group take whatever width the address chip leaves over. A long
            // greeting then gets ellipsized instead of pushing the chip off screen.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The branches are exclusive: with showBackButton true, the greeting and status
                // icon are not composed at all.
                if (showBackButton) {
                    Image(
                        painter = painterResource(DesignSystemR.drawable.ic_back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .width(68.dp)
                            .height(72.dp)
                            // Clickable without ripple indication
                            .composed {
                                // remember inside composed keeps one interaction source for this
                                // image across recompositions. Passing indication = null removes
                                // the ripple, and the empty onLongClick makes long presses do
                                // nothing.
                                val interactionSource = remember { MutableInteractionSource() }
                                combinedClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onLongClick = {},
                                    onClick = { onNavigateToFendevik() },
                                )
                            },
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    val headerTitleRes = R.string.home_greeting
                    // Blank means empty or whitespace only, so a username of "  " yields the bare
                    // greeting. A username of "Kim" yields the greeting text followed by ", Kim".
                    val displayTitle = if (username.isNotBlank()) {
                        "${stringResource(headerTitleRes)}, $username"
                    } else {
                        stringResource(headerTitleRes)
                    }
                    // weight(1f, fill = false) lets the text shrink to its content but never take
                    // more than the remaining width. This keeps the icon after it visible, while
                    // maxLines 1 with Ellipsis truncates long names.
                    Text(
                        text = displayTitle,
                        modifier = Modifier.weight(1f, fill = false),
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    // The active icon is forced to 20dp, but the default icon keeps its intrinsic
                    // size. Toggling isVisibleIcon can therefore change the row's measured size.
                    if (isVisibleIcon) {
                        LoadImage(
                            DesignSystemR.drawable.ic_header_active,
                            Modifier
                                .align(Alignment.CenterVertically)
                                .size(20.dp),
                        )
                    } else {
                        LoadImage(
                            DesignSystemR.drawable.ic_header_default,
                            Modifier.align(Alignment.CenterVertically),
                        )
                    }
                }
            }

            // The 32dp spacer is composed only together with the chip and keeps a minimum gap
            // between the chip and the weighted greeting group.
            if (showSubHeader) {
                Spacer(modifier = Modifier.width(32.dp))
                // clip(CircleShape) comes before clickable, so the touch feedback is bounded by
                // the rounded shape. The whole chip, including icon and labels, is the tap target
                // for deliveryLocationCallback.
                Row(
                    modifier = Modifier
                        .animateContentSize()
                        .clip(CircleShape)
                        .clickable { deliveryLocationCallback() },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.width(12.dp))
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_location),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            text = stringResource(R.string.home_deliver_to),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // While isLoading is true, the address text and arrow are replaced by an
                        // indicator inside an 18dp box. This changes the chip's width, which the
                        // chip's own animateContentSize animates.
                        if (isLoading) {
                            Column(
                                modifier = Modifier.size(18.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                PikLoadingIndicator()
                            }
                        } else {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = addressLabel,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                Icon(
                                    painter = painterResource(DesignSystemR.drawable.ic_arrow_down),
                                    contentDescription = "",
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }

        // The bar gets enabled = false and a click lambda that only calls onSearchClick. Each
        // industries element is turned into text through toString for the animated placeholder, so
        // the list accepts any type and shows whatever toString returns.
        PikSearchBar(
            placeholder = {
                AnimatedSearchbarPlaceholder(
                    showSearchPlaceholder,
                    stringResource(R.string.home_search_placeholder),
                    industries.map { it.toString() },
                )
            },
            enabled = false,
            onClick = { onSearchClick() },
        )

        // The modifier order matters here. The outer horizontal padding insets the banner from the
        // screen edges. The background and 6dp border are then drawn inside that inset, and the
        // inner padding keeps the content off the border.
        if (hasBorder) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.horizontalPadding)
                    .background(MaterialTheme.colorScheme.bannerBackground, RoundedCornerShape(6.dp))
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.bannerAccent,
                        RoundedCornerShape(6.dp),
                    )
                    .padding(
                        horizontal = MaterialTheme.spacing.horizontalPadding,
                        vertical = 4.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified disables tinting, so the drawable is drawn in its own colors.
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_saned_marketplace),
                    contentDescription = "",
                    tint = Color.Unspecified,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Only a count of exactly 1 uses the singular string. Every other value, including
                // 0 and negatives, goes to the formatted string with count as its argument; for
                // example, count 3 formats home_saned_count with 3.
                val bannerText = if (count == 1) {
                    stringResource(R.string.home_saned_count_single)
                } else {
                    stringResource(R.string.home_saned_count, count)
                }
                Text(
                    text = bannerText,
                    color = MaterialTheme.colorScheme.bannerAccent,
                    style = MaterialTheme.typography.labelLarge,
                )
                // The filling weighted spacer takes all leftover width, which pushes the button to
                // the end edge however long the banner text is.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                // The button has a fixed 75dp width and uses the screen background color, so it
                // stands out against the banner background.
                PikMainButton(
                    modifier = Modifier.width(75.dp),
                    containerColor = MaterialTheme.colorScheme.background,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                    padding = PaddingValues(4.dp),
                    text = stringResource(R.string.home_saned_button),
                    onClick = { onSanedMarketPlaceButtonClick() },
                )
            }
        }
    }
}
