/*
 * Runs the new checkout path against the backend stub. A cart is created and priced on the server,
 * then sent again under the cart id cached for its restaurant and priced again. Finally it is
 * placed by that id. The assertions read the JSON of the requests the stub recorded and the orders
 * it stored, so the stub is reset before each test. The loyalty test checks that a cart built from
 * merged menu items without an offer sends no offer field at all.
 */
package net.fendevik.cart.payment.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.application.BackendSetting
import net.fendevik.cart.payment.data.remote.model.request.CreateCartRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.domain.CartIdentifierCache
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.domain.model.PlaceOrderResponse
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.util.AndroidLanguageManager
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Checkout with the new order API: the cart is created on the server, then placed by its id. */
@RunWith(RobolectricTestRunner::class)
class CartCreateAndPlaceTest {

    /**
     * Built in setUp, because it depends on BackendSetting.url after the stub has started.
     */
    private lateinit var api: MainApi
    /**
     * Lazy, so the application is only fetched once the Robolectric runner has created it.
     */
    private val locale by lazy { AndroidLanguageManager(RuntimeEnvironment.getApplication()) }

    @Before
    fun setUp() {
        // Started, then reset, so that the request and order counts asserted below cover only this
        // test's calls.
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
    }

    /** Where the device is: the delivery location when the request names none. */
    private val device = object : AddressRepository {
        // A fixed device position; the first test checks that its latitude, 24.7, is what gets
        // sent.
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.7, 46.7)
        override suspend fun saveLocation(p0: BaseLatLng?): Any = Unit
    }

    /**
     * Item b costs 12 plus one cheese at 3 per burger, and item f costs 10 once. For example,
     * burgers = 2 gives (12 + 3) × 2 + 10 = 40.
     */
    private fun request(burgers: Int) = CreateCartRequest(
        branchId = "2", restaurantId = 41, deliveryType = "H", useCustomerWallet = false,
        menuItems = listOf(
            CreateCartRequest.MenuItemRequest(itemId = "b", price = 12.0, quantity = burgers,
                itemOptions = listOf(CreateCartRequest.ItemOptionRequest(id = "cheese", price = 3.0, quantity = 1))),
            CreateCartRequest.MenuItemRequest(itemId = "f", price = 10.0, quantity = 1),
        ),
    )

    @Test
    fun aCreatedCartIsRepricedUnderItsIdAndPlacedOnce() = runBlocking {
        val createCart = CartManagerUseCase(api, locale, GetCurrentLatLngUseCase(device))
        // The cast throws if the last outcome is a Failure, which fails the test with that
        // outcome's class in the message.
        val first = (createCart(request(2)).last() as Outcome.Success<CartSummaryResponse>).data
        // (12 + 3) x 2 + 10 = 40, delivery 10, VAT 15% of 50.
        assertEquals(57.5, first.createOrderPricesResponse.totalAmount, 0.001)
        // Without a location in the request, the device's location is sent.
        val sent = BackendStub.requests.last { it.path.endsWith("/cart/create") }.json().asJsonObject
        assertEquals(24.7, sent["deliveryLocation"].asJsonObject["latitude"].asDouble, 1e-9)

        // A changed cart of the same restaurant is sent with the cached id and priced again there.
        val changed = (createCart(request(3)).last() as Outcome.Success<CartSummaryResponse>).data
        // The second create reuses the id cached for restaurant 41 after the first one, so the
        // server reprices the same cart.
        assertEquals(first.cartId, changed.cartId)
        // Three burgers give (12 + 3) × 3 + 10 = 55, plus delivery 10 makes 65, and VAT of 15%
        // adds 9.75, for 74.75.
        assertEquals(74.75, changed.createOrderPricesResponse.totalAmount, 0.001)

        val place = PlaceOrderWithNewAPIUseCase(api, locale)
        val placed = (place.placeOrderWithNewApi(PlaceOrderRequestV2(changed.cartId), 41).last() as Outcome.Success<PlaceOrderResponse>).data
        assertEquals(74.75, OrdersRoutes.orders.getValue(placed.orderId).total, 0.001)
        // Placing clears the cached id for restaurant 41, so the next cart for it is created
        // without an id.
        assertNull(CartIdentifierCache.findCartId(41))

        // The placed cart is gone on the server: placing it again fails.
        assertTrue(place.placeOrderWithNewApi(PlaceOrderRequestV2(changed.cartId), 41).last() is Outcome.Failure)
        assertEquals(1, OrdersRoutes.orders.size)
    }

    @Test
    fun aCartWithNoLoyaltyOfferIsCreatedWithoutOne() = runBlocking {
        val cart = MergedCartMenuItems(cartMenuItems = listOf(CartMenuItems(quantity = 2)), restaurantId = 41)
        // The two locations are passed explicitly, so the device repository is not needed for this
        // request.
        val request = CreateCartRequest.createFromMergedCart(null, 41, 2, cart, null, null, false, 0L, null,
            BaseLatLng(24.7, 46.7), BaseLatLng(24.7, 46.7), null)
        CartManagerUseCase(api, locale, GetCurrentLatLngUseCase(device))(request).last()
        val sent = BackendStub.requests.last { it.path.endsWith("/cart/create") }.json().asJsonObject
        // Gson omits null fields by default, so an absent offer leaves no loyaltyOffer key rather
        // than a JSON null.
        assertFalse(sent.has("loyaltyOffer"))
    }
}
