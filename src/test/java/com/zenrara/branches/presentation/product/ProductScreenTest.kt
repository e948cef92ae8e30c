/*
 * Composes ProductScreen with real ProductViewModel and CartViewModel instances from a
 * ViewModelStore, plus a navigator that records the calls this test checks as short strings. The
 * test signs in, waits for the product to load and the back icon to appear, then clicks the icon
 * and expects exactly one back call. waitFor idles Compose and advances the main looper before
 * every read, because loading depends on both. tearDown clears the store.
 */
package com.zenrara.branches.presentation.product

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.AuthenticationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The product page, composed with its real view models against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ProductScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Owns both view models so they are cleared after the test.
     */
    private val store = ViewModelStore()
    /**
     * Entries are recorded in call order; methods with empty bodies add nothing.
     */
    private val calls = mutableListOf<String>()
    private val navigator = object : BranchesNavigator {
        override fun navigateBack() { calls += "back" }
        override fun handleAuthException(authenticationException: AuthenticationException?) { calls += "auth" }
        override fun navigateToHome() { calls += "home" }
        override fun navigateToBranch(branchId: Long) { calls += "branch $branchId" }
        override fun openDigital() { calls += "digital" }
        override fun navigateToWebView(url: String) {}
        override fun navigateToChangeLocation() {}
        override fun navigateToCheckout(cartId: Long, orderNote: String?) { calls += "checkout $cartId" }
        override fun navigateToProduct(branchId: Long, productId: String, productType: ProductType) {}
        override fun navigateToShippingTypes(selectedShippingType: BranchesViewState.ShippingType) {}
        override fun onShippingTypeSelected(selectedShippingType: BranchesViewState.ShippingType) {}
    }

    /**
     * Each poll idles Compose, advances the main looper by 100 ms so posted work runs, then reads;
     * a null read means polling continues, for up to 30 s.
     */
    private fun <T : Any> waitFor(read: () -> T?): T = ShopTestSession.await(30_000) {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        read()
    }

    @After
    fun tearDown() = store.clear()

    @Test
    fun loadsTheProductAndItsBackGoesToTheNavigator() {
        ShopTestSession.start(Tenant.FENDEVIK)
        ShopTestSession.signIn()
        // NewInstanceFactory builds each view model through its no-argument constructor.
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[ProductViewModel::class.java]
        val cartVm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[CartViewModel::class.java]
        compose.setContent { ProductScreen(navigator, vm, cartVm, 100L, "p-bread") }

        // Waits on the view model first and then on the UI, since the icon appears only after the
        // loaded state is composed.
        waitFor { vm.getState().value.data?.name }
        // fetchSemanticsNodes returns an empty list instead of failing, so it can be polled;
        // takeIf turns an empty list into null to keep waiting.
        waitFor { compose.onAllNodesWithContentDescription("back navigation icon").fetchSemanticsNodes().takeIf { it.isNotEmpty() } }

        // The top bar's back goes to the navigator's back.
        compose.onNodeWithContentDescription("back navigation icon").performClick()
        // The list holds only back, so no other recorded navigation fired while the page loaded.
        assertEquals(listOf("back"), calls)
    }
}
