/*
 * Draws a single delivery-option radio row and writes the chosen option into the cart restaurant's
 * deliveryType. The row gets matching lists of titles and icons. Its click callback passes the
 * tapped index on to setDeliveryType.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components.RadioButtonRow
import net.fendevik.cart.v2.domain.model.CartRestaurant

internal class DeliveryTypeItem(private val restaurant: CartRestaurant?) {
    @Composable
    operator fun invoke() {
        val titles = listOf(
            stringResource(id = StringResourceIds.deliveryOptionLabel),
        )
        val icons = listOf(painterResource(id = DrawableIds.deliveryOptionIcon))
        RadioButtonRow(
            modifier = Modifier
                .height(45.dp)
                .padding(horizontal = 16.dp),
            titlesList = titles,
            painters = icons,
            onItemClick = remember(restaurant) { { index ->
                setDeliveryType(
                    restaurant,
                    index
                )
            } },
        )
    }

    /**
     * Index 0 maps to "H" and any other index maps to "P". A null restaurant makes this a no-op.
     */
    private fun setDeliveryType(restaurant: CartRestaurant?, index: Int) {
        restaurant?.deliveryType = if (index == 0) "H" else "P"
    }
}
