/*
 * Renders a white, rounded card with one row of restaurant facts: distance, an open or closed time
 * note, and optional scheduled-order and pickup items, with thin dividers between them.
 * RestaurantInfoSection builds the time text inside a launched effect and keeps it in remembered
 * state. It passes that text, along with resource strings and icons, to MoreInfoItem, which stacks
 * a small tinted icon above a centered caption. All items share one weighted modifier, so the two
 * to four items that appear split the row width evenly.
 */
package net.fendevik.menu.presentation.components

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.menu.domain.model.MenuRestaurant
import java.util.Locale

/**
 * The caller's modifier carries the row weight and padding. The name doubles as the icon's content
 * description.
 */
@Composable
fun MoreInfoItem(name: String, iconResId: Int, modifier: Modifier) {
    Column(
        modifier = modifier
    ) {
        // The padding comes after the 15dp size, so its 2dp bottom gap is taken from inside that
        // box and the drawn icon is 13dp tall.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = name,
            modifier = Modifier
                .height(15.dp)
                .width(15.dp)
                .padding(bottom = 2.dp)
                .align(Alignment.CenterHorizontally),
            tint = ThemeColors.textColor
        )
        // Captions longer than two lines are cut off, which keeps every item in the row the same
        // height.
        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ThemeColors.textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

@Composable
fun RestaurantInfoSection(restaurant: MenuRestaurant) {
    val context = LocalContext.current
    // The time item shows this empty string until the effect below sets it.
    var text: String by remember { mutableStateOf("") }
    // Keyed on the restaurant and the fields it reads, so this reruns whenever a different
    // restaurant or a changed open state or time is passed. Until it runs, the time item shows the
    // empty initial text.
    LaunchedEffect(
        restaurant,
        restaurant.isComingSoon(),
        restaurant.nowWorking,
        restaurant.nextAvailableTime
    ) {
        // Coming soon is checked first and wins over the open flag. Otherwise a closed restaurant
        // shows the opens-at label and an open one shows closes-at. For example, nowWorking false
        // with nextAvailableTime "10:00 AM" gives the opens_at text followed by "10:00 am".
        text = if (restaurant.isComingSoon()) {
             context.resources.getString(R.string.coming_soon)
        } else if (!restaurant.nowWorking) {
        // The time is lowercased with the device's default locale rules before it is appended to
        // the label.
        val wClosedAtText = context.resources.getString(R.string.opens_at)
        "$wClosedAtText ${restaurant.nextAvailableTime.lowercase(Locale.getDefault())}"

         } else {
        val wClosedAtText = context.resources.getString(R.string.closes_at)
        "$wClosedAtText ${restaurant.nextAvailableTime.lowercase(Locale.getDefault())}"
      }
    }


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The dividers are not weighted, so each takes its fixed 1dp first, and the weighted items
        // share the rest of the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shared by every item so they split the row evenly
            val itemModifier = Modifier
                .padding(8.dp)
                .align(Alignment.CenterVertically)
                .weight(1f)

            // Location and Time section
            MoreInfoItem(
                name = stringResource(R.string.distance_away, restaurant.getFormattedDistance()),
                iconResId = R.drawable.ic_distance,
                modifier = itemModifier
            )
            Divider(
                color = ThemeColors.dividerColor,
                modifier = Modifier.height(25.dp).width(1.dp)
            )
            MoreInfoItem(
                name = text,
                iconResId = R.drawable.ic_time,
                modifier = itemModifier
            )
            // This item and its leading divider appear only when scheduling is enabled, which
            // turns a two-item row into three.
            if (restaurant.scheduleEnabled){
            Divider(color = ThemeColors.dividerColor,modifier = Modifier.height(25.dp).width(1.dp))
            MoreInfoItem(
                name = stringResource(R.string.schedule_order).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                },
                iconResId = R.drawable.ic_schedule,
                modifier = itemModifier
            )
              }
             // Pickup appears if either flag is set, so an isLeap restaurant shows it even when
             // pickupEnabled is false.
             if (restaurant.pickupEnabled||restaurant.isLeap){

                Divider(color = ThemeColors.dividerColor, modifier = Modifier.height(25.dp).width(1.dp))
                MoreInfoItem(
                name = stringResource(R.string.pickup).replaceFirstChar {
                    // Here title casing uses English rules whatever the device locale is.
                    if (it.isLowerCase()) it.titlecase(Locale("en")) else it.toString()
                },
                iconResId = R.drawable.ic_pickup,
                modifier = itemModifier
            )


              }
        }
    }
}
