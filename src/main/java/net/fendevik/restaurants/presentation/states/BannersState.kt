/*
 * Holds banners with loading and error fields. errorCode is fixed at construction; the other
 * fields are var.
 */
package net.fendevik.restaurants.presentation.states

import net.fendevik.restaurants.domain.model.Banner

data class BannersState(
    var banners: List<Banner> = emptyList(),
    var error: String? = null,
    val errorCode: Int? = null,
    var isLoading: Boolean = false
)
