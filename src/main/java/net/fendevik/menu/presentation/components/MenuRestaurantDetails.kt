/*
 * Shows a restaurant's header and, only when the restaurant is open, an info section below it.
 * FeatureFlags.isMenuDetailsEnabled decides two things: the container's styling and which of two
 * info sections is used. getPriceWithCurrency is used only in the flag-on path.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.model.MenuRestaurant

@Composable
fun MenuRestaurantDetails(
    restaurant: MenuRestaurant,
    getPriceWithCurrency : (amount: Double, currencySymbol: String) -> String,
) {
    Column(
        modifier = if (FeatureFlags.isMenuDetailsEnabled) {
            Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
        } else {
            Modifier
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The list-item composable is reused in header mode with no divider.
            MenuRestaurantListItem(
                restaurant = restaurant,
                padding = PaddingValues(2.dp),
                isMenuHeader = true,
                showDivider = false
            )
        }
        // A closed restaurant shows the header alone.
        if (restaurant.isClosed.not()) {
            if (FeatureFlags.isMenuDetailsEnabled) {
                // The trailing lambda forwards price and currency to getPriceWithCurrency
                // unchanged.
                MenuRestaurantInfoSection(restaurant){price,currency ->
                    getPriceWithCurrency(price,currency)
                }
            } else {
                RestaurantInfoSection(restaurant)
            }
        }
    }
}
