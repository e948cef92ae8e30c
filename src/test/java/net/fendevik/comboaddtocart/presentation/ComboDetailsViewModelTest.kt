/*
 * Loads a combo through the combo-details view model from a MenuApi served by BackendStub. It
 * checks the starting items, calories and price, then adds the combo to a cart kept in a
 * preferences DataStore and reads the cart back with CartButtonUseCase. setUp resets the stub,
 * replaces the app's Koin with the core and cache modules so SessionV2 can resolve the user, and
 * seeds restaurants 8 and 9 with one combo each. Loading and adding run on the view model's scope,
 * so awaitUntil drains the main looper between checks. The second test shows that a cart holds
 * only one restaurant.
 */
package net.fendevik.comboaddtocart.presentation

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.flow.firstOrNull
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fendevik.addtocart.domain.mapper.CartItemsMerger
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter
import net.fendevik.comboaddtocart.domain.usecase.ComboDetailsUseCase
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ComboDetailsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so the nanoTime suffix gives each test an empty
     * cart file. Both view models inside one test share this store.
     */
    private val dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "cart-${System.nanoTime()}.preferences_pb") }
    private lateinit var api: MenuApi

    @Before
    fun setUp() {
        BackendStub.start()
        // reset clears routes and requests left by earlier tests before this test's menus are
        // seeded.
        BackendStub.reset()
        // SessionV2 reads the user through Koin, as the app's cache modules provide it.
        stopKoin() // BaseApp has started the app's own Koin
        // Only coreModule and cacheModules are loaded, enough for SessionV2 to resolve the user.
        startKoin { androidContext(context); modules(listOf(coreModule) + cacheModules) }
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MenuApi::class.java)
        // Restaurant 8 gets combo k1 and restaurant 9 gets k2. Each combo costs 30.0 SAR and holds
        // Fries (min 1, max 2, 300 calories) and Cola (min 1, max 1, 140 calories).
        for ((restaurant, combo) in listOf(8 to "k1", 9 to "k2")) {
            BrowseRoutes.menus[restaurant] = BrowseRoutes.Menu("b$restaurant",
                combos = mutableListOf(mapOf("comboId" to combo, "comboName" to "Meal", "price" to 30.0, "currency" to "SAR")))
            BrowseRoutes.comboItems[combo] = listOf(
                mapOf("itemId" to 1, "itemName" to "Fries", "minimumQty" to 1, "maximumQty" to 2, "menuMobileVariant" to listOf(mapOf("calories" to 300.0))),
                mapOf("itemId" to 2, "itemName" to "Cola", "minimumQty" to 1, "maximumQty" to 1, "menuMobileVariant" to listOf(mapOf("calories" to 140.0))))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns without failing after 10 seconds, and the assertion that follows then reports what
     * never happened.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, and the sleep gives the HTTP calls to
            // BackendStub time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Builds the view model, sets the two members it does not take in its constructor, and starts
     * the load. It returns once the combo item has arrived.
     */
    private fun loaded(restaurantId: Int, comboId: String): ComboDetailsViewModel {
        val localeUtil = AndroidLanguageManager(context)
        val model = ComboDetailsViewModel(ComboDetailsUseCase(api), ItemCartUseCase(dataStore), SessionV2(),
            ArabicNumberFormatter(localeUtil), localeUtil).apply {
            // Hilt sets these through the view model's members injector.
            cartMenuItemsMapper = CartItemsMerger()
            currencyPrice = CurrencyFormatter(localeUtil)
        }
        model.loadComboDetails(comboId, "FENDEVIK", restaurantId, "Meal Place")
        // Waiting on comboItem ensures the selected items, calories and price below come from the
        // loaded combo.
        awaitUntil { model.detailState.value.comboDetailsResponse.comboItem != null }
        return model
    }

    private fun add(model: ComboDetailsViewModel) {
        // The test waits for the job to finish rather than for a state flag, so the refused add in
        // the second test is covered as well: there itemAddedState stays false.
        val job = model.viewModelScope.launch { model.addToCart() }
        awaitUntil { job.isCompleted }
    }

    @Test
    fun aComboIsLoadedCountedAndAddedToTheCart() {
        val model = loaded(8, "k1")
        // Every item of the combo starts at its minimum; calories add up over them.
        assertEquals(2, model.selectedCombosState.value.size)
        // 300 calories for one Fries plus 140 for one Cola gives 440.
        assertEquals(440.0, model.totalCaloriesState.value, 0.001)

        model.incrementComboQuantity()
        // The combo quantity goes from 1 to 2, and 2 × 30.0 gives 60.0.
        assertEquals(60.0, model.totalPriceState.value, 0.001)

        // The view model adds on its own scope, which runs on the main looper.
        add(model)
        assertTrue(model.itemAddedState.value)
        // The !! makes the test fail if the add stored no cart.
        val cart = runBlocking { CartButtonUseCase(dataStore).getCartItems().firstOrNull() }!!
        assertEquals(8, cart.restaurantId)
        // The quantity of 2 set by the increment is the quantity stored in the cart.
        assertEquals(2, cart.cartComboItems.single().quantity)
        assertEquals("k1", cart.cartComboItems.single().comboItem?.comboId)
    }

    @Test
    fun aComboOfAnotherRestaurantIsNotMixedIntoTheCart() {
        // The first add stores restaurant 8's cart in the shared dataStore, and the second model
        // meets that cart.
        add(loaded(8, "k1"))

        val other = loaded(9, "k2")
        add(other)
        // The cart is refused: the sheet stays open and the stored cart keeps the first restaurant.
        assertFalse(other.itemAddedState.value)
        assertTrue(other.isVisible.value)
        val cart = runBlocking { CartButtonUseCase(dataStore).getCartItems().firstOrNull() }!!
        assertEquals(8, cart.restaurantId)
        assertEquals("k1", cart.cartComboItems.single().comboItem?.comboId)
    }
}
