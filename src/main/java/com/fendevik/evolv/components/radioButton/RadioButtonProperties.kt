/*
 * Builds Material 3 radio button colors from the Evolv theme. A private getter reads the accent
 * surface color and the base border color into a RadioColors holder on each read, and mapColors
 * passes those two values to RadioButtonDefaults.colors.
 */
package com.fendevik.evolv.components.radioButton

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fendevik.evolv.foundation.theme.EvolvTheme

object RadioButtonProperties {

    /**
     * Rebuilt on every read and only readable from composable code, so it follows the current
     * theme.
     */
    @get:Composable
    private val Colors: RadioColors
        get() = RadioColors(
            selectedColor = EvolvTheme.colors.surface.accent.value1,
            unselectedColor = EvolvTheme.colors.border.base
        )

    // Disabled states reuse the enabled colors.
    @Composable
    fun mapColors(): RadioButtonColors = RadioButtonDefaults.colors(
        selectedColor = Colors.selectedColor,
        unselectedColor = Colors.unselectedColor,
        disabledSelectedColor = Colors.selectedColor,
        disabledUnselectedColor = Colors.unselectedColor
    )

    class RadioColors(
        val selectedColor: Color,
        val unselectedColor: Color
    )
}
