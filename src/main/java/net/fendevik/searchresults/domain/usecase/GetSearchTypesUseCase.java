/*
 * Returns a fixed two-entry list of search types, restaurants first and then items, built anew on
 * each call.
 */
package net.fendevik.searchresults.domain.usecase;

import java.util.List;

import kotlin.collections.CollectionsKt;

import net.fendevik.searchresults.domain.model.SearchType;

public final class GetSearchTypesUseCase {

    public final List<SearchType> getSearchTypes() {
        return CollectionsKt.listOf(new SearchType[]{SearchType.SearchRestaurants,
            SearchType.SearchItems});
    }

}
