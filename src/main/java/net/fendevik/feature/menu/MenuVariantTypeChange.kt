/*
 * MenuEvent carrying a UIParentVariant; toString reports it as MenuVariantTypeChanged.
 */
package net.fendevik.feature.menu

internal data class MenuVariantTypeChange(val menuVariantType: UIParentVariant) : MenuEvent {
    override fun toString(): String = "MenuVariantTypeChanged(menuVariantType=$menuVariantType)"
}
