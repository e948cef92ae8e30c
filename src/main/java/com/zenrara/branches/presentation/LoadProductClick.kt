/*
 * Loads a product's details according to its type, then logs a Product Clicked analytics event
 * from the resulting state.
 */
package com.zenrara.branches.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.domain.model.ProductType

internal suspend fun ProductViewModel.loadProductClick(
    productType: ProductType,
    integrationId: Long,
    productSlug: String,
) {
    // collect suspends until the flow completes, so the event below reads the state that the
    // collector wrote.
    when (productType) {
        ProductType.PHYSICAL -> branchRepository.getProductDetails(integrationId, productSlug, false).collect(LoadProductStateCollector(this))
        ProductType.DIGITAL -> branchRepository.getDigitalCardDetails(productSlug).collect(LoadProductStateFallbackCollector(this))
    }

    // After a failed load, data is null, so the ID entries become the string "null" and the names
    // become null. Product ID comes from the loaded data, not from integrationId.
    AnalyticsManager.trackEvent(
        "Product Clicked", mapOf(
            "Branch ID" to state.value.data?.branch?.id.toString(),
            "Branch Name" to state.value.data?.branch?.name,
            "Store ID" to state.value.data?.branch?.storeId.toString(),
            "Store Name" to state.value.data?.branch?.storeName,
            "Product ID" to state.value.data?.integrationId,
            "Product Name" to state.value.data?.name,
            "Product Type" to productType.name
        )
    )
}
