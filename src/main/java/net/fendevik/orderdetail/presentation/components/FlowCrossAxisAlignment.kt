/*
 * Lists three cross-axis alignment choices: Center, Start and End.
 */
package net.fendevik.orderdetail.presentation.components

internal enum class FlowCrossAxisAlignment {
    Center,
    Start,
    End;
}
