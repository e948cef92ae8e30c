package net.fendevik.tablereservation.ui.screens

import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.ui.shared.loadingIndicator

/**
 * Helper class for PaymentScreen
 * Handles the shared reusable content
 */
class PaymentReusableContent {
    
    companion object {
        /**
         * Created on first access; by lazy is synchronized, so all threads share one instance.
         */
        val instance: PaymentReusableContent by lazy { PaymentReusableContent() }
    }
    
    @Composable
    fun renderContent() {
        loadingIndicator()
    }
}
