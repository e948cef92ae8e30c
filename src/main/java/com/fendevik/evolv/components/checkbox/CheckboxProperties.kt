package com.fendevik.evolv.components.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.A0
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

object CheckboxProperties {

    class CheckboxColors(
        val checkedContainerColor: A0,
        val checkedContentColor: A0,
        val checkedBorderColor: A0,
        val uncheckedContainerColor: A0,
        val uncheckedContentColor: A0,
        val uncheckedBorderColor: A0,
        val partialContainerColor: A0,
        val partialContentColor: A0,
        val partialBorderColor: A0,
        val preselectedContainerColor: A0,
        val preselectedContentColor: A0,
        val preselectedBorderColor: A0,
        val disabledContainerColor: A0,
        val disabledPreselectedContainerColor: A0,
        val disabledUncheckedContainerColor: A0,
        val disabledPreselectedBorderColor: A0,
        val disabledBorderColor: A0,
        val disabledContentColor: A0,
        val disabledPreselectedContentColor: A0
    )

    /**
     * The enabled branches below match every value exhaustively, so adding a value fails to
     * compile there. The disabled branches fall to else and would quietly give a new value the
     * generic disabled colors.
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
     * Check, uncheck and fade use the same value, so all three animations run equally long.
     */
    val uncheckAnimationDuration = 300
    val fadeAnimationDuration = 300

    // Color Token
    private val Colors: CheckboxColors
        /**
         * A new CheckboxColors is built from EvolvTheme on every read, and each function below
         * reads it once per call.
         */
        @Composable
        get() = CheckboxColors(
            checkedContainerColor = EvolvTheme.colors.interactive.primary.base,
            checkedContentColor = EvolvTheme.colors.interactive.onPrimary,
            checkedBorderColor = EvolvTheme.colors.interactive.primary.base,
            uncheckedContainerColor = A0.b.h(),
            uncheckedContentColor = A0.b.h(),
            uncheckedBorderColor = EvolvTheme.colors.interactive.border.base,
            partialContainerColor = EvolvTheme.colors.interactive.primary.base,
            partialContentColor = EvolvTheme.colors.interactive.onPrimary,
            partialBorderColor = EvolvTheme.colors.interactive.primary.base,
            preselectedContainerColor = A0.b.h(),
            preselectedContentColor = EvolvTheme.colors.interactive.primary.base,
            preselectedBorderColor = A0.b.h(),
            disabledContainerColor = EvolvTheme.colors.interactive.disabled,
            disabledPreselectedContainerColor = A0.b.h(),
            disabledUncheckedContainerColor = A0.b.h(),
            disabledPreselectedBorderColor = A0.b.h(),
            disabledBorderColor = EvolvTheme.colors.interactive.disabled,
            disabledContentColor = EvolvTheme.colors.content.disabled.base,
            disabledPreselectedContentColor = EvolvTheme.colors.interactive.disabled
        )

    @Composable
    fun containerColor(state: State, enabled: Boolean): A0 {
        // Enabled colors map one to one from State.
        return if (enabled) {
            when (state) {
                State.Checked -> Colors.checkedContainerColor
                State.Unchecked -> Colors.uncheckedContainerColor
                State.Partial -> Colors.partialContainerColor
                State.Preselected -> Colors.preselectedContainerColor
            }
        } else {
            // When disabled, Checked and Partial share disabledContainerColor, while Preselected
            // and Unchecked each keep their own slot.
            when (state) {
                State.Preselected -> Colors.disabledPreselectedContainerColor
                State.Unchecked -> Colors.disabledUncheckedContainerColor
                else -> Colors.disabledContainerColor
            }
        }
    }

    @Composable
    fun contentColor(state: State, enabled: Boolean): A0 {
        return if (enabled) {
            when (state) {
                State.Checked -> Colors.checkedContentColor
                State.Unchecked -> Colors.uncheckedContentColor
                State.Partial -> Colors.partialContentColor
                State.Preselected -> Colors.preselectedContentColor
            }
        } else {
            // Only Preselected keeps a distinct content color when disabled.
            when (state) {
                State.Preselected -> Colors.disabledPreselectedContentColor
                else -> Colors.disabledContentColor
            }

        }
    }

    @Composable
    fun borderColor(state: State, enabled: Boolean): A0 {
        return if (enabled) {
            when (state) {
                State.Checked -> Colors.checkedBorderColor
                State.Unchecked -> Colors.uncheckedBorderColor
                State.Partial -> Colors.partialBorderColor
                State.Preselected -> Colors.preselectedBorderColor
            }
        } else {
            // Unlike the container, a disabled Unchecked box gets disabledBorderColor, the same as
            // Checked and Partial.
            when (state) {
                State.Preselected -> Colors.disabledPreselectedBorderColor
                else -> Colors.disabledBorderColor
            }
        }
    }

    // Corner radius
    val Shape
        /**
         * Holds a corner radius of 4.dp, not a Shape instance.
         */
        @Composable
        get() = 4.dp
}
