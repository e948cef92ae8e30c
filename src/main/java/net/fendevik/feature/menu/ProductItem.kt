/*
 * A MenuEventBase subclass wrapping one StoreMenuItem, printed as Product(menuItem=...).
 */
package net.fendevik.feature.menu

internal data class ProductItem(val menuItem: StoreMenuItem) : MenuEventBase() {
    override fun toString(): String = "Product(menuItem=$menuItem)"
}
