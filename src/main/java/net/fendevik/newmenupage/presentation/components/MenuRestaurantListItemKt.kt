/*
 * Draws one fixed-height restaurant row for a menu list and reports taps through two callbacks:
 * onClick for the whole row and onRestaurantSpotClicked for the story logo. MenuRestaurantListItem
 * derives a status label and a title annotated string from the MenuRestaurant. It then lays out a
 * logo, a weighted text column and a weighted detail column in a Row, with a corner tag drawn over
 * them. The hasStory argument picks the logo: non-null gives the circular story variant, null
 * gives the rounded plain variant. Both logo helpers darken the image under the same rule, driven
 * by the derived status label.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.textOnOverlay
import net.fendevik.core.theme.ThemeColors.primaryTextColor
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.ThemeColors.secondaryTextColor
import net.fendevik.core.ui.sharedcomponent.images.StoryImage
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.restaurants.presentation.components.RestaurantItemBottomOffers
import net.fendevik.restaurants.presentation.components.RestaurantTag

/**
 * Flags tune the row for each screen: isPrime moves the prime badge inline into a title that may
 * wrap to two lines, hideBottomOffers drops the offers strip, and showDetails hides eta, schedule
 * and distance and shrinks the right column. The row is tappable only when onClick is given.
 */
@Composable
fun MenuRestaurantListItem(
    restaurant: MenuRestaurant,
    hasStory: Boolean?,
    contentPadding: PaddingValues = PaddingValues(
        start = 20.dp, top = 12.dp,
        end = 20.dp, bottom = 12.dp
    ),
    isPrime: Boolean = false,
    hideBottomOffers: Boolean = false,
    showDetails: Boolean = true,
    onClick: (() -> Unit)? = null,
    onRestaurantSpotClicked: () -> Unit
) {
    // Captured during composition so the remembered status lambda below can read string resources,
    // since stringResource is composable and cannot be called inside remember's calculation.
    val context = LocalContext.current
    // Key shared by the inline-content map and appendInlineContent; the two must match for the
    // icon to be placed in the title.
    val primeRestaurantIcon = "ic_prime"
    // The slot is always registered. When the prime badge should not be inline, the placeholder is
    // 0 sp wide and high, so the appended slot takes no room and its content draws nothing.
    val inlineContent = mapOf(
        primeRestaurantIcon to InlineTextContent(
            Placeholder(
                width = if (restaurant.primeRestaurant && isPrime) 14.sp else 0.sp,
                height = if (restaurant.primeRestaurant && isPrime) 14.sp else 0.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            if (restaurant.primeRestaurant && isPrime) {
                Image(modifier = Modifier.height(14.dp).width(14.dp), painter = painterResource(id = R.drawable.ic_prime), contentDescription = null)
            }
        }
    )
    // Rebuilt only when the name or either prime flag changes. The name is trimmed so the added
    // space is the only gap: " Pizza " with the badge shown becomes "Pizza " plus the 14 sp icon
    // slot; without the badge it is "Pizza" plus an empty slot.
    val inlineTextContent = remember(restaurant.restaurantName, restaurant.primeRestaurant, isPrime) {
        buildAnnotatedString {
            append(restaurant.restaurantName.trim())
            if (restaurant.primeRestaurant && isPrime) append(" ")
            appendInlineContent(primeRestaurantIcon, "[icon]")
        }
    }

    // restaurant.isComingSoon() is used as a key by its computed result, so the label recomputes
    // whenever that result flips.
    val statusText = remember(
        restaurant.branchOpenStatus,
        restaurant.nowWorking,
        restaurant.isComingSoon(),
        restaurant.isAvailable
    ) {
        // Branch order sets precedence: BUSY wins even for a closed restaurant, a closed one that
        // is not coming soon gets the closed text, and an unavailable open one gets two spaces.
        // The two-space string is non-empty, so the logo overlay is still drawn but shows no
        // visible word. The empty string leaves the overlay to depend on nowWorking alone.
        when {
            restaurant.branchOpenStatus == "BUSY" -> context.resources.getString(R.string.restaurant_busy)
            !restaurant.nowWorking && !restaurant.isComingSoon() -> context.resources.getString(R.string.restaurant_closed)
            !restaurant.isAvailable -> "  "
            else -> ""
        }
    }

    // A fixed 95 dp height keeps every row the same size. clickable is disabled rather than
    // removed when onClick is null, so the row then gives no tap handling or indication.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(95.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-null hasStory, true or false, selects the circular story logo, which gets
            // onRestaurantSpotClicked as its own tap handler.
            if (hasStory != null) {
                RestaurantStoryImage(
                    logo = restaurant.logo,
                    hasStory = hasStory,
                    isNowWorking = restaurant.nowWorking,
                    statusText = statusText,
                    onClick = onRestaurantSpotClicked
                )
            } else {
                // With no story state, the plain logo has no tap handler of its own, so a tap on
                // it reaches only the row's clickable.
                RestaurantImage(
                    logo = restaurant.logo,
                    isNowWorking = restaurant.nowWorking,
                    statusText = statusText
                )
            }

            // Weight 1 lets this column take the width left after the 60 dp logo, the padding and
            // the right column's smaller weight.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title may span the whole screen for prime items, otherwise it is capped to a share of it
                    val titleMaxWidth = if (isPrime) {
                        LocalConfiguration.current.screenWidthDp.dp
                    } else {
                        ((LocalConfiguration.current.screenWidthDp - 130) * 0.65).dp
                    }
                    // On a 390 dp wide screen, a non-prime title is capped at (390 − 130) × 0.65 =
                    // 169 dp and one line, then ellipsized. A prime title may use two lines before
                    // ellipsizing.
                    Text(
                        inlineContent= inlineContent,
                        text = inlineTextContent,
                        modifier = Modifier.widthIn(max = titleMaxWidth),
                        maxLines = if (isPrime) 2 else 1,
                        overflow = TextOverflow.Ellipsis,
                        fontFamily = currentFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                        color = primaryTextColor,
                    )
                    // Non-prime screens show the badge as a separate image after the title instead
                    // of inline, so a prime restaurant gets the badge in exactly one of the two
                    // places.
                    if (restaurant.primeRestaurant && !isPrime) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_prime),
                            contentDescription = null,
                            modifier = Modifier.height(14.dp).width(14.dp)
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Cuisines are joined with commas, so [Italian, Pizza] gives "Italian, Pizza";
                    // an empty list renders nothing.
                    if (restaurant.cuisines.isNotEmpty()) {
                        val cuisines = restaurant.cuisines.joinToString(", ")
                        Text(
                            text = cuisines,
                            fontFamily = currentFontFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = secondaryTextColor,
                            textAlign = TextAlign.Start
                        )
                    }
                    // The eta shows as the value, a space and the localized unit string, so 25
                    // gives "25 " followed by the unit. It is hidden when showDetails is false.
                    if (restaurant.eta != null && showDetails) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_delivery_time),
                                contentDescription = null,
                                modifier = Modifier.width(9.dp).height(9.dp)
                            )
                            Text(
                                text = "${restaurant.eta} ${stringResource(id = R.string.eta_time_unit)}",
                                modifier = Modifier.padding(start = 4.dp),
                                color = secondaryTextColor,
                                fontFamily = currentFontFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // Bottom offers section
                if (!hideBottomOffers && restaurant.bottomOffers.isNotEmpty()) {
                    // Drawn only when offers exist and the caller has not hidden them. It shares
                    // the row's fixed 95 dp with the title and cuisine lines.
                    RestaurantItemBottomOffers(
                        restaurant.bottomOffers,
                        Modifier.fillMaxWidth()
                    )
                }
            }

            // Weight 0.4 against the text column's 1 gives this box about 0.4 / 1.4 ≈ 29% of the
            // weighted width, or 0.1 / 1.1 ≈ 9% when details are hidden. Its children are aligned
            // to the top, centre and bottom of the end edge.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .weight(if (showDetails) 0.4f else 0.1f)
            ) {
                if (restaurant.rating != null) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(23.dp)
                            .background(AppColors.ratingBackground(), RoundedCornerShape(5.dp))
                            .padding(2.5.dp)
                            .align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_rating_star),
                            contentDescription = null,
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp)
                                .padding(bottom = 1.dp)
                        )
                        Text(
                            text = restaurant.rating!!.toDouble().toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = secondaryTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily,
                            maxLines = 1
                        )
                    }
                }
                if (restaurant.scheduleEnabled && showDetails) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The schedule icon is the only image in this row with a content
                        // description, read from R.string.scheduled_order.
                        Image(
                            painter = painterResource(id = R.drawable.ic_schedule),
                            contentDescription = stringResource(id = R.string.scheduled_order),
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
                // Distance appears for every non-charity restaurant when details are shown;
                // getFormattedDistance supplies the argument to the distance_format string.
                if (!restaurant.isCharityRestaurant() && showDetails) {
                    Row(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_distance),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = stringResource(id = R.string.distance_format, restaurant.getFormattedDistance()),
                            color = secondaryTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily
                        )
                    }
                }
            }
        }
        // Drawn after the Row, so the tag sits above the logo at the top-start corner. Coming soon
        // takes precedence over new, so at most one tag shows.
        if (restaurant.isComingSoon()) {
            RestaurantTag(
                Modifier
                    .align(Alignment.TopStart)
                    .width(65.dp),
                R.drawable.ic_coming_soon_tag
            )
        } else if (restaurant.isNewRestaurant) {
            RestaurantTag(
                Modifier
                    .align(Alignment.TopStart)
                    .width(38.dp),
                R.drawable.ic_new_tag
            )
        }
    }
}

