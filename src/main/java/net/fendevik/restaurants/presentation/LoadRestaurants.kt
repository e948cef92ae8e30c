/*
 * Asks the paginator to load its next items within the calling scope.
 */
package net.fendevik.restaurants.presentation

import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.util.DefaultPaginator

internal suspend fun CoroutineScope.loadRestaurants(paginator: DefaultPaginator) {
    return paginator.loadNextItems(scope = this)
}
