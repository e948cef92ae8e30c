/*
 * Maps a checkbox's visual State and enabled flag to its container, content and border colors. It
 * also holds the fixed size, stroke widths, animation durations and corner radius. The color table
 * is a CheckboxColors rebuilt from EvolvTheme on every read of the private Colors getter.
 * containerColor, contentColor and borderColor each choose one field with a when over State: every
 * state has its own case when enabled, while the disabled branches merge states. Colors, the color
 * functions and Shape are @Composable and must be read during composition, while the dimensions
 * and durations are plain values.
 */
package com.fendevik.evolv.components.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

object CheckboxProperties {

    /**
     * Several entries are Color.Unspecified, the Compose value for no set color, for example the
     * unchecked container and the preselected border and container.
     */
    class CheckboxColors(
        val checkedContainerColor: Color,
        val checkedContentColor: Color,
        val checkedBorderColor: Color,
        val uncheckedContainerColor: Color,
        val uncheckedContentColor: Color,
        val uncheckedBorderColor: Color,
        val partialContainerColor: Color,
        val partialContentColor: Color,
        val partialBorderColor: Color,
        val preselectedContainerColor: Color,
        val preselectedContentColor: Color,
        val preselectedBorderColor: Color,
        val disabledContainerColor: Color,
        val disabledPreselectedContainerColor: Color,
        val disabledUncheckedContainerColor: Color,
        val disabledPreselectedBorderColor: Color,
        val disabledBorderColor: Color,
        val disabledContentColor: Color,
        val disabledPreselectedContentColor: Color
    )

    /**
     * Partial and Preselected sit beside Checked and Unchecked. When enabled, Partial uses the
     * same accent container, content and border as Checked, while Preselected keeps only an accent
     * content color.
     */
    enum class State {
        Checked,
        Unchecked,
        Partial,
        Preselected
    }

    // Static Dimensions
    val size = 20.dp
    val borderWidth = 2.dp
    val checkStrokeWidth = 2.dp

    // Animation durations
    val checkAnimationDuration = 300
    /**
     * All three durations are equal, so check, uncheck and fade animations that start together
     * also end together.
     */
    val uncheckAnimationDuration = 300
    val fadeAnimationDuration = 300

    // Color Token
    private val Colors: CheckboxColors
        /**
         * Built anew on each access, so every branch of the color functions reads the current
         * theme's tokens.
         */
        @Composable
        get() = CheckboxColors(
            checkedContainerColor = EvolvTheme.colors.surface.accent.value1,
            checkedContentColor = EvolvTheme.colors.content.primary.onColor,
            checkedBorderColor = EvolvTheme.colors.surface.accent.value1,
            uncheckedContainerColor = Color.Unspecified,
            uncheckedContentColor = Color.Unspecified,
            uncheckedBorderColor = EvolvTheme.colors.border.base,
            partialContainerColor = EvolvTheme.colors.surface.accent.value1,
            partialContentColor = EvolvTheme.colors.content.primary.onColor,
            partialBorderColor = EvolvTheme.colors.surface.accent.value1,
            preselectedContainerColor = Color.Unspecified,
            preselectedContentColor = EvolvTheme.colors.surface.accent.value1,
            preselectedBorderColor = Color.Unspecified,
            disabledContainerColor = EvolvTheme.colors.content.disabled,
            disabledPreselectedContainerColor = Color.Unspecified,
            disabledUncheckedContainerColor = Color.Unspecified,
            disabledPreselectedBorderColor = Color.Unspecified,
            disabledBorderColor = EvolvTheme.colors.content.disabled,
            disabledContentColor = EvolvTheme.colors.content.disabled,
            disabledPreselectedContentColor = EvolvTheme.colors.content.disabled
        )

    @Composable
    fun containerColor(state: State, enabled: Boolean): Color {
        return if (enabled) {
            when (state) {
                State.Checked -> Colors.checkedContainerColor
                State.Unchecked -> Colors.uncheckedContainerColor
                State.Partial -> Colors.partialContainerColor
                State.Preselected -> Colors.preselectedContainerColor
            }
        } else {
            // Disabled Checked and Partial both fall to the else branch, so a disabled Partial box
            // is filled with the content.disabled color. Preselected and Unchecked get no fill.
            when (state) {
                State.Preselected -> Colors.disabledPreselectedContainerColor
                State.Unchecked -> Colors.disabledUncheckedContainerColor
                else -> Colors.disabledContainerColor
            }
        }
    }

    @Composable
    fun contentColor(state: State, enabled: Boolean): Color {
        return if (enabled) {
            when (state) {
                State.Checked -> Colors.checkedContentColor
                State.Unchecked -> Colors.uncheckedContentColor
                State.Partial -> Colors.partialContentColor
                State.Preselected -> Colors.preselectedContentColor
            }
        } else {
            // Only Preselected gets its own case, but both fields use content.disabled, so a
            // disabled checkbox has the same content color in all four states.
            when (state) {
                State.Preselected -> Colors.disabledPreselectedContentColor
                else -> Colors.disabledContentColor
            }

        }
    }

    @Composable
    fun borderColor(state: State, enabled: Boolean): Color {
        return if (enabled) {
            when (state) {
                State.Checked -> Colors.checkedBorderColor
                State.Unchecked -> Colors.uncheckedBorderColor
                State.Partial -> Colors.partialBorderColor
                State.Preselected -> Colors.preselectedBorderColor
            }
        } else {
            // Disabled Checked, Unchecked and Partial share disabledBorderColor. Disabled
            // Preselected keeps an Unspecified border, the same as when it is enabled.
            when (state) {
                State.Preselected -> Colors.disabledPreselectedBorderColor
                else -> Colors.disabledBorderColor
            }
        }
    }

    // Corner radius
    val Shape
        /**
         * Returns a 4.dp corner radius as a Dp value, not a Shape object. Like the color getters,
         * it can be read only during composition.
         */
        @Composable
        get() = 4.dp
}
