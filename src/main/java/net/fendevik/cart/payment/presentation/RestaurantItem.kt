/*
 * Renders the restaurant part of checkout. It can show a centered note, the delivery address card
 * when one is known, and an extra location card for Leap restaurants. The location card opens map
 * navigation to fixed coordinates through the HomeActivity held by the constructor.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.components.addressContainer
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.HomeActivity
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

class RestaurantItem(
    private val columnScope: ColumnScope,
    private val restaurant: CartRestaurant,
    private val addressState: AddressState?,
    private val activity: HomeActivity
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // The note is hidden for charity restaurants, and the visibility change is animated in the
        // caller's ColumnScope. The restaurant's isLeap result chooses which note string is shown.
        columnScope.AnimatedVisibility(visible = !restaurant.isCharityRestaurant()) {
            Text(
                text = stringResource(if (restaurant.isLeap()) StringResourceIds.leapRestaurantNote else StringResourceIds.restaurantNote),
                modifier = Modifier.padding(bottom = 15.dp),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
            )
        }

        // The address card appears only when addressState is non-null, and it uses that state's
        // title and full address details.
        addressState?.let {
            addressContainer(
                title = it.title,
                subTitle = it.fullAddressDetails,
                icon = DrawableIds.addressIcon
            )
        }
        // A Leap restaurant gets a second container with static strings, which appears after any
        // delivery address. Its trailing lambda opens navigation when the container is tapped.
        if (restaurant.isLeap()) {
            addressContainer(
                title = stringResource(StringResourceIds.leapLocationTitle),
                subTitle = stringResource(StringResourceIds.leapLocationSubtitle),
                icon = DrawableIds.leapLocationIcon,
                {
                    openLocation(activity)
                }
            )
        }
    }

    /**
     * The latitude and longitude are constants, not taken from the restaurant, so every Leap
     * restaurant opens the same destination.
     */
    private fun openLocation(activity: HomeActivity) {
        val lat = 25.2536338
        val lng = 46.3836849

        openMapsNavigation(activity, lat, lng)
    }
}
