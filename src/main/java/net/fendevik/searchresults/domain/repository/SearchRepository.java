/*
 * Suspend-style contract for search history: read it, add or delete one query, or clear it; each
 * call takes a Continuation and returns Object.
 */
package net.fendevik.searchresults.domain.repository;

import kotlin.coroutines.Continuation;

public interface SearchRepository {

    Object getSearchHistory(Continuation continuation);
    Object addToSearchHistory(String query, Continuation continuation);
    Object deleteFromSearchHistory(String query, Continuation continuation);
    Object deleteAllSearchHistory(Continuation continuation);
}
