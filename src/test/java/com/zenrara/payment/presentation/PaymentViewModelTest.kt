/*
 * Tests the payment view model against the stub: adding a card goes through a gateway entry page,
 * and a card is saved only after that entry is completed. Deleting the card is then expected to
 * set navigateBack, empty the list and send one DELETE. Failures are checked too: with no tokens,
 * loading cards sets an authentication error, and deleting an unknown card sets an error without
 * navigating back.
 */
package com.zenrara.payment.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.payment.presentation.data.CardsEvent
import com.zenrara.payment.presentation.data.CardsListState
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    /**
     * Sends LoadCards, then returns the first cards state that is not loading.
     */
    private fun cards(vm: PaymentViewModel): CardsListState = vm.onEvent(CardsEvent.LoadCards).let {
        await { now(vm.cardsStateFlow).takeIf { !it.isLoading } }
    }

    @Test
    fun aCardIsSavedOnlyOnceItsGatewayPageIsCompletedAndCanBeDeleted() {
        ShopTestSession.signIn()
        val vm = PaymentViewModel()

        vm.onEvent(CardsEvent.OnAddCardClicked(966))
        val entry = await { now(vm.cardsStateFlow).addCard }
        // The redirect URL points at a stub entry page, and its last segment is the entry id.
        assertTrue(entry.redirectUrl.contains("/cards/entry-"))

        // The gateway page was opened but nothing was entered: no card is saved.
        vm.onEvent(CardsEvent.OnAddCardCancelled)
        // The gateway page was cancelled before completion, so the reload finds no card.
        assertTrue(cards(vm).isEmpty)

        ZenraraShopRoutes.completeCardEntry(entry.redirectUrl.substringAfterLast('/'), "4242")
        vm.onEvent(CardsEvent.OnAddCardFinished)
        // Waits for a non-empty list, since the reload after OnAddCardFinished is asynchronous.
        val saved = await { now(vm.cardsStateFlow).data?.takeIf { it.isNotEmpty() } }
        // Only the last four digits given at entry come back, behind a masked prefix.
        assertEquals("**** **** **** 4242", saved.single().cardNumber)

        vm.onEvent(CardsEvent.DeleteCard(saved.single().id))
        // A successful delete is reported through deleteStateFlow as navigateBack.
        assertTrue(await { now(vm.deleteStateFlow).takeIf { it.navigateBack } }.navigateBack)
        assertTrue(await { now(vm.cardsStateFlow).takeIf { it.isEmpty } }.isEmpty)
        // Exactly one DELETE request is expected for the single deletion.
        assertEquals(1, BackendStub.requests.count { it.method == "DELETE" })
    }

    @Test
    fun failuresReachTheStateAsASignInPromptOrAnError() {
        // Never signed in (no tokens in the session): the request is refused and cannot be refreshed.
        ShopTestSession.session.accessToken = null
        // With both tokens cleared, no refresh can be attempted.
        ShopTestSession.session.refreshToken = null
        val state = cards(PaymentViewModel())
        assertNull(state.data)
        // The refusal lands in authException with no data, not in a generic error.
        assertNotNull(state.authException)

        ShopTestSession.signIn()
        val vm = PaymentViewModel()
        // The stub does not know "card-unknown", so the delete is expected to fail.
        vm.onEvent(CardsEvent.DeleteCard("card-unknown"))
        val deleted = await { now(vm.deleteStateFlow).takeIf { !it.isLoading && it.error != null } }
        // On a failed delete, navigateBack stays false.
        assertEquals(false, deleted.navigateBack)
    }
}
