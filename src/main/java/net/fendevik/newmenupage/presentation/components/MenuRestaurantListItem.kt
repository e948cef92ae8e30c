/*
 * Renders one restaurant as a fixed-height, optionally clickable list row. The row has a logo with
 * a darkening status overlay, then a name-and-details column, then a right column with rating,
 * scheduling and distance. A corner tag for coming-soon or new restaurants is drawn on top. Every
 * visible part reads from the single MenuRestaurant. The flags showPrime, hideOffers and
 * showDetails switch parts on or off. Two remembered values are built before layout: the annotated
 * name text and the overlay label. The inline-content map built alongside them must share the
 * "ic_prime" id used in the name text.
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

import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.overlayTextColor
import net.fendevik.core.theme.ThemeColors.primaryTextColor
import net.fendevik.core.theme.ratingBackgroundColor
import net.fendevik.core.theme.ThemeColors.secondaryTextColor
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.restaurants.presentation.components.RestaurantItemBottomOffers
import net.fendevik.restaurants.presentation.components.RestaurantTag

@Composable
fun MenuRestaurantListItem(
    restaurant: MenuRestaurant,
    contentPadding: PaddingValues = PaddingValues(20.dp, 12.dp, 20.dp, 12.dp),
    showPrime: Boolean = false,
    hideOffers: Boolean = false,
    showDetails: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The context is read here because remember's calculation block cannot call composable
    // functions such as stringResource. The closed label is therefore looked up through
    // context.resources instead.
    val context = LocalContext.current
    // remember is keyed on restaurant and showPrime, so this text is rebuilt whenever either
    // changes at the same place in the composition.
    val primeText = remember(restaurant, showPrime) {
        // The inline-content slot is always appended, even when no prime icon is shown. In that
        // case the placeholder below is sized 0 sp, so the slot takes no room. The separating
        // space is only added when the icon will actually be drawn.
        buildAnnotatedString {
            append(restaurant.name.trim())
            if (restaurant.isPrime && showPrime) {
                append(" ")
            }
            // This id must match the key in inlineContentMap. Otherwise the Text has no content
            // for the slot and shows the alternate "[icon]" text instead.
            appendInlineContent("ic_prime", "[icon]")
        }
    }

    // Order matters. BUSY wins even when the restaurant is also closed. A closed restaurant that
    // is coming soon gets no "closed now" text. Like primeText, this is recomputed when its
    // keys change.
    val closedTag = remember(restaurant, context) {
        when {
            restaurant.status == "BUSY" -> {
                context.resources.getString(net.fendevik.R.string.lbl_busy)
            }

            !restaurant.isOpen && !restaurant.isComingSoon() -> {
                context.resources.getString(net.fendevik.R.string.closed_now)
            }

            // A blank tag still darkens the logo while the restaurant is unavailable
            !restaurant.isAvailable -> {
                "  "
            }

            else -> {
                ""
            }
        }
    }

    // Both placeholder dimensions follow the same condition as the inline Image. A prime
    // restaurant with showPrime reserves 14 × 14 sp. Any other case reserves 0 × 0 sp, leaving the
    // name text unchanged.
    val icWidthSp = if (restaurant.isPrime && showPrime) {
        14.sp
    } else {
        0.sp
    }
    val icHeightSp = if (restaurant.isPrime && showPrime) {
        14.sp
    } else {
        0.sp
    }
    val placeHolderStyle = Placeholder(
        width = icWidthSp,
        height = icHeightSp,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
    )
    // The slot's children repeat the isPrime-and-showPrime check, so a zero-sized placeholder
    // never gets an image drawn into it.
    val inlineContentMap = mapOf(
        "ic_prime" to InlineTextContent(
            placeholder = placeHolderStyle,
            children = {
                if (restaurant.isPrime && showPrime) {
                    Image(
                        modifier = Modifier
                            .height(14.dp)
                            .width(14.dp),
                        painter = painterResource(net.fendevik.R.drawable.ic_prime_iconv2),
                        contentDescription = null
                    )
                }
            }
        )
    )

    // The row height is fixed at 95 dp. With the default 12 dp top and bottom padding, 71 dp is
    // left for the inner row's content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(95.dp)
            .clickable(onClick != null, onClick = { onClick?.invoke() })
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo area is a 60 × 60 dp square clipped to corners of 10 percent of its size.
            // The overlay inside it is clipped to the same shape.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(60.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(10))
            ) {
                // The placeholder drawable is shown while the logo loads.
                AsyncImage(
                    model = restaurant.logo,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center),
                    placeholder = painterResource(net.fendevik.R.drawable.restaurant_placeholder)
                )
                // The overlay appears when the restaurant is closed or the label is non-empty. A
                // closed but coming-soon restaurant that is available gets an empty label, yet is
                // still darkened because isOpen is false. An open but unavailable one is darkened
                // with the blank two-space label.
                if (!restaurant.isOpen || closedTag.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color.Black.copy(alpha = 0.6f)
                            )
                            .fillMaxSize()
                    ) {
                        // The label fills the overlay width and is centred, so a longer string
                        // such as the closed text wraps inside the 60 dp square.
                        Text(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(),
                            text = closedTag,
                            textAlign = TextAlign.Center,
                            fontFamily = currentFontFamily,
                            fontWeight = FontWeight.Bold,
                            fontSize = 11.sp,
                            color = overlayTextColor,
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The cap on the name width depends on showPrime. On a 360 dp wide screen
                    // without showPrime, the cap is (360 − 130) × 0.65 = 149.5 dp, which leaves
                    // room for the trailing icon. With showPrime the cap is the full 360 dp, so
                    // the name is bounded only by the column it sits in.
                    val caloriesTextWidthDp = if (showPrime) {
                        LocalConfiguration.current.screenWidthDp.dp
                    } else {
                        ((LocalConfiguration.current.screenWidthDp - 130) * 0.65).dp
                    }

                    // The ellipsis applies after one line, or after two lines when showPrime is
                    // set, because maxLines follows the same flag.
                    Text(
                        modifier = Modifier
                            .widthIn(
                                max = caloriesTextWidthDp
                            ),
                        text = primeText,
                        fontFamily = currentFontFamily,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                        color = primaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (showPrime) {
                            2
                        } else {
                            1
                        },
                        inlineContent = inlineContentMap
                    )

                    // Without showPrime, a prime restaurant's icon is drawn as a separate image
                    // after the truncated name instead of inline. In that case the inline
                    // placeholder is zero-sized, so the icon never appears twice.
                    if (restaurant.isPrime && !showPrime) {
                        Spacer(
                            modifier = Modifier.width(4.dp)
                        )

                        Image(
                            modifier = Modifier
                                .height(14.dp)
                                .width(14.dp),
                            painter = painterResource(net.fendevik.R.drawable.ic_prime_iconv2),
                            contentDescription = null
                        )
                    }
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (restaurant.cuisines.isNotEmpty()) {
                        Text(
                            text = buildString {
                                // Cuisines are joined with ", " between items. For example,
                                // ["Pizza", "Burgers"] becomes "Pizza, Burgers", and a single
                                // cuisine gets no separator.
                                restaurant.cuisines.forEachIndexed { index, item ->
                                    if (index == 0) {
                                        append(item)
                                    } else {
                                        append(", $item")
                                    }
                                }
                            },
                            textAlign = TextAlign.Start,
                            fontFamily = currentFontFamily,
                            fontWeight = FontWeight.Medium,
                            fontSize = 12.sp,
                            color = secondaryTextColor
                        )
                    }

                    // The delivery line shows the value followed by the minute label, for example
                    // "30" plus lbl_minute. It is skipped entirely when the time is null or
                    // details are hidden.
                    if (restaurant.deliveryTime != null && showDetails) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                modifier = Modifier
                                    .width(9.dp)
                                    .height(9.dp),
                                painter = painterResource(id = net.fendevik.R.drawable.ic_clock),
                                contentDescription = null
                            )
                            Text(
                                modifier = Modifier
                                    .padding(start = 4.dp),
                                text = "${restaurant.deliveryTime} ${
                                    stringResource(
                                        id = net.fendevik.R.string.lbl_minute
                                    )
                                }",
                                fontFamily = currentFontFamily,
                                fontWeight = FontWeight.Medium,
                                fontSize = 12.sp,
                                color = secondaryTextColor,
                            )
                        }
                    }
                }

                // Offers are placed under the name and details rows. They are dropped when the
                // list is empty or the caller passes hideOffers.
                if (restaurant.offers.isNotEmpty() && !hideOffers) {
                    RestaurantItemBottomOffers(
                        modifier = Modifier
                            .fillMaxWidth(),
                        bottomOffers = restaurant.offers
                    )
                }
            }

            // The right column shares the remaining width with the middle column, whose weight is
            // 1. With details, the split is 1 : 0.4, giving this column about 29 percent. Without
            // details, it is 1 : 0.1, about 9 percent.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .weight(
                        if (showDetails) 0.4f else 0.1f
                    )
            ) {
                if (restaurant.rating != null) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(23.dp)
                            .background(
                                color = ratingBackgroundColor,
                                shape = RoundedCornerShape(5.dp)
                            )
                            .padding(2.5.dp)
                            .align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp)
                                .padding(bottom = 1.dp),
                            painter = painterResource(id = net.fendevik.R.drawable.ic_star),
                            contentDescription = null
                        )
                        Text(
                            modifier = Modifier
                                .padding(start = 4.dp),
                            text = restaurant.rating.toDouble().toString(),
                            fontFamily = currentFontFamily,
                            fontWeight = FontWeight.Medium,
                            fontSize = 12.sp,
                            color = secondaryTextColor,
                            maxLines = 1
                        )
                    }
                }

                // The schedule icon is centred vertically at the end edge, between the rating at
                // the top and the distance at the bottom. Unlike the other icons it carries a
                // content description.
                if (restaurant.supportsScheduling && showDetails) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = Modifier
                                .size(18.dp),
                            painter = painterResource(id = net.fendevik.R.drawable.ic_schedule),
                            contentDescription = stringResource(
                                net.fendevik.R.string.lbl_schedule
                            )
                        )
                    }
                }

                // The distance is formatted into the lbl_km string resource. It is shown only when
                // the restaurant does not hide its distance and details are on.
                if (!restaurant.isDistanceHidden && showDetails) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = Modifier
                                .size(14.dp),
                            painter = painterResource(id = net.fendevik.R.drawable.ic_location),
                            contentDescription = null
                        )

                        Spacer(
                            modifier = Modifier.width(2.dp)
                        )

                        Text(
                            text = stringResource(
                                net.fendevik.R.string.lbl_km, restaurant.distance
                            ),
                            fontFamily = currentFontFamily,
                            fontWeight = FontWeight.Medium,
                            fontSize = 12.sp,
                            color = secondaryTextColor
                        )
                    }
                }
            }
        }

        // The tag is drawn last in the outer box, so it overlaps the top-left of the row. Coming
        // soon takes precedence: a restaurant that is both coming soon and new only shows the 65
        // dp wide soon tag.
        if (restaurant.isComingSoon()) {
            RestaurantTag(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .width(65.dp),
                tagIcon = net.fendevik.R.drawable.ic_soon_tag
            )
        } else if (restaurant.isNew) {
            RestaurantTag(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .width(38.dp),
                tagIcon = net.fendevik.R.drawable.ic_new_tag
            )
        }
    }
}
