/*
 * Holds one merchant order shaped for display. Prices, totals and discounts arrive as
 * already-formatted strings, and show* flags sit beside the optional amounts and the notes. Each
 * order nests its line items and its dispatch records, and each line item wraps one product item
 * with its chosen variant options. The line items and product items are built by OrderItemMapper
 * and ProductItemMapper. The custom toString overrides print the whole tree, and each nested list
 * is rendered through its elements' own toString.
 */
package com.zenrara.orders.presentation.merchant.orders.data

import com.zenrara.orders.domain.model.merchant.OrderMerchantStatus
import com.zenrara.orders.domain.model.merchant.OrderMerchantType

/**
 * Equality, hashCode, copy and componentN are still generated from every constructor property;
 * only toString is replaced below, so adding a property here also requires adding it to that
 * string by hand.
 */
data class MerchantOrder(
    val orderId: Int,
    val storeId: String,
    val storeName: String,
    val createdOn: String,
    val orderScheduledOn: String,
    val fullName: String,
    val orderItems: List<OrderItem>,
    val orderDispatchs: List<OrderDispatch>,
    val branchId: String,
    val orderMerchantStatus: OrderMerchantStatus,
    val actions: List<String>,
    val orderMerchantType: OrderMerchantType,
    val totalPrice: String,
    val deliveryChargePrice: String,
    val totalVat: String,
    val totalAmount: String,
    val deliveryDiscount: String,
    val showDeliveryDiscount: Boolean,
    val cashback: String,
    val showCashback: Boolean,
    val walletDiscountPrice: String,
    val showWalletDiscountPrice: Boolean,
    val isGiftOrder: Boolean,
    val isScheduledOrder: Boolean,
    val notes: String,
    val showNotes: Boolean
) {
    /**
     * The printed label is UiMerchantOrder rather than the class name, so text searches over this
     * output must use that label; orderItems and orderDispatchs expand through the nested toString
     * overrides.
     */
    override fun toString(): String {
        return "UiMerchantOrder(orderId=$orderId, storeId=$storeId, storeName=$storeName, createdOn=$createdOn" +
                ", orderScheduledOn=$orderScheduledOn, fullName=$fullName, orderItems=$orderItems, orderDispatchs=$orderDispatchs" +
                ", branchId=$branchId, orderMerchantStatus=$orderMerchantStatus, actions=$actions" +
                ", orderMerchantType=$orderMerchantType" +
                ", totalPrice=$totalPrice, deliveryChargePrice=$deliveryChargePrice" +
                ", totalVat=$totalVat, totalAmount=$totalAmount, deliveryDiscount=$deliveryDiscount" +
                ", showDeliveryDiscount=$showDeliveryDiscount, cashback=$cashback" +
                ", showCashback=$showCashback, walletDiscountPrice=$walletDiscountPrice" +
                ", showWalletDiscountPrice=$showWalletDiscountPrice, isGiftOrder=$isGiftOrder" +
                ", isScheduledOrder=$isScheduledOrder, notes=$notes, showNotes=$showNotes)"
    }

    // data class to handle order items
    data class OrderItem(
        val orderItemId: Int,
        val itemId: String,
        val uiOrderProductItem: ProductItem,
        val quantity: Int,
        val totalPrice: String,
        val totalPriceVat: String,
        val totalPriceWithoutVat: String,
        val unitPrice: String
    ) {
        /**
         * Money here is mixed: originalPrice is preformatted text, while price stays a raw Double,
         * so only price can be used numerically without parsing.
         */
        data class ProductItem(
            val localizedDescription: String,
            val localizedName: String,
            val variantName: String,
            val sku: String,
            val defaultImage: String,
            val defaultImageLarge: String,
            val isDiscount: Boolean,
            val discountLabel: String,
            val discountText: String,
            val originalPrice: String,
            val price: Double,
            val productIntegrationId: String,
            val productType: Int,
            val quantity: Int,
            val selectedVariantOption: List<SelectedVariantOption>,
            val status: Int,
            val storeIntegrationId: String,
            val variantIntegrationId: String
        ) {
            /**
             * Option and value names are single strings already chosen by locale in
             * ProductItemMapper; the id fields keep the varaint spelling, and toString prints them
             * under those same keys.
             */
            data class SelectedVariantOption(
                val integrationId: String,
                val varaintOptionName: String,
                val varaintOptionId: String,
                val varaintOptionValueName: String,
                val varaintOptionValueId: String,
            ) {
                /**
                 * Printed as UiSelectedVariantOption with all five properties in declaration
                 * order.
                 */
                override fun toString(): String {
                    return "UiSelectedVariantOption(integrationId=$integrationId" +
                            ", varaintOptionName=$varaintOptionName" +
                            ", varaintOptionId=$varaintOptionId" +
                            ", varaintOptionValueName=$varaintOptionValueName" +
                            ", varaintOptionValueId=$varaintOptionValueId)"
                }
            }

            /**
             * Labelled UiMerchantOrderProductItem; selectedVariantOption prints through each
             * element's UiSelectedVariantOption text.
             */
            override fun toString(): String {
                return "UiMerchantOrderProductItem(localizedDescription=$localizedDescription" +
                        ", localizedName=$localizedName, variantName=$variantName, sku=$sku" +
                        ", defaultImage=$defaultImage" +
                        ", defaultImageLarge=$defaultImageLarge, isDiscount=$isDiscount" +
                        ", discountLabel=$discountLabel" +
                        ", discountText=$discountText, originalPrice=$originalPrice, price=$price" +
                        ", productIntegrationId=$productIntegrationId, productType=$productType" +
                        ", quantity=$quantity, selectedVariantOption=$selectedVariantOption" +
                        ", status=$status, storeIntegrationId=$storeIntegrationId" +
                        ", variantIntegrationId=$variantIntegrationId)"
            }
        }

        /**
         * Printed as UiOrderItems, with orderItemId shown under the key id, so it cannot be told
         * apart from itemId by key name alone.
         */
        override fun toString(): String {
            return "UiOrderItems(id=$orderItemId, itemId=$itemId, uiOrderProductItem=$uiOrderProductItem" +
                    ", quantity=$quantity, totalPrice=$totalPrice, totalPriceVat=$totalPriceVat" +
                    ", totalPriceWithoutVat=$totalPriceWithoutVat, unitPrice=$unitPrice)"
        }
    }

    // data class to handle order dispatches
    data class OrderDispatch(
        val createdOn: String,
        val driverId: String,
        val driverMobile: String,
        val driverName: String,
        val dispatchId: Int
    ) {
        /**
         * Printed as UiOrderDispatche, with dispatchId shown under the key id.
         */
        override fun toString(): String {
            return "UiOrderDispatche(createdOn=$createdOn, driverId=$driverId" +
                    ", driverMobile=$driverMobile, driverName=$driverName, id=$dispatchId)"
        }
    }
}
