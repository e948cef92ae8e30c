/*
 * Shows one restaurant as a card: a header from MenuRestaurantListItem, followed by an info
 * section unless the restaurant is a charity one. FeatureFlags.isRemoteFeature01 is read twice and
 * picks both the outer styling and which info section is used. With the flag on, the card gets a
 * white rounded background and MenuRestaurantInfoSection, which receives getPriceWithCurrency.
 * With the flag off, the Column has no modifier and RestaurantInfoSection is used, which is not
 * given the price formatter.
 */
package net.fendevik.newmenupage.presentation.components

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

/**
 * isSelected is passed on as hasStory, so its nullability carries through to
 * MenuRestaurantListItem unchanged.
 */
@Composable
fun MenuRestaurantDetails(
    restaurant: MenuRestaurant,
    isSelected: Boolean?,
    onRestaurantSpotClicked: () -> Unit,
    getPriceWithCurrency: (Double, String) -> String
) {
    Column(
        modifier = if (FeatureFlags.isRemoteFeature01) {
            Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
        } else Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping comes after padding, so the 8dp rounded clip applies to the header area inside
        // the 10dp/5dp inset, not to the whole card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
                .clip(
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The header is always built with isPrime = true and hideBottomOffers = false,
            // whatever the restaurant data says.
            MenuRestaurantListItem(
                restaurant = restaurant,
                hasStory = isSelected,
                contentPadding = PaddingValues(2.dp),
                isPrime = true,
                hideBottomOffers = false,
                onRestaurantSpotClicked = onRestaurantSpotClicked
            )
        }

        // Charity restaurants get only the header, and no info section is composed at all.
        if (restaurant.isCharityRestaurant().not()) {
            if (FeatureFlags.isRemoteFeature01)
                MenuRestaurantInfoSection(
                    restaurant = restaurant,
                    getPriceWithCurrency = getPriceWithCurrency
                )
            else RestaurantInfoSection(
                restaurant = restaurant
            )
        }
    }
}
