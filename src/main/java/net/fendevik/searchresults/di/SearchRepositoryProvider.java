/*
 * Dagger factory helper that asks SearchResultsModule to build a SearchRepository on the given
 * DataStore, then passes the result through Preconditions.checkNotNullFromProvides, which throws
 * if the module returns null.
 */
package net.fendevik.searchresults.di;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fendevik.searchresults.domain.repository.SearchRepository;

public abstract class SearchRepositoryProvider implements Factory {

    public static SearchRepository provideSearchRepository(SearchResultsModule instance, DataStore dataStore) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchRepository(dataStore));
    }

}
