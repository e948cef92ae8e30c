/*
 * Domain model of one cart line: product and optional variant, unit and total prices, quantity
 * limits, bilingual discount details and an availability status.
 */
package com.zenrara.cart.domain.model

data class CartProduct(
    val id:Long,
    val integrationId:String,
    val variantId:String?,
    val cartId:Long,
    val name:String,
    val variantName: List<String>,
    val productPrice:Double,
    val totalPrice:Double,
    val quantity:Int,
    val maxQuantity:Int,
    val imageUrl: String,
    val branchId:Long,
    val discount:Discount,
    val cartItemStatus:CartItemStatus,
    val currencyCode:String?,
    val countryCode:String?,
    val countryId:Long?
){
    /**
     * Keeps both originalPrice and totalOriginalPrice next to the English and Arabic labels and
     * texts.
     */
    data class  Discount(
        val isDiscount:Boolean,
        val discountType:DiscountType,
        val discountLabelEnglish :String,
        val discountLabelArabic : String,
        val discountTextEnglish:String,
        val discountTextArabic:String,
        val originalPrice:Double ,
        val totalOriginalPrice:Double,
    ){
        enum class DiscountType{
            FIXED,
            PERCENTAGE
        }
    }

    /**
     * Pairs a numeric id and bilingual names with the matching ProductStatus value.
     */
    data class CartItemStatus(
        val id:Int,
        val nameEnglish:String,
        val nameArabic:String,

        val status: ProductStatus
    ) {
        enum class ProductStatus {
            AVAILABLE,
            OUT_OF_STOCK,
            DELETED,
            HIDDEN
        }
    }
}
