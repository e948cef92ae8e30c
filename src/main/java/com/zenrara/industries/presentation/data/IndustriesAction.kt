/*
 * Lists every event the industries screens can send; being sealed, a `when` over an action can
 * cover all cases without an else branch.
 */
package com.zenrara.industries.presentation.data

internal sealed class IndustriesAction {
    data class OnIndustrySelected(val industryId: Long) : IndustriesAction()
    data class OnSubIndustrySelected(val uiSubIndustriesDetailsItem: UiSubIndustriesDetailsItem) : IndustriesAction()
    data class OnProductSelected(val uiNearestProductDetailsItem: UiNearestProductDetailsItem) : IndustriesAction()
    data class ToggleProductFavorite(val uiNearestProductDetailsItem: UiNearestProductDetailsItem) : IndustriesAction()
    /**
     * Defaults are page 1 and pageCount 40; both are nullable, so an explicit null replaces the
     * default instead of using it.
     */
    data class GetNearestProduct(val industryId: Long, val page: Int? = 1, val pageCount: Int? = 40) : IndustriesAction()
    object Refresh : IndustriesAction()
    data class GetCurrentLocation(val industryId: Long) : IndustriesAction()
    object OnDismiss : IndustriesAction()
    object OnBack : IndustriesAction()
    object OnRetry : IndustriesAction()
}
