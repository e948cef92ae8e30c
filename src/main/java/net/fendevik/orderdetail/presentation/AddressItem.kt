/*
 * Shows the user address from the order details in the shared address container, with the address
 * icon. The LazyItemScope argument is unused.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.DrawableResourceIds
import net.fendevik.cart.payment.presentation.components.addressContainer
import net.fendevik.orderdetail.domain.model.OrderDetails

internal class AddressItem(private val details: OrderDetails) {

    @Composable
    operator fun invoke(it: LazyItemScope) {
        addressContainer(
            "", address = details.userAddress, icon = DrawableResourceIds.addressIcon
        )
    }
}
