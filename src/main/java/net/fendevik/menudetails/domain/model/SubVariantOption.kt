/*
 * Holds one variant option value with its modifiers, price and calories.
 */
package net.fendevik.menudetails.domain.model

data class SubVariantOption(
 val variantOptionValueId : String,
 val variantOptionValueName:String,
 val variantModifier : List<MenuItemModifier>,
 val price : Double,
 val calories : Double
 )
