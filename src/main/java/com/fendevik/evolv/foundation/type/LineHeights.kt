/*
 * Line heights in sp, each field named after its value, which TypographyKt pairs with FontSizes
 * entries.
 */
package com.fendevik.evolv.foundation.type

import androidx.compose.ui.unit.sp

object LineHeights {
    val lineHeight12 = 12.sp
    val lineHeight14 = 14.sp
    /**
     * TypographyKt gives sizes 14 and 12 both this height.
     */
    val lineHeight16 = 16.sp
    val lineHeight18 = 18.sp
    val lineHeight20 = 20.sp
    val lineHeight22 = 22.sp
    val lineHeight24 = 24.sp
    val lineHeight28 = 28.sp
    val lineHeight32 = 32.sp
    val lineHeight36 = 36.sp
    val lineHeight40 = 40.sp
    val lineHeight44 = 44.sp
    val lineHeight52 = 52.sp
    val lineHeight64 = 64.sp
    val lineHeight128 = 128.sp
}
