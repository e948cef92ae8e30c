/*
 * Stacks a restaurant's list entry above a component built from its menu items. Taps are routed
 * back to the caller: a restaurant tap carries no argument, while an item tap forwards the string
 * the item component reports.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.presentation.components.HomeRestaurantListItem

@Composable
fun RestaurantWithItems(
    restaurant: HomeRestaurant,
    onItemClick: (String) -> Unit,
    onRestaurantClicked: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 5.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HomeRestaurantListItem(
            restaurant = restaurant,
            onClick = { onRestaurantClicked() }
        )
        // The wrapping lambda passes the reported string to onItemClick unchanged.
        RestaurantItemComponent(
            list = restaurant.menuItems,
            onItemClick = { onItemClick(it) }
        )
    }
}
