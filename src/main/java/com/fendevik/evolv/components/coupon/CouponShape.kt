/*
 * Wraps couponPath as a Compose Shape so the layer can clip to it, rebuilding the path from the
 * size given on each outline request.
 */
package com.fendevik.evolv.components.coupon

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CouponShape (
    private val radius: Float,
    private val cutoutSize: Float,
) : Shape {
    /**
     * Density and layout direction go unused; cutoutSize is passed on as the notch spacing.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Generic(
        path = couponPath(
            size,
            radius,
            cutoutSize
        )
    )
}
