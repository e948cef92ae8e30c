/*
 * Defines the read-only shape of a color scheme: one root holding six role groups, each a small
 * tree of Compose Color values with no logic or defaults of its own. Callers fill every slot
 * through constructors, as ColorSchemeFactory does, and then read colors by path, such as
 * surface.negative.onColor. Nested types that share a name, like Primary under Background and
 * under Surface, are distinct classes and cannot be swapped for one another.
 */
package com.fendevik.evolv.foundation.colorSystem.colorScheme

import androidx.compose.ui.graphics.Color

/**
 * All six groups are required and every property is a val, so a scheme cannot change after
 * construction; as a plain class it compares by identity, so two schemes holding equal colors are
 * still not equal.
 */
class ColorScheme(
    val bg: Background,
    val surface: Surface,
    val content: Content,
    val border: Border,
    val component: Badge,
    val ref: Reference
) {
    class Background(
        val primary: Primary,
        val secondary: Secondary,
        val container: Color,
        val overlay: Color
    ) {
        /**
         * Pairs a fill color with onColor, the color drawn on top of it; the same color/onColor
         * pairing repeats across the other groups.
         */
        class Primary(
            val color: Color,
            val onColor: Color
        )

        class Secondary(
            val color: Color,
            val onColor: Color
        )
    }

    /**
     * Besides the primary and secondary pairs, carries status pairs for negative, warning and
     * positive, plus single colors for the disabled and hover states.
     */
    class Surface(
        val primary: Primary,
        val secondary: Secondary,
        val disabled: Color,
        val hover: Color,
        val accent: Accent,
        val negative: Negative,
        val warning: Warning,
        val positive: Positive
    ) {
        class Primary(
            val color: Color,
            val onColor: Color
        )

        class Secondary(
            val color: Color,
            val onColor: Color
        )

        /**
         * Holds two colors with positional names; their roles are set only by how callers assign
         * value1 and value2.
         */
        class Accent(
            val value1: Color,
            val value2: Color
        )

        class Negative(
            val color: Color,
            val onColor: Color
        )

        class Warning(
            val color: Color,
            val onColor: Color
        )

        class Positive(
            val color: Color,
            val onColor: Color
        )
    }

    class Content(
        val primary: Primary,
        val secondary: Secondary,
        val tertiary: Tertiary,
        val heading: Color,
        val body: Color,
        val caption: Color,
        val disabled: Color,
        val hint: Color,
        val accent: Accent
    ) {
        class Primary(
            val color: Color,
            val onColor: Color
        )

        class Secondary(
            val color: Color,
            val onColor: Color
        )

        class Tertiary(
            val color: Color,
            val onColor: Color
        )

        /**
         * Unlike the other nested pairs, names its two colors primary and secondary rather than
         * color and onColor.
         */
        class Accent(
            val primary: Color,
            val secondary: Color
        )
    }

    class Border(
        val base: Color,
        val light: Color,
        val medium: Color,
        val strong: Color,
        val subtle: Color,
        val dark: Color,
        val invert: Invert,
        val accent: Accent
    ) {
        /**
         * Like Surface.Accent, two positional colors whose meaning rests with the caller.
         */
        class Invert(
            val value1: Color,
            val value2: Color
        )

        class Accent(
            val color: Color,
            val onColor: Color
        )
    }

    /**
     * The root stores this under the component property; it wraps one BadgeColors group that holds
     * a color/onColor pair for each badge kind.
     */
    class Badge(
        val badge: BadgeColors
    ) {
        class BadgeColors(
            val brand: BadgeColor,
            val negative: BadgeColor,
            val neutral: BadgeColor,
            val new: BadgeColor,
            val positive: BadgeColor,
            val warning: BadgeColor
        ) {
            class BadgeColor(
                val color: Color,
                val onColor: Color
            )
        }
    }

    /**
     * Tonal scales kept for direct lookup: Neutral has eleven steps and each of the other five has
     * nine; the new property is typed Fresh.
     */
    class Reference(
        val neutral: Neutral,
        val brand: Brand,
        val positive: Positive,
        val negative: Negative,
        val warning: Warning,
        val new: Fresh
    ) {
        class Neutral(
            val level1: Color,
            val level2: Color,
            val level3: Color,
            val level4: Color,
            val level5: Color,
            val level6: Color,
            val level7: Color,
            val level8: Color,
            val level9: Color,
            val level10: Color,
            val level11: Color
        )

        class Brand(
            val shade1: Color,
            val shade2: Color,
            val shade3: Color,
            val shade4: Color,
            val shade5: Color,
            val shade6: Color,
            val shade7: Color,
            val shade8: Color,
            val shade9: Color
        )

        class Positive(
            val value1: Color,
            val value2: Color,
            val value3: Color,
            val value4: Color,
            val value5: Color,
            val value6: Color,
            val value7: Color,
            val value8: Color,
            val value9: Color
        )

        class Negative(
            val value1: Color,
            val value2: Color,
            val value3: Color,
            val value4: Color,
            val value5: Color,
            val value6: Color,
            val value7: Color,
            val value8: Color,
            val value9: Color
        )

        class Warning(
            val value1: Color,
            val value2: Color,
            val value3: Color,
            val value4: Color,
            val value5: Color,
            val value6: Color,
            val value7: Color,
            val value8: Color,
            val value9: Color
        )

        class Fresh(
            val value1: Color,
            val value2: Color,
            val value3: Color,
            val value4: Color,
            val value5: Color,
            val value6: Color,
            val value7: Color,
            val value8: Color,
            val value9: Color
        )
    }
}
