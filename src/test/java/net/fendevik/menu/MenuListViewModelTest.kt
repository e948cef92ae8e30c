/*
 * Builds MenuListViewModel by hand on a Retrofit MainApi, with a silent analytics tracker, a fixed
 * location and a fresh SessionV2. It seeds one branch menu in MenuRoutes and checks the loaded
 * categories, the flattened items and the search filter. setUp resets the backend and builds a new
 * model for each test. Loading is asynchronous, so the test polls with awaitUntil, which runs the
 * main looper between checks.
 */
package net.fendevik.menu

import android.os.Looper
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchersImpl
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase
import net.fendevik.newmenupage.domain.analytics.MenuCategoryAnalytics
import net.fendevik.newmenupage.domain.analytics.MenuItemAnalytics
import net.fendevik.newmenupage.domain.analytics.RestaurantShareAnalytics
import net.fendevik.newmenupage.domain.analytics.SearchAnalytics
import net.fendevik.newmenupage.domain.usecases.GetMenuListUseCase
import net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.MenuRoutes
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

/** The second-generation menu page (NewMenuPage): MenuListViewModel loads a branch's menu from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuListViewModelTest {

    /**
     * This is Robolectric's application, read by AndroidLanguageManager for the currency and
     * number formatters.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Drops every call; no analytics are checked here.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }
    /**
     * Always answers the same fixed point and ignores saves. GetRestaurantByIdUseCase reads the
     * location through GetCurrentLatLngUseCase.
     */
    private val address = object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    }
    private lateinit var model: MenuListViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        // One session is shared by the three favourite use cases and the model.
        val session = SessionV2()
        val locale = AndroidLanguageManager(context)
        model = MenuListViewModel(
            GetMenuListUseCase(api), MenuItemAnalytics(analytics), MenuCategoryAnalytics(analytics),
            SearchAnalytics(analytics), RestaurantShareAnalytics(analytics),
            SaveFavouriteRestaurantUseCase(api, session), DeleteFavouriteRestaurantUseCase(api, session),
            CheckIsFavouriteRestaurantUseCase(api, session), session, CurrencyFormatter(locale),
            GetRestaurantByIdUseCase(api, GetCurrentLatLngUseCase(address)), DefaultDispatchersImpl(),
            ArabicNumberFormatter(locale),
        )
    }

    /**
     * Checks the condition first, so one that is already true returns at once. Otherwise it idles
     * the main looper so posted coroutines run, sleeps 20 ms, and fails with "timed out" after 10
     * s.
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
    fun aBranchMenuLoadsWithItemsInCategoryOrderAndASearchFiltersThem() {
        // Keyed "7/70" to match getMenuItems(7, 70). The order of categories and products here is
        // the order the assertions expect.
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c1", "categoryName" to "Burgers", "products" to listOf(
                mapOf("itemId" to "i1", "itemName" to "Classic Burger", "price" to 21.5),
                mapOf("itemId" to "i2", "itemName" to "Double Burger", "price" to 30.0))),
            mapOf("categoryId" to "c2", "categoryName" to "Drinks", "products" to listOf(
                mapOf("itemId" to "i3", "itemName" to "Cola", "price" to 5.0)))))

        model.getMenuItems(7, 70)
        // An error also ends the wait, so a failed load fails on the assertions below instead of
        // timing out.
        awaitUntil { model.menuItemsState.value.isNotEmpty() || model.restaurantStateFlow.value.error != null }

        assertEquals(listOf("Burgers", "Drinks"),
            model.restaurantStateFlow.value.response?.categoryList?.map { it.categoryName })
        val items = model.menuItemsState.value
        // Items are flattened category by category, each category in product order: c1's two
        // burgers, then c2's Cola.
        assertEquals(listOf("Classic Burger", "Double Burger", "Cola"), items.map { it.itemName })
        // The lowercase query still finds "Double Burger", so the filter ignores case. No other
        // name contains "double".
        assertEquals(listOf("Double Burger"), model.filterMenuItems("double", items).map { it.itemName })
    }
}
