package com.zenrara.account.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.account.presentation.data.AccountEvent
import com.zenrara.core.session.Session.Tenant
import com.zenrara.wallet.domain.model.Wallet.Transaction.Type as BalanceType
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun theSignedInAccountShowsOrdersAndBalanceAndOpensTheMarketplaceWithTheToken() {
        ShopTestSession.signIn()
        // Two of these three orders are active, so activeOrderCount must be 2.
        ZenraraRoutes.addOrder("host-1", active = true)
        ZenraraRoutes.addOrder("host-1", active = false)
        ZenraraRoutes.addOrder("host-1", active = true)
        // Transactions of 50 and 80 of different types must give balance text containing 30 with
        // type DEBIT.
        ZenraraRoutes.addWalletTransaction("host-1", 50.0, type = 1, reason = "Refund")
        ZenraraRoutes.addWalletTransaction("host-1", 80.0, type = 2, reason = "Order")
        ZenraraRoutes.sanedMarketPlace = "https://market.example/app" to "https://market.example/close"
        val vm = AccountViewModel()
        vm.handleEvent(AccountEvent.LoadData)
        // Polls until every awaited part of the state has loaded, so no assertion reads a partly
        // loaded state.
        val state = await {
            now(vm.stateFlow).takeIf {
                !it.isLoading && it.activeOrderCount > 0 && it.walletBalance.isNotEmpty() && it.accountItem.showSanedMarketPlaceButton
            }
        }
        assertTrue(state.accountItem.showUserLayout)
        assertEquals(2, state.activeOrderCount)
        assertEquals(BalanceType.DEBIT, state.walletBalanceType)
        assertTrue(state.walletBalance, state.walletBalance.contains("30"))

        // A token with "+", "/" and "=" characters; the expected URL shows them as %2B, %2F and
        // %3D.
        ShopTestSession.session.accessToken = "aGKemU3+c58v/yTA="
        vm.handleEvent(AccountEvent.NavigateToSanedMarketPlace)
        val args = await { now(vm.stateFlow).navigateToSanedMarketPlace }
        assertEquals("https://market.example/app?tenant=pik&lang=${ShopTestSession.session.appLanguage}&token=aGVsbG8%2Bd29y%2FbGQ%3D", args.url)
        assertEquals("https://market.example/close", args.dismissUrl)
        // ClearNavigation resets the navigation arguments to null.
        vm.handleEvent(AccountEvent.ClearNavigation)
        assertNull(now(vm.stateFlow).navigateToSanedMarketPlace)
    }
}
