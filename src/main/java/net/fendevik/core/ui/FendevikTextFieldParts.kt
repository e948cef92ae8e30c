/*
 * Builds the app's filled text field from two kinds of parts: its editable content and the two
 * password icons. FendevikTextFieldContent hands BasicTextField's inner text field to
 * FendevikTextFieldDecoration, which draws the placeholder, icons and container around it. The
 * same value, interactionSource and visualTransformation go to both the field and its decoration,
 * so the decoration reflects the state being edited. Both password icons take their tint from
 * EvolvTheme's secondary content colour and have no content description.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * The filled field's content: a single-line basic text field, read-only while disabled, whose
 * decoration draws the icons, placeholder and container.
 */
@Composable
internal fun FendevikTextFieldContent(
    textStyle: TextStyle,
    textAlign: TextAlign,
    colors: TextFieldColors,
    enabled: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    interactionSource: MutableInteractionSource,
    leadingIcon: @Composable (() -> Unit)?,
    placeholder: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    shape: Shape,
    contentPadding: PaddingValues,
) {
    // textAlign is merged in with copy, replacing any alignment textStyle had. A missing slot
    // becomes an empty lambda, so the decoration always gets a composable.
    // FendevikTextFieldDecoration(...) returns a function, which is then called with
    // innerTextField; BasicTextField shows the text only where that inner field is placed. The
    // cursor is a solid brush in colors.cursorColor.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = !enabled,
        textStyle = textStyle.copy(textAlign = textAlign),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor),
        decorationBox = { innerTextField ->
            FendevikTextFieldDecoration(
                value, enabled, visualTransformation, interactionSource, placeholder ?: {}, leadingIcon ?: {},
                trailingIcon ?: {}, shape, colors, contentPadding,
            )(innerTextField)
        },
    )
}

/** The lock before a password. */
@Composable
internal fun FendevikPasswordLockIcon() {
    // A null contentDescription makes accessibility services skip this icon.
    Icon(imageVector = Icons.Default.Lock, contentDescription = null, tint = EvolvTheme.colors.content.secondary.color)
}

/** The eye after a password: its picture follows [visible], and a click calls [onToggle]. */
@Composable
internal fun FendevikPasswordVisibilityIcon(visible: Boolean, onToggle: () -> Unit) {
    // The icon keeps no state of its own: the picture changes only when the caller passes a new
    // visible value, so onToggle has to change that value for the eye to switch.
    Icon(
        imageVector = ImageVector.vectorResource(
            if (visible) DrawableResources.passwordShownIcon else DrawableResources.passwordHiddenIcon
        ),
        contentDescription = null,
        modifier = Modifier.clickable(onClick = onToggle),
        tint = EvolvTheme.colors.content.secondary.color,
    )
}
