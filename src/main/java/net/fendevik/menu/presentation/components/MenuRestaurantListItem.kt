/*
 * Draws one restaurant as a 95 dp tall Compose list row: a logo with an availability overlay, the
 * name with a prime icon, cuisines and ETA, optional offers, and a right column with rating,
 * schedule icon and distance. A corner tag is drawn on top of the row. The title and availability
 * label are computed first with remember, then read by the layout below. The caller's flags
 * reshape the row: inlinePrimeIcon moves the prime icon into the title text and allows two lines,
 * hideOffers drops the offers strip, and showDetails hides the ETA, schedule and distance and
 * narrows the right column.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.restaurants.presentation.components.RestaurantItemBottomOffers
import net.fendevik.restaurants.presentation.components.RestaurantTag

/**
 * Stateless row driven only by its arguments; clicks are handled only when onClick is given, and
 * every optional section (rating, ETA, offers, tags) disappears when its source value is null,
 * empty or false.
 */
@Composable
fun MenuRestaurantListItem(
    restaurant: MenuRestaurant,
    contentPadding: PaddingValues = PaddingValues(
        start = 20.dp,
        top = 12.dp,
        end = 20.dp,
        bottom = 12.dp
    ),
    inlinePrimeIcon: Boolean = false,
    hideOffers: Boolean = false,
    showDetails: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // Captured so string lookups can run inside the remember blocks below, where the composable
    // stringResource cannot be called.
    val context = LocalContext.current

    // Rebuilt only when the restaurant or inlinePrimeIcon changes; the result is paired with the
    // inlineContent map through the "ic_prime" key.
    val annotatedTitle = remember(restaurant, inlinePrimeIcon) {
        buildAnnotatedString {
            append(restaurant.restaurantName.trim())
            // The space is added only when the icon will actually be visible, so a plain name gets
            // no trailing gap.
            if (restaurant.primeRestaurant && inlinePrimeIcon) {
                append(" ")
            }
            // The placeholder is appended in every case; when the icon is not inline it is sized
            // to 0 sp below, so it takes no width.
            appendInlineContent("ic_prime", "[icon]")
        }
    }

    // Picks the overlay label in priority order: BUSY wins over every other state, so a busy
    // restaurant shows the busy text even if it is closed.
    val availabilityText = remember(restaurant, context) {
        when {
            restaurant.branchOpenStatus == "BUSY" -> {
                context.resources.getString(R.string.restaurant_busy)
            }

            // Two spaces make the text non-empty, so the dark overlay is drawn over the logo but
            // with no visible label.
            !restaurant.isAvailable && (restaurant.nowWorking || restaurant.isComingSoon()) -> {
                "  "
            }

            // Example: nowWorking = false and not coming soon gives the closed text; nowWorking =
            // false, coming soon and available falls to the empty string.
            !restaurant.nowWorking && !restaurant.isComingSoon() -> {
                context.resources.getString(R.string.restaurant_closed)
            }

            else -> {
                ""
            }
        }
    }

    // 14 sp matches the 14 dp image drawn in the placeholder; 0 sp collapses the placeholder when
    // the icon is shown outside the text or not at all.
    val iconFontSize = if (restaurant.primeRestaurant && inlinePrimeIcon) {
        14.sp
    } else {
        0.sp
    }

    val inlineContent = mapOf(
        "ic_prime" to InlineTextContent(
            Placeholder(iconFontSize, iconFontSize, PlaceholderVerticalAlign.TextCenter)
        ) {
            // Repeats the flag check so the placeholder slot draws nothing when the icon is not
            // inline.
            if (restaurant.primeRestaurant && inlinePrimeIcon) {
                Image(
                    painter = painterResource(R.drawable.ic_prime),
                    contentDescription = null,
                    modifier = Modifier
                        .height(14.dp)
                        .width(14.dp)
                )
            }
        }
    )

    // The outer Box lets the corner tags at the end be layered over the whole row; clickable is
    // enabled only when onClick is non-null.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(95.dp)
            .clickable(enabled = onClick != null, onClick = { onClick?.invoke() })
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed 60 dp square, clipped to 10 percent rounded corners, so the logo and its
            // overlay share the same rounded shape.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(60.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(10))
            ) {
                AsyncImage(
                    model = restaurant.logo,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    placeholder = painterResource(id = R.drawable.restaurant_logo_placeholder)
                )

                // The overlay still appears when the label is empty but the restaurant is not
                // working, as in the coming-soon case above, giving a dimmed logo with no text.
                if (!restaurant.nowWorking || availabilityText.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.6f))
                            .fillMaxSize()
                    ) {
                        Text(
                            text = availabilityText,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(),
                            color = ThemeColors.textOnOverlay,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            fontSize = 11.sp,
                            fontFamily = currentFontFamily
                        )
                    }
                }
            }

            // Takes weight 1 against the right column's 0.4 or 0.1, so with showDetails the text
            // column gets about 1/1.4 of the width left after the logo.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                val screenWidthDp = LocalConfiguration.current.screenWidthDp

                // Inline icon mode lets the title use up to the screen width; otherwise it is
                // capped, e.g. a 360 dp screen gives (360 - 130) * 0.65 = 149.5 dp, leaving room
                // for the separate icon after it.
                val maxWidthModifier = if (inlinePrimeIcon) {
                    Modifier.widthIn(max = screenWidthDp.dp)
                } else {
                    Modifier.widthIn(max = ((screenWidthDp - 130) * 0.65).dp)
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Ellipsized at two lines in inline mode and at one line otherwise.
                    Text(
                        text = annotatedTitle,
                        modifier = maxWidthModifier,
                        color = ThemeColors.surfaceDark,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                        fontFamily = currentFontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (inlinePrimeIcon) 2 else 1,
                        inlineContent = inlineContent
                    )

                    // Non-inline mode draws the prime icon as its own image right after the title
                    // instead of inside the text.
                    if (restaurant.primeRestaurant && !inlinePrimeIcon) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_prime),
                            contentDescription = null,
                            modifier = Modifier
                                .height(14.dp)
                                .width(14.dp)
                        )
                    }
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Joins the cuisines with commas, e.g. ["Pizza", "Burgers"] becomes "Pizza,
                    // Burgers"; an empty list renders nothing.
                    if (restaurant.cuisines.isNotEmpty()) {
                        val cuisineText = buildString {
                            restaurant.cuisines.forEachIndexed { index, cuisine ->
                                if (index == 0) {
                                    append(cuisine)
                                } else {
                                    append(", $cuisine")
                                }
                            }
                        }

                        Text(
                            text = cuisineText,
                            color = ThemeColors.onPrimary,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            fontSize = 12.sp,
                            fontFamily = currentFontFamily
                        )
                    }

                    // The ETA shows only when it is non-null and showDetails is set, e.g. eta 30
                    // becomes "30 " followed by the unit string.
                    restaurant.eta?.let { eta ->
                        if (showDetails) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_eta),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(9.dp)
                                        .height(9.dp)
                                )
                                Text(
                                    text = "$eta ${stringResource(id = R.string.eta_unit)}",
                                    modifier = Modifier.padding(start = 4.dp),
                                    color = ThemeColors.onPrimary,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    fontFamily = currentFontFamily
                                )
                            }
                        }
                    }
                }

                // Offers are shown only when there are some and the caller has not asked to hide
                // them.
                if (restaurant.bottomOffers.isNotEmpty() && !hideOffers) {
                    RestaurantItemBottomOffers(
                        offers = restaurant.bottomOffers,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // Right column spanning the full row height; its children are pinned to the top,
            // center and bottom end so the rating, schedule and distance stack without a Column.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .weight(if (showDetails) 0.4f else 0.1f)
            ) {
                // The badge is drawn only when rating is non-null; the text truncates to a whole
                // number and prints it as a double, e.g. 4.7 is shown as "4.0".
                restaurant.rating?.let { rating ->
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .height(23.dp)
                            .background(ThemeColors.successColor, RoundedCornerShape(5.dp))
                            .padding(2.5.dp)
                            .align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_rating),
                            contentDescription = null,
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp)
                                .padding(bottom = 1.dp)
                        )
                        Text(
                            text = "${rating.toInt().toDouble()}",
                            modifier = Modifier.padding(start = 4.dp),
                            color = ThemeColors.onPrimary,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            fontFamily = currentFontFamily,
                            maxLines = 1
                        )
                    }
                }

                // Unlike the other icons, the schedule icon carries a content description for
                // accessibility.
                if (restaurant.scheduleEnabled && showDetails) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_schedule),
                            contentDescription = stringResource(id = R.string.schedule_icon_description),
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }

                // Distance is hidden for charity restaurants and when details are off; the
                // formatted distance is inserted into the distance_format string.
                if (!restaurant.isCharityRestaurant() && showDetails) {
                    Row(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.Locationi),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = stringResource(id = R.string.distance_format, restaurant.getFormattedDistance()),
                            color = ThemeColors.onPrimary,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            fontFamily = currentFontFamily
                        )
                    }
                }
            }
        }

        // Tags are drawn over the whole item, in its top start corner
        when {
            // At most one tag is drawn: coming soon takes precedence, so a restaurant that is both
            // coming soon and new shows only the coming-soon tag.
            restaurant.isComingSoon() -> {
                RestaurantTag(
                    modifier = Modifier.align(Alignment.TopStart).width(65.dp),
                    icon = R.drawable.coming_soon_tag
                )
            }

            // The narrower 38 dp width fits the new-restaurant tag drawable, versus 65 dp for
            // coming soon.
            restaurant.isNewRestaurant -> {
                RestaurantTag(
                    modifier = Modifier.align(Alignment.TopStart).width(38.dp),
                    icon = R.drawable.new_restaurant_tag
                )
            }
        }
    }
}
