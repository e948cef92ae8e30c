/*
 * Pairs a variant option's id and name with its list of sub-variants.
 */
package net.fendevik.feature.grocery

data class UIParentVariant(val variantOptionId: String,
                           val variantOptionName: String,
                           val subVariantOptionList: java.util.ArrayList<UIVariant>)
