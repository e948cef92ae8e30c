/*
 * Drives OrderLocationContent straight from a CreateOrderState under Robolectric. It passes no-op
 * lambdas except where a test records a callback, so each test sees only what the content draws
 * and what it reports. Before each test, fine location is granted and CameraUpdateFactory's static
 * delegate is swapped by reflection for a proxy; after each test the field is set back to null.
 * One test holds the state in a mutableStateOf so it can feed a reported pickup choice back and
 * see the saved addresses go. The other reads drawn font weights to tell which order option is
 * selected.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import android.Manifest
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2.Branch.OrderType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem
import com.zenrara.orders.presentation.customer.createOrder.data.UiOrderType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The checkout's location page: a branch's order options, and saved addresses for delivery only. */
@RunWith(RobolectricTestRunner::class)
class OrderLocationScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /** Maps' camera factory, which Google Play services set up on a device and which is absent here. */
    private val cameraFactory = CameraUpdateFactory::class.java.declaredFields
        .single { it.type == ICameraUpdateFactoryDelegate::class.java }.apply { isAccessible = true }

    @Before
    fun setUp() {
        // Grants ACCESS_FINE_LOCATION to the Robolectric application, so any check the screen
        // makes for that permission sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Every method called on the proxy returns its arguments as a list, or an empty list when
        // there are none, wrapped in an ObjectWrapper. The field is static, so null is passed as
        // the receiver.
        cameraFactory.set(null, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, args ->
            ObjectWrapper.wrap(args?.toList().orEmpty())
        })
    }

    /**
     * Sets the static delegate back to null so the proxy installed in setUp does not outlive this
     * class's tests.
     */
    @After
    fun tearDown() = cameraFactory.set(null, null)

    /**
     * Only the id, name and type vary. The name also makes the street "<name> St" and the full
     * text "<name> St, Riyadh", and every address sits at the same point.
     */
    private fun address(id: String, name: String, type: CreateOrderAddressType) = UiDeliveryAddressItem(id, name, "u-1", "$name St",
        "", "", "", "Riyadh", "SA", "$name St, Riyadh", Location(24.7, 46.6), type, type.name, "", "", false)

    @Test
    fun theBranchsPickupOptionMakesAPickupOrderWhichHasNoSavedAddressesWhileADeliveryOrderPicksOne() {
        val office = address("2", "Office", CreateOrderAddressType.OFFICE)
        // Held in mutableStateOf so that assigning a copy later recomposes the content. It offers
        // delivery and pickup and two saved addresses.
        val state = mutableStateOf(CreateOrderState(storeName = "Fresh Market", branchName = "Olaya",
            showOrderOptionsLayout = true, orderOptions = listOf(OrderType("Delivery", OrderType.OrderType.NOW),
                OrderType("Pickup", OrderType.OrderType.PICKUP)),
            addresses = listOf(address("1", "Home", CreateOrderAddressType.HOME), office)))
        val orderTypes = mutableListOf<UiOrderType>()
        val picked = mutableListOf<UiDeliveryAddressItem>()
        compose.setContent {
            // Only the third callback (order type) and the seventh (picked address) are recorded;
            // the others do nothing.
            OrderLocationContent(state.value, {}, { orderTypes += it }, {}, {}, {}, { picked += it }, {}, {}, {}, {}, {}, {}, {}, {},
                {}, {}, {})
        }
        // The title is read from the app's resources, so the test finds whatever text the module
        // ships.
        val savedAddresses = ApplicationProvider.getApplicationContext<android.content.Context>().getString(OrdersResourceIds.savedAddressesTitle)

        compose.onNodeWithText(savedAddresses).performClick()
        // Opening the saved addresses and tapping "Office" must report that one address exactly
        // once.
        compose.onNodeWithText("Office").performClick()
        compose.waitForIdle()
        assertEquals(listOf(office), picked)

        compose.onNodeWithText("Pickup").performClick()
        compose.waitForIdle()
        assertEquals(listOf(UiOrderType.PICKUP), orderTypes)
        // The tap only reports PICKUP, so the test writes it into createOrderRequest.orderType
        // itself. Once the content recomposes with a pickup order, the saved-addresses entry must
        // be gone.
        state.value = state.value.copy(createOrderRequest = state.value.createOrderRequest.copy(orderType = UiOrderType.PICKUP))
        compose.waitForIdle()
        compose.onNodeWithText(savedAddresses).assertDoesNotExist()
    }

    /** The weight [text] is drawn in: a selected order option's is heavier. */
    private fun weightOf(text: String): FontWeight? {
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult adds the node's text layouts to the list. The unmerged tree is used
        // so the text node itself is found rather than a parent that merges it, and single() fails
        // unless there is exactly one layout.
        compose.onNodeWithText(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts.single().layoutInput.style.fontWeight
    }

    @Test
    fun aSecondOrderOptionTappedIsTheOnlyOneShownSelected() {
        // The state here never changes, so whichever option is drawn selected after the taps comes
        // from the content alone.
        compose.setContent {
            OrderLocationContent(CreateOrderState(showOrderOptionsLayout = true, orderOptions = listOf(OrderType("Delivery", OrderType.OrderType.NOW),
                OrderType("Pickup", OrderType.OrderType.PICKUP))), {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {})
        }
        compose.onNodeWithText("Delivery").performClick()
        compose.onNodeWithText("Pickup").performClick()
        compose.waitForIdle()
        // Tapping Delivery then Pickup leaves Pickup at weight 500 and Delivery back at 400.
        assertEquals(FontWeight(500), weightOf("Pickup"))
        assertEquals(FontWeight(400), weightOf("Delivery"))
    }
}
