/*
 * Runs WishlistViewModel for a signed-in FENDEVIK session seeded with one saved product and one
 * saved store, first without and then with a saved delivery location. It then toggles the product
 * off and checks that only the store remains. A second test checks the signed-out case. The
 * entries are seeded through WishlistRepositoryImpl before the view model is created.
 */
package com.zenrara.wishlist.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.zenrara.wishlist.presentation.data.ToggleWishlistIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishlistViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun savedProductsAndStoresAreListedApartAndAToggleTakesOneOut() {
        ShopTestSession.signIn()
        runBlocking {
            WishlistRepositoryImpl().toggleWishlist(ToggleWishlistRequest("p-apple", 100L, 1)).first()
            // An empty item id at branch 200 saves a store, which is listed under brands, not
            // products.
            WishlistRepositoryImpl().toggleWishlist(ToggleWishlistRequest("", 200L, 2)).first()
        }
        val vm = WishlistViewModel()

        // No delivery location saved yet: the screen is asked to find one instead of loading.
        vm.onEvent(ToggleWishlistIntent.RefreshIntent)
        // Without a saved location, RefreshIntent sets isResetLocation and leaves products null.
        assertTrue(await { now(vm.uiStateFlow).takeIf { it.isResetLocation } }.products == null)

        val home = Location(24.7136, 46.6753)
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(home)).first() }
        vm.onEvent(ToggleWishlistIntent.RefreshIntent)
        // Waits until loading has ended and products is set; the state's location is the one just
        // saved.
        val state = await { now(vm.uiStateFlow).takeIf { !it.showLoading && it.products != null } }
        assertEquals(home, state.location)
        assertEquals(listOf("p-apple"), state.products!!.map { it.itemId })
        assertEquals(listOf(200L), state.brands!!.map { it.branchId })

        // Toggling the product takes it off the list, which is then loaded again.
        BackendStub.requests.clear()
        vm.onEvent(ToggleWishlistIntent.ToggleWishlist(state.products!!.single()))
        // Waits until products is empty and loading has ended, so the reload after the toggle is
        // complete.
        await { now(vm.uiStateFlow).products?.takeIf { it.isEmpty() && !now(vm.uiStateFlow).showLoading } }
        assertEquals(listOf(200L), now(vm.uiStateFlow).brands!!.map { it.branchId })
        // One add-or-delete request whose body names p-apple: the toggle is sent once.
        assertEquals(1, BackendStub.requests.count { it.path.endsWith("/add-or-delete") && it.body.contains("p-apple") })
    }

    @Test
    fun aRefusedLoadAsksToSignIn() {
        val vm = WishlistViewModel()
        // Sent with no sign-in. The wait accepts either authModal or errorInfo, so a wrong outcome
        // fails an assertion instead of timing out.
        vm.onEvent(ToggleWishlistIntent.DismissIntent)
        val state = await { now(vm.uiStateFlow).takeIf { !it.showLoading && (it.authModal != null || it.errorInfo != null) } }
        assertNotNull(state.authModal)
        assertNull(state.products)
        assertTrue(state.errorInfo == null)
    }
}
