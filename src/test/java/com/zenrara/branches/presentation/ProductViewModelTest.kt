/*
 * Exercises ProductViewModel's product page state through ProductEvent actions, polling getState
 * until it settles. Each test selects a product by branch id, product id and type. The tests then
 * check the loaded details and prices, that a similar product's minus leaves the shown product's
 * count alone, the error for a branch that does not carry the product, and adding to the cart
 * followed by sharing. setUp only starts the session, and the cart test signs in itself.
 */
package com.zenrara.branches.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.session.Session.Tenant
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK)

    @Test
    fun opensAProductOfItsBranchWithDiscountAndSimilarProducts() {
        val vm = ProductViewModel()
        vm.onEvent(ProductEvent.SelectProduct(100, "p-bread", ProductType.PHYSICAL))
        val state = await { vm.getState().value.takeIf { !it.isLoading && it.data != null } }

        val product = state.data!!
        assertEquals("Brown Bread", product.nameEnglish)
        assertEquals(100L, product.branch.id)
        // The stand-in sells it 10% off 3.00: the page shows the discount and the price before it.
        assertTrue(state.isDiscount)
        // Prices are checked with contains, so any currency text or formatting around the number
        // is allowed.
        assertTrue(state.displayPrice.contains("2.7"))
        assertTrue(state.originalDisplayPrice.contains("3"))
        assertTrue(state.addToCartButtonEnabled)
        // Similar products must be branch product items; the cast fails for any other kind.
        assertEquals(listOf("p-apple"), product.similarProducts.map { (it as UiBranchProductItem).integrationId })
        val sent = BackendStub.requests.last { it.path.endsWith("/getProductDetails") }
        // The details request must carry both ids as query values.
        assertEquals("100" to "p-bread", sent.query["branchId"] to sent.query["productId"])
    }

    @Test
    fun theMinusOfASimilarProductLeavesTheShownProductsQuantity() {
        val vm = ProductViewModel()
        vm.onEvent(ProductEvent.SelectProduct(100, "p-bread", ProductType.PHYSICAL))
        val product = await { vm.getState().value.takeIf { !it.isLoading }?.data }
        // A single AddItem brings the shown product's count to 2.
        vm.onEvent(ProductEvent.AddItem(product))
        assertEquals(2, vm.getState().value.productCartCount)

        // A RemoveItem for a similar product must leave the shown product's count at 2, so counts
        // are kept per product.
        vm.onEvent(ProductEvent.RemoveItem(product.similarProducts.first() as UiBranchProductItem))
        assertEquals(2, vm.getState().value.productCartCount)
    }

    @Test
    fun aProductTheBranchDoesNotSellEndsInAnError() {
        val vm = ProductViewModel()
        // Branch 200 with the same product id gets a not-found answer, which surfaces as
        // state.error with no data.
        vm.onEvent(ProductEvent.SelectProduct(200, "p-bread", ProductType.PHYSICAL))
        val state = await { vm.getState().value.takeIf { !it.isLoading && it.error != null } }
        assertNull(state.data)
        assertTrue(state.error!!.message.contains("Product not found"))
    }

    @Test
    fun theProductGoesIntoItsBranchCartAndGetsAShareLink() {
        ShopTestSession.signIn()
        val vm = ProductViewModel()
        vm.onEvent(ProductEvent.SelectProduct(100, "p-apple", ProductType.PHYSICAL))
        // The details must load before AddToCart, which acts on the loaded product.
        await(30_000) { vm.getState().value.takeIf { !it.isLoading && it.data != null } }

        vm.onEvent(ProductEvent.AddToCart)
        val added = await(30_000) { vm.getState().value.takeIf { it.isInCart && it.isCartVisible && !it.isAddToCartLoading } }
        // The cart that receives the product carries the branch id, 100, as its id.
        assertEquals(100L, added.cartId)
        assertEquals(1, added.cartCount)
        assertTrue(added.addToCartButtonEnabled)

        vm.onEvent(ProductEvent.Share)
        // Share fills shareProductUrl asynchronously; the expected link carries the branch id, the
        // product id and the lower-case product type.
        val link = await(30_000) { vm.getState().value.shareProductUrl }
        assertEquals("https://shop.example/product?branchId=100&productId=p-apple&productType=physical", link)
    }
}
