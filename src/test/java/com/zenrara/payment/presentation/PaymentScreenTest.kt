/*
 * Tests the saved-cards screen with a real activity, so the intents it starts can be read. In
 * setUp the session is started and signed in and the view model is created in a store that
 * tearDown clears. One test saves a card through the stub and expects the card's number on screen,
 * and the delete icon to hand the card id to the listener. The other starts with no card, taps the
 * empty view's add button, and expects the card gateway activity to be started with the redirect
 * URL.
 */
package com.zenrara.payment.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.PaymentMethodScreenResult
import com.zenrara.payment.presentation.data.CardsEvent
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The saved-cards screen: its list, the delete icon, and the empty view's way to add a card. */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenTest {
    /**
     * The activity-backed rule exposes `compose.activity`, which Robolectric's shadow needs in
     * order to report started activities.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val store = ViewModelStore()
    /**
     * Collects every onError message; the delete test expects the card id to arrive here.
     */
    private val toDelete = mutableListOf<String>()
    private val navigator = object : PaymentMethodListener {
        override fun onResult(result: PaymentMethodScreenResult) {}
        override fun onError(message: String) { toDelete += message }
        override fun onCancel() {}
        override fun onAuthenticationError(exception: AuthenticationException?) {}
    }
    private lateinit var vm: PaymentViewModel

    /**
     * Unlike the delete-sheet test, this only waits for compose idleness and does not advance the
     * looper's clock.
     */
    private fun <T : Any> waitFor(read: () -> T?): T = ShopTestSession.await(30_000) {
        compose.waitForIdle()
        read()
    }

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
        // The view model is built before any content is set, so both tests can drive it directly.
        vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[PaymentViewModel::class.java]
    }

    @After
    fun tearDown() = store.clear()

    @Test
    fun aSavedCardIsListedAndItsBinAsksToDeleteIt() {
        vm.onEvent(CardsEvent.OnAddCardClicked(966))
        val entry = waitFor { now(vm.cardsStateFlow).addCard }
        ZenraraShopRoutes.completeCardEntry(entry.redirectUrl.substringAfterLast('/'), "4242")
        vm.onEvent(CardsEvent.OnAddCardFinished)
        val card = waitFor { now(vm.cardsStateFlow).data?.singleOrNull() }

        compose.setContent { PaymentScreen(navigator, vm) }
        // Waits for the screen's own load to settle with data before the nodes are queried.
        waitFor { now(vm.cardsStateFlow).takeIf { !it.isLoading && it.data != null } }
        compose.onNodeWithText(card.cardNumber).assertExists()
        // Finds the bin icon by its "Delete" content description.
        compose.onNodeWithContentDescription("Delete").performClick()
        assertEquals(listOf(card.id), toDelete)
    }

    @Test
    fun withNoCardTheEmptyViewOpensTheCardGatewayPage() {
        compose.setContent { PaymentScreen(navigator, vm) }
        // Waits for an empty list rather than null data, so the empty view has been chosen.
        waitFor { now(vm.cardsStateFlow).data?.takeIf { it.isEmpty() } }
        compose.onNodeWithText("Add card").performClick()
        // Tapping "Add card" is expected to request a card entry, which puts `addCard` in the
        // state.
        val entry = waitFor { now(vm.cardsStateFlow).addCard }
        // The shadow returns null until an activity has been started for a result, so the wait
        // covers the launch.
        val started = waitFor { shadowOf(compose.activity).nextStartedActivityForResult }
        assertEquals(AddCardActivity::class.java.name, started.intent.component!!.className)
        // The launch intent carries the entry's redirect URL under the "paymentUrl" extra.
        assertEquals(entry.redirectUrl, started.intent.getStringExtra("paymentUrl"))
    }
}
