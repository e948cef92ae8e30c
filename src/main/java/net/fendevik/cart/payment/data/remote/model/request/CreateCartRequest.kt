/*
 * Builds the JSON body for a cart-creation call, using Gson's SerializedName keys for the wire
 * names. Two companion factories produce it: one from a merged cart that may hold combos, plain
 * items or UMC items, and one from a catalog selection. Both share the same location, coupon,
 * loyalty, schedule and address handling. Private mappers turn each kind of domain item into the
 * nested request classes, flattening modifier groups into flat option lists along the way.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems

/**
 * Every field except useCustomerWallet is nullable and defaults to null, so a caller must always
 * choose the wallet flag. cartId is the only var, so it can be set after construction.
 */
data class CreateCartRequest(
    @SerializedName("cartId") var cartId: String? = null,
    @SerializedName("branchId") val branchId: String? = null,
    @SerializedName("restaurantId") val restaurantId: Int? = null,
    @SerializedName("comboItems") val comboItems: List<ComboItemRequest>? = null,
    @SerializedName("menuItems") val menuItems: List<MenuItemRequest>? = null,
    @SerializedName("deliveryLocation") val deliveryLocation: DeliveryLocationRequest? = null,
    @SerializedName("customerLocation") val customerLocation: CustomerLocationRequest? = null,
    @SerializedName("deliveryType") val deliveryType: String? = null,
    @SerializedName("coupon") val coupon: String? = null,
    @SerializedName("loyaltyOffer") val loyaltyOffer: LoyaltyOfferRequest? = null,
    @SerializedName("scheduleDateTime") val scheduleDateTime: String? = null,
    @SerializedName("addressId") val addressId: Int? = null,
    @SerializedName("useCustomerWallet") val useCustomerWallet: Boolean,
    @SerializedName("customerComment") val customerComment: String? = null,
) {

    /**
     * One combo line; its nested menuItems reuse MenuItemRequest, so combo contents and top-level
     * items share one shape.
     */
    data class ComboItemRequest(
        @SerializedName("comboId") val comboId: Int? = null,
        @SerializedName("quantity") val quantity: Int? = null,
        @SerializedName("price") val price: Double? = null,
        @SerializedName("comment") val comment: String? = null,
        @SerializedName("menuItems") val menuItems: List<MenuItemRequest>? = null
    )

    /**
     * Serves both as a top-level cart line and as a combo component; mapCartComboItems passes the
     * variant id positionally as id.
     */
    data class MenuItemRequest(
        @SerializedName("id") val id: String? = null,
        @SerializedName("itemId") val itemId: String? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("quantity") val quantity: Int? = null,
        @SerializedName("itemChoices") val itemChoices: List<ItemChoiceRequest>? = null,
        @SerializedName("itemOptions") val itemOptions: List<ItemOptionRequest>? = null,
        @SerializedName("price") val price: Double? = null,
        @SerializedName("offerId") val offerId: Int? = null,
        @SerializedName("branchAvailable") val branchAvailable: Boolean? = null,
        @SerializedName("offer") val offer: Boolean? = null,
        @SerializedName("timeAvailable") val timeAvailable: Boolean? = null,
        @SerializedName("comment") val comment: String? = null,
    )

    /**
     * This id is an Int, while the ids in the other request classes are Strings.
     */
    data class ItemChoiceRequest(
        @SerializedName("id") val id: Int? = null
    )

    /**
     * modifier holds the id of the parent modifier group in the UMC and catalog mappers;
     * mapCartMenuItems fills only id.
     */
    data class ItemOptionRequest(
        @SerializedName("id") val id: String? = null,
        @SerializedName("price") val price: Double? = null,
        @SerializedName("modifier") val modifier: String? = null,
        @SerializedName("quantity") val quantity: Int? = null,
        @SerializedName("branchAvailable") val branchAvailable: Boolean? = null,
        @SerializedName("timeAvailable") val timeAvailable: Boolean? = null
    )

    /**
     * The factories here set only the coordinates, so branchId stays null.
     */
    data class DeliveryLocationRequest(
        @SerializedName("branchId") val branchId: Int? = null,
        @SerializedName("longitude") val longitude: Double? = null,
        @SerializedName("latitude") val latitude: Double? = null
    )

    data class CustomerLocationRequest(
        @SerializedName("longitude") val longitude: Double? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("fullAddress") val fullAddress: String? = null
    )

    /**
     * The Kotlin property name maps to the JSON key loyaltyOfferName; the factories set only the
     * id.
     */
    data class LoyaltyOfferRequest(
        @SerializedName("loyaltyOfferId") val loyaltyOfferId: String? = null,
        @SerializedName("loyaltyOfferName") val name: String? = null
    )

    companion object {
        // Combo lines are always mapped, but UMC items take precedence over plain menu items. Only
        // one of these two lists is ever sent.
        fun createFromMergedCart(
            cartId: String?,
            restaurantId: Int,
            branchId: Int,
            response: MergedCartMenuItems,
            coupon: String?,
            loyaltyOfferId: Long?,
            useCustomerWallet: Boolean,
            scheduleTime: Long,
            addressId: String?,
            deliveryLocation: BaseLatLng,
            customerLocation: BaseLatLng,
            fullAddress: String?
        ): CreateCartRequest {
            // branchId arrives as an Int but the field is a String, whereas restaurantId keeps its
            // Int type.
            val mBranchId = branchId.toString()
            // The mapper returns null for no combos; the fallback makes comboItems an empty list
            // rather than null.
            val comboItems = mapCartComboItems(response.cartComboItems, response.userCartComment) ?: emptyList()
            // If both lists are non-empty, the plain cartMenuItems are dropped. The mappers return
            // null only on empty input, which these branches exclude, so the result is never null
            // here.
            val menuItems = when {
                response.cartUmcMenuItems.isNotEmpty() -> mapCartUmcMenuItems(response.cartUmcMenuItems)
                response.cartMenuItems.isNotEmpty() -> mapCartMenuItems(response.cartMenuItems)
                else -> emptyList()
            }
            // The loyaltyOffer object is present only when a loyaltyOfferId is given.
            val loyaltyOffer = loyaltyOfferId?.let { LoyaltyOfferRequest(
                loyaltyOfferId = it.toString()
            ) }
            // Zero means no schedule and becomes null; any other value, e.g. 12345, is sent as its
            // decimal string "12345", negatives included.
            val mScheduledTime = scheduleTime.toString().takeIf { it != "0" }
            // Non-numeric text such as "abc" and a null input both give a null addressId.
            val mAddressId = addressId?.toIntOrNull()
            // The same comment is also copied onto every combo and combo variant line by
            // mapCartComboItems.
            val mCustomerComment = response.userCartComment
            // Only latitude and longitude come from the BaseLatLng; fullAddress goes only to the
            // customer location.
            val mDeliveryLocation = DeliveryLocationRequest(
                latitude = deliveryLocation.latitude,
                longitude = deliveryLocation.longitude
            )
            val mCustomerLocation = CustomerLocationRequest(
                latitude = customerLocation.latitude,
                longitude = customerLocation.longitude,
                fullAddress = fullAddress
            )
            // deliveryType is the fixed value "H" in both factories.
            return CreateCartRequest(
                cartId = cartId,
                branchId = mBranchId,
                restaurantId = restaurantId,
                comboItems = comboItems,
                menuItems = menuItems,
                deliveryLocation = mDeliveryLocation,
                customerLocation = mCustomerLocation,
                deliveryType = "H",
                coupon = coupon,
                loyaltyOffer = loyaltyOffer,
                scheduleDateTime = mScheduledTime,
                addressId = mAddressId,
                useCustomerWallet = useCustomerWallet,
                customerComment = mCustomerComment
            )
        }

        // Same assembly as createFromMergedCart but with no combos. menuItems comes from the
        // catalog selection and is null, not empty, when nothing is selected.
        fun createFromCatalog(
            cartId: String?,
            restaurantId: Int,
            branchId: Int,
            response: CartMenuItemsCatalog,
            coupon: String?,
            loyaltyOfferId: Long?,
            useCustomerWallet: Boolean,
            scheduleTime: Long,
            addressId: String?,
            deliveryLocation: BaseLatLng,
            customerLocation: BaseLatLng,
            fullAddress: String?
        ): CreateCartRequest {
            // Converted for the same reason as in createFromMergedCart: the branchId field is a
            // String.
            val mBranchId = branchId.toString()
            // A catalog selection carries no combos, so an explicit empty list is sent.
            val comboItems = emptyList<ComboItemRequest>()
            // An empty selection yields null here, unlike the empty-list fallback in
            // createFromMergedCart.
            val menuItems = mapCartMenuSelectionItems(response.selectedCartMenuList)
            // As in createFromMergedCart, loyaltyOffer exists only when an id is passed.
            val loyaltyOffer = loyaltyOfferId?.let { LoyaltyOfferRequest(
                loyaltyOfferId = it.toString()
            ) }
            // Same rule as createFromMergedCart: 0 becomes null and anything else its decimal
            // string.
            val mScheduledTime = scheduleTime.toString().takeIf { it != "0" }
            // Unparseable or null text gives null.
            val mAddressId = addressId?.toIntOrNull()
            // Here the comment goes only to the top-level request, since no combo lines are built.
            val mCustomerComment = response.userCartComment
            // Only the coordinates are copied; branchId stays null.
            val mDeliveryLocation = DeliveryLocationRequest(
                latitude = deliveryLocation.latitude,
                longitude = deliveryLocation.longitude
            )
            // Pairs the customer coordinates with the free-text fullAddress.
            val mCustomerLocation = CustomerLocationRequest(
                latitude = customerLocation.latitude,
                longitude = customerLocation.longitude,
                fullAddress = fullAddress
            )
            // Built field for field like createFromMergedCart, with the same fixed deliveryType
            // "H".
            return CreateCartRequest(
                cartId = cartId,
                branchId = mBranchId,
                restaurantId = restaurantId,
                comboItems = comboItems,
                menuItems = menuItems,
                deliveryLocation = mDeliveryLocation,
                customerLocation = mCustomerLocation,
                deliveryType = "H",
                coupon = coupon,
                loyaltyOffer = loyaltyOffer,
                scheduleDateTime = mScheduledTime,
                addressId = mAddressId,
                useCustomerWallet = useCustomerWallet,
                customerComment = mCustomerComment
            )
        }

        // Returns null for null or empty input so the caller can substitute its own default.
        private fun mapCartComboItems(
            comboItems: List<CartComboItems>?,
            userCartComment: String?
        ): List<ComboItemRequest>? {
            if (comboItems.isNullOrEmpty()) return null

            // Sub-items whose quantity is null or zero are filtered out. Each remaining sub-item
            // expands into one line per variant, so a combo can carry more lines than it has
            // sub-items.
            return comboItems.map { comBoItem ->

                val cartMenuItems = comBoItem.cartMenuItemsList
                    .filter { (it.quantity ?: 0) > 0 }
                    .flatMap { menuItem ->
                        val choicesRequest = menuItem.choices?.map {
                            // This choice list is shared unchanged by every variant line of the
                            // same sub-item.
                            ItemChoiceRequest(it.choiceId)
                        }
                        // Each variant line is priced as unit price times the item quantity
                        val menuMobileVariantRequest = menuItem.menuMobileVariant?.map { choice ->
                            MenuItemRequest(
                                choice.variantid.toString(),
                                price = (choice.price ?: 0.0) * (menuItem.quantity ?: 0),
                                quantity = menuItem.quantity,
                                itemChoices = choicesRequest,
                                itemOptions = emptyList(),
                                offerId = 0,
                                offer = false,
                                comment = userCartComment
                            )
                        } ?: emptyList()
                        // A sub-item with null menuMobileVariant contributes no lines at all.
                        menuMobileVariantRequest
                    }

                // The combo's price is sent as-is, not multiplied by quantity, unlike variant
                // lines. For example, a variant priced 2.5 with quantity 3 becomes 7.5, and a null
                // price becomes 0.0.
                val comboItem = comBoItem.comboItem
                // comboId is parsed from text, so a non-numeric id becomes null; quantity comes
                // from the wrapper, not from the inner combo.
                ComboItemRequest(
                    comboId = comboItem?.comboId?.toIntOrNull(),
                    price = comboItem?.price,
                    quantity = comBoItem.quantity,
                    comment = userCartComment,
                    menuItems = cartMenuItems
                )

            }
        }

        // One request line per cart item, carrying choices and variant options as ids only.
        private fun mapCartMenuItems(cartMenuItems: List<CartMenuItems>?): List<MenuItemRequest>? {
            if (cartMenuItems.isNullOrEmpty()) return null

            return cartMenuItems.map {
                // Each selected choice keeps only its choiceId.
                val itemChoicesList = it.selectedMenuItemChoice.map { itemChoice ->
                    ItemChoiceRequest(itemChoice.choiceId)
                }
                // Option ids are stringified and price and modifier stay null. The image falls
                // back from imageUrl to image, then to an empty string.
                val itemOptionsList = it.selectedVariantOptionValue.map { itemOption ->
                    ItemOptionRequest(id = itemOption.id.toString())
                }
                MenuItemRequest(
                    id = it.selectedPackage?.variantId.toString(),
                    itemChoices = itemChoicesList,
                    itemOptions = itemOptionsList,
                    image = it.menuItemDetails?.imageUrl ?: it.menuItemDetails?.image ?: "",
                    quantity = it.quantity
                )
            }
        }

        // Each selected item becomes one line. Its choice groups and option groups are both
        // flattened into itemOptions, so itemChoices stays null.
        private fun mapCartMenuSelectionItems(selectedCartMenuList: List<CartMenuSelectionItems>): List<MenuItemRequest>? {
            if (selectedCartMenuList.isEmpty()) return null

            return selectedCartMenuList.map {
                // A group "g1" with selected options a and b yields two entries, both tagged
                // modifier "g1".
                val itemChoicesOptionsList =
                    if(it.itemChoicesList.isNotEmpty()){
                        it.itemChoicesList.flatMap{ menuItemModifier ->
                            menuItemModifier.modifierOptions.map { menuModifierOption ->
                                ItemOptionRequest(
                                    id = menuModifierOption.id,
                                    modifier = menuItemModifier.id,
                                    quantity = menuModifierOption.quantity
                                )
                            }
                        }
                    } else {
                        // flatMap over an empty list would also give an empty list, so both
                        // branches agree.
                        emptyList()
                    }

                // Option groups are flattened exactly like the choice groups above.
                val  itemOptionsList =
                    if(it.itemOptionsList.isNotEmpty()){
                        it.itemOptionsList.flatMap{ menuItemModifier ->
                            menuItemModifier.modifierOptions.map { menuModifierOption ->
                                ItemOptionRequest(
                                    id = menuModifierOption.id,
                                    modifier = menuItemModifier.id,
                                    quantity = menuModifierOption.quantity
                                )
                            }
                        }
                    } else {
                        // An empty option list contributes nothing to the combined itemOptions.
                        emptyList()
                    }


                // Choice-derived entries come first in itemOptions, followed by option-derived
                // ones.
                MenuItemRequest(
                    id = it.variantId,
                    itemId = it.itemId,
                    itemOptions = itemChoicesOptionsList + itemOptionsList,
                    image = it.image,
                    quantity = it.quantity
                )
            }
        }

        // UMC items carry their modifiers under menuItemDetails.umc. Each selected option becomes
        // one ItemOptionRequest tagged with its group id.
        private fun mapCartUmcMenuItems(cartMenuItems: List<CartUmcMenuItems>?): List<MenuItemRequest>? {
            if (cartMenuItems.isNullOrEmpty()) return null

            return cartMenuItems.map {
                // A null details, umc or modifiers value at any level gives an empty option list
                // instead of null.
                val itemOptionsList = it.menuItemDetails?.umc?.modifiers?.let { itemOption ->
                    itemOption.flatMap{ umcModifiers ->
                        umcModifiers.options.map {
                            ItemOptionRequest(
                                id = it.id, modifier = umcModifiers.id,
                                quantity = it.quantity
                            )
                        }
                    }
                } ?: emptyList()
                // id here is the item id from the details, not a variant id; the image uses the
                // same fallback order as mapCartMenuItems.
                MenuItemRequest(
                    id = it.menuItemDetails?.itemId,
                    itemOptions = itemOptionsList,
                    image = it.menuItemDetails?.imageUrl ?: it.menuItemDetails?.image ?: "",
                    quantity = it.itemQuantity
                )
            }
        }
    }
}
