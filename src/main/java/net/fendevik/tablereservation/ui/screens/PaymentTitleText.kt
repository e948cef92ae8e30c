/*
 * Renders the Payment title as a single Text. Its string comes from
 * StringResourceIds.paymentTitle, and it uses the subtitle1 typography of the current
 * MaterialTheme.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Helper class for PaymentScreen
 * Handles titleText content
 */
class PaymentTitleText {
    
    companion object {
        val instance: PaymentTitleText by lazy { PaymentTitleText() }
    }
    
    @Composable
    fun renderContent() {
        Text(
            text = stringResource(StringResourceIds.paymentTitle),
            color = TableReservationColors.colorSwatch12,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
