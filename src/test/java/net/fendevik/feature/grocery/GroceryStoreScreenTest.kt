/*
 * Renders the grocery store screen with Compose on Robolectric and drives it as a user would. It
 * opens the search sheet, types a query, taps a result, then types a query that matches nothing.
 * model builds the store view model by hand from real data sources over Koin's HTTP client. Reels
 * return nothing, analytics drop events, and a flag proxy turns on only new coupons. The model is
 * then handed out through a ViewModelProvider tied to the test's own ViewModelStore. The Compose
 * clock does not run by itself, so awaitUntil moves it and the main looper forward together to let
 * timed work progress.
 */
package net.fendevik.feature.grocery

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.ktor.client.HttpClient
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.ui.presentation.data.OrderTypes
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.grocery.presentation.ui.grocerystore.GroceryStoreScreenRoute
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Grocery store screen: the item search sheet finds a store's items, and a tap on a quick-add result puts it in the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GroceryStoreScreenTest {
    /**
     * Hosts the screen; setContent is called once in the test.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Owns the view model for this test. Clearing the store in tearDown clears the view model as
     * well.
     */
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(cacheModules + flagventModules + networkModules)
        }
        runBlocking(Dispatchers.IO) {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-grocery", 3600, "bearer", System.currentTimeMillis(), null))
        }
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(
            GroceryRoutes.Category("dairy", "Dairy", subCategories = listOf(
                GroceryRoutes.SubCategory("milk", "Milk", listOf(
                    GroceryRoutes.Item("m1", "Fresh milk", 5.5),
                    GroceryRoutes.Item("c1", "Cheddar", 12.0),
                )),
            )),
        ))
        // With auto-advance off, frames and delays move only when awaitUntil advances the clock.
        compose.mainClock.autoAdvance = false
    }

    @After
    fun tearDown() {
        store.clear()
        stopKoin()
    }

    /**
     * Each try advances the Compose clock by 50 ms, runs looper tasks due within 50 ms, then
     * sleeps 20 ms. It fails with "timed out" after 30 s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * True when at least one node shows exactly this text. It checks without asserting, so it can
     * be used inside awaitUntil.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun model(): GroceryStoreViewModel {
        val koin = GlobalContext.get()
        val client: HttpClient = koin.get()
        val config: NetworkConfig = koin.get()
        val users: UserSource = koin.get()
        // Reels play no part in this test, so the screen always gets an empty list.
        val noReels = object : ReelSpotsSource {
            override fun fetchReels(category: String?, restaurantId: String?, restaurantBranchId: String?,
                                  spot: net.fendevik.feature.reels.presentation.data.ReelSpot, page: Int, size: Int) =
                flowOf(emptyList<net.fendevik.feature.reels.UIReel>())
        }
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) {}
        }
        // The store follows its cart (and coupons) only with the new-coupon flag on.
        val flags = Proxy.newProxyInstance(
            FeatureFlagSource::class.java.classLoader, arrayOf(FeatureFlagSource::class.java),
        ) { _, method, _ -> if (method.name == "isNewCouponEnabled") true else null } as FeatureFlagSource
        // Branch 3 of store 7 matches the stub key "7/3", so the categories and the search find
        // data.
        val storeInfo = UiRestaurant(
            7, "Green Grocer", 3, "Centre", "Riyadh", emptyList(), 0.0, 0.0, false, "", "", "",
            OrderTypes.DeliverNow, true, "", false, "", emptyList(), null, null, false, false, false,
            emptyList(), emptyList(), null, "", 30.0, "SAR", 0.0, false, false, false, false, true, false, "logo.png",
        )
        // Built before the factory, so the provider hands back this exact instance.
        val model = GroceryStoreViewModel(
            RemoteDataSourceHolder(GroceryCategoriesRemoteSource(client, config), Dispatchers.IO),
            RemoteRepository(GroceryItemSearchRemote(client, config), Dispatchers.IO),
            GroceryNearestStoreRepository(GroceryDependencies(client, config, users, Dispatchers.IO), users, Dispatchers.IO),
            MenuItemRepository(CouponsRemoteDataSource(client, config), Dispatchers.IO),
            GroceryRepository(RestaurantFavouriteRepository(client, config), Dispatchers.IO),
            CurrencyFormatter(RuntimeEnvironment.getApplication()),
            users,
            SavedStateHandle(mapOf("menuStore" to Json.encodeToString(UiRestaurant.serializer(), storeInfo))),
            koin.get(),
            GroceryAnalytics(analytics),
            ShareLinkHandler(),
            CartQuantityUpdater(),
            noReels,
            flags,
        )
        // Returns the prebuilt model whatever class is asked for. The provider keeps it in store
        // under the requested class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        }
        // Going through ViewModelProvider ties the model to store, so that tearDown can clear it.
        return ViewModelProvider(store, factory)[GroceryStoreViewModel::class.java]
    }

    @Test
    fun theSearchSheetFindsTheStoresItemsAndATapOnAQuickAddItemPutsItInTheCart() {
        val model = model()
        compose.setContent { GroceryStoreScreenRoute(navigationAction = {}, viewModel = model) }
        // "Dairy" appears once the categories have loaded.
        awaitUntil { shown("Dairy") }

        // The header's second button (after back) opens the search sheet.
        compose.onAllNodes(hasClickAction())[1].performClick()
        // Waits for the sheet's text field to exist before typing.
        awaitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("milk")
        // The results grid expands into view before it takes taps.
        awaitUntil { shown("Fresh milk") && compose.onNodeWithText("Fresh milk").fetchSemanticsNode().boundsInRoot.top >= 0f }
        // "Cheddar" does not match "milk", so the results leave it out.
        assertFalse(shown("Cheddar"))

        // Invokes the node's click action directly rather than injecting a touch.
        compose.onNodeWithText("Fresh milk").performSemanticsAction(SemanticsActions.OnClick)
        // The quick-add tap puts one item into the cart.
        awaitUntil { model.uiState.value.cartItemsCount == 1 }

        // A query nothing matches says so.
        compose.onNode(hasSetTextAction()).performTextReplacement("yogurt")
        // Waits until the empty-results message shows and the earlier result is gone.
        awaitUntil { shown("No results title \"yogurt\"") && !shown("Fresh milk") }
    }
}
