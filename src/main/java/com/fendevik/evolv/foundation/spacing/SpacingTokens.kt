package com.fendevik.evolv.foundation.spacing

import androidx.compose.ui.unit.dp

/**
 * Spacing scale in steps of 2 up to 16, then 4 up to 40, then 8 up to 64, then 96 and 128.
 */
object SpacingTokens {
    // Each field is named after its dp value. Changing one without the other breaks callers that
    // pick a step by name.
    // Lets a zero gap come from the scale like any other step.
    val space0 = 0.dp
    val space2 = 2.dp
    val space4 = 4.dp
    val space6 = 6.dp
    val space8 = 8.dp
    val space10 = 10.dp
    val space12 = 12.dp
    val space14 = 14.dp
    val space16 = 16.dp
    val space20 = 20.dp
    val space24 = 24.dp
    val space28 = 28.dp
    val space32 = 32.dp
    val space36 = 36.dp
    val space40 = 40.dp
    val space48 = 48.dp
    val space56 = 56.dp
    val space64 = 64.dp
    val space96 = 96.dp
    val space128 = 128.dp
}
