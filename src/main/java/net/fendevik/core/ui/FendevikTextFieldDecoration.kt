/*
 * Holds the settings of a single-line text field so that the Material 3 decoration box can be
 * drawn around an inner text field supplied later. An instance is built first with value, colours,
 * shape, padding and slot content. It is then called as a composable, and each call passes those
 * stored values on unchanged, with error state always off.
 */
package net.fendevik.core.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation

class FendevikTextFieldDecoration(
    private val value: String,
    private val enabled: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val placeholder: @Composable () -> Unit,
    private val prefix: @Composable () -> Unit,
    private val suffix: @Composable () -> Unit,
    private val shape: Shape,
    private val colors: TextFieldColors,
    private val contentPadding: PaddingValues,
) {

    /**
     * Because singleLine and isError are fixed here, this class can never give a multi-line or
     * error-styled field.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The box reads value, after visualTransformation, to decide whether the placeholder
        // shows; innerTextField is the caller's editable text, and the box only lays out slots,
        // padding and colours around it.
        TextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = false,
            placeholder = placeholder,
            prefix = prefix,
            suffix = suffix,
            shape = shape,
            colors = colors,
            contentPadding = contentPadding,
        )
    }
}
