/*
 * Lists six main-axis alignment choices, Center through SpaceAround, internal to this module.
 */
package net.fendevik.orderdetail.presentation.components

internal enum class MainAxisAlignment {
    Center,
    Start,
    End,
    SpaceEvenly,
    SpaceBetween,
    SpaceAround
}
