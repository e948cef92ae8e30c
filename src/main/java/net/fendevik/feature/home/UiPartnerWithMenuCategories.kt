package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant as UiRestaurant

/**
 * Pairs a UI restaurant with its menu categories and a separately held name string.
 */
internal data class UiPartnerWithMenuCategories(
    val categories: List<StoreMenuCategory>,
    val partner: UiRestaurant,
    val partnerName: String
)
