/*
 * Drives BranchViewModel through BranchAction events for one store and polls getUiStateHolder
 * until each step shows. setUp signs in, saves a delivery location and puts a product into the
 * store's cart through the repositories, so the store opens with a non-empty cart. The first test
 * covers the store's details, its categories and products, price sorting, the cart button and the
 * share link. The second checks which categoryId each category or subcategory tap sends in the
 * most recent product request.
 */
package com.zenrara.branches.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.branches.presentation.data.BranchAction
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.AddToCartRequest
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BranchViewModelTest {
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK)
        ShopTestSession.signIn()
        runBlocking {
            LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first()
            // Added before any view model exists, so the cart check later in the test finds it.
            CartRepositoryImpl().addToCart(AddToCartRequest("p-bread", null, 100, 2)).first()
        }
    }

    @Test
    fun aStoreOpensWithItsProductsAndCartAndSortsSharesAndOpensTheCart() {
        val vm = BranchViewModel()
        vm.onEvent(BranchAction.BranchSelected(100))
        // Waits for products specifically, since isProductsLoading is tracked separately from the
        // rest of the store's loading; 30 s allows for several sequential requests.
        var state = await(30_000) { now(vm.getUiStateHolder()).takeIf { !it.isProductsLoading && it.productsListState.data.isNotEmpty() } }
        assertEquals("Fresh Market Olaya", state.data!!.name)
        assertEquals(listOf("Groceries"), state.categories!!.map { it.name })
        assertEquals(listOf("Red Apple", "Brown Bread"), state.productsListState.data.map { it.name })

        // Cheapest first: the bread's 10% discount makes it 2.70 against the apples' 4.50.
        vm.onEvent(BranchAction.SortProductsAscendingOrder)
        // Requires both loading to end and the order to change, so the unsorted list cannot
        // satisfy the wait.
        state = await(30_000) { now(vm.getUiStateHolder()).takeIf { !it.isLoading && it.productsListState.data.first().name == "Brown Bread" } }

        // The bread in the cart shows the cart button, which opens this store's cart.
        vm.onEvent(BranchAction.CheckBranchCart)
        state = await(30_000) { now(vm.getUiStateHolder()).takeIf { it.isCartVisible } }
        assertEquals(1, state.cartCount)
        // The cart click publishes the branch id as navigateToCart, read here as a Long.
        vm.onEvent(BranchAction.OnCartClicked)
        assertEquals(100L, await(30_000) { now(vm.getUiStateHolder()).navigateToCart })

        // The store has no share link of its own: one is made for it.
        vm.onEvent(BranchAction.OnShareBranchClicked)
        assertEquals("https://shop.example/branch?branchId=100", await(30_000) { now(vm.getUiStateHolder()).shareBranchUrl })
    }

    @Test
    fun aCategoryAsksForItsFirstSubCategoryASubCategoryForItselfAndClearingUnselectsIt() {
        val vm = BranchViewModel()
        vm.onEvent(BranchAction.BranchSelected(100))
        val loaded = await(30_000) { now(vm.getUiStateHolder()).takeIf { !it.isProductsLoading && it.productsListState.data.isNotEmpty() } }
        // Polls until the most recent product request carries the expected categoryId; earlier
        // requests are ignored, so each call checks only the latest query.
        fun productsAskedFor(categoryId: String) = await(30_000) {
            BackendStub.requests.lastOrNull { it.path == "/getAllProductsByBranchId" }?.takeIf { it.query["categoryId"] == categoryId }
        }

        // The store has exactly one category; single() fails otherwise.
        vm.onEvent(BranchAction.OnCategoryItemClicked(loaded.categories!!.single()))
        val groceries = await(30_000) { now(vm.getUiStateHolder()).takeIf { !it.subCategories.isNullOrEmpty() } }
        // Choosing a category selects its first subcategory and requests products with that
        // subcategory's id, 11, rather than with the category's own id.
        assertEquals(listOf("Fruit" to true, "Bakery" to false), groceries.subCategories!!.map { it.name to it.isSelected })
        productsAskedFor("11")

        // Index 1 is the second subcategory, and the request switches to its id, 12.
        vm.onEvent(BranchAction.OnSubcategoryClicked(groceries.subCategories!![1]))
        productsAskedFor("12")

        vm.onEvent(BranchAction.OnCategoryCleared)
        // Clearing empties the subcategories and leaves the category unselected.
        val cleared = await(30_000) { now(vm.getUiStateHolder()).takeIf { it.subCategories?.isEmpty() == true } }
        assertEquals(listOf("Groceries" to false), cleared.categories!!.map { it.name to it.isSelected })
    }
}
