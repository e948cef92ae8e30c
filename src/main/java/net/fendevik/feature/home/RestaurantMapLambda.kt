/*
 * Builds a suspend mapper from a domain Restaurant to UiRestaurant. It reads the owner's
 * currencyPrice on every call, not once when the mapper is built.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

@Suppress("KDocMissingDocumentation")
fun restaurantMapLambda(owner: HomeStateHolder2): suspend (Restaurant) -> UiRestaurant =
    { restaurant -> restaurant.toRestaurantData(owner.currencyPrice) }
