package net.fendevik.cart.payment.domain.usecase

import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.cart.payment.data.remote.model.request.UmcProduct
import net.fendevik.cart.payment.data.remote.model.request.UmcProductModifier
import net.fendevik.cart.payment.data.remote.model.request.UmcProductModifierOption

class UmcProductMapper {
    fun toUmcProducts(cartUmcMenuItems: List<CartUmcMenuItems>): List<UmcProduct> {
        // Every item needs umc data and modifiers, or this throws. A missing price or quantity
        // counts as 0. An option's totalPrice is price × quantity, e.g. 2.5 × 3 = 7.5.
        return cartUmcMenuItems.map { item ->
            val modifiers = item.menuItemDetails?.umc!!.modifiers!!.map { modifier ->
                UmcProductModifier(
                    modifierId = modifier.id.orEmpty(),
                    options = modifier.options.map { option ->
                        UmcProductModifierOption(
                            optionId = option.id.orEmpty(),
                            totalPrice = (option.price ?: 0.0) * (option.quantity ?: 0),
                            price = option.price ?: 0.0,
                            quantity = option.quantity ?: 0
                        )
                    }
                )
            }

            UmcProduct(
                totalPrice = item.totalPrice ?: 0.0,
                productId = item.menuItemDetails?.itemId.orEmpty(),
                productQuantity = item.itemQuantity,
                productTotalOriginalPrice = item.originalPrice ?: 0.0,
                modifiers = modifiers
            )
        }
    }
}
