/*
 * Builds a store header: logo, name with an optional prime icon, cuisines, a horizontally
 * scrollable row of info columns and, when needed, a negative banner. StoreInfoSection works out
 * the banner text and the arrival label resource from the UiRestaurant, then hands them to
 * StoreNameWithLogo and StoreInfoRow. In the info row the distance column always comes first. Each
 * later helper draws its own leading VerticalDivider only when its item is shown, so dividers
 * appear only between visible columns.
 */
package net.fendevik.feature.grocery

import androidx.annotation.StringRes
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

/**
 * isAvailable is passed only to RestaurantLogo, and onStoreProvidersClicked becomes the logo's
 * click handler; the banner reads uiStore.isAvailable instead.
 */
@Composable
internal fun StoreInfoSection(
    uiStore: UiRestaurant,
    isAvailable: Boolean? = null,
    onStoreProvidersClicked: (() -> Unit)? = null,
) {
    // Branch order sets priority: busy beats closed, closed beats closing soon, and closing soon
    // beats unavailable. An empty result means no banner. Example: not working, schedule enabled,
    // nextAvailableTime "10:00" gives next_available formatted with "10:00" followed directly by
    // schedule_available, with no separator added.
    val closingText by rememberUpdatedState(
        when {
            // Busy is detected by an exact, case-sensitive match on "BUSY", the same test used for
            // the logo below.
            uiStore.branchOpenStatus == "BUSY" -> stringResource(id = R.string.store_busy)

            !uiStore.isNowWorking -> {
                if (uiStore.scheduleEnabled && uiStore.nextAvailableTime.isNotEmpty()) {
                    val prefix =
                        stringResource(id = R.string.next_available, formatArgs = arrayOf(uiStore.nextAvailableTime))
                    val suffix = stringResource(id = R.string.schedule_available)
                    "$prefix$suffix"
                } else if (uiStore.nextAvailableTime.isNotEmpty()) {
                    stringResource(
                        id = R.string.next_available,
                        formatArgs = arrayOf(uiStore.nextAvailableTime),
                    )
                } else {
                    // Reached only when the store is not working and has no next available time.
                    stringResource(id = R.string.closed)
                }
            }

            uiStore.isClosingSoon -> stringResource(id = R.string.closing_soon)

            // Reached only for a store that is working and not closing soon.
            !uiStore.isAvailable -> stringResource(id = R.string.store_unavailable)

            else -> ""
        }
    )

    // Holds a string resource id rather than text. isSoon is checked before isNowWorking, so a
    // soon store gets arrival_soon even when it is not working.
    val arrivalText by rememberUpdatedState(
        when {
            uiStore.isSoon -> R.string.arrival_soon
            !uiStore.isNowWorking -> R.string.next_opening
            else -> R.string.arrival_time
        }
    )

    // An empty cuisines list joins to "", and StoreNameWithLogo then skips the cuisine line
    // because it checks the list, not this string.
    val name by rememberUpdatedState(uiStore.cuisines.joinToString(", "))

    Column(
        modifier = Modifier.background(Color.White)
            .fillMaxWidth(),
    ) {
        Spacer(modifier = Modifier.width(8.dp))

        StoreNameWithLogo(
            restaurant = uiStore,
            name = name,
            isAvailable = isAvailable,
            onStoreProvidersClicked
        )

        Spacer(modifier = Modifier.height(16.dp))
        StoreInfoRow(uiStore, arrivalText)

        Spacer(modifier = Modifier.height(16.dp))

        // The banner appears only when one of the non-else branches above matched.
        if (closingText.isNotEmpty()) {
            Banner(
                headline = closingText,
                type = BannerProperties.Type.Negative,
            )
        }
    }
}

@Composable
private fun StoreInfoRow(
    restaurant: UiRestaurant,
    @StringRes arrivalText: Int,
) {
    // fillMaxWidth followed by wrapContentWidth centres the row when its content is narrower than
    // the screen. horizontalScroll lets it scroll when the content is wider.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. Example:
        // a distance of 2.46 becomes "2.5".
        val formatted = String.format(Locale.ENGLISH, "%.1f", restaurant.distance)
        val distance = stringResource(id = R.string.distance_value, formatArgs = arrayOf(formatted))
        val km = stringResource(id = R.string.distance)
        // The distance column has no divider before it because it is always the first item.
        InfoText(distance, km)
        StoreNextAvailableInfo(restaurant, arrivalText)
        StoreMinOrderInfo(restaurant)
        StoreScheduleInfo(restaurant)
        StorePickupInfo(restaurant)
    }
}

