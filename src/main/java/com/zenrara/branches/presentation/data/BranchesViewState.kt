/*
 * Holds the immutable state of the branches screen: paginated branches, industry lists, location
 * and permission flags, search and shipping selections, and error info. Every field has a default,
 * so BranchesViewState() is an empty, not-loading start state that can be changed field by field
 * with the data class copy().
 */
package com.zenrara.branches.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.location.domain.model.Location

data class BranchesViewState(
    val branchesListState: PaginationState<UiBranchListItem> = PaginationState(),
    val groupedIndustries: List<UiIndustryItem> = emptyList(),
    val featuredIndustries: List<UiIndustryItem> = emptyList(),
    val location: Location? = null,
    val city: String? = "",
    val locationServicesTurnedOff: Boolean = false,
    val askForPermissions: Boolean = false,
    val exception: Throwable? = null,
    val searchText: String = "",
    val isAddressLoading: Boolean = false,
    val forceRefresh: Boolean = false,
    val selectedIndustry: UiIndustryItem? = null,
    val selectedShippingType: ShippingType = ShippingType.Instant,
    val shippingTypes: List<ShippingType> = ShippingType.entries,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false, val isLoading: Boolean = false,
) {
    /**
     * Instant has a null identifier and Local has 5; shippingTypes defaults to both entries in
     * declaration order, and selectedShippingType defaults to the first one, Instant.
     */
    enum class ShippingType(val identifier: Int? = null) {
        Instant, Local(5),
    }
}
