package net.fendevik.searchresults.domain.usecase;

import java.util.List;

import kotlin.collections.v;

import net.fendevik.searchresults.domain.model.SearchType;

public final class GetSearchTypesUseCase {

    public final List getSearchTypes() {
        return v.r(new SearchType[]{SearchType.SearchRestaurants,
            SearchType.SearchItems});
    }

}
