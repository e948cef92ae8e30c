/*
 * Holds one nested variant option value with its modifiers, price and calories, plus optional
 * links to a base variant and parent options.
 */
package net.fendevik.menudetails.domain.model

data class SubNestedVariantOption(
 val variantOptionValueId : String,
 val variantOptionValueName:String,
 val variantModifier : List<MenuItemModifier>,
 val price : Double,
 var priceWithCurrencyPrice : String ="",
 val calories : Double,
 val baseVariantId : String? =null,
 val nestedParentVariantOptions: Set<NestedParentVariantOption>? =null
 )
