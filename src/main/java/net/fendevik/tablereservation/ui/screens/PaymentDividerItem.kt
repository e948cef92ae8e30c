/*
 * Draws one themed Divider as a LazyItemScope extension, reached through a single lazily created
 * shared instance.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.ui.theme.TableReservationColors

class PaymentDividerItem {
    companion object {
        /**
         * Created on first access; the default synchronized lazy mode gives one instance across
         * threads.
         */
        val instance: PaymentDividerItem by lazy { PaymentDividerItem() }
    }

    @Composable
    fun LazyItemScope.renderContent() {
        Divider(
            color = TableReservationColors.colorSwatch18
        )
    }
}
