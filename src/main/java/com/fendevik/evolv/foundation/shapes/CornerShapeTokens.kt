/*
 * Turns the CornerRadiusTokens radii into rounded shapes, from 6 dp for extraSmall up to 16 dp for
 * extraLarge.
 */
package com.fendevik.evolv.foundation.shapes

import androidx.compose.foundation.shape.RoundedCornerShape

object CornerShapeTokens {
    val extraSmallShape = RoundedCornerShape(CornerRadiusTokens.radius6)
    val smallShape = RoundedCornerShape(CornerRadiusTokens.radius8)
    val mediumShape = RoundedCornerShape(CornerRadiusTokens.radius10)
    val largeShape = RoundedCornerShape(CornerRadiusTokens.radius12)
    val extraLargeShape = RoundedCornerShape(CornerRadiusTokens.radius16)
    /**
     * Reuses CircleShape, so corners are half the shorter side.
     */
    val fullShape = CornerRadiusTokens.fullShape
}
