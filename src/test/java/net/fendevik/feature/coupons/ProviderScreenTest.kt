/*
 * Renders the earn-points list and the provider-point screen under Robolectric, with Koin
 * restarted from the coupons modules and BackendStub answering requests. Each test saves a JWT in
 * UserSource and a cart total in FeatureRoutes before any view model loads. It then drives the
 * screen through its text fields and labelled nodes. awaitUntil idles the main looper every 20 ms
 * and fails after 30 seconds.
 */
package net.fendevik.feature.coupons

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.coupons.common.di.modules as couponsModules
import net.fendevik.feature.coupons.presentation.ui.earnpoint.earnPointRoute
import net.fendevik.feature.coupons.presentation.ui.earnpoint.data.ProviderScreenEvent
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointEvents
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointViewModel
import net.fendevik.feature.coupons.presentation.ui.provider.ProviderRoute
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderViewModel
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.FeatureRoutes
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
import org.robolectric.Shadows.shadowOf

/** The earn-points list and the provider-point screen's add-number sheet, through the coupons Koin modules. */
@RunWith(RobolectricTestRunner::class)
class ProviderScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // stopKoin before startKoin avoids starting a second global container.
        stopKoin()
        startKoin {
            androidContext(context)
            modules(couponsModules)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun addNumberSheetAddsTheTypedPhoneNumber() {
        // The token is saved before any view model makes a request, so those requests carry it.
        runBlocking {
            GlobalContext.get().get<UserSource>().saveJwtToken(JwtTokenData("tok-sheet", 3600, "bearer", System.currentTimeMillis(), null))
        }
        FeatureRoutes.carts["cart-3"] = 40.0
        val earn = GlobalContext.get().get<EarnPointViewModel>()
        earn.onEvent(EarnPointEvents.GetProviders("cart-3"))
        awaitUntil { earn.getState().value.providersList != null }
        // The provider with id 2 from the loaded list is the one ProviderRoute opens.
        val qitaf = earn.getState().value.providersList!!.first { it.providerId == 2 }
        val model = GlobalContext.get().get<ProviderViewModel>()
        compose.setContent { ProviderRoute(provider = qitaf, cartId = "cart-3", viewModel = model) }

        // Without a default number the sheet opens at once, with the phone number form.
        compose.onNode(hasSetTextAction()).performTextInput("551234567")
        // Tapping the node that shows the fendevik_back_to_home string submits the typed local
        // part. The stored id comes back with the +966 prefix, so 551234567 becomes +966551234567.
        compose.onNodeWithText(context.getString(R.string.fendevik_back_to_home)).performClick()
        awaitUntil { model.state.value.provider?.memberships?.isNotEmpty() == true }
        assertEquals("+966551234567", model.state.value.provider!!.memberships.single().membershipId)
    }

    @Test
    fun earnPointListShowsTheCartsProvidersAndItsLinkOpensTheProvider() {
        runBlocking {
            GlobalContext.get().get<UserSource>().saveJwtToken(JwtTokenData("tok-list", 3600, "bearer", System.currentTimeMillis(), null))
        }
        FeatureRoutes.carts["cart-4"] = 40.0
        var opened: Any? = null
        val model = GlobalContext.get().get<EarnPointViewModel>()
        // The route's first argument receives navigation events; the trailing lambda is left
        // empty.
        compose.setContent { earnPointRoute({ opened = it }, "cart-4", model) {} }

        // A 40.0 cart shows Earn 40 points for a provider once the list has loaded.
        awaitUntil { compose.onAllNodesWithText("Earn 40 points").fetchSemanticsNodes().isNotEmpty() }
        // Tapping the first membership link must send NavigateToProviderScreen for provider 1 and
        // cart-4; the cast fails the test if another event arrives.
        compose.onAllNodesWithText(context.getString(R.string.membership_text_default))[0].performClick()
        compose.waitForIdle()
        val event = opened as ProviderScreenEvent.NavigateToProviderScreen
        assertEquals(1 to "cart-4", event.provider.providerId to event.cartId)
    }
}
