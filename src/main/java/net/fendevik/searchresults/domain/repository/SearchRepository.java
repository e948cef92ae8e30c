package net.fendevik.searchresults.domain.repository;

import kotlin.coroutines.Continuation;

public interface SearchRepository {

    Object getSearchHistory(Continuation continuation);
    Object searchRestaurants(String query, Continuation continuation);
    Object searchItems(String query, Continuation continuation);
    Object clearSearchHistory(Continuation continuation);
}
