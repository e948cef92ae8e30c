/*
 * Renders one restaurant as a white rounded card for a list, with a wide cover image on top and a
 * bottom row that puts the name and subtitle on the left and small badges on the right. All data
 * comes from the given HomeRestaurant: its rating, isScheduled and hideDistance fields each decide
 * whether their badge is drawn at all. Taps go to the caller's onClick only while isClickable is
 * true, and the name's alignment is chosen by isRightAligned.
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
import androidx.compose.material.Card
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

import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * The caller's modifier is applied to the inner padded Column, not to the Card itself, so it
 * affects the content inside the card's background rather than the card's outer size or placement.
 */
@Composable
fun RestaurantSectionListItem(
    restaurantItem: HomeRestaurant,
    isRightAligned: Boolean,
    modifier: Modifier = Modifier,
    isClickable: Boolean = true,
    onClick: () -> Unit,
) {
    // With isClickable false, the clickable modifier is disabled and the lambda checks the same
    // flag again, so onClick cannot run through this card.
    Card(
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = isClickable,
                onClick = {
                    if (isClickable) onClick()
                },
            ),
        backgroundColor = Color.White,
    ) {
        // The 8 dp padding here insets both the image and the text row from the card edge.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(8.dp),
        ) {
            // An aspect ratio of 2 makes this box half as tall as it is wide, so a card 300 dp
            // wide gives a 150 dp image area whatever size the loaded image has.
            Column(
                modifier = Modifier
                    .aspectRatio(2f),
            ) {
                // Coil loads imageUrl asynchronously and shows the same bundled drawable while
                // loading and on failure. Only the top corners are rounded, so the image's top
                // edge follows the card's rounded top.
                AsyncImage(
                    model = restaurantItem.imageUrl,
                    contentDescription = restaurantItem.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp
                            )
                        ),
                    placeholder = painterResource(id = R.drawable.fendevik_place_holder),
                    error = painterResource(id = R.drawable.fendevik_place_holder),
                    contentScale = ContentScale.FillHeight,
                )
            }
            // Because the Spacer below has a weight, it takes all the leftover width, which pushes
            // the badge column to the far end of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Column {
                    // Forcing left-to-right direction makes Start mean left and End mean right
                    // even under a right-to-left locale. With isRightAligned true, the name
                    // therefore always sits against the right edge of its box.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // The name's width is capped at screen width divided by 1.4, for example
                        // about 257 dp on a 360 dp screen. This leaves room for the badges, and
                        // the name wraps to at most two lines.
                        Text(
                            text = restaurantItem.name ?: "",
                            modifier = Modifier.widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp),
                            fontSize = 12.sp,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Medium,
                            color = AppColors.primaryTextColor(),
                            textAlign = if (isRightAligned) TextAlign.End else TextAlign.Start,
                            maxLines = 2
                        )
                    }
                    // The subtitle sits outside the direction override, so its Start alignment
                    // follows the ambient layout direction. It is cut to one line with an
                    // ellipsis.
                    Text(
                        text = restaurantItem.subtitle.toString(),
                        fontSize = 11.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                        color = AppColors.secondaryTextColor(),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .padding(
                            start = 2.dp,
                            end = 2.dp,
                        ),
                    horizontalAlignment = Alignment.End
                ) {
                    // The badge is drawn only when a rating exists, which is why the later
                    // non-null assertion cannot throw.
                    if (restaurantItem.rating != null) {
                        // The fixed 23 dp height keeps the rating pill the same size on every
                        // card. Its own align call overrides the column's End alignment, so the
                        // pill is centred within the column.
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(23.dp)
                                .background(AppColors.ratingBadgeColor, shape = RoundedCornerShape(5.dp))
                                .padding(2.5.dp)
                                .align(Alignment.CenterHorizontally),
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_star),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(10.dp)
                                    .height(10.dp)
                                    .padding(bottom = 1.dp),
                            )
                            // Converting to Double always shows a decimal part, so a rating of 4
                            // is shown as 4.0.
                            Text(
                                text = restaurantItem.rating!!.toDouble().toString(),
                                modifier = Modifier.padding(start = 4.dp),
                                fontSize = 12.sp,
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Light,
                                color = AppColors.secondaryTextColor(),
                                maxLines = 1,
                            )
                        }
                    }
                    if (restaurantItem.isScheduled) {
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        ) {
                            // Unlike the star and location icons, which have no content
                            // description, this icon carries a label because it is the only sign
                            // of the schedule state.
                            Image(
                                painter = painterResource(id = R.drawable.ic_schedule),
                                modifier = Modifier.size(18.dp),
                                contentDescription = stringResource(id = R.string.lbl_schedule),
                            )
                        }
                    }
                    // The distance row appears unless hideDistance is set, and it is formatted
                    // through the lbl_km string resource with distance as its argument.
                    if (!restaurantItem.hideDistance) {
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_location),
                                modifier = Modifier.size(14.dp),
                                contentDescription = null,
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(
                                text = stringResource(
                                    R.string.lbl_km,
                                    restaurantItem.distance
                                ),
                                fontSize = 12.sp,
                                fontFamily = AppFonts.fontFamily,
                                fontWeight = FontWeight.Light,
                                color = AppColors.secondaryTextColor(),
                            )
                        }
                    }
                }
            }
        }
    }
}
