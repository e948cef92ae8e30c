/*
 * Builds the cart-summary request from the merged cart contents plus the checkout choices passed
 * in. buildCartSummary first picks a delivery location, then maps each plain cart menu item and
 * each combo, with the menu items inside it, into request objects. It attaches the loyalty offer
 * object only when both its id and its code are present. The only injected dependency supplies the
 * device coordinates, and the class keeps no state between calls.
 */
package net.fendevik.cart.payment.domain.usecase

import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.ComboItemRequest
import net.fendevik.cart.payment.data.remote.model.request.DeliveryLocation
import net.fendevik.cart.payment.data.remote.model.request.ItemOption
import net.fendevik.cart.payment.data.remote.model.request.LoyaltyOfferRequest
import net.fendevik.cart.payment.data.remote.model.request.MenuItemRequest

class MappingCartSummaryUseCase(
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    ) {
    /**
     * Suspends because the device location is read through the injected use case. The !! unwraps
     * below throw NullPointerException when something is missing, so callers must pass a fully
     * populated cart: a cart item without a choice id, variant id or selected package, a missing
     * menu price without the prime discount, or a combo without its comboId or price.
     */
    suspend fun buildCartSummary(
        addressState: AddressState?,
        restaurantId: Int,
        branchId: Int,
        cartItems: MergedCartMenuItems,
        hasPrimeDiscount: Boolean,
        couponCode: String?,
        loyaltyOfferId: Long?,
        cartId: String?,
        useCustomerWallet: Boolean,
        scheduleDateTime: Long,
        addressId: String?,
        loyaltyOfferCode: String?
    ): CartSummaryRequest {
        // Device coordinates are the default location, kept whenever addressState or its latLng is
        // null.
        val latitude: Double = mGetCurrentLocationUseCase.getCurrentLatLng().latitude
        val longitude: Double = mGetCurrentLocationUseCase.getCurrentLatLng().longitude
        var location: DeliveryLocation = DeliveryLocation(
            latitude, longitude
        )
        // The selected address location takes precedence over the device location
        addressState?.latLng?.let {
            location = DeliveryLocation(
                it.latitude, it.longitude
            )
        }

        // Stays empty when the cart has no plain menu items, so the request then carries an empty
        // list rather than null.
        var menuItems: MutableList<MenuItemRequest> = mutableListOf()

        if (cartItems.cartMenuItems.isNotEmpty()) {
            cartItems.cartMenuItems.forEach { cartMenuItems ->
                val optionRequests = cartMenuItems.selectedMenuItemChoice.map {
                    // Each selected choice becomes an option that carries only its choice id.
                    ItemOption(it.choiceId!!)
                }

                val variantRequests = cartMenuItems.selectedVariantOptionValue.map {
                    // Variant options carry their added price only under the prime discount,
                    // matching the item price rule below. For example, a variant with id 7 and
                    // addedPrice 3.0 is sent as ItemOption(7, 3.0) with the discount and as
                    // ItemOption(7) without it.
                    if (hasPrimeDiscount) {
                        ItemOption(it.id!!, it.addedPrice!!)
                    } else {
                        ItemOption(it.id!!)
                    }
                }

                // With the prime discount the cart item's own price is sent, otherwise the menu price
                val itemPrice: Double? = if (hasPrimeDiscount) {
                    cartMenuItems.itemPrice
                } else {
                    cartMenuItems.menuItemDetails!!.price!!
                }

                // The id sent is the selected package's variantId. A null itemPrice under the
                // prime discount is sent as 0.0, and the cart-wide userCartComment is repeated on
                // every item.
                val itemOptions = MenuItemRequest(
                    comment = cartItems.userCartComment,
                    id = cartMenuItems.selectedPackage?.variantId!!,
                    itemChoices = optionRequests,
                    itemOptions = variantRequests,
                    price = itemPrice ?: 0.0,
                    quantity = cartMenuItems.quantity,
                )
                menuItems.add(itemOptions)
            }
        }
            // Holds one ComboItemRequest per combo and stays empty when the cart has no combos.
            var combo: MutableList<ComboItemRequest> = mutableListOf()

        if (cartItems.cartComboItems.isNotEmpty()) {
            cartItems.cartComboItems.forEach { cartComboItems ->
                val itemsArray: MutableList<MenuItemRequest> = mutableListOf()
                if (cartComboItems.cartMenuItemsList.isNotEmpty()) {
                    cartComboItems.cartMenuItemsList.forEach { cartComboItem ->
                        val optionRequest = cartComboItem.choices?.map {
                            ItemOption(it.choiceId!!)
                        } ?: emptyList()
                        val variant: MutableList<ItemOption> = mutableListOf()
                        // Each variant of an inner combo item becomes its own MenuItemRequest
                        // sharing that item's choices, so an item with two variants adds two
                        // entries. A missing variant id, price or quantity defaults to 0, 0.0 or
                        // 0, and an item with null variants adds nothing.
                        cartComboItem.menuMobileVariant?.forEach { menuVariant ->
                            val menuItemRequest = MenuItemRequest(
                               comment = cartItems.userCartComment,
                                id = menuVariant.variantid ?: 0,
                                itemChoices = optionRequest,
                                price = menuVariant.price ?: 0.0,
                                quantity = cartComboItem.quantity ?: 0,
                            )
                            itemsArray.add(menuItemRequest)
                        }
                    }
                }
               // The combo id and price come from the combo definition and must be non-null, while
               // quantity is the combo's own cart quantity.
               val menuItem = ComboItemRequest(
                        comboId = cartComboItems.comboItem?.comboId!!,
                        comment = cartItems.userCartComment,
                        menuItems = itemsArray,
                        price = cartComboItems.comboItem?.price!!,
                        quantity = cartComboItems.quantity
                    )
                combo.add(menuItem)
            }
        }
        var loyaltyOfferRequest: LoyaltyOfferRequest? = null
        // The offer object is built only when the id exists and the code is not blank. For
        // example, id 5 with code " " leaves it null, though loyaltyOfferId is still sent on its
        // own below.
        if (loyaltyOfferId != null && !loyaltyOfferCode.isNullOrBlank()) {
            loyaltyOfferRequest = LoyaltyOfferRequest(loyaltyOfferId.toString(), loyaltyOfferCode)
        }
        // The schedule time is sent as its decimal string, so 42 becomes "42".
        return CartSummaryRequest(
            branchId = branchId,
            comboItems = combo,
            customerComment = cartItems.userCartComment,
            coupon = couponCode,
            loyaltyOfferId = loyaltyOfferId,
            deliveryLocation = location,
            menuItems = menuItems,
            restaurantId = restaurantId,
            cartId = cartId,
            useCustomerWallet = useCustomerWallet,
            scheduleDateTime = scheduleDateTime.toString(),
            addressId = addressId,
            loyaltyOffer = loyaltyOfferRequest
        )
    }
}
