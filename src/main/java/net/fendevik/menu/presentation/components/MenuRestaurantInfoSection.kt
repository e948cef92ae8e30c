/*
 * Renders a horizontally scrollable strip of restaurant facts below a full-width divider:
 * distance, an optional minimum order, the opening status with its next available time, and
 * optional scheduling and pickup entries. MenuRestaurantInfoSection chooses which entries appear
 * from the MenuRestaurant fields and builds each entry's strings. MoreInfoItem draws one
 * icon-title-value column, and StrokeDivider draws the thin vertical separators. Each optional
 * entry emits its own separator first, so separators only fall between two entries and never trail
 * the last one.
 */
package net.fendevik.menu.presentation.components

import net.fendevik.core.theme.currentFontFamily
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
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds

/**
 * getPriceWithCurrency is called with minimumOrder and currency, in that order, and its result is
 * shown unchanged as the minimum-order value.
 */
@Composable
fun MenuRestaurantInfoSection(restaurant: MenuRestaurant, getPriceWithCurrency: (Double, String) -> String) {
    // Remembered so the scroll offset survives recomposition while the Row scrolls sideways when
    // entries overflow.
    val scrollState = rememberScrollState()
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp)
            .height(1.dp),
        color = ThemeColors.strokeColor
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(start = 10.dp, end = 10.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Built inside the Row because align here is the RowScope variant; every entry shares the
        // same 10dp padding and vertical centring.
        val moreInfoModifier = Modifier
            .padding(10.dp)
            .align(Alignment.CenterVertically)
        MoreInfoItem(
            title = stringResource(StringResourceIds.distanceTitle),
            value = stringResource(StringResourceIds.distanceValue, restaurant.getFormattedDistance()),
            icon = DrawableIds.distanceIcon,
            modifier = moreInfoModifier
        )
        // Exact comparison, so only a minimum order of exactly 0.0 hides this entry; any other
        // value, including a negative one, shows it.
        if (restaurant.minimumOrder != 0.0) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(StringResourceIds.minimumOrderTitle)
                    .replaceFirstChar {
                        // Capitalised with English rules rather than the device locale, so
                        // "minimum order" becomes "Minimum order" even where a Turkish locale
                        // would turn a leading i into a dotted capital.
                        if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                    },
                value = getPriceWithCurrency(
                    restaurant.minimumOrder,
                    restaurant.currency
                ),
                icon = DrawableIds.minimumOrderIcon,
                modifier = moreInfoModifier
            )
        }
        StrokeDivider()
        // True only when the restaurant is neither coming soon nor currently working.
        val isServicePath = restaurant.isComingSoon().not() &&
                restaurant.nowWorking.not()
        MoreInfoItem(
            title = stringResource(
                when {
                    // The first matching branch wins, so coming soon outranks closed. A restaurant
                    // that is coming soon and not working shows the coming-soon title, and open
                    // appears only when it is not coming soon and nowWorking is true.
                    restaurant.isComingSoon() -> StringResourceIds.comingSoonTitle
                    isServicePath -> StringResourceIds.closedTitle
                    else -> StringResourceIds.openTitle
                }
            ),
            value = restaurant.nextAvailableTime.lowercase(Locale.getDefault()).arabicToLatinDigits(),
            icon = DrawableIds.workingHoursIcon,
            modifier = moreInfoModifier
        )
        if (restaurant.scheduleEnabled) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(StringResourceIds.scheduleTitle),
                value = stringResource(StringResourceIds.scheduleValue)
                    .replaceFirstChar {
                        // Unlike the other titled entries, this value is capitalised with the
                        // device locale.
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    },
                icon = DrawableIds.scheduleIcon,
                modifier = moreInfoModifier
            )
        }
        if (restaurant.pickupEnabled) {
            StrokeDivider()
            MoreInfoItem(
                title = stringResource(StringResourceIds.pickupTitle)
                    .replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                    },
                value = stringResource(StringResourceIds.pickupValue),
                icon = DrawableIds.pickupIcon,
                modifier = moreInfoModifier
            )
        }
    }
}

/**
 * The icon is always drawn. An empty title or value drops that Text entirely and leaves the other
 * lines in place, and single-line limits keep each column at a fixed height.
 */
@Composable
fun MoreInfoItem(title: String, value: String, @DrawableRes icon: Int, modifier: Modifier) {
    Column(
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = value,
            modifier = Modifier
                .height(16.dp)
                .width(16.dp)
                .padding(bottom = 4.dp)
                .align(Alignment.CenterHorizontally),
            tint = ThemeColors.onPrimary
        )
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.onPrimary,
                fontSize = 11.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        if (value.isNotEmpty()) {
            Text(
                text = value,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.onSurface,
                fontSize = 14.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

@Composable
fun StrokeDivider() {
    Divider(
        modifier = Modifier
            .height(75.dp)
            .width(1.dp)
            .padding(
                top = 20.dp,
                bottom = 20.dp
            ),
        color = ThemeColors.strokeColor
    )
}
