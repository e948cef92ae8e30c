/*
 * Draws the third Payment divider, identical in color and form to the other two.
 * PaymentScreenLambdas.getThirdDividerLambda hands it out.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.ui.theme.TableReservationColors

/**
 * Helper class for PaymentScreen
 * Handles thirdDividerItem content
 */
class PaymentThirdDividerItem {
    
    companion object {
        val instance: PaymentThirdDividerItem by lazy { PaymentThirdDividerItem() }
    }
    
    @Composable
    fun LazyItemScope.renderContent() {
        Divider(
            color = TableReservationColors.colorSwatch18
        )
    }
}
