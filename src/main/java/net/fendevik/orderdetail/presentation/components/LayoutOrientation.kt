/*
 * Lists the two layout orientations, Horizontal and Vertical, internal to this module.
 */
package net.fendevik.orderdetail.presentation.components

internal enum class LayoutOrientation {
    Horizontal,
    Vertical
}
