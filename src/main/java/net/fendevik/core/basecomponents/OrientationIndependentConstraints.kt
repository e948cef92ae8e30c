/*
 * Holds layout constraints as main-axis and cross-axis bounds, so measuring code can be written
 * once for either direction.
 */
package net.fendevik.core.basecomponents

import androidx.compose.ui.unit.Constraints

internal data class OrientationIndependentConstraints(
    val mainAxisMin: Int,
    val mainAxisMax: Int,
    val crossAxisMin: Int,
    val crossAxisMax: Int
) {

    /**
     * Horizontal maps width to the main axis and height to the cross axis, and any other
     * orientation swaps them. For example, a width range of 100..300 becomes a cross-axis range of
     * 100..300.
     */
    constructor(
        c: Constraints,
        orientation: LayoutOrientation
    ) : this(
        if (orientation == LayoutOrientation.Horizontal) c.minWidth
        else c.minHeight,
        if (orientation == LayoutOrientation.Horizontal) c.maxWidth
        else c.maxHeight,
        if (orientation == LayoutOrientation.Horizontal) c.minHeight
        else c.minWidth,
        if (orientation == LayoutOrientation.Horizontal) c.maxHeight
        else c.maxWidth
    )
}
