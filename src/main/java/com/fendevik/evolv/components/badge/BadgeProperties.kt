/*
 * Maps a badge's size, hierarchy and color choice to the values a badge composable draws with:
 * container and content colors, corner shape, padding, gap between items, icon size and text
 * style. Colors come from a BadgeColors choice. Each predefined palette object hands itself to one
 * shared resolver, which picks a shade by hierarchy, while CustomColor returns the two colors it
 * was built with. The size lookups are composable extensions on Size, each an exhaustive when over
 * the three sizes that reads tokens from EvolvTheme, so they can only run inside composition.
 * Nothing here is mutable, and the shapes are rebuilt on each read.
 */
package com.fendevik.evolv.components.badge

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.colorSystem.palette.ColorPalette2
import com.fendevik.evolv.foundation.shapes.CornerRadiusTokens
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Suppress("MagicNumber")
object BadgeProperties {

    /**
     * Drives the shape, padding, item spacing and text style through the Size extensions below.
     * Adding a constant needs a branch in each of those when expressions, and the compiler
     * enforces this because they are exhaustive.
     */
    enum class Size {
        Medium, Small, XSmall,
    }

    /**
     * Only decides which of a palette's two shades goes to the container and which to the content;
     * CustomColor ignores it.
     */
    enum class Hierarchy {
        Primary, Secondary,
    }

    /**
     * Because the interface is sealed, the resolver's when expressions can list every
     * implementation with no else branch. A new implementation must also be added to both of them.
     */
    sealed interface BadgeColors {
        fun getContainerColor(hierarchy: Hierarchy): Color
        fun getContentColor(hierarchy: Hierarchy): Color

        // Primary badges swap the palette's two tones between container and content.
        private sealed class ColorResolver {
            companion object {
                /**
                 * Matches the predefined objects by equality and returns shade1 for Primary and
                 * shade8 for any other hierarchy. For example, Blue with Secondary gives
                 * blue.shade8. The Grey object reads the palette named gray.
                 */
                fun resolveContainerColor(colors: BadgeColors, hierarchy: Hierarchy): Color {
                    return when (colors) {
                        Blue -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.blue.shade1
                            } else {
                                ColorPalette2.blue.shade8
                            }
                        }

                        Green -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.green.shade1
                            } else {
                                ColorPalette2.green.shade8
                            }
                        }

