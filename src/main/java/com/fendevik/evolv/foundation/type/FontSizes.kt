package com.fendevik.evolv.foundation.type

import androidx.compose.ui.unit.sp

/**
 * Font sizes read by TypographyKt: 40 down to 20 for headings, and 18 to 12 for labels and
 * paragraphs. Each field is named after its sp value. Each pairs with the LineHeights entry
 * TypographyKt uses, e.g. size 40 with line height 52.
 */
object FontSizes {
    val fontSize12 = 12.sp
    val fontSize14 = 14.sp
    val fontSize16 = 16.sp
    val fontSize18 = 18.sp
    val fontSize20 = 20.sp
    val fontSize22 = 22.sp
    val fontSize24 = 24.sp
    val fontSize28 = 28.sp
    val fontSize32 = 32.sp
    val fontSize36 = 36.sp
    val fontSize40 = 40.sp
    val fontSize44 = 44.sp
    val fontSize52 = 52.sp
    val fontSize96 = 96.sp
}
