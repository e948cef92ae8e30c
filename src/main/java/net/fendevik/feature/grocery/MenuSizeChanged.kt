/*
 * A grocery filter option that carries the chosen sub-variant size.
 */
package net.fendevik.feature.grocery

data class MenuSizeChanged(val menuVariantSize: GrocerySubVariantOption) : GroceryFilterOption
