/*
 * Checks DigitalCardsViewModel's card list, search and click handling for a tenant that sells
 * digital cards. setUp starts the session and adds two cards to ZenraraShopRoutes.digitalCards, so
 * the view model finds them when it loads after being created. Clicking a regular card sets a
 * navigateToProduct target. Clicking an external card sets a navigateToWebView URL built from the
 * card's external URL.
 */
package com.zenrara.branches.presentation.digitalCards

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.core.session.Session.Tenant
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitalCardsViewModelTest {
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.PIK)
        // The 100 given to each card reappears as the second value of the navigation arguments
        // asserted below.
        ZenraraShopRoutes.digitalCards += ZenraraShopRoutes.Product("card-50", "Gift Card 50", "بطاقة 50", 100, 1, 50.0)
        ZenraraShopRoutes.digitalCards += ZenraraShopRoutes.Product("card-100", "Gift Card 100", "بطاقة 100", 100, 1, 100.0)
    }

    @Test
    fun theCardsAreListedFilteredByTheSearchAndOpenTheirProductPage() {
        val vm = DigitalCardsViewModel()
        val loaded = await(30_000) { vm.state.value.takeIf { !it.isLoading && it.products.isNotEmpty() } }
        assertEquals(listOf("Gift Card 50", "Gift Card 100"), loaded.products.map { it.name })

        // The search applies synchronously, so the result is read at once; the query 100 leaves
        // only the second card.
        vm.onEvent(DigitalCardsEvent.OnSearchQueryChange("100"))
        val card = vm.state.value.products.single()
        assertEquals("Gift Card 100", card.name)

        vm.onEvent(DigitalCardsEvent.OnProductClick(card))
        assertEquals(DigitalCardsUiState.ProductNavigatorArgs("card-100", 100), vm.state.value.navigateToProduct)
    }

    @Test
    fun anExternalCardOpensItsPageWithTheAccessTokenAsAQueryValue() {
        val vm = DigitalCardsViewModel()
        val card = await(30_000) { vm.state.value.products.firstOrNull() }
        // The token contains +, / and =, and the expected URL shows them percent-encoded as %2B,
        // %2F and %3D, so the token must be encoded as a query value.
        ShopTestSession.session.accessToken = "aGKemU3+c58v/yTA="

        // A copy marked external, so the click targets the web view instead of the product page.
        vm.onEvent(DigitalCardsEvent.OnProductClick(card.copy(isExternalProduct = true, externalUrl = "https://cards.example/buy")))
        assertEquals("https://cards.example/buy?tenant=pik&lang=${ShopTestSession.session.appLanguage}&token=aGVsbG8%2Bd29y%2FbGQ%3D",
            vm.state.value.navigateToWebView)
    }
}
