/*
 * Renders ProductsGridsList and StoresList in one Column from WishlistViewModel's state, after
 * seeding one product, one store and a saved location. A product's heart sends ToggleWishlist to
 * the view model, while the store list's onItemLongClick only records the branch id. The view
 * model has loaded before setContent, so the first composition already shows both lists.
 */
package com.zenrara.wishlist.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.zenrara.wishlist.presentation.WishlistViewModel
import com.zenrara.wishlist.presentation.data.ToggleWishlistIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wishlist's product grid and store list, on the wishlist view model's state. */
@RunWith(RobolectricTestRunner::class)
class WishlistListsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun savedProductsAndStoresAreListedAndTheHeartTakesAProductOut() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
        runBlocking {
            WishlistRepositoryImpl().toggleWishlist(ToggleWishlistRequest("p-apple", 100L, 1)).first()
            WishlistRepositoryImpl().toggleWishlist(ToggleWishlistRequest("", 200L, 2)).first()
            LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first()
        }
        val vm = WishlistViewModel()
        vm.onEvent(ToggleWishlistIntent.RefreshIntent)
        // Waits until loading has ended and products is set, so the loaded state can seed the UI.
        val loaded = ShopTestSession.await(30_000) { now(vm.uiStateFlow).takeIf { !it.showLoading && it.products != null } }
        val storesLetGo = mutableListOf<Long>()
        compose.setContent {
            // collectAsState starts from the loaded state, so the lists render at once and then
            // follow the flow.
            val state by vm.uiStateFlow.collectAsState(loaded)
            Column {
                ProductsGridsList(state.products.orEmpty(), onProductAction = { vm.onEvent(ToggleWishlistIntent.ToggleWishlist(it)) })
                // Store actions only collect the branch id here; the view model is not touched.
                StoresList(state.brands.orEmpty(), onItemLongClick = { storesLetGo += it.branchId })
            }
        }

        // The product's heart comes first, then the store's.
        val hearts = compose.onAllNodesWithContentDescription("Favorite").assertCountEquals(2)
        // Clicking the store's heart is expected to reach onItemLongClick with that store's branch
        // id.
        hearts[1].performClick()
        assertEquals(listOf(200L), storesLetGo)
        // The product's heart toggles it off through the view model, which reloads the list.
        hearts[0].performClick()
        ShopTestSession.await(30_000) { now(vm.uiStateFlow).products?.takeIf { it.isEmpty() } }
        compose.waitForIdle()
        // Only the store's heart remains once the empty product list is composed.
        compose.onAllNodesWithContentDescription("Favorite").assertCountEquals(1)
    }
}
