/*
 * Builds a horizontally scrolling strip of small info cells under a thin divider. The cells show
 * distance, minimum order, open state, schedule and pickup. MenuRestaurantInfoSection reads fields
 * of MenuRestaurant and decides which cells appear. Each cell is drawn by MoreInfoItem as an icon
 * over a title and a value. StrokeDivider is emitted before every cell except the first, so
 * vertical lines appear only between cells. Price text is formatted by the caller through
 * getPriceWithCurrency, and all other text comes from string resources.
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
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.menu.domain.model.MenuRestaurant

/**
 * Emits two siblings, a Divider and a Row, into whatever layout the caller uses; in
 * MenuRestaurantDetails that layout is a Column, so they stack vertically.
 */
@Composable
fun MenuRestaurantInfoSection(
    restaurant: MenuRestaurant,
    getPriceWithCurrency: (Double, String) -> String
) {
    // The scroll state is remembered so the Row keeps its scroll offset across recompositions.
    val state = rememberScrollState()
    val dividerColor = ThemeColors.divider
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 14.dp,
                end = 14.dp
            )
            .height(1.dp),
        color = dividerColor
    )
    // Padding comes after horizontalScroll, so the 10dp side insets scroll together with the
    // content instead of staying fixed at the edges.
    Row(
        Modifier
            .fillMaxWidth()
            .horizontalScroll(state)
            .padding(
                start = 10.dp,
                end = 10.dp,
                bottom = 5.dp
            ),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One shared modifier gives every cell the same 10dp padding and vertical centring within
        // the Row.
        val itemModifier = Modifier
            .padding(10.dp)
            .align(Alignment.CenterVertically)

        // Distance is the only cell with no condition, so it is always first and never has a
        // divider before it.
        MoreInfoItem(
            title = stringResource(StringResourceIds.distanceTitle),
            value = stringResource(
                StringResourceIds.distanceValue,
                restaurant.getFormattedDistance()
            ),
            iconRes = DrawableIds.icDistance,
            modifier = itemModifier
        )
        // min order
        if (restaurant.minimumOrder != 0.0) {
            // The divider is emitted inside the condition, so a minimumOrder of exactly 0.0
            // removes both the cell and its leading line.
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(StringResourceIds.minimumOrderTitle).replaceFirstChar {
                    // Only a lowercase first character is title-cased, using the English locale.
                    // For example, "minimum order" becomes "Minimum order", and text that already
                    // starts with an uppercase letter or a digit is left as is.
                    if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                },
                value = getPriceWithCurrency(
                    restaurant.minimumOrder,
                    restaurant.currency
                ),
                iconRes = DrawableIds.icMinimumOrder,
                modifier = itemModifier
            )
        }

        // working or not
        StrokeDivider()
        MoreInfoItem(
            title = stringResource(
                id = when {
                    // The order of the when branches sets priority: a coming-soon restaurant shows
                    // that title even if nowWorking is false, and "closed now" is shown only when
                    // it is not coming soon.
                    restaurant.isComingSoon() -> StringResourceIds.comingSoon
                    restaurant.nowWorking.not() -> StringResourceIds.closedNow
                    else -> StringResourceIds.openNow
                }
            ),
            value = restaurant.nextAvailableTime.lowercase(Locale.getDefault()).arabicToLatinDigits(),
            iconRes = DrawableIds.icWorkingTime,
            modifier = itemModifier
        )

        // schedule
        if (restaurant.scheduleEnabled) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(StringResourceIds.scheduleTitle),
                value = stringResource(StringResourceIds.scheduleValue).replaceFirstChar {
                    // This title-casing uses the default locale, while the minimum-order and
                    // pickup titles use the English locale.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                },
                iconRes = DrawableIds.icSchedule,
                modifier = itemModifier
            )
        }
        // pickup

        if (restaurant.pickupEnabled) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(StringResourceIds.pickupTitle).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                },
                value = stringResource(StringResourceIds.pickupValue),
                iconRes = DrawableIds.icPickup,
                modifier = itemModifier
            )
        }
    }
}

/**
 * Lays out an icon above an optional title and an optional value, all centred horizontally within
 * a start-aligned column.
 */
@Composable
fun MoreInfoItem(
    title: String,
    value: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The value doubles as the icon's content description. With a 16dp box and 4dp bottom
        // padding, 12dp of height remains for the drawn icon.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = value,
            modifier = Modifier
                .height(16.dp)
                .width(16.dp)
                .padding(
                    bottom = 4.dp
                )
                .align(Alignment.CenterHorizontally),
            tint = ThemeColors.onPrimary
        )

        // An empty title composes no Text, so the value moves up directly under the icon.
        if (title.isNotEmpty())
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.onPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1
            )

        // An empty value also composes no Text. Both texts are limited to one line, so long
        // strings are cut rather than wrapped.
        if (value.isNotEmpty())
            Text(
                text = value,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
    }
}

@Composable
fun StrokeDivider() {
    val lineColor = ThemeColors.divider
    // The line box is 75dp tall with 20dp of padding at the top and bottom, which leaves a visible
    // line about 35dp long, centred vertically.
    Divider(
        modifier = Modifier
            .height(75.dp)
            .width(1.dp)
            .padding(
                top = 20.dp,
                bottom = 20.dp
            ),
        color = lineColor
    )
}
