/*
 * Drives MenuItemViewModel against routes served by BackendStub and checks how the chosen size,
 * sauce options and quantity become a total price and then a cart row. Each test seeds the branch
 * menu "7/70" and the details of item "i1" in MenuRoutes. It builds the view model with network
 * sources from Koin and the in-memory MenuTestCart repository, sends events through onEvent, and
 * polls uiState or the cart flows until the asynchronous work lands. Setup order matters: Koin
 * must be running before the token is saved, and the token must be saved before the first request.
 */
package net.fendevik.feature.menu

import android.os.Looper
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.common.di.coreModule
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.Shadows.shadowOf

/** Item details V2: an item with a chosen size and sauce goes into the cart storage at its price. */
@RunWith(RobolectricTestRunner::class)
class MenuItemViewModelTest {
    /**
     * JUnit creates a new test instance for every test method, so each test starts with empty cart
     * tables.
     */
    private val cart = MenuTestCart()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // Koin's global context may still be running from an earlier test, and startKoin throws if
        // a context already exists, so it is stopped first.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(coreModule + cacheModules + flagventModules + networkModules)
        }
        // saveJwtToken suspends, so runBlocking holds the test thread until the token is stored
        // and the first request in a test already finds it.
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-menu", 3600, "bearer", System.currentTimeMillis(), null))
        }
        // The key joins the restaurant and branch ids, matching the "7" and "70" that the tests
        // pass in DomainCartRestaurant.
        MenuRoutes.menus["7/70"] = MenuRoutes.Menu("SAR", categories = mutableListOf(mapOf(
            "categoryId" to "c1", "categoryName" to "Burgers",
            "products" to listOf(mapOf("itemId" to "i1", "itemName" to "Classic Burger", "price" to 21.5)))))
        // Builds the selectedOptionValues entry that ties a variant to one size value, passing the
        // value id under two keys.
        fun size(id: String) = mapOf("variantOptionId" to "size", "sizeId" to id, "varaintOptionValueId" to id)
        // There is one size option with values s and l, priced by variants v-s at 21.5 and v-l at
        // 27.0. There is also one sauce modifier with minimum and maximum 1, whose options are
        // Garlic at 1.0 and Chili at 2.0.
        MenuRoutes.itemDetails["i1"] = mapOf(
            "variantOptions" to listOf(mapOf("variantOptionId" to "size", "variantOptionName" to "Size",
                "variantOptionValues" to listOf(
                    mapOf("variantOptionValueId" to "s", "variantOptionValueName" to "Small"),
                    mapOf("variantOptionValueId" to "l", "variantOptionValueName" to "Large")))),
            "variants" to listOf(
                mapOf("variantId" to "v-s", "price" to 21.5, "selectedOptionValues" to listOf(size("s"))),
                mapOf("variantId" to "v-l", "price" to 27.0, "selectedOptionValues" to listOf(size("l")))),
            "modifiers" to listOf(mapOf("id" to "m1", "name" to "Sauce", "maximumOptions" to 1, "minimumOptions" to 1,
                "modifierOptions" to listOf(
                    mapOf("id" to "o1", "name" to "Garlic", "price" to 1.0),
                    mapOf("id" to "o2", "name" to "Chili", "price" to 2.0)))))
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Each round idles the Robolectric main looper so posted main-thread work runs, then sleeps 20
     * ms so IO-dispatcher work can progress. The timeout assertion is reached only while check is
     * false, so the call fails with "timed out" after about 10 seconds.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The view model is assembled by hand: network pieces come from Koin, but the cart is
     * MenuTestCart's, so cart writes land in its flows. One FeatureFlagSource instance is shared
     * by the details source and the view model.
     */
    private fun model(): MenuItemViewModel {
        val koin = GlobalContext.get()
        val flags = koin.get<FeatureFlagSource>()
        return MenuItemViewModel(
            RemoteMenuDataSource(MenuItemDetailsRemoteSource(koin.get<HttpClient>(), koin.get<NetworkConfig>(), flags), Dispatchers.IO),
            CurrencyFormatter(RuntimeEnvironment.getApplication()),
            ShareDeepLinkHandler(),
            flags,
            cart.repository,
            StoreMenuLogEventsUseCase(koin.get()),
        )
    }

    @Test
    fun anItemWithAChosenSizeAndSauceIsAddedToTheCart() {
        val model = model()
        model.onEvent(GetMenuItemDetails("i1", DomainCartRestaurant("7", "70", "Grill", "", 0, null, null), "SAR"))
        awaitUntil { model.uiState.value.menuItemDetails != null }
        // The first size and the required sauce's first option come chosen: 21.5 + 1.
        assertEquals("Small", model.uiState.value.selectedSize?.variantOptionName)
        assertEquals(22.5, model.totalPriceState.doubleValue, 1e-9)

        // Large is picked from the size list the view model built, so the event carries the view
        // model's own object.
        val large = model.uiState.value.menuItemSizeList.single { it.variantOptionValueId == "l" }
        model.onEvent(MenuSizeChanged(large))
        val sauce = model.uiState.value.menuModifierList.single { it.id == "m1" }
        model.onEvent(ModifierOptionClicked(sauce, sauce.modifierOptions.single { it.id == "o2" }))
        model.onEvent(MenuItemQuantityChanged(2))
        // The large size's price replaces the base, the chili replaces the garlic: (27 + 2) * 2.
        assertEquals(58.0, model.totalPriceState.doubleValue, 1e-9)
        // Only the leading digits are checked, which leaves the currency text and decimal
        // formatting free.
        assertTrue(model.uiState.value.totalItemPrice.startsWith("58"))

        model.onEvent(AddToCartClicked)
        // AddToCartClicked writes to the cart asynchronously, so the test waits on the cart flow
        // rather than on uiState.
        awaitUntil { cart.items.value.isNotEmpty() }
        val saved = cart.items.value.single()
        assertEquals("i1", saved.itemId)
        assertEquals("v-l", saved.variantId)
        // The variant name joins the option name and the value name.
        assertEquals("Size , Large", saved.variantName)
        assertEquals(2, saved.quantity)
        // The cart keeps the unit base price; it adds the options and multiplies by the quantity itself.
        assertEquals(27.0, saved.itemPrice, 1e-9)
        assertEquals(listOf("Chili"), saved.choices.single { it.id == "m1" }.options.map { it.name })
        // The restaurant row's count follows the item quantity (2), not the number of item rows
        // (1).
        assertEquals(2, cart.restaurants.value.single().cartItemsCount)
    }

    @Test
    fun theSameItemAddedAtAnotherBranchGetsThatBranchsOwnCartRow() {
        // Branch 71 serves the same Menu object as branch 70.
        MenuRoutes.menus["7/71"] = MenuRoutes.menus["7/70"]!!
        // The second value is the running total of quantity across both branches: 1 after the
        // first pass and 2 after the second.
        for ((branch, added) in listOf("70" to 1, "71" to 2)) {
            val model = model()
            model.onEvent(GetMenuItemDetails("i1", DomainCartRestaurant("7", branch, "Grill", "", 0, null, null), "SAR"))
            awaitUntil { model.uiState.value.menuItemDetails != null }
            model.onEvent(AddToCartClicked)
            // The test waits on the summed quantity because, on the second pass, isNotEmpty would
            // already be true from the first branch's row.
            awaitUntil { cart.items.value.sumOf { it.quantity } == added }
        }
        // Each branch's cart holds one burger, as its count says.
        assertEquals(listOf("70" to 1, "71" to 1), cart.items.value.map { it.branchId to it.quantity })
        assertEquals(listOf(1, 1), cart.restaurants.value.map { it.cartItemsCount })
    }

    @Test
    fun tappingTheChosenRequiredSauceAgainKeepsItInThePrice() {
        val model = model()
        model.onEvent(GetMenuItemDetails("i1", DomainCartRestaurant("7", "70", "Grill", "", 0, null, null), "SAR"))
        awaitUntil { model.uiState.value.menuItemDetails != null }
        val sauce = model.uiState.value.menuModifierList.single { it.id == "m1" }
        // Garlic is already chosen by default, so this click taps the selected option again.
        model.onEvent(ModifierOptionClicked(sauce, sauce.modifierOptions.single { it.id == "o1" }))
        // The sauce is required: the garlic stays chosen, 21.5 + 1.
        assertEquals(1, model.uiState.value.menuModifierList.single { it.id == "m1" }.modifierOptions.single { it.id == "o1" }.quantity)
        assertEquals(22.5, model.totalPriceState.doubleValue, 1e-9)
    }

    @Test
    fun stepperOptionsCountUpAndDownIntoThePrice() {
        val model = model()
        model.onEvent(GetMenuItemDetails("i1", DomainCartRestaurant("7", "70", "Grill", "", 0, null, null), "SAR"))
        awaitUntil { model.uiState.value.menuItemDetails != null }
        val current = model.uiState.value.menuModifierList.single { it.id == "m1" }
        val garlic = current.modifierOptions.single { it.id == "o1" }
        // INCREMENT raises Garlic from 1 to 2, giving 21.5 + 2 × 1 = 23.5. REMOVE then drops it,
        // and the price returns to the base 21.5.
        model.onEvent(ModifierOptionStepperChanged(current, garlic, StepAction.INCREMENT))
        assertEquals(2, model.uiState.value.menuModifierList.single { it.id == "m1" }.modifierOptions.single { it.id == "o1" }.quantity)
        assertEquals(23.5, model.totalPriceState.doubleValue, 1e-9)
        val stepped = model.uiState.value.menuModifierList.single { it.id == "m1" }
        model.onEvent(ModifierOptionStepperChanged(stepped, stepped.modifierOptions.single { it.id == "o1" }, StepAction.REMOVE))
        assertEquals(21.5, model.totalPriceState.doubleValue, 1e-9)
    }
}
