/*
 * Loads one page of a category's items and reports back to GroceryCategoryViewModel. The
 * repository call runs on the repository's ioDispatcher, while the view-model callbacks stay in
 * the caller's context.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import net.fendevik.core.common.extensions.catchError

class CategoryItemsLoader(
    private val repository: GroceryCategoryViewModel,
    private val offset: Int,
    private val limit: Int,
    private val categoryId: String
) {
    suspend fun load() {
        val repo = repository.getGroceryItemsRepository
        // flowOn moves only this upstream call, so onEach and then collect each see the single
        // emitted value.
        flow { emit(repo.getCategoryItems(offset = offset, limit = limit, categoryId = categoryId)) }
            .flowOn(repo.ioDispatcher)
            .onEach { repository.onCategoryItemsLoaded(it) }
            .catchError { repository.onCategoryItemsFailed(it) }
            .collect { repository.showCategoryItems(it) }
    }
}
