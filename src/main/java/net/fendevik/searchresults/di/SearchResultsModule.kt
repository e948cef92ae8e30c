/*
 * Builds the search repository from a preferences DataStore, returning the history-backed
 * implementation behind the SearchRepository interface.
 */
package net.fendevik.searchresults.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import net.fendevik.searchresults.data.repository.SearchHistoryRepositoryImpl
import net.fendevik.searchresults.domain.repository.SearchRepository

class SearchResultsModule {

    fun provideSearchRepository(
        dataStore: DataStore<Preferences>
    ): SearchRepository = SearchHistoryRepositoryImpl(dataStore = dataStore)
}
