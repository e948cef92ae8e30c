/*
 * Reads the first saved user location, fetches the partner and its menu categories for those
 * coordinates on the remote source's dispatcher, maps the response into domain models and emits
 * one DomainPartnerWithMenuCategories to the given collector.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HomeDataLoader(
    private val repository: MenuCategoriesRepository,
) {
    suspend fun load(
        collector: FlowCollector<DomainPartnerWithMenuCategories>
    ) {
        // Fallback coordinates are used when no saved user location exists
        val location = repository.localUserSource.observeLocation().first()
        val lat = location?.latitude ?: 24.74362543820987
        val lng = location?.longitude ?: 46.703746033902846

        val remoteSource = repository.remotePartnerWithMenuCategoriesSource
        val partnerResponse = withContext(remoteSource.ioDispatcher) {
            PartnerWithMenuCategoriesFetcher(remoteSource, lat, lng).fetch()
        }

        // A null category list stays null; missing fields default to empty strings and an index of
        // Int.MIN_VALUE.
        val categories = partnerResponse.categories?.map { dto ->
            DomainCategory(
                categoryId = dto.categoryId ?: "",
                categoryIndex = dto.categoryIndex ?: Int.MIN_VALUE,
                categoryName = dto.categoryName ?: "",
                image = dto.image ?: "",
            )
        }
        val restaurant = partnerResponse.partner?.toRestaurant()
        val partnerName = partnerResponse.partnerName

        // If the fetch throws, the exception propagates and nothing is emitted.
        collector.emit(DomainPartnerWithMenuCategories(categories, restaurant, partnerName))
    }
}
