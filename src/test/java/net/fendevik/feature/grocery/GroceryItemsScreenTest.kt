package net.fendevik.feature.grocery

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.ktor.client.HttpClient
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.cacheModules
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.common.di.flagventModules
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.navigation.R
import net.fendevik.core.network.common.di.networkModules
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.OrderTypes
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.GroceryRoutes
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Grocery items screen: a category's items in sections; a quick-add tap fills the cart, whose button opens the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GroceryItemsScreenTest {
    @get:Rule
    val compose = createComposeRule()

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
                GroceryRoutes.SubCategory("milk", "Milk", listOf(GroceryRoutes.Item("m1", "Fresh milk", 5.5))),
                GroceryRoutes.SubCategory("cheese", "Cheese", listOf(GroceryRoutes.Item("c1", "Feta", 12.0))),
            )),
        ))
        compose.mainClock.autoAdvance = false
    }

    @After
    fun tearDown() {
        store.clear()
        stopKoin()
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun model(): GroceryViewModel {
        val koin = GlobalContext.get()
        val client: HttpClient = koin.get()
        val config: NetworkConfig = koin.get()
        val analytics = object : AnalyticsTracker {
            override fun setUserId(userId: String) {}
            override fun setUserProperties(value: Map<String, Any?>) {}
            override fun setProperty(key: String, value: Any) {}
            override fun logEvent(event: AnalyticsEvent) {}
        }
        val storeInfo = UiRestaurant(
            7, "Green Grocer", 3, "Centre", "Riyadh", emptyList(), 0.0, 0.0, false, "", "", "",
            OrderTypes.DeliverNow, true, "", false, "", emptyList(), null, null, false, false, false,
            emptyList(), emptyList(), null, "", 0.0, "SAR", 0.0, false, false, false, false, true, false, "",
        )
        val args = mapOf(
            "store" to Json.encodeToString(UiRestaurant.serializer(), storeInfo),
            "selectedCategory" to Json.encodeToString(UIGroceryCategory.serializer(), UIGroceryCategory("dairy", 0, "Dairy", "")),
        )
        val model = GroceryViewModel(
            CouponRepository(GroceryItemsRemoteDataSource(client, config), Dispatchers.IO),
            RemoteRepository(GroceryItemSearchRemote(client, config), Dispatchers.IO),
            CurrencyFormatter(RuntimeEnvironment.getApplication()),
            SavedStateHandle(args),
            koin.get(),
            GroceryAnalytics(analytics),
            CartQuantityUpdater(),
        )
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        }
        return ViewModelProvider(store, factory)[GroceryViewModel::class.java]
    }

    @Test
    fun aQuickAddTapFillsTheCartAndTheCartButtonOpensTheCart() {
        val model = model()
        val actions = mutableListOf<NavigationAction>()
        compose.setContent { GroceryItemsScreenRoute(onNavigate = { actions += it }, viewModel = model) }
        // Both sub-categories head their sections (as tabs and as grid headers).
        awaitUntil { shown("Fresh milk") && shown("Cheese") }

        compose.onNodeWithText("Fresh milk").performSemanticsAction(SemanticsActions.OnClick)
        awaitUntil { model.uiState.value.cartItemsCount == 1 }

        val viewCart = RuntimeEnvironment.getApplication().getString(R.string.lbl_grocery_view_cart)
        awaitUntil { shown(viewCart) }
        compose.onNodeWithText(viewCart).performSemanticsAction(SemanticsActions.OnClick)
        awaitUntil { actions.isNotEmpty() }
        assertEquals(7, (actions.single() as NavigationAction.NavigateToCartScreen).restaurant.id)
    }
}
