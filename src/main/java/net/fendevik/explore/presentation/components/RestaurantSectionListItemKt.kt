/*
 * Renders one restaurant as a card in a section list. The card is a white, rounded, clickable
 * surface with a cropped logo on top. Below the logo is a row with the name and cuisines on the
 * left and, pushed to the right edge, optional badges for rating, schedule and distance.
 * Everything shown is read from a single HomeRestaurant, and the composable keeps no state of its
 * own. Taps are routed through invokeIfEnabled, so onClick only runs while enabled is true.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * The caller's modifier is applied to the inner padded Column, not to the clickable Surface.
 * Passing size or click modifiers therefore affects the content area inside the 8dp-rounded white
 * background.
 */
@Composable
fun RestaurantSectionListItem(
    restaurantItem: HomeRestaurant,
    alignToEnd: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Reading rating once into a local val lets the null check below and the badge text inside it
    // work on the same value.
    val rating = restaurantItem.rating

    // The surface is made clickable only when enabled is true. Its handler also goes through
    // invokeIfEnabled, which checks the same flag before calling onClick.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { invokeIfEnabled(enabled, onClick) },
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // aspectRatio(2f) makes the image area half as tall as it is wide. For example, a
            // 300dp wide card gets a 150dp tall logo area.
            Column(
                modifier = Modifier
                    .aspectRatio(2f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The same placeholder drawable is shown while the logo loads and when loading
                // fails. Crop fills the 2:1 area and trims whatever overflows. Only the top
                // corners are clipped, to match the card's 8dp rounding.
                AsyncImage(
                    model = restaurantItem.logo,
                    contentDescription = restaurantItem.restaurantName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                        ),
                    placeholder = painterResource(DrawableIds.restaurantPlaceholder),
                    error = painterResource(DrawableIds.restaurantPlaceholder),
                    contentScale = ContentScale.Crop,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Left column holding the name over the cuisines, sized to its content so the
                // weighted spacer can take the rest of the row.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name is always laid out left-to-right, independent of the app locale
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // A null name renders as an empty string. The width is capped at the
                        // screen width divided by 1.4, so a 360dp screen gives about 257dp. With
                        // alignToEnd set, the text is aligned to the end of that box, and it wraps
                        // to at most two lines.
                        Text(
                            text = restaurantItem.restaurantName.orEmpty(),
                            modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp),
                            color = ThemeColors.surfaceDark,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = getCurrentFontFamily(),
                            textAlign = if (alignToEnd) TextAlign.End else TextAlign.Start,
                            maxLines = 2,
                        )
                    }
                    // Shows the string form of cuisines on a single line, ending in an ellipsis
                    // when it is too long.
                    Text(
                        text = restaurantItem.cuisines.toString(),
                        color = ThemeColors.onPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The weighted spacer takes all free width in the row, which pushes the badge
                // column to the end edge.
                Spacer(modifier = Modifier.weight(1f))
                // align(Alignment.End) on each child overrides the column's centered alignment, so
                // every badge lines up on the right.
                Column(
                    modifier = Modifier.padding(start = 2.dp, end = 2.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The rating badge is drawn only when a rating exists. Restaurants without one
                    // show no green box at all.
                    if (rating != null) {
                        // Fixed 23dp height and content width, with a green background rounded at
                        // 5dp and 2.5dp of inner padding.
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(23.dp)
                                .background(
                                    color = ThemeColors.successColor,
                                    shape = RoundedCornerShape(5.dp)
                                )
                                .padding(2.5.dp)
                                .align(Alignment.End),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Decorative icon with a null description, so accessibility services
                            // skip it. It is 10dp square, including 1dp bottom padding.
                            Image(
                                painter = painterResource(DrawableIds.ratingIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(10.dp)
                                    .height(10.dp)
                                    .padding(bottom = 1.dp)
                            )
                            // The rating is truncated to a whole number and then printed as a
                            // double. For example, 4.7 becomes 4 and is shown as "4.0".
                            Text(
                                text = rating.toInt().toDouble().toString(),
                                modifier = Modifier.padding(start = 4.dp),
                                color = ThemeColors.onPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = getCurrentFontFamily(),
                                maxLines = 1,
                            )
                        }
                    }
                    // The schedule icon appears only when scheduleEnabled is true, and unlike the
                    // rating and distance icons it carries a description for accessibility.
                    if (restaurantItem.scheduleEnabled) {
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(DrawableIds.scheduleIcon),
                                contentDescription = stringResource(StringResourceIds.scheduleIconDescription),
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                    // The distance row is hidden for charity restaurants. For all others,
                    // getFormattedDistance is inserted into the distanceFormat string resource.
                    if (!restaurantItem.isCharityRestaurant()) {
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(DrawableIds.distanceIcon),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp)
                            )
                            // A 2dp gap separates the 14dp distance icon from its text.
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(
                                text = stringResource(
                                    StringResourceIds.distanceFormat,
                                    restaurantItem.getFormattedDistance()
                                ),
                                color = ThemeColors.onPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = getCurrentFontFamily(),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Calls onClick only when enabled is true. When it is false, the click is dropped without any
 * effect.
 */
private fun invokeIfEnabled(enabled: Boolean, onClick: () -> Unit) {
    if (enabled) {
        onClick()
    }
}
