/*
 * Turns each Outcome from the item details flow into a MenuDetailsState on the view model: Empty
 * means loading, Failure stores an error, Success stores the details. On success it also sets
 * currency and restaurant fields and the currency code, then seeds the base price from fendevik
 * data, or from umc data when fendevik is null or empty.
 */
package net.fendevik.addtocart.presentation

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError

internal class ItemDetailsCollector(
    private val viewModel: MenuDetailsViewModel,
    private val currency: String,
    private val restaurantId: Int,
    private val restaurantName: String
) : FlowCollector<Outcome<MenuItemDetailsV2>> {
    override suspend fun emit(value: Outcome<MenuItemDetailsV2>) {
        when (value) {
            is Outcome.Success -> {
                // The currency, restaurantId and restaurantName writes below go to data, while the
                // currency code is read back from the view model state and falls back to the
                // currency argument when that is null.
                val data = MenuDetailsState(menuItemDetails = value.data).menuItemDetails
                provideMenuItemDetailsState(
                    viewModel
                ).value = MenuDetailsState(
                    menuItemDetails = value.data
                )
                data?.currency = currency
                data?.restaurantId = restaurantId
                data?.restaurantName = restaurantName
                
                getCurrencyCodeOf(viewModel).value = viewModel.getMenuItemDetailsState().value.menuItemDetails?.currency ?: currency
                
                // Fendevik data wins. Umc is only used when fendevik is null or empty.
                if (viewModel.getMenuItemDetailsState().value.menuItemDetails?.fendevik?.isNotEmpty() == true) {
                    // Falls back from the first fendevik entry's basePrice to the price of its
                    // first size's first package, then to 0.0; e.g. a null basePrice with a first
                    // package at 12.5 gives 12.5.
                    val base = data?.fendevik?.firstOrNull()?.basePrice
                        ?: data?.fendevik?.firstOrNull()?.sizes?.firstOrNull()?.packages?.firstOrNull()?.price
                        ?: 0.0
                    viewModel.setBasePrice(base)
                    refreshJahazSelection(viewModel)
                } else if (viewModel.getMenuItemDetailsState().value.menuItemDetails?.umc != null) {
                    // Price and calories each default to 0.0; umc modifiers are added to whatever
                    // the selections list already holds, before the modifiers are refreshed.
                    val base = data?.umc?.price ?: 0.0
                    setUmcBasePrice(viewModel, base)
                    setBaseCalories(viewModel, data?.umc?.calories ?: 0.0)
                    data?.umc?.modifiers?.let { provideModifierSelections(viewModel).addAll(it) }
                    refreshUmcModifiers(viewModel)
                }
            }
            is Outcome.Failure -> {
                // A validation error stores only the ApiError mapped to DomainError.NotFound,
                // which may be null; a network error is stored as given.
                value.error.handleResult(
                    onValidationError = {
                        provideMenuItemDetailsState(
                            viewModel
                        ).value = MenuDetailsState(
                            error = value.error.createException().errorMap()[DomainError.NotFound] as ApiError?
                        )
                    },
                    onNetworkError = { error ->
                        provideMenuItemDetailsState(
                            viewModel
                        ).value = MenuDetailsState(
                            error = error
                        )
                    }
                )
            }
            is Outcome.Empty -> {
                // The use case emits Empty before its request, so loading shows first.
                provideMenuItemDetailsState(viewModel).value =
                    MenuDetailsState(isLoading = true)
            }
        }
    }
}
