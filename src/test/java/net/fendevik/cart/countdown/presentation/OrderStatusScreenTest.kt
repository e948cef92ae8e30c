/*
 * Shows the order status for a declined cart and checks that the reject reason is displayed. It
 * then clicks the declined action and checks that only the return-to-menu callback fired. Each
 * callback appends its own tag to one list, so a wrong or extra call shows up in the final
 * comparison.
 */
package net.fendevik.cart.countdown.presentation

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.StringResourceIds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The countdown's order-status view: a declined order shows its reason and leads back to the menu. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aDeclinedOrderShowsItsReasonAndItsActionReturnsToTheMenu() {
        // The action's label is read from resources, so the lookup follows whatever text the
        // current locale gives it.
        val app = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        compose.setContent {
            OrderStatusScreen(
                cartState = { "STATE_DECLINED" },
                cartId = "c-1",
                rejectReason = "Kitchen closed",
                onNewCartClicked = { calls += "newCart" },
                onOrderAgain = { calls += "orderAgain" },
                onOrderAgainWhenRejected = { calls += "orderAgainWhenRejected" },
                onReturnToMenuClicked = { calls += "returnToMenu" },
                onHomePage = { calls += "home" },
                onOrderAccepted = { calls += "accepted" },
                onOrderTimedOut = { calls += "timedOut" },
            )
        }

        // substring matching is used because the reason may be shown inside a longer sentence.
        compose.onNodeWithText("Kitchen closed", substring = true).assertIsDisplayed()
        compose.onNodeWithText(app.getString(StringResourceIds.orderDeclinedAction)).performClick()
        compose.waitForIdle()
        // Exactly one entry means the click did not also trigger order-again-when-rejected or any
        // other callback.
        assertEquals(listOf("returnToMenu"), calls)
    }
}
