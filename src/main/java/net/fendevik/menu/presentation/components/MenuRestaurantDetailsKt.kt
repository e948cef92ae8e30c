/*
 * Renders a restaurant details card: a rounded list item on top, then an info section unless the
 * restaurant is a charity one. FeatureFlags.isRemoteFeature01 picks both the card styling and
 * which info section is shown. Only the flagged section receives the caller's price formatter.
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
fun MenuRestaurantDetails(restaurant: MenuRestaurant, getPriceWithCurrency: (Double, String) -> String) {
    Column(
        modifier = if (FeatureFlags.isRemoteFeature01) {
            // With the flag on, the column gets full width, 10dp padding and a white 12dp rounded
            // background; otherwise it takes a bare Modifier and its size comes from the parent.
            Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
        }
        else Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping follows the padding, so the 8dp rounding applies to the inner area around the
        // list item.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            MenuRestaurantListItem(
                restaurant = restaurant,
                contentPadding = PaddingValues(2.dp),
            )
        }

        // Charity restaurants show no info section
        if (restaurant.isCharityRestaurant().not()) {

            if (FeatureFlags.isRemoteFeature01)
                // The lambda only forwards to getPriceWithCurrency; RestaurantInfoSection gets no
                // formatter.
                MenuRestaurantInfoSection(restaurant) { price, currency -> getPriceWithCurrency(price, currency) }
            else RestaurantInfoSection(restaurant)
        }
    }
}
