/*
 * MenuEvent carrying the UISubVariantOption chosen as the menu variant size.
 */
package net.fendevik.feature.menu

internal data class MenuSizeChanged(val menuVariantSize: UISubVariantOption) : MenuEvent
