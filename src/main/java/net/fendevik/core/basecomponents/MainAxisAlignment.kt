/*
 * Lists the ways to place items along a layout's main axis.
 */
package net.fendevik.core.basecomponents

enum class MainAxisAlignment {
    Center,
    Start,
    End,
    SpaceEvenly,
    SpaceBetween,
    SpaceAround
}
