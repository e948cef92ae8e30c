/*
 * Pairs a UI restaurant partner and its name with its grocery menu categories.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

data class UiPartnerWithMenuCategories(
    val categories: List<UIGroceryCategory>,
    val partner: UiRestaurant,
    val partnerName: String
)
