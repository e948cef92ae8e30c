package net.fendevik.searchresults.di;

import androidx.datastore.core.f;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.fendevik.searchresults.domain.repository.SearchRepository;

public abstract class SearchRepositoryProvider implements Factory {

    public static SearchRepository provideSearchRepository(SearchResultsModule instance, f dataStore) {
        return (SearchRepository) Preconditions.checkNotNullFromProvides(instance.provideSearchRepository(dataStore));
    }

}
