package net.fendevik.orderdetail.presentation.components

/**
 * Lists two size modes, Wrap and Expand, visible only within this module.
 */
internal enum class SizeMode {
    Wrap,
    Expand;
}
