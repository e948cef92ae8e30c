/*
 * Checks product search against the stub. A saved location is set first, since searches are sent
 * with its coordinates. Products, the stores that sell them, autocomplete and trending products
 * are each read from the first emission of their flows. Without any location, search is expected
 * to fail with a permission exception before any discovery request is sent.
 */
package com.zenrara.search.data.repository

import com.zenrara.ShopTestSession
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.common.LocationPermissionNotGrantedException
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchRepositoryImplTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK)

    /**
     * Runs the suspend call and returns only the first value its flow emits.
     */
    private fun <T> now(call: suspend () -> Flow<T>): T = runBlocking { call().first() }

    /**
     * Throws ClassCastException if the result was an error, which fails the test.
     */
    private fun <T> data(result: NetworkResult<T>): T = (result as NetworkResult.NetworkSuccess).data

    @Test
    fun findsProductsAroundTheSavedLocationAndTheStoresThatSellThem() {
        // The saved location is set through the location repository, where the search repository
        // reads it.
        now { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))) }
        val repository = SearchRepositoryImpl()

        val products = data(now { repository.searchForProducts("bread") })
        assertEquals(listOf("Brown Bread"), products.map { it.englishName })
        // The single bread product is expected from branch 100.
        assertEquals(100L, products.single().branchId)
        assertEquals("10%", products.single().discount.discountLabelEnglish)
        val sent = BackendStub.requests.last { it.path.endsWith("/discovery/search") }.json().asJsonObject
        // The search body carries the saved latitude under the key "Latitude", compared with zero
        // tolerance.
        assertEquals(24.7136, sent["Latitude"].asDouble, 0.0)

        // The stores are looked up by the branch ids of the products just found.
        val stores = data(now { repository.getBranchesFromIds("bread", products.map { it.branchId }, 0) })
        assertEquals(listOf("Fresh Market Olaya"), stores.data.map { it.name })
        // The store's distance from the saved location is expected to be 0 within 0.01.
        assertEquals(0.0, stores.data.single().distance, 0.01)

        assertEquals(listOf("Red Apple"), data(now { repository.autoComplete("app") }))
        // Trending products come in the stub's order, not alphabetically.
        assertEquals(listOf("Smart Phone", "Red Apple", "Brown Bread"), data(now { repository.getTrendingProducts() }).map { it.englishName })
    }

    @Test
    fun withoutAnyLocationNoSearchIsSent() {
        // No location is saved in this test, so search has nothing to send.
        val result = now { SearchRepositoryImpl().searchForProducts("bread") }
        assertTrue((result as NetworkResult.NetworkError).error is LocationPermissionNotGrantedException)
        // No request under "/discovery/" may have been made.
        assertTrue(BackendStub.requests.none { it.path.contains("/discovery/") })
    }
}