                        Grey -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.gray.shade1
                            } else {
                                ColorPalette2.gray.shade8
                            }
                        }

                        Orange -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.orange.shade1
                            } else {
                                ColorPalette2.orange.shade8
                            }
                        }

                        Pink -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.pink.shade1
                            } else {
                                ColorPalette2.pink.shade8
                            }
                        }

                        Purple -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.purple.shade1
                            } else {
                                ColorPalette2.purple.shade8
                            }
                        }

                        Red -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.red.shade1
                            } else {
                                ColorPalette2.red.shade8
                            }
                        }

                        Yellow -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.yellow.shade1
                            } else {
                                ColorPalette2.yellow.shade8
                            }
                        }

                        is CustomColor -> colors.container
                    }
                }

                /**
                 * Mirrors resolveContainerColor: Primary takes shade8 and Secondary takes shade1,
                 * so container and content always use opposite shades of one palette. For example,
                 * Green Primary draws green.shade8 content on a green.shade1 container. Keep both
                 * functions in step when a palette is added or changed.
                 */
                fun resolveContentColor(colors: BadgeColors, hierarchy: Hierarchy): Color {
                    return when (colors) {
                        Blue -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.blue.shade8
                            } else {
                                ColorPalette2.blue.shade1
                            }
                        }

                        Green -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.green.shade8
                            } else {
                                ColorPalette2.green.shade1
                            }
                        }

                        Grey -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.gray.shade8
                            } else {
                                ColorPalette2.gray.shade1
                            }
                        }

                        Orange -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.orange.shade8
                            } else {
                                ColorPalette2.orange.shade1
                            }
                        }

                        Pink -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.pink.shade8
                            } else {
                                ColorPalette2.pink.shade1
                            }
                        }

                        Purple -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.purple.shade8
                            } else {
                                ColorPalette2.purple.shade1
                            }
                        }

                        Red -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.red.shade8
                            } else {
                                ColorPalette2.red.shade1
                            }
                        }

                        Yellow -> {
                            if (hierarchy == Hierarchy.Primary) {
                                ColorPalette2.yellow.shade8
                            } else {
                                ColorPalette2.yellow.shade1
                            }
                        }

                        is CustomColor -> colors.content
                    }
                }
            }
        }

        /**
         * Passes itself to the resolver, which identifies it by its when branch. The same two
         * forwarding getters repeat for every predefined palette below.
         */
        data object Blue : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Green : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Grey : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Orange : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Pink : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Purple : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Red : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        data object Yellow : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }

        /**
         * Both colors are returned unchanged for either hierarchy, so Primary and Secondary look
         * the same. The constructor takes content first, then container, so named arguments keep
         * them from being swapped. As a plain class rather than a data class, two instances
         * holding equal colors are not equal to each other.
         */
        class CustomColor(
            val content: Color,
            val container: Color,
        ) : BadgeColors {
            override fun getContainerColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContainerColor(this, hierarchy)
            }

            override fun getContentColor(hierarchy: Hierarchy): Color {
                return ColorResolver.resolveContentColor(this, hierarchy)
            }
        }
    }

    @Immutable
    class BadgeShapes(
        val mediumShape: CornerBasedShape,
        val smallShape: CornerBasedShape,
        val xSmallShape: CornerBasedShape,
    )

    /**
     * Composable because it reads EvolvTheme.shapes. A new BadgeShapes, including a new XSmall
     * shape, is built on every access.
     */
    private val shapes: BadgeShapes
        @Composable
        get() {
            val mediumShape = EvolvTheme.shapes.venus
            val smallShape = EvolvTheme.shapes.earth
            // XSmall uses an asymmetric outline: the bottom-start corner is square, the top-start
            // corner takes radius8, and both end corners take radius16.
            val xSmallShape = RoundedCornerShape(
                topStart = CornerRadiusTokens.radius8,
                bottomStart = 0.dp,
                bottomEnd = CornerRadiusTokens.radius16,
                topEnd = CornerRadiusTokens.radius16,
            )
            return BadgeShapes(
                mediumShape = mediumShape,
                smallShape = smallShape,
                xSmallShape = xSmallShape,
            )
        }

    /**
     * Reads through the shapes getter, so each call builds all three shapes and keeps only the one
     * for this size.
     */
    @Composable
    fun Size.getShape(): CornerBasedShape {
        return when (this) {
            Size.Medium -> shapes.mediumShape
            Size.Small -> shapes.smallShape
            Size.XSmall -> shapes.xSmallShape
        }
    }

    /**
     * Medium pads with medium horizontally and small vertically. Each smaller size steps both
     * sides down one spacing token. XSmall sets only horizontal padding, and PaddingValues
     * defaults the unset vertical side to 0.dp.
     */
    @Composable
    fun Size.getContentPadding(): PaddingValues {
        return when (this) {
            Size.Medium -> PaddingValues(
                horizontal = EvolvTheme.spacing.medium,
                vertical = EvolvTheme.spacing.small,
            )

            Size.Small -> PaddingValues(
                horizontal = EvolvTheme.spacing.small,
                vertical = EvolvTheme.spacing.xSmall,
            )

            Size.XSmall -> PaddingValues(horizontal = EvolvTheme.spacing.xSmall)
        }
    }

    /**
     * For each size, the gap between a badge's items uses the same token as its horizontal
     * padding, for example small for Size.Small.
     */
    @Composable
    fun Size.itemSpacing(): Dp {
        return when (this) {
            Size.Medium -> EvolvTheme.spacing.medium
            Size.Small -> EvolvTheme.spacing.small
            Size.XSmall -> EvolvTheme.spacing.xSmall
        }
    }

    /**
     * Not tied to Size: every badge size gets the theme's medium icon size.
     */
    val iconSize: Dp
        @Composable
        get() = EvolvTheme.iconSizes.medium

    /**
     * Medium and Small share label.medium, so they differ only in shape, padding and spacing. Only
     * XSmall switches to label.xSmall.
     */
    @Composable
    fun Size.getTextStyle(): TextStyle {
        return when (this) {
            Size.Medium -> EvolvTheme.typography.label.medium
            Size.Small -> EvolvTheme.typography.label.medium
            Size.XSmall -> EvolvTheme.typography.label.xSmall
        }
    }
}
