/*
 * Builds a Material 3 outlined text field from a BasicTextField whose decorationBox wraps the
 * inner text in OutlinedTextFieldDefaults.DecorationBox with an outlined Container. The editable
 * core and its outline share the same text, enabled flag, interaction source, visual
 * transformation and colors, so focus and error styling stay in step. Every edit goes through
 * checkMaxLength before it reaches onValueChange. The field is controlled: it always shows `text`,
 * so the caller has to pass accepted values back in for typing to appear.
 */
package net.fendevik.core.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

internal class FendevikOutlinedTextFieldContent(
    private val textStyle: TextStyle,
    private val textAlign: TextAlign,
    private val colors: TextFieldColors,
    private val text: String,
    private val maxLength: Int,
    private val onValueChange: (String) -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val isError: Boolean,
    private val placeholder: @Composable (() -> Unit)?,
    private val prefix: @Composable (() -> Unit)?,
    private val suffix: @Composable (() -> Unit)?,
    private val contentPadding: PaddingValues,
    private val shape: Shape
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderOutlinedField() {
        // textAlign replaces any alignment already set in textStyle.
        val alignedTextStyle = textStyle.copy(textAlign = textAlign)
        // Only cursorColor is read here, so isError does not change the cursor colour.
        val cursorBrush = SolidColor(colors.cursorColor)
        // Keying remember on maxLength and onValueChange keeps the same lambda across
        // recompositions and rebuilds it only when either value changes.
        val onTextChange = remember(maxLength, onValueChange) {
            { value: String -> checkMaxLength(maxLength, onValueChange, value) }
        }


        // minLines is fixed at 1 and the decoration has no label, so callers can change only
        // maxLines and the placeholder, prefix and suffix slots.
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = alignedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = 1,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    label = null,
                    placeholder = placeholder,
                    prefix = prefix,
                    suffix = suffix,
                    colors = colors,
                    contentPadding = contentPadding,
                    container = {
                        OutlinedTextFieldDefaults.Container(
                            enabled = enabled,
                            isError = isError,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = shape
                        )
                    }
                )
            }
        )
    }

    /**
     * An edit that would go over the limit is dropped as a whole, not trimmed. For example, with
     * maxLength 5 and text "abcd", pasting "xyz" gives length 7, so the edit is dropped and the
     * field stays "abcd". Typing "e" instead gives length 5 and passes. With maxLength 0 only an
     * empty value gets through, and with a negative maxLength nothing does.
     */
    private fun checkMaxLength(maxLength: Int, onValueChange: (String) -> Unit, value: String) {
        if (value.length <= maxLength) {
            onValueChange(value)
        }
    }
}
