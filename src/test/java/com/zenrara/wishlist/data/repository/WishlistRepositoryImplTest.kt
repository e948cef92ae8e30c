/*
 * Checks WishlistRepositoryImpl for the FENDEVIK tenant: a toggle adds an item and a second toggle
 * removes it, isInWishlist follows each toggle, and getWishlist lists the current items. Each call
 * returns a NetworkResult flow whose first value is taken. A cast to NetworkSuccess fails the test
 * on any other result.
 */
package com.zenrara.wishlist.data.repository

import com.zenrara.ShopTestSession
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.zenrara.wishlist.domain.model.ToggleWishlistResponseItem
import com.zenrara.wishlist.domain.model.WishlistItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WishlistRepositoryImplTest {
    @Test
    fun aToggledItemIsListedAndRememberedUntilToggledAgain() = runBlocking {
        ShopTestSession.start(Tenant.FENDEVIK)
        ShopTestSession.signIn()
        val repository = WishlistRepositoryImpl()
        assertFalse(repository.isInWishlist("p-7", 3L))

        // The first toggle of p-7 at branch 3 adds it, and the response echoes the item and branch
        // ids.
        val added = repository.toggleWishlist(ToggleWishlistRequest("p-7", 3L, 1)).first()
        assertEquals(listOf(ToggleWishlistResponseItem("p-7", 3L)), (added as NetworkResult.NetworkSuccess).data)
        assertTrue(repository.isInWishlist("p-7", 3L))
        // The list holds exactly the toggled pair, matched as itemId to branchId.
        val listed = (repository.getWishlist(null, null, true).first() as NetworkResult.NetworkSuccess<List<WishlistItem>>).data
        assertEquals(listOf("p-7" to 3L), listed.map { it.itemId to it.branchId })

        // The same request again removes the item, and the list comes back empty.
        repository.toggleWishlist(ToggleWishlistRequest("p-7", 3L, 1)).first()
        assertFalse(repository.isInWishlist("p-7", 3L))
        assertTrue((repository.getWishlist(null, null, true).first() as NetworkResult.NetworkSuccess<List<WishlistItem>>).data.isEmpty())
    }

    @Test
    fun withoutSignInTheWishlistFailsAndEmptyKeysAreNeverListed() = runBlocking {
        ShopTestSession.start(Tenant.FENDEVIK)
        val repository = WishlistRepositoryImpl()
        // Without signIn, getWishlist answers NetworkError instead of an empty list.
        assertTrue(repository.getWishlist(null, null, false).first() is NetworkResult.NetworkError)
        // An empty item id or a branch id of 0 never counts as in the wishlist.
        assertFalse(repository.isInWishlist("", 3L))
        assertFalse(repository.isInWishlist("p-1", 0L))
    }
}
