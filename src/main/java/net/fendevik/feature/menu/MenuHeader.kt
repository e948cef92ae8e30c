/*
 * A MenuEventBase subclass holding a title, printed as Header(title=...).
 */
package net.fendevik.feature.menu

internal data class MenuHeader(val title: String) : MenuEventBase() {
    override fun toString(): String = "Header(title=$title)"
}