/**
 * Plain logo for rows without story state; as a RowScope extension it can center itself vertically
 * in the caller's Row. RoundedCornerShape(10) is a percentage, so the 60 dp box gets 6 dp corners.
 */
@Composable
private fun RowScope.RestaurantImage(
    logo: String,
    isNowWorking: Boolean,
    statusText: String
) {
    Box(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .height(60.dp)
            .width(60.dp)
            .clip(RoundedCornerShape(10))
    ) {
        // The logo is loaded by Coil from the URL string, and the placeholder drawable shows until
        // it loads.
        AsyncImage(
            model = logo,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            placeholder = painterResource(id = R.drawable.restaurant_placeholder)
        )
        // The overlay darkens the logo for a closed restaurant even when the label is empty. On an
        // open one it appears for any non-empty label, such as busy or the blank unavailable
        // marker.
        if (!isNowWorking || statusText.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.6f))
                    .fillMaxSize()
            ) {
                Text(
                    text = statusText,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    color = textOnOverlay,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Story variant of the logo: the circle clip applies to both the story image and the overlay, so
 * the darkening follows the round shape. hasStory is passed as StoryImage's isSeen argument.
 */
@Composable
private fun RowScope.RestaurantStoryImage(
    logo: String,
    hasStory: Boolean,
    isNowWorking: Boolean,
    statusText: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .height(60.dp)
            .width(60.dp)
            .clip(CircleShape)
    ) {
        // The same placeholder drawable is given for both loading and error, with a 4 dp border
        // width and Fit scaling.
        StoryImage(
            imageUrl = logo,
            isSeen = hasStory,
            placeholder = R.drawable.restaurant_placeholder,
            error = R.drawable.restaurant_placeholder,
            contentScale = ContentScale.Fit,
            borderWidth = 4.dp,
            onClick = onClick
        )

        // Same overlay condition as the plain logo, so both variants dim in the same cases.
        if (!isNowWorking || statusText.isNotEmpty()) {
            StoryStatusOverlay(statusText = statusText)
        }
    }
}

/**
 * Called only from the story logo in this file; it fills the clipped parent and centers the label
 * over a 60% black layer.
 */
@Composable
private fun StoryStatusOverlay(statusText: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = statusText,
            modifier = Modifier.fillMaxWidth(),
            color = textOnOverlay,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
