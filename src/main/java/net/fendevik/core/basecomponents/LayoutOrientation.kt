/*
 * Enumerates two orientation values, Horizontal and Vertical.
 */
package net.fendevik.core.basecomponents

enum class LayoutOrientation {
    Horizontal,
    Vertical,
}
