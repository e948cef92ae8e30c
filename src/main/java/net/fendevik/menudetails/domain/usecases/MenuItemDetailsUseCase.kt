/*
 * Fetches one menu item's details as a flow of Outcome values. It first emits Empty, then calls
 * one of two MainApi endpoints chosen by a feature flag. A successful body is mapped to
 * MenuDetailsResponse, and every modifier option's formatted price string is filled in place
 * before Success is emitted.
 */
package net.fendevik.menudetails.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.MenuDetailsResponse

class MenuItemDetailsUseCase(private val apiV3Service: MainApi,private val currencyPrice: CurrencyFormatter) {

    suspend operator fun invoke(
        restaurantId: String, menuId: String, itemId: String, currency: String
    ): Flow<Outcome<MenuDetailsResponse>> = flow {
        // Empty is emitted before the network call, so a collector sees Empty first and then the
        // mapped result.
        emit(Outcome.Empty)
        val response = when {
            // The flag picks the endpoint: when isRemoteFeature06 is false the plural
            // getMenuProductDetails is called, otherwise getMenuProductDetail, both with the same
            // three ids.
            !FeatureFlags.isRemoteFeature06 -> apiV3Service.getMenuProductDetails(
                restaurantId, menuId, itemId
            )

            else -> apiV3Service.getMenuProductDetail(restaurantId, menuId, itemId)
        }
        when (val result = response.toResult()) {
            is Outcome.Success -> {
                val menuDetails = result.data.toMenuDetails(currency,currencyPrice)
                // This mutates menuDetails in place, so it must run before the Success emission
                // for collectors to see formatted prices.
                convertModifierPrices(menuDetails, currency)
                emit(Outcome.Success(menuDetails))
            }

            is Outcome.Empty -> emit(Outcome.Empty)
            is Outcome.Failure -> emit(result)

        }
    }.catchMappingErrors()


    private fun formatPrice(price: Double, currency: String): String {
        return formatCurrencyPrice(currencyPrice, price, currency)
    }

    private fun convertModifierPrices(menuDetails: MenuDetailsResponse, currency: String) {
        menuDetails.content.modifiersList.forEach { modifier ->
            modifier.modifierOptions.forEach { modifierOption ->
                modifierOption.priceWithCurrencyPrice = formatPrice(modifierOption.price, currency)
            }
        }
        // Options nested under variants are formatted too, walking parent variant, sub-variant
        // option, variant modifier, then option.
        menuDetails.content.parentVariantTypesListForUI.forEach { parentVariant ->
            parentVariant.subVariantOptions.forEach { subVariant ->
                subVariant.variantModifier.forEach { modifier ->
                    modifier.modifierOptions.forEach { modifierOption ->
                        modifierOption.priceWithCurrencyPrice =
                            formatPrice(modifierOption.price, currency)
                    }
                }
            }
        }
    }
}
