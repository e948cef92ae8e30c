/*
 * Builds MenuViewModel by hand from one Retrofit instance that serves both MainApi and MenuApi. It
 * also uses a silent analytics tracker, a fixed location and a fresh SessionV2. It loads a
 * BrowseRoutes menu and checks the item order, branch status, category tabs and search filter.
 * Here each item carries its own category id and name, and the tabs are derived from them.
 * awaitUntil runs the main looper between checks, since the menu arrives asynchronously.
 */
package net.fendevik.menu.presentation.viewmodels

import android.os.Looper
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menu.data.model.request.MenuItemRequest
import net.fendevik.menu.domain.mapper.MenuItemMapper
import net.fendevik.menu.domain.usecases.CategoryListItemUseCase
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import net.fendevik.menu.domain.usecases.MenuItemsUseCase
import net.fendevik.menu.domain.usecases.UmcItemsUseCase
import net.fendevik.menu.domain.usecases.analytics.MenuCategorySelectedTracker
import net.fendevik.menu.domain.usecases.analytics.MenuItemClickedTracker
import net.fendevik.menu.domain.usecases.analytics.MenuSearchTracker
import net.fendevik.menu.domain.usecases.analytics.RestaurantSharedTracker
import net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The legacy menu page: MenuViewModel loads a restaurant's menu and its category tabs from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Drops every call; analytics are not checked.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    /**
     * Always the same fixed point, and saves do nothing. GetRestaurantByIdUseCase reaches it
     * through GetCurrentLatLngUseCase.
     */
    private val address = object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    }
    private lateinit var model: MenuViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // One Retrofit serves both APIs, so both use the same base URL and converter.
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(MainApi::class.java)
        val menuApi = retrofit.create(MenuApi::class.java)
        // Shared by the favourite use cases and the model.
        val session = SessionV2()
        // Handed to the model directly and also to CurrencyFormatter.
        val locale = AndroidLanguageManager(context)
        model = MenuViewModel(
            MenuItemsUseCase(menuApi), UmcItemsUseCase(menuApi), CategoryListItemUseCase(),
            MenuItemClickedTracker(analytics), MenuCategorySelectedTracker(analytics), MenuSearchTracker(analytics),
            RestaurantSharedTracker(analytics), locale,
            SaveFavouriteRestaurantUseCase(api, session), DeleteFavouriteRestaurantUseCase(api, session),
            CheckIsFavouriteRestaurantUseCase(api, session), session, CurrencyFormatter(locale), MenuItemMapper(),
            GetRestaurantByIdUseCase(api, GetCurrentLatLngUseCase(address)), DefaultDispatchersImpl(),
        )
    }

    /**
     * Checks first, then idles the main looper, sleeps 20 ms, and fails with "timed out" after 10
     * s. Only a non-empty list ends the wait here, so a failed load ends by timeout.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRestaurantsMenuLoadsWithItsCategoriesSortedByNameAndASearchFiltersIt() {
        // Items are not grouped: Cola in c2 comes before both c1 burgers, and "Burgers" appears
        // twice. No open flag is set, yet the status read below is "OPEN".
        BrowseRoutes.menus[7] = BrowseRoutes.Menu("b1", items = mutableListOf(
            mapOf("itemId" to "i1", "itemName" to "Cola", "categoryId" to "c2", "categoryName" to "Drinks", "price" to 5.0),
            mapOf("itemId" to "i2", "itemName" to "Classic Burger", "categoryId" to "c1", "categoryName" to "Burgers", "price" to 21.5),
            mapOf("itemId" to "i3", "itemName" to "Double Burger", "categoryId" to "c1", "categoryName" to "Burgers", "price" to 30.0)))

        // Restaurant 7 and branch "b1" match the menu seeded above.
        model.loadMenuItems(MenuItemRequest(7, "b1", "FENDEVIK", "en"))
        awaitUntil { model.menuUiState.value.unifiedMenuList.menuList.isNotEmpty() }

        val items = model.menuUiState.value.unifiedMenuList.menuList
        // Items keep the order they were seeded in, not grouped by category.
        assertEquals(listOf("Cola", "Classic Burger", "Double Burger"), items.map { it.itemName })
        assertEquals("OPEN", model.menuUiState.value.unifiedMenuList.branchOpenStatus)
        // The FENDEVIK menu class sorts its category tabs by name; each category shows once.
        assertEquals(listOf("Burgers", "Drinks"), model.menuCategoryList.value.categoryList.map { it.name })
        // The lowercase query still finds "Double Burger", so the filter ignores case. No other
        // name contains "double".
        assertEquals(listOf("Double Burger"), model.filterMenuItems("double", items).map { it.itemName })
    }
}
