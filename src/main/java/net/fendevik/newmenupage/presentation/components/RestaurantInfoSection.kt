/*
 * Renders a white, rounded strip of restaurant facts: distance, open or closed status, and
 * optionally schedule and pickup entries. Each entry is an icon above a short label, and thin
 * vertical dividers separate the entries. RestaurantInfoSection works out the status label inside
 * a side effect from the MenuRestaurant and passes each label to MoreInfoItem, which stacks the
 * icon over the text. All entries share one weighted modifier, so they split the row width
 * equally.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.menu.domain.model.MenuRestaurant

@Composable
fun MoreInfoItem(name: String, iconRes: Int, modifier: Modifier) {
    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon box is 15dp square and its 2dp bottom padding falls inside that size. The icon
        // is centered even though the column aligns to Start. Its contentDescription reuses the
        // label, so accessibility services read the same text.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = name,
            modifier = Modifier
                .height(15.dp)
                .width(15.dp)
                .padding(bottom = 2.dp)
                .align(Alignment.CenterHorizontally),
            tint = ThemeColors.contentColor
        )
        // Labels are capped at two lines at 10sp, so longer text is cut off.
        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ThemeColors.contentColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}


@Composable
fun RestaurantInfoSection(
    restaurant: MenuRestaurant,
) {
    val context = LocalContext.current
    // This starts empty, so the status entry shows a blank label until the LaunchedEffect below
    // writes the computed text.
    val statusText = remember { mutableStateOf("") }
    // Keyed on `restaurant`, so the status text is computed when this enters composition and again
    // whenever `restaurant` changes while it stays shown.
    LaunchedEffect(restaurant) {
        // Coming-soon is checked first, so such a restaurant shows only that label whatever
        // nowWorking says. Otherwise the open or closed label is joined by a space to
        // nextAvailableTime lowercased in the default locale; for example, "Until 22:00" becomes
        // "<open label> until 22:00".
        statusText.value = when {
            restaurant.isComingSoon() -> {
                context.resources.getString(StringResourceIds.comingSoon)
            }
            !restaurant.nowWorking -> {
                "${context.resources.getString(StringResourceIds.closedStatusLabel)} ${restaurant.nextAvailableTime.lowercase(
                    Locale.getDefault()
                )}"
            }
            else -> {
                "${context.resources.getString(StringResourceIds.openStatusLabel)} ${restaurant.nextAvailableTime.lowercase(
                    Locale.getDefault()
                )}"
            }
        }
    }

    // Padding comes before clip and background, so the 10dp side margins and 8dp bottom margin
    // stay outside the white rounded card.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ){

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight is only available in RowScope, so this modifier must be built inside the Row.
            // Because every entry gets weight(1f), they share the width left after the 1dp
            // dividers equally: halves with two entries, quarters with four.
            val itemModifier = Modifier
                .padding(8.dp)
                .align(Alignment.CenterVertically)
                .weight(1f)
            // The formatted distance is substituted into the distanceFormat string resource.
            MoreInfoItem(
                name = stringResource(id = StringResourceIds.distanceFormat, restaurant.getFormattedDistance()),
                iconRes = DrawableIds.distanceIcon,
                modifier = itemModifier,
            )
            // Each optional entry below adds its own leading divider, so dividers only ever appear
            // between entries that are shown.
            Divider(
                modifier = Modifier
                    .height(25.dp)
                    .width(1.dp),
                color = ThemeColors.disabledColor
            )
            MoreInfoItem(
                name = statusText.value,
                iconRes = DrawableIds.statusIcon,
                modifier = itemModifier
            )
            // The schedule entry and its divider appear only when scheduleEnabled is true.
            if (restaurant.scheduleEnabled) {
                Divider(
                    modifier = Modifier
                        .height(25.dp)
                        .width(1.dp),
                    color = ThemeColors.disabledColor
                )
                MoreInfoItem(
                    name = stringResource(id = StringResourceIds.scheduleLabel)
                        .replaceFirstChar {
                            // The first character is capitalized with default-locale rules only if
                            // it is lowercase; otherwise it is kept as is.
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                    iconRes = DrawableIds.scheduleIcon,
                    modifier = itemModifier
                )
            }
            // The pickup entry appears when either pickupEnabled or isLeap is true.
            if (restaurant.pickupEnabled || restaurant.isLeap) {
                Divider(
                    modifier = Modifier
                        .height(25.dp)
                        .width(1.dp),
                    color = ThemeColors.disabledColor
                )
                MoreInfoItem(
                    name = stringResource(id = StringResourceIds.pickupLabel)
                        .replaceFirstChar {
                            // Titlecasing here uses English locale rules instead of the default
                            // locale used for the schedule label.
                            if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                        },
                    iconRes = DrawableIds.pickupIcon,
                    modifier = itemModifier
                )
            }
        }
    }
}