/**
 * A null title shows only the subtitle. An empty, non-null title still adds an empty heading Text
 * above it.
 */
@Composable
fun InfoText(
    title: String?,
    subtitle: String,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (title != null) {
            Text(
                text = title,
                color = EvolvTheme.colors.content.primary.color,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.heading.xSmall,
            )
        }
        Text(
            text = subtitle,
            color = EvolvTheme.colors.content.tertiary.color,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.paragraph.small.regular,
        )
    }
}

/**
 * Height is fixed at 30dp and the canvas is only as wide as the line. Passing a modifier replaces
 * the default 20dp side padding rather than adding to it.
 */
@Composable
private fun VerticalDivider(
    modifier: Modifier = Modifier.padding(start = 20.dp, end = 20.dp),
    thickness: Dp = 1.dp,
    color: Color = EvolvTheme.colors.border.light,
) {
    Canvas(
        modifier = modifier.height(30.dp).width(thickness),
    ) {
        // Line centered horizontally, spanning the full canvas height
        drawLine(
            color = color,
            strokeWidth = thickness.toPx(),
            start = Offset(thickness.toPx() / 2, 0f),
            end = Offset(thickness.toPx() / 2, size.height),
        )
    }
}

/**
 * Shows the logo, the store name with an optional prime icon and, below them, the joined cuisines,
 * all centred in one column.
 */
@Composable
private fun StoreNameWithLogo(
    restaurant: UiRestaurant,
    name: String,
    isAvailable: Boolean? = null,
    onStoreProvidersClicked: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo is given a size of 58 plus the new, working, soon and busy flags. Busy is
            // derived with the same "BUSY" comparison as the banner.
            RestaurantLogo(
                58f,
                restaurant.logo,
                restaurant.isNew,
                restaurant.isNowWorking,
                restaurant.isSoon,
                restaurant.branchOpenStatus == "BUSY",
                isAvailable,
                onClick = onStoreProvidersClicked,
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = restaurant.name,
                    color = EvolvTheme.colors.content.primary.color,
                    textAlign = TextAlign.Center,
                    style = EvolvTheme.typography.heading.small,
                )
                // The prime icon sits after the name, spaced by the theme's small spacing.
                if (restaurant.isPrime) {
                    FendevikImage(
                        modifier = Modifier.padding(start = EvolvTheme.spacing.small)
                            .size(EvolvTheme.iconSizes.small),
                        resId = R.drawable.ic_prime,
                    )
                }
            }

            if (restaurant.cuisines.isNotEmpty()) {
                Text(
                    text = name,
                    color = EvolvTheme.colors.content.secondary.color,
                    textAlign = TextAlign.Center,
                    style = EvolvTheme.typography.paragraph.small.regular,
                )
            }
        }
        Spacer(
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun StorePickupInfo(
    restaurant: UiRestaurant,
) {
    // Pickup adds a fixed label pair and appears only when pickupEnabled is true.
    if (restaurant.pickupEnabled) {
        VerticalDivider()
        InfoText(
            stringResource(R.string.pickup),
            stringResource(R.string.pickup_available),
        )
    }
}

@Composable
private fun StoreMinOrderInfo(
    restaurant: UiRestaurant,
) {
    // Both conditions must hold. A minimumOrder of exactly 0.0 hides the column even when
    // formatted text exists.
    if (restaurant.formattedMinimumOrder.isNotBlank() && restaurant.minimumOrder != 0.0) {
        VerticalDivider()
        InfoText(
            restaurant.formattedMinimumOrder,
            stringResource(R.string.minimum_order),
        )
    }
}

@Composable
private fun StoreNextAvailableInfo(
    restaurant: UiRestaurant,
    @StringRes title: Int,
) {
    // Shown when there is a next time or when the label is arrival_soon. In the soon case with an
    // empty time, InfoText gets an empty title and only the label has visible text.
    if (restaurant.nextAvailableTime.isNotEmpty() || title == R.string.arrival_soon) {
        VerticalDivider()
        InfoText(restaurant.nextAvailableTime, stringResource(title))
    }
}

@Composable
private fun StoreScheduleInfo(
    restaurant: UiRestaurant,
) {
    // The schedule column depends only on scheduleEnabled, independent of whether the store is
    // open.
    if (restaurant.scheduleEnabled) {
        VerticalDivider()
        InfoText(
            stringResource(R.string.schedule),
            stringResource(R.string.schedule_order),
        )
    }
}
