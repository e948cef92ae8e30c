/*
 * Checks SearchViewModel without UI: the suggestions it loads at start, the result state after
 * SubmitSearch, and that the query is written to LocalStorage. setUp starts the FENDEVIK session
 * and saves a delivery location before any view model exists. The expected names are those served
 * for that session, and list order is part of each assertion.
 */
package com.zenrara.search.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.search.presentation.data.SearchAction
import com.zenrara.search.presentation.data.SearchScreenState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK)
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
    }

    @Test
    fun suggestionsLoadThenASearchFindsProductsAndTheirStoresAndIsRemembered() {
        val vm = SearchViewModel()
        // Once loading ends, both the categories and the trending stores are filled.
        val suggestions = await(30_000) { vm.state.value.takeIf { !it.isLoading } }
        assertEquals(listOf("Fruit", "Bakery"), suggestions.categories.map { it.name })
        assertEquals(listOf("Fresh Market Olaya", "Gadget Hub"), suggestions.trendingStoresListUiState.data.map { it.name })

        vm.onEvent(SearchAction.SubmitSearch("bread"))
        // Waits on non-empty stores because isLoading is already false from the suggestions load.
        val found = await(30_000) { vm.state.value.takeIf { it.storeListUiState.data.isNotEmpty() } }
        assertEquals(SearchScreenState.Result, found.screenState)
        assertEquals(listOf("Brown Bread"), found.productListUiState.data.map { it.name })
        assertEquals(listOf("Fresh Market Olaya"), found.storeListUiState.data.map { it.name })
        // A result with both products and stores hides the trending products section.
        assertTrue(found.showProducts && found.showStores && !found.showTrendingProducts)
        // The history is stored as a JSON array string under "search_history"; one search gives a
        // one-element array.
        assertEquals("[\"bread\"]", LocalStorage.instance.getString("search_history"))
    }
}
