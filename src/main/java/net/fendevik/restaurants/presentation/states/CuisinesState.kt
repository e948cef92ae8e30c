/*
 * Holds the cuisine list with a loading flag and an optional error message.
 */
package net.fendevik.restaurants.presentation.states

import net.fendevik.restaurants.domain.model.Cuisine

data class CuisinesState(
    var cuisines: List<Cuisine> = emptyList(),
    var error: String? = null,
    var isLoading: Boolean = false
)
