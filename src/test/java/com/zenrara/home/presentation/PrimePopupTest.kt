/*
 * Waits until HomeViewModel decides to show the prime popup, renders PrimePopup with a recording
 * HomeView, and clicks the button found by its string resource text. The click must record only
 * onLoading and hide the popup in the view model's state. It must also store
 * user_dismiss_prime_popup as true in LocalStorage.
 */
package com.zenrara.home.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.Session.Tenant
import com.zenrara.home.HomeView
import com.zenrara.home.ResourceIds
import com.zenrara.recordingProxy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The prime popup's button hides it for good and moves the navigator on. */
@RunWith(RobolectricTestRunner::class)
class PrimePopupTest {
    @get:Rule
    val compose = createComposeRule()

    private val calls = mutableListOf<String>()
    private val navigator = recordingProxy<HomeView>(calls)

    @Before
    fun setUp() = ShopTestSession.start(Tenant.PIK)

    @Test
    fun theButtonDismissesThePopupForLaterSessions() {
        val vm = HomeViewModel()
        // The popup is composed only after the state asks for it, so the click acts on a popup
        // that is shown.
        await(30_000) { now(vm.getUiStateWrapper()).takeIf { it.showPrimePopup } }
        compose.setContent { PrimePopup(navigator, vm) }

        val button = ApplicationProvider.getApplicationContext<android.content.Context>().getString(ResourceIds.primePopupButton)
        compose.onNodeWithText(button).performClick()
        compose.waitForIdle()

        // The whole calls list is compared, so any other navigation call fails the test.
        assertEquals(listOf("onLoading"), calls)
        assertEquals(false, now(vm.getUiStateWrapper()).showPrimePopup)
        assertEquals(true, LocalStorage.getBoolean("user_dismiss_prime_popup"))
    }
}
