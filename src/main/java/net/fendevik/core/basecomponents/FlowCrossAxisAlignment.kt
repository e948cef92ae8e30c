/*
 * Three cross-axis positions: centered, at the start edge, or at the end edge.
 */
package net.fendevik.core.basecomponents

enum class FlowCrossAxisAlignment {
    Center, Start, End
}
