package net.fendevik.searchresults.di

import androidx.datastore.core.DataStore

import net.fendevik.searchresults.data.repository.SearchHistoryRepositoryImpl
import net.fendevik.searchresults.domain.repository.SearchRepository

class SearchHistoryRepositoryModule {

    /**
     * Binds the SearchRepository interface to the history-backed implementation, which uses the
     * given DataStore.
     */
    fun provideSearchHistoryRepository(
        dataStore: DataStore<SearchHistory>
    ): SearchRepository = SearchHistoryRepositoryImpl(dataStore = dataStore)
}
