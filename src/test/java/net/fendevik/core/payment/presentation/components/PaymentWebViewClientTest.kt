/*
 * Sends page URLs to PaymentWebViewClient and records what it sends back through a
 * ResultBackNavigator. A checkout page clears the loading flag, a PaymentSuccess URL sends back
 * true, and a paymenterror URL sends back false.
 */
package net.fendevik.core.payment.presentation.components

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentWebViewClientTest {

    @Test
    fun paymentPageOutcomeGoesBackToTheOpeningScreen() {
        val results = mutableListOf<Boolean>()
        // Only the navigateBack overload that carries a result records anything. The other two
        // members do nothing.
        val back = object : ResultBackNavigator<Boolean> {
            override fun navigateBack(result: Boolean, onlyIfResumed: Boolean) { results += result }
            override fun setResult(result: Boolean) = Unit
            override fun navigateBack(onlyIfResumed: Boolean) = Unit
        }
        val isLoading = mutableStateOf(true)
        val client = PaymentWebViewClient(isLoading, back)
        val view = WebView(ApplicationProvider.getApplicationContext())

        client.onPageStarted(view, "https://pay.example/3ds/checkout", null)
        assertFalse(isLoading.value)
        client.onPageStarted(view, "https://pay.example/PaymentSuccess?id=7", null)
        client.onPageStarted(view, "https://pay.example/paymenterror?code=51", null)
        // Exactly two results arrive, in URL order. The checkout page sent none.
        assertEquals(listOf(true, false), results)
    }
}
