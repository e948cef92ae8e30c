/*
 * Renders the home's active-orders composable from a view model's loaded state and checks that one
 * placed order shows its status text and store name. Tapping the store name must then reach the
 * view model as a click event, whose navigation target becomes the order's id. The state is read
 * once before setContent, so the composable gets a fixed snapshot rather than observing later
 * changes.
 */
package com.zenrara.home.presentation.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.home.HomeStrings
import com.zenrara.home.presentation.activeOrders.ActiveOrdersViewModel
import com.zenrara.home.presentation.activeOrders.data.ActiveOrdersEvent
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home's active-orders card: one order shows its store and state and opens it. */
@RunWith(RobolectricTestRunner::class)
class ActiveOrdersViewTest {
    @get:Rule
    val compose = createComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.PIK)
        ShopTestSession.signIn()
    }

    /**
     * Polls up to 30 seconds and returns the first state that is no longer loading and has data.
     */
    private fun loaded(vm: ActiveOrdersViewModel) = await(30_000) { now(vm.uiStateHolder).takeIf { !it.isLoading && it.data != null } }

    @Test
    fun oneOrderShowsItsStoreAndStateAndOpensIt() {
        val accepted = ZenraraShopRoutes.placeOrder(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 2), statusId = 2)
        val vm = ActiveOrdersViewModel()
        val state = loaded(vm)
        compose.setContent {
            // Only the order-click lambda is wired to the view model; the last two lambdas do
            // nothing.
            HandleOrders(Modifier, state.showActiveOrdersLayout, state.data, { vm.handleEvent(ActiveOrdersEvent.OnOrderClicked(it)) }, {}, {})
        }

        // The expected label comes from the string resource, so the check follows the app's own
        // text for this order's status.
        compose.onNodeWithText(context.getString(HomeStrings.orderStatusAccepted)).assertExists()
        compose.onNodeWithText("Fresh Market Olaya").performClick()
        // The tap leads to a view model event, so its effect is polled for instead of read at
        // once.
        assertEquals(accepted, await(30_000) { now(vm.uiStateHolder).navigateToOrderDetails })
    }
}
