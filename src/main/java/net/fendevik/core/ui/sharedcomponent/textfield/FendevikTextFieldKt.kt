/*
 * Wraps the app's text field content types in themed composable entry points: a public outlined
 * field, a module-internal filled field, and a password field built on the outlined one. The first
 * two derive selection colors from their cursor color, publish them through
 * LocalTextSelectionColors, and hand every setting to a content type inside that scope. The
 * password field owns only its show/hide state and feeds the outlined field a transformation,
 * keyboard type, icons and single-line mode that follow it. None of these functions holds the
 * text: callers keep the string and receive each edit through the change callback.
 */
package net.fendevik.core.ui.sharedcomponent.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fendevik.evolv.foundation.theme.EvolvTheme
import com.fendevik.evolv.foundation.type.LocalTextStyle

import net.fendevik.core.ui.FendevikOutlinedTextFieldContent
import net.fendevik.core.ui.FendevikPasswordLockIcon
import net.fendevik.core.ui.FendevikPasswordVisibilityIcon
import net.fendevik.core.ui.FendevikTextFieldContent

/**
 * Defaults are read from EvolvTheme and LocalTextStyle at composition time, so they follow the
 * theme where the field is placed. maxLines reads the earlier singleLine argument: if maxLines is
 * left out, singleLine = true gives 1 and false gives Int.MAX_VALUE, while an explicit maxLines
 * replaces either. The default interactionSource is remembered per call site, so pass one in to
 * observe focus or press state from outside.
 */
@Composable
public fun FendevikOutlinedTextField(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Start,
    leadingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(10.dp),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    maxLength: Int = Integer.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = EvolvTheme.shapes.venus,
    colors: TextFieldColors =
        OutlinedTextFieldDefaults.colors(
            disabledContainerColor = EvolvTheme.colors.surface.primary.color,
            unfocusedContainerColor = EvolvTheme.colors.surface.primary.color,
            focusedContainerColor = EvolvTheme.colors.surface.primary.color,
            cursorColor = EvolvTheme.colors.surface.accent.value1,
            unfocusedBorderColor = EvolvTheme.colors.border.medium,
            focusedBorderColor = EvolvTheme.colors.border.accent.color,
        )
) {
    // Selection handles follow the cursor color, the highlight is a translucent version of it
    val selectionColor = TextSelectionColors(
        handleColor = colors.cursorColor,
        backgroundColor = colors.cursorColor.copy(alpha = 0.3f),
    )
    // The provider scope covers only the field content below, so the cursor-tinted selection
    // colors reach this field and not its siblings. Because copy sets alpha outright, a cursor
    // color of any opacity gives a highlight at 0.3 alpha.
    CompositionLocalProvider(
        LocalTextSelectionColors provides selectionColor
    ) {
        // Settings are forwarded by name into a content object and drawn by renderOutlinedField.
        // leadingIcon goes in as prefix and trailingIcon as suffix, and maxLength is passed
        // through untouched, so this function applies no length limit itself.
        FendevikOutlinedTextFieldContent(
            textStyle = textStyle,
            textAlign = textAlign,
            colors = colors,
            text = text,
            maxLength = maxLength,
            onValueChange = onTextChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            prefix = leadingIcon,
            placeholder = placeholder,
            suffix = trailingIcon,
            contentPadding = contentPadding,
            shape = shape,
        ).renderOutlinedField()
    }
}

/**
 * Its defaults hide the indicator line when unfocused or disabled and use the earth shape rather
 * than venus. onTextChange defaults to a no-op, so edits are delivered nowhere unless the caller
 * supplies a callback. It passes no readOnly, isError, line-limit or length settings to its
 * content.
 */
@Composable
internal fun FendevikTextField(
    modifier: Modifier = Modifier,
    text: String,
    onTextChange: (String) -> Unit = {},
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(10.dp),
    shape: Shape = EvolvTheme.shapes.earth,
    textStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Start,
    leadingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors =
        TextFieldDefaults.colors(
            disabledContainerColor = EvolvTheme.colors.surface.primary.color,
            disabledIndicatorColor = Color.Transparent,
            unfocusedContainerColor = EvolvTheme.colors.surface.primary.color,
            focusedContainerColor = EvolvTheme.colors.surface.primary.color,
            unfocusedIndicatorColor = Color.Transparent,
            cursorColor = EvolvTheme.colors.surface.accent.value1,
        ),
) {
    // Selection handles follow the cursor color, the highlight is a translucent version of it
    val selectionColor = TextSelectionColors(
        handleColor = colors.cursorColor,
        backgroundColor = colors.cursorColor.copy(alpha = 0.3f),
    )
    // The selection colors are computed from this field's own colors, so a custom cursorColor also
    // retints the handles and the highlight.
    CompositionLocalProvider(
        LocalTextSelectionColors provides selectionColor
    ) {
        // Unlike the outlined path, text is passed as value, leadingIcon and trailingIcon keep
        // their own names, and FendevikTextFieldContent is invoked directly rather than through a
        // render method.
        FendevikTextFieldContent(
            textStyle = textStyle,
            textAlign = textAlign,
            colors = colors,
            enabled = enabled,
            value = text,
            onValueChange = onTextChange,
            modifier = modifier,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            leadingIcon = leadingIcon,
            placeholder = placeholder,
            trailingIcon = trailingIcon,
            shape = shape,
            contentPadding = contentPadding,
        )
    }
}

/**
 * Password field built on FendevikOutlinedTextField, with a lock icon on the leading side and a
 * visibility toggle on the trailing side.
 */
@Composable
public fun FendevikPasswordTextField(
    modifier: Modifier = Modifier,
    password: String,
    onPasswordChange: (String) -> Unit,
    contentPadding: PaddingValues = PaddingValues(10.dp),
    colors: TextFieldColors =
        OutlinedTextFieldDefaults.colors(
            disabledContainerColor = EvolvTheme.colors.surface.primary.color,
            unfocusedContainerColor = EvolvTheme.colors.surface.primary.color,
            focusedContainerColor = EvolvTheme.colors.surface.primary.color,
            cursorColor = EvolvTheme.colors.surface.accent.value1,
            unfocusedBorderColor = EvolvTheme.colors.border.medium,
            focusedBorderColor = EvolvTheme.colors.border.accent.color,
        ),
) {
    // rememberSaveable keeps the show/hide choice across configuration changes and saved-state
    // restoration. It starts false, so the password is masked on first display.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // This is recomputed on each recomposition, so turning visibility off swaps in a fresh
    // PasswordVisualTransformation. The transformation changes only what is drawn;
    // onPasswordChange still receives the plain typed text.
    val visualTransformation =
        if (passwordVisible) VisualTransformation.None
        else PasswordVisualTransformation()
    // Copying Default changes only the keyboard type, asking for a password keyboard while the
    // other options keep their default values.
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password)
    // The trailing icon lambda flips passwordVisible, so a tap recomposes this function with the
    // other transformation. singleLine = true makes the outlined field's default maxLines 1, and
    // the earth shape replaces that field's default venus shape.
    FendevikOutlinedTextField(
        text = password,
        onTextChange = onPasswordChange,
        modifier = modifier,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        leadingIcon = { FendevikPasswordLockIcon() },
        trailingIcon = {
            FendevikPasswordVisibilityIcon(
                visible = passwordVisible,
                onToggle = { passwordVisible = !passwordVisible },
            )
        },
        contentPadding = contentPadding,
        singleLine = true,
        shape = EvolvTheme.shapes.earth,
        colors = colors,
    )
}
