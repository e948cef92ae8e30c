/*
 * Arranges text styles into three groups: heading, label and paragraph. Each group is keyed by
 * size. No style has a default, so building a Typography means supplying every TextStyle.
 */
package com.fendevik.evolv.foundation.type

import androidx.compose.ui.text.TextStyle

class Typography(
    val heading: Heading,
    val label: Label,
    val paragraph: Paragraph,
) {
    /**
     * Six heading sizes, from xxLarge down to xSmall.
     */
    class Heading(
        val xxLarge: TextStyle,
        val xLarge: TextStyle,
        val large: TextStyle,
        val medium: TextStyle,
        val small: TextStyle,
        val xSmall: TextStyle,
    )

    /**
     * Four label sizes, from large down to xSmall.
     */
    class Label(
        val large: TextStyle,
        val medium: TextStyle,
        val small: TextStyle,
        val xSmall: TextStyle,
    )

    /**
     * Each paragraph size holds a pair of styles rather than a single TextStyle.
     */
    class Paragraph(
        val large: ParagraphLarge,
        val medium: ParagraphMedium,
        val small: ParagraphSmall,
        val xSmall: ParagraphXSmall,
    ) {
        /**
         * All four size classes share the same shape: a regular style and an emphasized style.
         */
        class ParagraphLarge(val regular: TextStyle, val emphasized: TextStyle)
        class ParagraphMedium(val regular: TextStyle, val emphasized: TextStyle)
        class ParagraphSmall(val regular: TextStyle, val emphasized: TextStyle)
        class ParagraphXSmall(val regular: TextStyle, val emphasized: TextStyle)
    }
}
