package net.fendevik.restaurants.presentation.components

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import net.fendevik.R
import net.fendevik.order.domain.model.HistoryOrder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One row of my orders: the restaurant, its branch and the order's status, and a tap that opens the order. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusContentTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aRowShowsTheOrdersStatusAndOpensItWhenTapped() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val delivered = HistoryOrder(5, 51, "2026-12-01", 502, "Grill House", "D", true, false, "Olaya", false)
        // An order that never arrived reads as cancelled, whatever its status code says.
        val lost = delivered.copy(orderId = 503, delivered = false)
        val opened = mutableListOf<HistoryOrder>()

        compose.setContent { OrderStatusContent(delivered, {}, { opened += it }) }
        compose.onNodeWithText("Olaya").assertIsDisplayed()
        compose.onNodeWithText(context.getString(R.string.order_status_d)).assertIsDisplayed()
        compose.onNodeWithText("Grill House").performClick()
        assertEquals(listOf(delivered), opened)

        assertEquals(context.getString(R.string.order_status_c), resolveStatusUi(lost.delivered, lost.orderStatus, lost.isLeap, context).status)
    }
}
