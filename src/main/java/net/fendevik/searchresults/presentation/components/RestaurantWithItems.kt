/*
 * Renders one search result as a restaurant header stacked above its menu items in a horizontally
 * centered column. A tap on the header calls onRestaurantClicked. Item clicks report a String
 * through onItemClick.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.layout.Arrangement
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
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HomeRestaurantListItem(
            restaurant = restaurant,
        ){
            onRestaurantClicked()
        }
        // Passes restaurant.menuItems as the list, and wraps item clicks in a lambda that hands
        // the String to onItemClick unchanged.
        RestaurantItemComponent(
            list = restaurant.menuItems,
            onItemClick = { onItemClick(it) }
        )
    }
}
