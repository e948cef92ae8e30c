/*
 * Fetches a favourite order through the favourites API's addFavoriteOrderToCart call and turns it
 * into a cart catalog wrapped in an Outcome. The flow emits Empty first, then the mapped result;
 * toResult maps the response using the DETAIL network-error set, and the chain ends with
 * catchMappingErrors.
 */
package net.fendevik.catalogcart.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddata.remote.catchMappingErrors
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class GetFavouriteCatalogOrdersDetailsUseCase(
    private val apiService: FavoritesApi
    ) {

   fun getOrderDetails(
       orderId: String, branchId: String
      ): Flow<Outcome<CartMenuItemsCatalog>> {
      return  flow {
          // Collectors receive this Empty before the network call runs, and a second value once it
          // returns.
          emit(Outcome.Empty)
         val response = apiService.addFavoriteOrderToCart(orderId,branchId)
         val result = response.toResult(networkErrors = NetworkErrors.DETAIL)
          val data =  when (result) {
              is Outcome.Success -> {
                  Outcome.Success(data = result.data.toDomainOrder().toCartMenuItemsCatalog())
              }
              is Outcome.Failure -> {
                  // Failure and Empty pass through unchanged.
                  result
              }
              is Outcome.Empty -> {
                  result
              }
          }
          emit(data)
        }
       .catchMappingErrors()
   }
}
