/*
 * Lays out a horizontally scrolling strip of restaurant facts under a thin full-width rule. The
 * facts are distance, minimum order, opening time, scheduling and pick-up, each drawn by
 * MoreInfoItem. Distance and opening time always appear. The other three appear only when their
 * field allows it. StrokeDivider is emitted before every item after the first, so vertical
 * separators fall only between visible items. Callers supply the currency formatting, which is
 * applied only to the minimum-order value.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.extensions.formatTime
import net.fendevik.menu.domain.model.MenuRestaurant

@Composable
fun MenuRestaurantInfoSection(
    restaurant: MenuRestaurant,
    getPriceWithCurrency: (Double, String) -> String
) {
    // The scroll state is remembered so the horizontal offset survives recomposition when the
    // items are wider than the screen.
    val scrollState = rememberScrollState()
    Divider(
        color = AppColors.border(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp)
            .height(1.dp)
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(start = 10.dp, end = 10.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This modifier is built inside the Row because align comes from RowScope. Every item
        // shares the same 10dp padding and vertical centring.
        val itemModifier = Modifier
            .padding(10.dp)
            .align(Alignment.CenterVertically)

        MoreInfoItem(
            title = stringResource(R.string.lbl_distance),
            value = stringResource(R.string.lbl_km, restaurant.distance),
            icon = R.drawable.ic_distance,
            modifier = itemModifier
        )

        // A minimum order of exactly 0.0 hides the item and its divider. A value such as 15.0 is
        // passed, with restaurant.currency, to getPriceWithCurrency, and the returned string is
        // shown as is.
        if (restaurant.minimumOrder != 0.0) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(R.string.lbl_minimum).replaceFirstChar {
                    // Only a lowercase first character is changed, using an English locale, for
                    // example "minimum" becomes "Minimum". Any other first character is kept.
                    if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                },
                value = getPriceWithCurrency(restaurant.minimumOrder, restaurant.currency),
                icon = R.drawable.ic_minimum_order,
                modifier = itemModifier
            )
        }

        StrokeDivider()
        // The title is chosen in order: coming soon wins over the open state, then a closed
        // restaurant gets opens-at and an open one closes-at. The value is always openingTime,
        // lowercased with the default locale and passed through formatTime.
        MoreInfoItem(
            title = stringResource(
                if (restaurant.isComingSoon()) R.string.lbl_coming_soon
                else if (!restaurant.isOpen) R.string.lbl_opens_at
                else R.string.lbl_closes_at
            ),
            value = restaurant.openingTime.lowercase(Locale.getDefault()).formatTime(),
            icon = R.drawable.ic_clock,
            modifier = itemModifier
        )

        if (restaurant.isScheduling) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(R.string.support),
                value = stringResource(R.string.lbl_scheduling).replaceFirstChar {
                    // Unlike the minimum and pick-up labels, this capitalisation uses the device's
                    // default locale.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                },
                icon = R.drawable.ic_cal,
                modifier = itemModifier
            )
        }

        if (restaurant.isPickUp) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(R.string.pick_up).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                },
                value = stringResource(R.string.lbl_available),
                icon = R.drawable.ic_take_away,
                modifier = itemModifier
            )
        }
    }
}


/**
 * Stacks a 16dp tinted icon over a one-line secondary title and a one-line primary value, all
 * centred horizontally. The value doubles as the icon's content description. An empty title or
 * value omits that Text entirely rather than leaving a blank line.
 */
@Composable
fun MoreInfoItem(
    title: String,
    value: String,
    @DrawableRes icon: Int,
    modifier: Modifier,
) {

    Column(
        modifier = modifier
    ) {

        Icon(
            modifier = Modifier
                .height(16.dp)
                .width(16.dp)
                .padding(bottom = 4.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = icon),
            contentDescription = value,
            tint = AppColors.textSecondary()
        )

        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = title,
                color = AppColors.textSecondary(),
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.W400,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }

        if (value.isNotEmpty()) {
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = value,
                color = AppColors.textPrimary(),
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.W500,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

/**
 * Draws a 1dp vertical separator inside a fixed 75dp height. The 20dp top and bottom padding leave
 * a visible line of about 35dp centred beside the items.
 */
@Composable
fun StrokeDivider() {
    Divider(
        color = AppColors.border(),
        modifier = Modifier
            .height(75.dp)
            .width(1.dp)
            .padding(top = 20.dp, bottom = 20.dp)
    )
}
