/*
 * Renders one restaurant's header card: a list item for the restaurant, followed by an info strip
 * only when the restaurant is not the currently selected one. FeatureFlags.isFeatureEnabled is
 * read in two places. When it is set, the column gets a full-width, padded white background with
 * 12dp rounded corners, and MenuRestaurantInfoSection is used with the caller's price formatter.
 * When it is not set, the column has no modifier and RestaurantInfoSection is used, which receives
 * no formatter.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.model.MenuRestaurant

@Composable
internal fun MenuRestaurantDetails(
    restaurant: MenuRestaurant,
    getPriceWithCurrency: (Double, String) -> String
) {
    Column(
        modifier = if (FeatureFlags.isFeatureEnabled) Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            ) else Modifier
    ) {
        // The 8dp clip sits after the padding, so only the inner area holding the list item is
        // rounded, inside the 10dp and 5dp insets.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .clip(RoundedCornerShape(8.dp))
        ) {
            // The item is always shown with 2dp padding and isFavorite set to false, whatever the
            // restaurant's own state.
            MenuRestaurantListItem(
                restaurant,
                PaddingValues(2.dp),
                true,
                isFavorite = false
            )
        }

        // A selected restaurant shows only its list item; the whole info strip below it is left
        // out.
        if (!restaurant.isCurrentlySelected) {
            if (FeatureFlags.isFeatureEnabled) {
                // The wrapper is remembered with getPriceWithCurrency as its key, so the child
                // gets the same lambda instance across recompositions until the caller passes a
                // different formatter.
                val format: (Double, String) -> String = remember(getPriceWithCurrency) {
                    { minimumOrder, currency ->
                        getPriceWithCurrency(minimumOrder, currency)
                    }
                }

                MenuRestaurantInfoSection(
                    restaurant = restaurant,
                    getPriceWithCurrency = format
                )
            } else {
                RestaurantInfoSection(restaurant = restaurant)
            }
        }
    }
}
