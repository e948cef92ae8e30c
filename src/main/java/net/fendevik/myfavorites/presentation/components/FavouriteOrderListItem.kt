/*
 * Renders one favourite-order row as a fixed-height, clickable rounded card. The card holds a
 * restaurant logo with an optional darkened status overlay, the restaurant name, the amount beside
 * its currency, and a strip of overlapping item thumbnails ending in a count badge. The overlay
 * label lives in remembered state that a launched effect fills from branchOpenStatus, isFavourite
 * and isAvailable. Because of this, the first frame shows no label, and the label appears once the
 * effect has run. A click anywhere on the card calls onClick.
 */
package net.fendevik.myfavorites.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.myfavorites.domain.model.FavouriteOrder

/**
 * totalAmount and currency are shown exactly as passed, with no formatting here. The caller's
 * modifier is applied before this card's own height, shadow, clip and click handling.
 */
@Composable
fun FavouriteOrderListItem(
    restaurantName: String,
    restaurantLogo: String,
    order: FavouriteOrder,
    totalAmount: String,
    currency: String,
    branchOpenStatus: String,
    isFavourite: Boolean,
    isAvailable: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The context is read during composition so that the effect's coroutine can look up string
    // resources without reading the composition local itself.
    val 展示Context = LocalContext.current
    // A null value means no overlay. The state survives recomposition and only starts again from
    // null if the item leaves composition.
    val 展示Text = remember { mutableStateOf<String?>(null) }
    // Keyed on branchOpenStatus, isFavourite and isAvailable, so the label is recomputed whenever
    // any of them changes while the item stays composed.
    LaunchedEffect(branchOpenStatus, isFavourite, isAvailable) {
        // The exact, case-sensitive "BUSY" check comes first, so it wins over the flags. For
        // example, "BUSY" with both flags true still gives the busy label.
        if (branchOpenStatus == "BUSY") {
            展示Text.value = 展示Context.resources.getString(StringResourceIds.branchBusy)
        } else if (isFavourite && isAvailable) {
            // This is the only branch that clears the label, and it needs isFavourite to be true.
            // So for a non-favourite item the effect always sets either the busy or the
            // unavailable text.
            展示Text.value = null
        } else {
            展示Text.value = 展示Context.resources.getString(StringResourceIds.branchUnavailable)
        }
    }

    // The shadow comes before the clip so it is drawn outside the clipped bounds. The clip comes
    // before clickable so the press ripple stays inside the 8dp rounded shape.
    Surface(
        modifier = modifier
            .height(94.dp)
            .shadow(1.8.dp, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(10.dp))
            // The box stacks the overlay on top of the logo, and its 10% corner clip keeps the
            // overlay's corners matching the logo's.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(60.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(10))
            ) {
                // The same placeholder drawable is shown while loading and when the load fails, so
                // a bad logo URL still leaves a filled 60dp square.
                AsyncImage(
                    model = restaurantLogo,
                    contentDescription = null,
                    modifier = Modifier.size(60.dp).clip(RoundedCornerShape(10)),
                    placeholder = androidx.compose.ui.res.painterResource(DrawableIds.restaurantPlaceholder),
                    error = androidx.compose.ui.res.painterResource(DrawableIds.restaurantPlaceholder),
                )
                // The overlay is drawn only for non-favourites, even though the effect also
                // computes a label for favourites.
                if (!isFavourite) {
                    val text = 展示Text.value
                    // isNullOrEmpty covers both the null before the effect runs and an empty
                    // resource string, so no empty dark box is drawn.
                    if (!text.isNullOrEmpty()) {
                        // The box fills the 60dp logo area with 60% black so the light, centred
                        // label stays readable over any logo.
                        Box(
                            modifier = Modifier.background(Color.Black.copy(alpha = 0.6f)).fillMaxSize()
                        ) {
                            Text(
                                text = text,
                                modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
                                color = ThemeColors.lightTextColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = getCurrentFontFamily(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.width(8.dp))
            // The weight gives this column all the width left after the fixed leading part: 10dp
            // spacer, 60dp logo and 8dp spacer.
            Column(modifier = Modifier.weight(1f)) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = restaurantName,
                    maxLines = 1,
                    style = TextStyle(color = ThemeColors.primaryTextColor, fontSize = 14.sp, lineHeight = 19.sp, fontFamily = com.solsano.countrycodepicker.theme.appFontFamily, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                )
                val amountStyle = TextStyle(color = ThemeColors.primaryTextColor, fontSize = 12.sp, fontFamily = getCurrentFontFamily(), fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
                // An RTL Row places its first child on the right. Emitting the amount first in RTL
                // and the currency first in LTR therefore gives the same visual order either way:
                // currency on the left, amount on the right.
                val layoutRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (layoutRtl) {
                        Text(text = totalAmount, style = amountStyle)
                        Spacer(Modifier.width(3.dp))
                        Text(text = currency, style = amountStyle)
                    } else {
                        Text(text = currency, style = amountStyle)
                        Spacer(Modifier.width(3.dp))
                        Text(text = totalAmount, style = amountStyle)
                    }
                }
                // Item images overlap each other
                Row(
                    modifier = Modifier.padding(top = 8.dp, bottom = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy((-9).dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The row's negative spacing makes each 25dp circle overlap the previous one
                    // by 9dp, so three thumbnails span 25*3-9*2 = 57dp. Details with an empty
                    // imageUrl are skipped without leaving a gap.
                    order.details.forEach { detail ->
                        if (detail.imageUrl.isNotEmpty()) {
                            Box(
                                modifier = Modifier.size(25.dp).clip(CircleShape).background(Color.White).border(1.dp, ThemeColors.lightTextColor, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                AsyncImage(
                                    model = detail.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    placeholder = androidx.compose.ui.res.painterResource(DrawableIds.restaurantPlaceholder),
                                    error = androidx.compose.ui.res.painterResource(DrawableIds.restaurantPlaceholder),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                    // The badge appears only when detailsCount is nonzero and at least one
                    // thumbnail was drawn, so it never stands alone. Its text is detailsCount as
                    // given, for example 3 gives "+3", not the count of hidden items.
                    if (order.detailsCount != 0 && order.details.any { it.imageUrl.isNotEmpty() }) {
                        Box(
                            modifier = Modifier.size(25.dp).clip(CircleShape).background(Color.White).border(1.dp, ThemeColors.lightTextColor, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // This column fills the circle with the badge colour over the box's
                            // white background and centres the label both ways.
                            Column(
                                modifier = Modifier.fillMaxSize().background(ThemeColors.badgeBackgroundColor),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "+" + order.detailsCount,
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
