/*
 * Calls the grocery data sources directly, without a view model, against the stub backend and the
 * real cache, flag and network Koin modules. loadCategories wraps loadGroceryCategoriesFlow in a
 * flow and takes its first value inside runBlocking, so a refused request surfaces as a thrown
 * failure. The favourite test drives RestaurantFavouriteRepository through add, check and remove
 * for a fixed user id. setUp saves a token first, and the categories test checks the query and the
 * Authorization header.
 */
package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The grocery store's data: its categories with currency and status, and the favourite toggle. */
@RunWith(RobolectricTestRunner::class)
class GroceryStoreDataTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + flagventModules + networkModules)
        }
        runBlocking {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-grocery", 3600, "bearer", System.currentTimeMillis(), null))
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun client(): HttpClient = GlobalContext.get().get()
    private fun config(): NetworkConfig = GlobalContext.get().get()

    /**
     * first() stops collecting after the first emission. If the load throws, runBlocking rethrows
     * the error to the caller, which the last assertion relies on.
     */
    private fun loadCategories(restaurantId: Int, branchId: Int): DomainGroceryCategoriesResponse = runBlocking {
        val holder = RemoteDataSourceHolder(GroceryCategoriesRemoteSource(client(), config()), Dispatchers.IO)
        flow { loadGroceryCategoriesFlow(holder, restaurantId, branchId) }.first()
    }

    @Test
    fun storeCategoriesComeWithTheBranchCurrencyAndAnUnknownBranchGivesNone() {
        // The categories keep this order, and categoryIndex is their position: 0 and 1.
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(
            GroceryRoutes.Category("dairy", "Dairy", "dairy.png"),
            GroceryRoutes.Category("bakery", "Bakery"),
        ))
        val response = loadCategories(7, 3)
        assertEquals(listOf("dairy" to 0, "bakery" to 1), response.content.categoryList.map { it.categoryId to it.categoryIndex })
        assertEquals(listOf("Dairy", "Bakery"), response.content.categoryList.map { it.categoryName })
        assertEquals("SAR", response.content.branchInfo.currency)
        assertEquals("Open", response.content.branchInfo.branchStatus)
        assertEquals(200, response.statusCode)
        // The last logged request is the categories call just made.
        val request = BackendStub.requests.last()
        assertEquals(mapOf("restaurantId" to "7", "branchId" to "3"), request.query)
        assertEquals("Bearer tok-grocery", request.header("Authorization"))

        // Another branch of the same store is not known: the backend refuses it and the load fails.
        assertTrue(runCatching { loadCategories(7, 4) }.isFailure)
    }

    @Test
    fun favouriteIsAddedAndRemovedForTheSignedInUser() = runBlocking {
        // The same user id 1 is used for every call, so only the store id tells the favourites
        // apart.
        val favourites: GroceryContract = RestaurantFavouriteRepository(client(), config())
        assertFalse(favourites.isFavourite(7, 1L))
        favourites.addFavourite(7, 1L)
        assertTrue(favourites.isFavourite(7, 1L))
        // Favourites are kept per store: store 8 stays false for the same user.
        assertFalse(favourites.isFavourite(8, 1L))
        favourites.removeFavourite(7, 1L)
        assertFalse(favourites.isFavourite(7, 1L))
    }
}
