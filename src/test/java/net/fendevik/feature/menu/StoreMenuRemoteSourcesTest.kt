/*
 * Calls the menu data sources directly against BackendStub routes and checks both the parsed
 * responses and what each request carried. Each test seeds MenuRoutes or GroceryRoutes and calls a
 * source or repository built with the HttpClient and NetworkConfig from Koin. It then inspects
 * BackendStub.requests, whose last entry is the latest request. These calls suspend and return
 * their results directly, so runBlocking on the test thread suffices and no looper polling is
 * needed.
 */
package net.fendevik.feature.menu

import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Store menu V2 data: the restaurant's nearest branches, the branch menu and an item's details, the restaurant's coupons and the favourite toggle, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreMenuRemoteSourcesTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + flagventModules + networkModules)
        }
        // The token saved here is what the tests later expect as "Bearer tok-menu" in the
        // Authorization header.
        runBlocking {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-menu", 3600, "bearer", System.currentTimeMillis(), null))
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * These getters resolve Koin on every access, so they use the context started in this test's
     * setUp. Plain vals would be resolved when the instance is built, which is before setUp runs.
     */
    private val client get() = GlobalContext.get().get<HttpClient>()
    private val config get() = GlobalContext.get().get<NetworkConfig>()

    @Test
    fun storeMenuIsFetchedForItsBranchWithCategoriesAndItems() = runBlocking {
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(mapOf(
            "categoryId" to "c1", "categoryName" to "Burgers", "products" to listOf(mapOf(
                "itemId" to "i1", "itemName" to "Classic", "price" to 21.5,
                "metadataHolder" to mapOf("calories" to 540.0, "caloriesBurnRate" to 40),
                "nutritionFacts" to listOf(mapOf("id" to "n1", "name" to "Fat", "nutritionalValue" to 12.0, "unit" to 1)))))))
        val repository = MenuRepository(StoreMenuRemoteSource(client, config), Dispatchers.IO)

        val response = repository.remote.getStoreMenuList(7, 70)
        assertEquals("SAR", response.content?.branchInfo?.currency)
        val category = response.content?.categoryList?.single()
        assertEquals("Burgers", category?.categoryName)
        val item = category?.menuList?.single()
        assertEquals("Classic", item?.itemName)
        assertEquals(21.5, item?.price)
        // originalPrice is null when the route gives none.
        assertNull(item?.originalPrice)
        // The route's caloriesBurnRate arrives as caloriesBurnRateInMinutes.
        assertEquals(40, item?.metadataHolder?.caloriesBurnRateInMinutes)
        assertEquals(12.0, item?.nutritionFacts?.single()?.nutritionalValue)
        val sent = BackendStub.requests.last()
        // The ids are sent as query parameters and compared as strings.
        assertEquals(mapOf("restaurantId" to "7", "branchId" to "70"), sent.query)
        assertEquals("Bearer tok-menu", sent.header("Authorization"))

        // The item's details come from the same branch menu, with their own fields added.
        MenuRoutes.itemDetails["i1"] = mapOf("modifiers" to listOf(mapOf("id" to "m1", "name" to "Sauce", "isRequired" to true)))
        // The details source is built on its own here and reads feature flags from Koin.
        val details = MenuItemDetailsRemoteSource(client, config, GlobalContext.get().get<FeatureFlagSource>())
            .getMenuItemDetails("7", "70", "i1").content
        assertEquals("Classic", details?.itemName)
        assertEquals(true, details?.modifiers?.single()?.isRequired)
        // The details request adds productId to the restaurant and branch query.
        assertEquals(mapOf("restaurantId" to "7", "branchId" to "70", "productId" to "i1"), BackendStub.requests.last().query)

        // Another branch of the same restaurant has no menu: the client reports the server's error.
        try {
            // Nothing was seeded for "7/71", so the call throws a FendevikError.Network that
            // carries the server's message and status code.
            repository.remote.getStoreMenuList(7, 71)
            fail("a missing menu must fail")
        } catch (expected: FendevikError.Network) {
            assertEquals("Menu not found", expected.message)
            assertEquals(404, expected.statusCode)
        }
    }

    @Test
    fun nearestBranchesOfTheRestaurantComeNearestFirst() = runBlocking {
        // Branch 71 lies about 0.01 degrees from the query point and branch 70 about 0.09 degrees.
        // Restaurant 8's branch sits exactly on the point but belongs to another restaurant.
        MenuRoutes.branches += listOf(MenuRoutes.Branch(7, "Grill", 70, 24.70, 46.70),
            MenuRoutes.Branch(7, "Grill", 71, 24.80, 46.80), MenuRoutes.Branch(8, "Other", 80, 24.79, 46.79))
        val userSource = GlobalContext.get().get<UserSource>()
        val repository = NearestStoreRepository(MenuDependencies(client, config, userSource, Dispatchers.IO), userSource, Dispatchers.IO)

        // The lambda is invoked with the runBlocking scope.
        val page = FetchNearestStoreLambda(repository.remote, "7", 24.79, 46.79).invoke(this)
        assertEquals(listOf(71, 70), page.restaurantResponseDtoList?.map { it?.branchId })
        // The count covers only restaurant 7's two branches, even though restaurant 8 has a closer
        // one.
        assertEquals(2, page.totalNumberOfRestaurants)
        val sent = BackendStub.requests.last()
        // Coordinates travel as query strings alongside the restaurant id.
        assertEquals(mapOf("restaurantId" to "7", "lat" to "24.79", "lon" to "46.79"), sent.query)
        assertEquals("Bearer tok-menu", sent.header("Authorization"))
    }

    @Test
    fun couponsOfTheBranchAndFavouriteToggle() = runBlocking {
        // Each coupon lists the branches it applies to, so fetching for branch 70 returns only
        // HERE10.
        GroceryRoutes.coupons[7] = listOf(GroceryRoutes.Coupon("HERE10", "Here", "2099-01-01T00:00:00Z", listOf(70)),
            GroceryRoutes.Coupon("ELSE5", "Else", "2099-01-01T00:00:00Z", listOf(71)))
        val coupons = CouponsRepositoryHolder(RestaurantCouponsApi(client, config), Dispatchers.IO)
        // The cast reaches fetchCoupons through the holder's remote property.
        val dto = (coupons.remote as RestaurantCouponsApi).fetchCoupons(7, 70)
        assertEquals(listOf("HERE10"), dto.content?.map { it.code })
        assertEquals("Bearer tok-menu", BackendStub.requests.last().header("Authorization"))

        val favourites = FavouriteRemoteDataSource(client, config)
        // The favourite state is checked before an add, after the add and after a remove, so the
        // route's state is observed flipping both ways.
        assertFalse(favourites.isFavourite(7, 42L))
        assertEquals(7L, favourites.addFavourite(7, 42L).restaurantId)
        assertEquals(mapOf("restaurantId" to "7", "userId" to "42"), BackendStub.requests.last().query)
        assertTrue(favourites.isFavourite(7, 42L))
        favourites.removeFavourite(7, 42L)
        assertFalse(favourites.isFavourite(7, 42L))
        // The isFavourite check is the last request, so the remove's DELETE sits second from the
        // end.
        assertEquals("DELETE", BackendStub.requests[BackendStub.requests.size - 2].method)
    }
}
