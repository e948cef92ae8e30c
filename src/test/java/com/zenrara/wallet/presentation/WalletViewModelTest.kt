/*
 * Tests WalletViewModel for the FENDEVIK tenant with host token "host-1". It checks the balance
 * and transaction types built from transactions on ZenraraRoutes, one token refresh after expiry,
 * a retry after a failed fetch, and the state when never signed in. load sends WalletOutcome.Empty
 * and returns the first state that is no longer loading.
 */
package com.zenrara.wallet.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.core.session.Session.Tenant
import com.zenrara.wallet.domain.model.Wallet
import com.zenrara.wallet.presentation.data.WalletOutcome
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    private fun load(vm: WalletViewModel) = vm.onEvent(WalletOutcome.Empty).let {
        await { vm.uiState.value.takeIf { !it.isLoading } }
    }

    @Test
    fun showsTheBalanceOfTheTransactionsAndRefreshesAnExpiredToken() {
        ShopTestSession.signIn()
        // The two transactions come back as Credit then Debit, matching the type numbers 1 and 2
        // given here.
        ZenraraRoutes.addWalletTransaction("host-1", 50.0, 1, "Refund")
        ZenraraRoutes.addWalletTransaction("host-1", 20.0, 2, "Order")
        val vm = WalletViewModel()

        val state = load(vm)
        assertNull(state.error)
        assertEquals(Wallet.Transaction.Type.CREDIT, state.data!!.balanceType)
        // The 50 credit minus the 20 debit nets 30, shown after the prefix character; the net is
        // positive and balanceType is CREDIT.
        assertEquals("\ue900 30", state.data!!.balance)
        assertEquals(listOf("Credit", "Debit"), state.data!!.transactions.map { it.typeString })

        // The access token expires: the client refreshes it once with the refresh token and retries.
        val oldToken = ShopTestSession.session.accessToken
        // The server now rejects the current access token; clearing the recorded requests makes
        // the count below cover only the reload.
        ZenraraRoutes.expireAccessTokens()
        BackendStub.requests.clear()
        val again = load(vm)
        assertNotNull(again.data)
        assertNotEquals(oldToken, ShopTestSession.session.accessToken)
        // Exactly one token request: the client refreshes once and retries, with no second
        // refresh.
        assertEquals(1, BackendStub.requests.count { it.path.endsWith("/openid-connect/token") })
    }

    @Test
    fun retryAfterAFailedFetchFetchesTheWalletAgain() {
        ShopTestSession.signIn()
        // The first answer fails (the server's 500); the next is the usual one.
        BackendStub.beforeAnswer = { if (it.path == "/users/wallets") { BackendStub.beforeAnswer = null; error("down") } }
        val vm = WalletViewModel()
        // The error carries onRetry, which fetches the wallet again; the next answer is the usual
        // one.
        load(vm).error!!.onRetry()
        assertNotNull(await { vm.uiState.value.data })
    }

    @Test
    fun aSessionThatCannotBeRefreshedEndsInTheSignInPrompt() {
        // Never signed in: no token is accepted and the refresh is refused.
        val state = load(WalletViewModel())
        // Without sign-in there is no data, and the failure surfaces as authException.
        assertNull(state.data)
        assertNotNull(state.authException)
    }
}
