/*
 * Names six corner shapes for the design system, each defaulting to a CornerShapeTokens value so a
 * theme can replace any subset.
 */
package com.fendevik.evolv.foundation.shapes

import androidx.compose.foundation.shape.CornerBasedShape

/**
 * Defaults run in order from CornerShapeTokens.extraSmallShape for mars to fullShape for sun.
 */
class Shapes(
    val mars: CornerBasedShape = CornerShapeTokens.extraSmallShape,
    val earth: CornerBasedShape = CornerShapeTokens.smallShape,
    val venus: CornerBasedShape = CornerShapeTokens.mediumShape,
    val neptune: CornerBasedShape = CornerShapeTokens.largeShape,
    val jupiter: CornerBasedShape = CornerShapeTokens.extraLargeShape,
    val sun: CornerBasedShape = CornerShapeTokens.fullShape,
)
