/*
 * Drives the delete-card confirmation sheet. A card is saved first through the view model and the
 * stub's card-entry route. The sheet is then composed and its confirm button tapped. The test
 * waits for the listener's cancel callback, then checks that one DELETE reached the stub and the
 * card list ended up empty.
 */
package com.zenrara.payment.presentation

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.PaymentMethodScreenResult
import com.zenrara.payment.R
import com.zenrara.payment.presentation.data.CardsEvent
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The delete-card sheet: confirming deletes the saved card and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class DeleteCardConfirmationScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Owns the view model, so clearing it in tearDown ends the view model after each test.
     */
    private val store = ViewModelStore()
    /**
     * Counts onCancel calls; the sheet closing is detected as this rising above zero.
     */
    private var closed = 0
    private val navigator = object : PaymentMethodListener {
        override fun onResult(result: PaymentMethodScreenResult) {}
        override fun onError(message: String) {}
        override fun onCancel() { closed++ }
        override fun onAuthenticationError(exception: AuthenticationException?) {}
    }

    /**
     * Each poll lets compose go idle, then advances the main looper by 100 ms of virtual time so
     * posted and delayed work runs before `read` is tried again, for up to 30 000 ms.
     */
    private fun <T : Any> waitFor(read: () -> T?): T = ShopTestSession.await(30_000) {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        read()
    }

    @After
    fun tearDown() = store.clear()

    @Test
    fun confirmingDeletesTheCardAndClosesTheSheet() {
        // The session starts inside the test, because this class has no @Before.
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
        // NewInstanceFactory builds PaymentViewModel through its no-argument constructor and keeps
        // it in `store`.
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[PaymentViewModel::class.java]
        vm.onEvent(CardsEvent.OnAddCardClicked(966))
        val entry = waitFor { now(vm.cardsStateFlow).addCard }
        // The entry id is the redirect URL's last path segment; completing it with "4242" stands
        // in for filling in the gateway page.
        ZenraraShopRoutes.completeCardEntry(entry.redirectUrl.substringAfterLast('/'), "4242")
        vm.onEvent(CardsEvent.OnAddCardFinished)
        // singleOrNull keeps the wait going until exactly one card is listed.
        val card = waitFor { now(vm.cardsStateFlow).data?.singleOrNull() }

        compose.setContent { DeleteCardConfirmationScreen(navigator, vm, card.id) }
        // The button label is read from the app's resources, so the test follows whatever text the
        // string resource holds.
        val confirm = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.delete_card_confirm)
        compose.onNodeWithText(confirm).performClick()
        // Confirming is expected to close the sheet through onCancel.
        waitFor { closed.takeIf { it > 0 } }
        // Exactly one DELETE request is expected, so a second delete call would fail the test.
        assertEquals(1, BackendStub.requests.count { it.method == "DELETE" })
        assertTrue(waitFor { now(vm.cardsStateFlow).takeIf { it.isEmpty } }.isEmpty)
    }
}
