package net.fendevik.feature.menu

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.banner.Banner
import com.fendevik.evolv.components.banner.BannerProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage
import net.fendevik.core.ui.sharedcomponent.images.RestaurantLogo
import java.util.Locale

@Composable
fun InfoText(label: String?, subtitle: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null label drops the title line entirely, while an empty label still takes up a line.
        if (label != null) {
            Text(
                text = label,
                color = EvolvTheme.colors.content.primary.color,
                fontSize = EvolvTheme.typography.title.medium.fontSize,
                fontWeight = EvolvTheme.typography.title.medium.fontWeight,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.title.medium
            )
        }
        Text(
            text = subtitle,
            color = EvolvTheme.colors.content.tertiary.color,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.paragraph.small.regular
        )
    }
}

/**
 * Passing any modifier replaces the default one, so callers lose the 20.dp side padding unless
 * they add it back.
 */
@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier.padding(start = 20.dp, end = 20.dp),
    thickness: Dp = 1.dp,
    color: Color = EvolvTheme.colors.border.divider
) {
    Canvas(
        modifier = modifier
            .height(30.dp)
            .width(thickness)
    ) {
        drawLine(
            color = color,
            start = Offset(x = thickness.toPx() / 2, y = 0f),
            end = Offset(x = thickness.toPx() / 2, y = size.height),
            strokeWidth = thickness.toPx()
        )
    }
}

@Composable
fun StoreNextAvailableInfo(restaurant: UiRestaurant, labelRes: Int) {
    // "Coming soon" is shown even when nextAvailableTime is empty. The label is then an empty
    // string rather than null, so InfoText still lays out an empty title line.
    if (restaurant.nextAvailableTime.isNotEmpty() || labelRes == R.string.coming_soon) {
        VerticalDivider()
        InfoText(
            label = restaurant.nextAvailableTime,
            subtitle = stringResource(labelRes)
        )
    }
}

@Composable
fun StorePickupInfo(restaurant: UiRestaurant) {
    if (restaurant.isPickupEnabled) {
        VerticalDivider()
        InfoText(
            label = stringResource(R.string.pick_up),
            subtitle = stringResource(R.string.available)
        )
    }
}

@Composable
fun StoreScheduleInfo(restaurant: UiRestaurant) {
    if (restaurant.isScheduleEnabled) {
        VerticalDivider()
        InfoText(
            label = stringResource(R.string.support),
            subtitle = stringResource(R.string.scheduling)
        )
    }
}

@Composable
fun StoreNameWithLogo(
    restaurant: UiRestaurant,
    cuisines: String,
    flag: Boolean?,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RestaurantLogo(
                58.dp,
                restaurant.logo,
                restaurant.isNew,
                restaurant.isNowWorking,
                restaurant.isSoon,
                restaurant.branchOpenStatus == "BUSY",
                flag,
                onClick = onClick
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = restaurant.name,
                    color = EvolvTheme.colors.content.primary.color,
                    textAlign = TextAlign.Center,
                    style = EvolvTheme.typography.heading.small
                )
                if (restaurant.isPrime) {
                    FendevikImage(
                        modifier = Modifier
                            .padding(start = EvolvTheme.spacing.small)
                            .size(EvolvTheme.iconSizes.small),
                        source = R.drawable.ic_prime
                    )
                }
            }
            // The visibility test uses the cuisine list on the restaurant, but the text shown is
            // the separately passed joined string.
            if (restaurant.cuisines.isNotEmpty()) {
                Text(
                    text = cuisines,
                    color = EvolvTheme.colors.content.secondary.color,
                    textAlign = TextAlign.Center,
                    style = EvolvTheme.typography.paragraph.small.regular
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
fun StoreMinOrderInfo(restaurant: UiRestaurant) {
    // Both checks must pass. A formatted text for a zero minimum, or a non-zero minimum with blank
    // text, hides the item.
    if (restaurant.formattedMinimumOrder.isNotBlank() && restaurant.minimumOrder != 0.0) {
        VerticalDivider()
        InfoText(
            label = restaurant.formattedMinimumOrder,
            subtitle = stringResource(R.string.min_order)
        )
    }
}

@Composable
fun StoreInfoRow(restaurant: UiRestaurant, labelRes: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Locale.ENGLISH keeps the dot as the decimal separator and Latin digits whatever the
        // device locale, so 3.0 is shown as "3.0" and 2.04 as "2.0".
        val distance = String.format(Locale.ENGLISH, "%.1f", restaurant.distance)
        InfoText(
            label = stringResource(R.string.km, distance),
            subtitle = stringResource(R.string.distance)
        )

        // Distance is always shown first, and each optional item below draws its own divider
        // before itself. Dividers therefore only ever sit between items, never at either end.
        StoreNextAvailableInfo(restaurant, labelRes)
        StoreMinOrderInfo(restaurant)
        StoreScheduleInfo(restaurant)
        StorePickupInfo(restaurant)
    }
}

@Composable
fun StoreInfoSection(
    uiStore: UiRestaurant,
    flag: Boolean?,
    onClick: (() -> Unit)? = null,
) {
    // Status message shown in a negative banner; empty when the store is open and available
    val msg by rememberUpdatedState(
        when {
            // Branch order sets priority. A busy store shows the busy message even when it is also
            // closed, closing soon or unavailable.
            uiStore.branchOpenStatus == "BUSY" -> {
                stringResource(R.string.msg_store_busy)
            }

            !uiStore.isNowWorking -> {
                when {
                    // This must come before the plain nextAvailableTime check. Otherwise a
                    // schedulable closed store would lose the schedule-only suffix.
                    uiStore.isScheduleEnabled && uiStore.nextAvailableTime.isNotEmpty() -> {
                        stringResource(
                            R.string.msg_store_close,
                            uiStore.nextAvailableTime
                        ) + stringResource(R.string.msg_add_only_schedule)
                    }

                    uiStore.nextAvailableTime.isNotEmpty() -> {
                        stringResource(
                            R.string.msg_store_close,
                            uiStore.nextAvailableTime
                        )
                    }

                    else -> stringResource(R.string.restaurant_closed_now)
                }
            }

            uiStore.isClosingSoon -> {
                stringResource(R.string.msg_store_closing_soon)
            }

            !uiStore.isAvailable -> {
                stringResource(R.string.msg_store_is_not_available)
            }

            else -> ""
        }
    )

    val labelRes by rememberUpdatedState(
        when {
            // isSoon is checked before isNowWorking, so a store that is both soon and not working
            // gets the "coming soon" label.
            uiStore.isSoon -> R.string.coming_soon
            !uiStore.isNowWorking -> R.string.opens_at
            else -> R.string.closes_at
        }
    )

    val cuisines by rememberUpdatedState(uiStore.cuisines.joinToString(", "))

    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        Spacer(modifier = Modifier.width(8.dp))

        StoreNameWithLogo(
            restaurant = uiStore,
            cuisines = cuisines,
            flag = flag,
            onClick = onClick,
        )

        Spacer(modifier = Modifier.height(16.dp))

        StoreInfoRow(restaurant = uiStore, labelRes = labelRes)

        Spacer(modifier = Modifier.height(16.dp))

        // An empty message means the store is open and available, so no banner is drawn.
        if (msg.isNotEmpty()) {
            Banner(
                text = msg,
                type = BannerProperties.Type.Negative
            )
        }
    }
}
