/*
 * Renders one fixed-height restaurant row for a home list: a logo tile with an optional status
 * overlay, a title and details column, and a trailing column of rating, schedule and distance
 * markers. Title text and overlay text are built once per input with remember, and the rest is
 * laid out directly from the HomeRestaurant fields. The showPrime flag decides where the prime
 * badge appears: inline inside the title, or as a separate image after it. The highlight colors
 * apply only when the restaurant is a leap restaurant and isHighlighted is set. Coming-soon and
 * new tags are drawn last, so they sit on top of the row.
 */
package net.fendevik.restaurants.presentation.components

import net.fendevik.core.theme.currentFontFamily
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
import net.fendevik.core.theme.ThemeColors
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * Displays detailed information about a restaurant in a list item format
 *
 * @param modifier Modifier to be applied to the component
 * @param restaurant Restaurant information to display
 * @param padding Padding around the component content
 * @param showPrime Whether to show prime information
 * @param hideBottomOffers Whether to hide bottom offers
 * @param isHighlighted Whether the item should be highlighted
 * @param showExtras Whether to show extra information
 * @param onClick Callback when the item is clicked
 */
@Composable
fun HomeRestaurantListItem(
    modifier: Modifier = Modifier,
    restaurant: HomeRestaurant,
    padding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
    showPrime: Boolean = false,
    hideBottomOffers: Boolean = false,
    isHighlighted: Boolean = false,
    showExtras: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // Every child is laid out inside this fixed 95dp height, so added lines or larger text are
    // clipped rather than growing the row.
    val rowHeight = 95.dp
    // This id must match the key used in inlineText, because the annotated title refers to its
    // inline slot only by this string.
    val primeRestaurantTextInlineId = "ic_prime"
    // The context is read here because the remember block below is not composable and cannot call
    // stringResource.
    val context = LocalContext.current
    val primeIcon = DrawableIds.primeBadge

    // Clicks are enabled only when onClick is non-null, so a row without a callback gets no click
    // handling or ripple.
    val modifierWithClick = modifier
        .fillMaxWidth()
        .height(rowHeight)
        .clickable(enabled = onClick != null, onClick = { onClick?.invoke() })

    // remember is keyed on restaurant and showPrime, so this title is rebuilt when either changes.
    val primeRestaurantTextString = remember(restaurant, showPrime) {
        // The inline slot is appended in every case. When the badge is hidden, inlineText gives it
        // a 0.sp placeholder so it takes no width.
        buildAnnotatedString {
            // Trimming keeps stray whitespace in the name from adding a gap before the badge or
            // the ellipsis.
            append(restaurant.restaurantName.trim())
            if (restaurant.primeRestaurant && showPrime) {
                // The space separates the name from the inline badge and is added only when that
                // badge will be drawn.
                append(" ")
            }
            appendInlineContent(primeRestaurantTextInlineId, "[icon]")
        }
    }

    // The branches are checked in order, so BUSY wins over closed. A closed restaurant that is
    // coming soon gets no label. An unavailable one gets two spaces, which is non-empty and so
    // still triggers the dark overlay without visible text. Example: nowWorking false,
    // isComingSoon true and isAvailable true give an empty string, yet the overlay still shows
    // because of the nowWorking check at the overlay.
    val infoString = remember(restaurant) {
        when {
            restaurant.branchOpenStatus == "BUSY" -> {
                context.resources.getString(StringResourceIds.busyLabel)
            }
            !restaurant.nowWorking && !restaurant.isComingSoon() -> {
                context.resources.getString(StringResourceIds.closedLabel)
            }
            !restaurant.isAvailable -> "  "
            else -> ""
        }
    }

    // The inline prime icon only takes space when it is shown inside the title
    val inlineText = mapOf(
        primeRestaurantTextInlineId to InlineTextContent(
            Placeholder(
                if (restaurant.primeRestaurant && showPrime) 14.sp else 0.sp,
                if (restaurant.primeRestaurant && showPrime) 14.sp else 0.sp,
                PlaceholderVerticalAlign.TextCenter
            )
        ) {
            // The image is composed only when the badge is shown, which matches the zero-size
            // placeholder used otherwise.
            if (restaurant.primeRestaurant && showPrime) {
                Image(
                    painter = painterResource(id = primeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(14.dp)
                        .width(14.dp)
                )
            }
        }
    )
    // With showPrime the title may use the full screen width. Otherwise the cap leaves room for
    // the badge drawn after the title. Example: a 360dp screen gives (360 - 130) * 0.65 = 149.5dp.
    val screenWidth: Float = if (showPrime) {
        LocalConfiguration.current.screenWidthDp.toFloat()
    } else {
        ((LocalConfiguration.current.screenWidthDp - 130) * .65).toFloat()
    }

    // Both conditions are needed. A leap restaurant that is not highlighted uses the normal dark
    // text.
    val textColor = if (restaurant.isLeap && isHighlighted) {
        ThemeColors.highlight
    } else {
        ThemeColors.surfaceDark
    }

    val descTextColor = if (restaurant.isLeap && isHighlighted) {
        ThemeColors.highlight
    } else {
        ThemeColors.onPrimary
    }
    // The outer Box lets the coming-soon or new tag at the end overlap the row content.
    Box(
        modifier = modifierWithClick,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A 60dp tile clipped to 10% rounded corners. The logo and the status overlay share
            // this clip.
            Box(modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(60.dp)
                .width(60.dp)
                .clip(RoundedCornerShape(10))){
                // The placeholder painter shows while the logo loads, so the tile is never empty
                // during loading.
                AsyncImage(
                    model = restaurant.logo,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    placeholder = painterResource(id = DrawableIds.logoPlaceholder),
                )
                // The overlay dims the logo with 60% black when the restaurant is not working or
                // has any status text, even if that text is only spaces.
                if (!restaurant.nowWorking||infoString.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.6f))
                            .fillMaxSize()
                    ) {

                        // fillMaxWidth with center alignment keeps the label centered across the
                        // 60dp tile.
                        Text(
                            text = infoString,
                            color = ThemeColors.highlight,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth()
                        )

                    }
                }
            }

            // The column and the trailing box share the width left after the logo by weight. With
            // showExtras the split is 1 to 0.4, about 71% and 29%. Without it the split is 1 to
            // 0.1, about 91% and 9%.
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
                    // The width cap and the line limit depend on showPrime: two lines at up to
                    // full screen width, or one line capped as computed above, with an ellipsis on
                    // overflow.
                    Text(
                        modifier = Modifier.widthIn(max = screenWidth.dp),
                        text = primeRestaurantTextString,
                        inlineContent = inlineText,
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = currentFontFamily,
                        maxLines = if (showPrime) 2 else 1,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // This is the only place the badge appears when showPrime is false, so a prime
                    // restaurant shows its badge exactly once in either mode.
                    if (restaurant.primeRestaurant && !showPrime) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(id = DrawableIds.primeBadge),
                            contentDescription = null,
                            modifier = Modifier
                                .height(14.dp)
                                .width(14.dp)
                        )
                    }
                }

                // The cuisines and ETA sit in one row with no spacer between them, so the ETA icon
                // follows the cuisine text directly.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (restaurant.cuisines.isNotEmpty()) {
                        Text(
                            text = restaurant.cuisines.joinToString(", "),
                            color = descTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Start,
                        )
                    }
                    // The ETA is shown only when it is non-null and showExtras is true.
                    restaurant.eta?.let {
                        if (showExtras) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painter = painterResource(id = DrawableIds.etaIcon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(9.dp)
                                        .height(9.dp)
                                )
                                // The value is followed by the localized unit, for example 25 and
                                // the unit string.
                                Text(
                                    text = "$it ${stringResource(StringResourceIds.etaUnit)}",
                                    color = descTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    modifier = Modifier.padding(start = 4.dp),
                                    fontFamily = currentFontFamily
                                )
                            }
                        }
                    }
                }

                // The offers get the same leap-and-highlight flag as the text colors, so the
                // selected styling stays consistent.
                if (!hideBottomOffers && restaurant.bottomOffers.isNotEmpty()) {
                    RestaurantItemBottomOffers(
                        offers = restaurant.bottomOffers,
                        modifier = Modifier.fillMaxWidth(),
                        selected = restaurant.isLeap && isHighlighted
                    )
                }
            }

            // The three markers are aligned to TopEnd, CenterEnd and BottomEnd of this full-height
            // box. That stacks them vertically without a Column and keeps them in fixed positions
            // when some are missing.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .weight(if (showExtras) 0.4f else 0.1f)
            ) {
                // The rating badge appears only when a rating is present.
                restaurant.rating?.let {

                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(23.dp)
                            .background(
                                ThemeColors.successColor,
                                RoundedCornerShape(5.dp)
                            )
                            .padding(2.5.dp)
                            .align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Image(
                            painter = painterResource(id = DrawableIds.ratingStar),
                            contentDescription = null,
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp)
                                .padding(bottom = 1.dp)
                        )
                        Text(
                            text = it.toDouble().toString(),
                            color = descTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1,
                            modifier = Modifier.padding(start = 4.dp),
                            fontFamily = currentFontFamily
                        )
                    }
                }

                // The schedule icon needs both scheduleEnabled and showExtras, and it is tinted
                // with the highlight color under the same leap-and-highlight rule as the text.
                if (restaurant.scheduleEnabled && showExtras) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = DrawableIds.scheduleIcon),
                            contentDescription = stringResource(StringResourceIds.scheduleDescription),
                            modifier = Modifier.size(18.dp),
                            colorFilter = if (restaurant.isLeap && isHighlighted) {
                                ColorFilter.tint(ThemeColors.highlight)
                            } else {
                                null
                            }
                        )
                    }
                }

                // The distance is hidden for charity restaurants and whenever showExtras is false.
                if (!restaurant.isCharityRestaurant() && showExtras) {
                    Row(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = DrawableIds.distanceIcon),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            colorFilter = if (restaurant.isLeap && isHighlighted) {
                                ColorFilter.tint(ThemeColors.highlight)
                            } else {
                                null
                            }
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // The formatted distance is inserted into the localized format string.
                        Text(
                            text = stringResource(
                                StringResourceIds.distanceFormat,
                                restaurant.getFormattedDistance()
                            ),
                            color = descTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily
                        )
                    }
                }
            }
        }

        // Coming soon takes precedence, so a restaurant that is both coming soon and new shows
        // only the coming-soon tag. Both tags anchor to the top-start corner over the logo and
        // differ only in width and image.
        if (restaurant.isComingSoon()) {
            RestaurantTag(
                Modifier
                    .align(Alignment.TopStart)
                    .width(65.dp),
                DrawableIds.comingSoonBadge
            )
        } else if (restaurant.isNewRestaurant) {
            RestaurantTag(
                Modifier
                    .align(Alignment.TopStart)
                    .width(38.dp),
                DrawableIds.newRestaurantBadge
            )
        }
    }
}
