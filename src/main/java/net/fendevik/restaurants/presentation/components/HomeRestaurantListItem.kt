/*
 * Renders one restaurant row for a home list: a fixed-height, optionally clickable box holding a
 * logo with a status overlay, a middle column of name, cuisines, delivery time and offers, and a
 * right column of rating, schedule and distance markers. Two remembered values are derived from
 * the restaurant first: the name with an inline prime-icon slot, and a status label. That label
 * decides whether the logo is darkened. The flags passed in choose which parts appear. A
 * highlighted style applies only when both the caller's `highlighted` flag and the restaurant's
 * own `isHighlighted` are true; it tints text and icons with the on-dark content color.
 */
package net.fendevik.restaurants.presentation.components

import net.fendevik.core.theme.primaryFontFamily
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.graphics.ColorFilter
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * `showPrimeIcon` chooses where the prime badge goes: inline after the name, allowing two lines,
 * or as a separate image after a one-line name. `showExtras` turns off delivery time, schedule and
 * distance, and narrows the right column. `onClick` being null makes the whole row non-clickable.
 */
@Composable
fun HomeRestaurantListItem(
    modifier: Modifier = Modifier,
    restaurant: HomeRestaurant,
    contentPadding: PaddingValues = PaddingValues(
        start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp
    ),
    showPrimeIcon: Boolean = false,
    hideOffers: Boolean = false,
    highlighted: Boolean = false,
    showExtras: Boolean = true,
    onClick: (() -> Unit)? = null,
) {

    val context = LocalContext.current
    // The result is recomputed only when the name, the prime flag or `showPrimeIcon` changes. The
    // name is trimmed so stray whitespace does not push the icon away.
    val restaurantName = remember(restaurant.name, restaurant.isPrime, showPrimeIcon) {
        buildAnnotatedString {
            append(restaurant.name.trim())
            if (restaurant.isPrime && showPrimeIcon) append(" ")
            // The inline slot is appended on every row, even without a prime badge. In that case
            // its placeholder below is sized 0 sp, so it takes no space and its content draws
            // nothing.
            appendInlineContent("ic_prime", "[icon]")
        }
    }

    // The label is kept across recompositions and recomputed only when one of these four fields
    // changes. The `context` read inside the block is not one of the keys.
    val restaurantStatus = remember(
        restaurant.status,
        restaurant.isOpen,
        restaurant.isComingSoon,
        restaurant.isAvailable
    ) {
        // "BUSY" is checked before the open flags, so a busy restaurant shows the busy label even
        // when it is open.
        if (restaurant.status == "BUSY") {
            context.resources.getString(R.string.lbl_busy)
        } else if (restaurant.isOpen || restaurant.isComingSoon) {
            // An open or coming-soon restaurant that is not available gets two spaces. That label
            // is non-empty, so the overlay below still darkens the logo but shows no readable
            // text.
            if (restaurant.isAvailable) {
                ""
            } else "  "
        } else {
            context.resources.getString(R.string.closed_now)
        }
    }

    // The placeholder size doubles as the switch for the inline slot: 14 sp reserves room for the
    // 14 dp icon, and 0 sp collapses it.
    val iconPadding = if (restaurant.isPrime && showPrimeIcon) 14.sp else 0.sp
    val placeHolderContent = Placeholder(
        width = iconPadding,
        height = iconPadding,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
    )

    // The key "ic_prime" must match the id passed to `appendInlineContent` above, or the text
    // would not find this content. The map is rebuilt on each recomposition rather than
    // remembered.
    val inlineContent =
        mapOf("ic_prime" to InlineTextContent(placeHolderContent) { _: String ->
            if (restaurant.isPrime && showPrimeIcon) {
                Image(
                    modifier = Modifier
                        .height(14.dp)
                        .width(14.dp),
                    painter = painterResource(id = R.drawable.ic_prime_iconv2),
                    contentDescription = null
                )
            }
        })

    // The height is fixed at 95 dp, so content that grows, such as a two-line name plus offers,
    // must fit inside it. The tags at the end are drawn in this same Box after the Row, so they
    // sit on top of it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(95.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 60 dp square is clipped to corners at 10 percent of its size, and the clip also
            // applies to the dark overlay inside it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(60.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(10)),
            ) {

                AsyncImage(
                    modifier = Modifier.align(Alignment.Center),
                    model = restaurant.logo,
                    placeholder = painterResource(id = R.drawable.restaurant_placeholder),
                    contentDescription = null
                )

                // The overlay shows when the restaurant is not open or the label is non-empty. For
                // example, a coming-soon, not-yet-open, available restaurant gets an empty label
                // but still gets the overlay, with blank text, because `isOpen` is false.
                if (!restaurant.isOpen || restaurantStatus.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.6f))
                            .fillMaxSize()
                    ) {

                        Text(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(),
                            text = restaurantStatus,
                            color = AppColors.contentOnDark(),
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Medium,
                            fontFamily = primaryFontFamily()
                        )
                    }
                }
            }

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
                    // With an inline icon the name may span the screen width over two lines.
                    // Otherwise its width is capped to leave room for the trailing badge. For
                    // example, on a 360 dp screen the cap is (360 − 130) × 0.65 = 149.5 dp, and
                    // longer names are cut with an ellipsis.
                    Text(
                        modifier = Modifier.widthIn(
                            max = if (showPrimeIcon) LocalConfiguration.current.screenWidthDp.dp else
                                ((LocalConfiguration.current.screenWidthDp - 130) * .65).dp
                        ),
                        text = restaurantName,
                        fontFamily = primaryFontFamily(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        color = if (restaurant.isHighlighted && highlighted) AppColors.contentOnDark() else AppColors.titleText,
                        maxLines = if (showPrimeIcon) 2 else 1,
                        overflow = TextOverflow.Ellipsis,
                        inlineContent = inlineContent
                    )

                    // This is the counterpart of the inline slot: exactly one of the two badge
                    // positions is used for a prime restaurant, chosen by `showPrimeIcon`.
                    if (restaurant.isPrime && !showPrimeIcon) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            modifier = Modifier
                                .height(14.dp)
                                .width(14.dp),
                            painter = painterResource(id = R.drawable.ic_prime_iconv2),
                            contentDescription = null
                        )
                    }
                }


                // Cuisines and delivery time share one line. Either part is skipped independently
                // when its data is missing.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    if (restaurant.cuisines.isNotEmpty()) {
                        val cuisinesLabel =
                            buildString {
                                // The joined label is equivalent to `joinToString(", ")`: for
                                // example, ["Pizza", "Burgers"] gives "Pizza, Burgers", and a
                                // single cuisine gives just that name.
                                restaurant.cuisines
                                    .forEachIndexed { index, item ->
                                        if (index == 0) {
                                            // First item starts without a leading comma
                                            append(item)
                                        } else {
                                            // Append subsequent items with a comma and space separator
                                            append(", $item")
                                        }
                                    }
                            }

                        Text(
                            text = cuisinesLabel,
                            fontFamily = primaryFontFamily(),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = if (restaurant.isHighlighted && highlighted) AppColors.contentOnDark() else AppColors.subtitleText(),
                            textAlign = TextAlign.Start
                        )
                    }

                    if (restaurant.deliveryTime != null && showExtras) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                modifier = Modifier
                                    .width(9.dp)
                                    .height(9.dp),
                                painter = painterResource(id = R.drawable.ic_clock),
                                contentDescription = null
                            )

                            // The delivery value is interpolated as-is, followed by a space and
                            // the localized minute label, so the unit text comes from resources.
                            Text(
                                modifier = Modifier.padding(start = 4.dp),
                                text = "${restaurant.deliveryTime} ${
                                    stringResource(
                                        id = R.string.lbl_minute
                                    )
                                }",
                                fontFamily = primaryFontFamily(),
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                color = if (restaurant.isHighlighted && highlighted) AppColors.contentOnDark() else AppColors.subtitleText()
                            )
                        }
                    }
                }

                // The combined highlight condition is passed down so the offers can match the
                // tinted styling of the rest of the row.
                if (restaurant.offers.isNotEmpty() && hideOffers.not()) {
                    RestaurantItemBottomOffers(
                        restaurant.offers,
                        Modifier.fillMaxWidth(),
                        restaurant.isHighlighted && highlighted
                    )
                }
            }


            // This weight is measured against the middle column's weight of 1. With extras on,
            // this box gets 0.4 / 1.4 ≈ 29% of the width left after the logo; with extras off it
            // gets 0.1 / 1.1 ≈ 9%, leaving just enough for the rating.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .weight(if (showExtras) 0.4f else 0.1f)
            ) {

                // The rating, schedule and distance markers each align to a different edge of this
                // box: top end, center end and bottom end. This lets them stack vertically without
                // a Column.
                if (restaurant.rating != null) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(23.dp)
                            .background(
                                color = AppColors.ratingBackground(),
                                shape = RoundedCornerShape(5.dp)
                            )
                            .padding(
                                2.5.dp
                            )
                            .align(Alignment.TopEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp).padding(bottom = 1.dp),
                            painter = painterResource(id = R.drawable.ic_star),
                            contentDescription = null
                        )


                        // The rating is converted to a Double before interpolation, so a whole
                        // rating such as 4 is printed as "4.0".
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = "${restaurant.rating?.toDouble()}",
                            fontFamily = primaryFontFamily(),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = if (restaurant.isHighlighted && highlighted) AppColors.contentOnDark() else AppColors.subtitleText(),
                            maxLines = 1,
                        )
                    }
                }

                // The schedule icon is the only image here with a content description, taken from
                // the schedule label resource.
                if (restaurant.isSchedulable && showExtras) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            modifier = Modifier.size(18.dp),
                            painter = painterResource(id = R.drawable.ic_schedule),
                            contentDescription = stringResource(id = R.string.lbl_schedule),
                            colorFilter = if (restaurant.isHighlighted && highlighted) ColorFilter.tint(AppColors.contentOnDark()) else null
                        )
                    }
                }

                if (restaurant.isDistanceHidden.not() && showExtras) {
                    Row(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            modifier = Modifier.size(14.dp),
                            painter = painterResource(id = R.drawable.ic_location),
                            contentDescription = null,
                            colorFilter = if (restaurant.isHighlighted && highlighted) ColorFilter.tint(AppColors.contentOnDark()) else null
                        )

                        Spacer(modifier = Modifier.width(2.dp))
                        // The distance is passed as a format argument to the kilometre string
                        // resource, so the unit and number layout come from that resource.
                        Text(
                            text = stringResource(
                                id = R.string.lbl_km,
                                restaurant.distance
                            ),
                            fontFamily = primaryFontFamily(),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = if (restaurant.isHighlighted && highlighted) AppColors.contentOnDark() else AppColors.subtitleText()
                        )
                    }
                }
            }
        }


        // Coming soon takes precedence: a restaurant that is both coming soon and new shows only
        // the wider 65 dp soon tag. Both tags sit at the top-start corner, over the logo area.
        if (restaurant.isComingSoon) {
            // Display soon tag
            NewRestaurantTag(
                Modifier
                    .align(Alignment.TopStart)
                    .width(65.dp),
                R.drawable.ic_soon_tag,
            )
        } else if (restaurant.isNew) {
            // Display new tag
            NewRestaurantTag(
                Modifier
                    .align(Alignment.TopStart)
                    .width(38.dp),
                R.drawable.ic_new_tag,
            )
        }
    }
}
