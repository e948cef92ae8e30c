package com.fendevik.evolv.foundation.shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Radius values that CornerShapeTokens turns into shapes. Each field is named after its dp value.
 */
object CornerRadiusTokens {
    val radius6 = 6.dp
    val radius8 = 8.dp
    val radius10 = 10.dp
    val radius12 = 12.dp
    val radius16 = 16.dp
    val fullShape: RoundedCornerShape = CircleShape
}
