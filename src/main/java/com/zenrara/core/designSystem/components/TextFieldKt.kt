/*
 * Wraps Material3 TextField in four themed composables that share one focus pattern. An isFocused
 * flag drives a LaunchedEffect that either requests focus through a remembered FocusRequester or
 * clears focus. onFocusChanged shows or hides the software keyboard to match. Any IME action hides
 * the keyboard, clears focus and only then calls onDone. Container colors are transparent, so an
 * indicator line or a hand-drawn border is the only frame. The String and TextFieldValue overloads
 * of PikUnderLinedTextField are chosen by the type of value, while PikTextField and
 * PikOutlinedTextField add error text and a floating title.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.utils.applyFieldDefaults

/**
 * Underlined field that can cap input length, show a length counter and show error text, with an
 * optional title emitted after the Column. The value is fully controlled: the field shows only
 * what the caller passes back through onValueChange.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
@Composable
fun PikTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String? = null,
    prefix: String? = null,
    onValueChange: (String) -> Unit = {},
    isError: Boolean = false,
    errorText: String? = null,
    title: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    onDone: () -> Unit = {},
    isFocused: Boolean = false,
    showCounter: Boolean = false,
    limitLength: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    leadingIcon: Int? = null,
) {
    // Keyboard controller and focus manager come from composition locals and may differ per
    // window, so they are read on every composition rather than cached.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    // Remembered so the same requester stays attached to the field across recompositions; a new
    // one each time would leave requestFocus targeting a detached node.
    val focusRequester = androidx.compose.runtime.remember { FocusRequester() }

    // Requests focus when asked to, otherwise drops it
    LaunchedEffect(isFocused) {
        // The effect also runs on first composition, so a field created with the default false
        // clears focus with force, which drops focus from whatever component is focused at that
        // moment, not just this field.
        if (isFocused) focusRequester.requestFocus() else focusManager.clearFocus(force = true)
    }

    // Stacks the field, the optional counter and the optional error text vertically.
    Column {
        androidx.compose.material3.TextField(
            value = value,
            onValueChange = { textValue: String ->
                if (!limitLength) {
                    // With no limit every edit is forwarded unchanged.
                    onValueChange(textValue)
                } else if (textValue.length <= maxLength) {
                    // An edit is forwarded only if the whole result fits; it is never truncated.
                    // With maxLength 10 and value "abcdefgh" (8), pasting "xyz" gives 11
                    // characters, the callback is skipped and the field keeps the 8 characters.
                    onValueChange(textValue)
                }
            },
            modifier = modifier
                .applyFieldDefaults()
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    if (state.isFocused) keyboard?.show() else keyboard?.hide()
                },
            textStyle = MaterialTheme.typography.bodyMedium.copy(textDirection = TextDirection.Content),
            placeholder = {
                if (placeholder != null) {
                    // The placeholder lambda is always passed; when placeholder is null it simply
                    // emits nothing.
                    Text(
                        placeholder,
                        color = MaterialTheme.colorScheme.outlineVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            },
            leadingIcon = leadingIcon?.let {
                {
                    // leadingIcon is a drawable resource id; a null id yields a null slot, so no
                    // icon is laid out. Every icon gets the fixed content description "Add Note".
                    Icon(
                        painterResource(it),
                        "Add Note",
                        tint = MaterialTheme.colorScheme.outlineVariant,
                    )
                }
            },
            prefix = {
                if (prefix != null) {
                    // As with the placeholder, the prefix slot is always a lambda and is empty
                    // when prefix is null.
                    Text(
                        prefix,
                        color = MaterialTheme.colorScheme.outlineVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onAny = {
                keyboard?.hide()
                focusManager.clearFocus(force = true)
                onDone()
            }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.border,
            ),
        )
        // The counter is shown whenever showCounter is set, independent of limitLength. With the
        // default maxLength it reads, for a 3-character value, "3/2147483647".
        if (showCounter) {
            Text(
                "${value.length}/$maxLength",
                modifier = Modifier.align(Alignment.End),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Both conditions are required; isError alone only switches the TextField into its error
        // styling without any message.
        if (isError && errorText != null) {
            Text(
                errorText,
                modifier = Modifier.offset(x = MaterialTheme.spacing.horizontalPadding),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
    // The title is emitted outside the Column as a sibling in the caller's layout, shifted 13dp
    // right and 10dp up; where it ends up depends on that parent layout. Its color turns
    // negativeContent when isError is set.
    if (title != null) {
        Text(
            title,
            modifier = Modifier.offset(13.dp, (-10).dp),
            color = if (isError) MaterialTheme.colorScheme.negativeContent else MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Plain String variant with a label instead of a placeholder, no length limit and no error state.
 * Both indicator colors are primary, so the underline looks the same focused or not.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
@Composable
fun PikUnderLinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String? = null,
    prefix: String? = null,
    leadingIcon: Int? = null,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    onDone: () -> Unit = {},
    isFocused: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    // Same focus wiring as PikTextField: keyboard, focus manager and a remembered requester.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    val focusRequester = androidx.compose.runtime.remember { FocusRequester() }

    // Keyed on isFocused, so focus is requested or cleared only when the flag changes or on first
    // composition.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            focusRequester.requestFocus()
        } else {
            focusManager.clearFocus(force = true)
        }
    }

    // onValueChange is passed straight through, so every edit reaches the caller unfiltered.
    androidx.compose.material3.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .applyFieldDefaults()
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
                if (state.isFocused) keyboard?.show() else keyboard?.hide()
            },
        textStyle = textStyle,
        label = label?.let {
            {
                // Label text uses onBackground in both focused and unfocused states.
                Text(
                    it,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        leadingIcon = leadingIcon?.let {
            {
                // Same resource-id icon as PikTextField, tinted onBackground.
                Icon(
                    painterResource(it),
                    "Add Note",
                    tint = MaterialTheme.colorScheme.onBackground,
                )
            }
        },
        prefix = {
            if (prefix != null) {
                // Always-present prefix slot that renders nothing for a null prefix.
                Text(
                    prefix,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = androidx.compose.foundation.text.KeyboardActions(onAny = {
            keyboard?.hide()
            focusManager.clearFocus(force = true)
            onDone()
        }),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedIndicatorColor = MaterialTheme.colorScheme.primary,
            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
        ),
    )
}

/**
 * TextFieldValue variant, for callers that must keep cursor position, selection or composition
 * across updates. Adds an optional placeholder and an iconTint parameter over the String overload.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
@Composable
fun PikUnderLinedTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    label: String? = null,
    placeholder: String? = null,
    prefix: String? = null,
    leadingIcon: Int? = null,
    iconTint: Color = MaterialTheme.colorScheme.onBackground,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    onDone: () -> Unit = {},
    isFocused: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // Identical focus and keyboard setup to the other variants.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    val focusRequester = androidx.compose.runtime.remember { FocusRequester() }

    // Requests or clears focus whenever isFocused changes.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            focusRequester.requestFocus()
        } else {
            focusManager.clearFocus(force = true)
        }
    }

    // The full TextFieldValue goes both ways, so the caller owns selection as well as text.
    androidx.compose.material3.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .applyFieldDefaults()
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
                if (state.isFocused) keyboard?.show() else keyboard?.hide()
            },
        textStyle = textStyle,
        label = label?.let {
            {
                // Label styling matches the String overload.
                Text(
                    it,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        placeholder = placeholder?.let {
            {
                // Unlike PikTextField, a null placeholder passes a null slot instead of an empty
                // lambda.
                Text(
                    it,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        leadingIcon = leadingIcon?.let {
            {
                // Tint comes from iconTint, defaulting to onBackground.
                Icon(painterResource(it), "Add Note", tint = iconTint)
            }
        },
        prefix = {
            if (prefix != null) {
                // Empty lambda when prefix is null.
                Text(
                    prefix,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = androidx.compose.foundation.text.KeyboardActions(onAny = {
            keyboard?.hide()
            focusManager.clearFocus(force = true)
            onDone()
        }),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedIndicatorColor = MaterialTheme.colorScheme.primary,
            unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
        ),
    )
}

/**
 * Boxed field whose border is drawn by a border modifier, while every TextField indicator color is
 * transparent. readOnly is mapped onto enabled, so a read-only field is disabled, cannot take
 * focus and gets a transparent container. A field that is disabled but not read-only gets a
 * border-colored container.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
@Composable
fun PikOutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String? = null,
    placeholder: String? = null,
    prefix: String? = null,
    trailingIcon: Int? = null,
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    errorText: String? = null,
    title: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    onDone: () -> Unit = {},
    isFocused: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(color = MaterialTheme.colorScheme.onBackground),
) {
    // Same keyboard and focus-manager lookup as the other variants.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    val focusRequester = androidx.compose.runtime.remember { FocusRequester() }
    // This interaction source is also handed to the TextField, which is what lets fieldFocused
    // below track the field's real focus.
    val interactionSource = androidx.compose.runtime.remember {
        androidx.compose.foundation.interaction.MutableInteractionSource()
    }

    // Requests or clears focus when isFocused changes, including on first composition.
    LaunchedEffect(isFocused) {
        if (isFocused) focusRequester.requestFocus() else focusManager.clearFocus(force = true)
    }

    // Focus state read from the shared interaction source; it feeds the border color choice.
    val fieldFocused by interactionSource.collectIsFocusedAsState()

    // The border is drawn by hand, so its color follows the error and focus state
    val borderColor by animateColorAsState(
        targetValue = if (isError) {
            // Error takes precedence over focus, and focus over the idle color. Changes fade over
            // 500 ms.
            MaterialTheme.colorScheme.negativeContent
        } else if (fieldFocused) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.border
        },
        animationSpec = tween(500),
        label = "",
    )

    // One shape serves both the drawn border and the TextField shape, so the container clip and
    // the outline match.
    val borderShape = RoundedCornerShape(8.dp)

    // The caller's modifier goes on the Column, not the TextField as in the other variants.
    // animateContentSize animates the height change when the error text appears or disappears.
    Column(modifier = modifier.animateContentSize()) {
        // enabled is false when either enabled is false or readOnly is true. The disabled
        // container color then picks transparent for read-only and the border color otherwise.
        androidx.compose.material3.TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .applyFieldDefaults()
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    if (state.isFocused) keyboard?.show() else keyboard?.hide()
                }
                .border(1.dp, borderColor, borderShape),
            enabled = enabled && !readOnly,
            textStyle = textStyle,
            label = label?.let {
                {
                    // Label and placeholder share the outline color and bodySmall style.
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            },
            placeholder = placeholder?.let {
                {
                    // Null placeholder gives a null slot.
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            },
            trailingIcon = trailingIcon?.let {
                {
                    // Trailing icon is fixed at 16dp, tinted primary, with an empty content
                    // description.
                    Icon(
                        painterResource(it),
                        "",
                        Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            },
            prefix = {
                if (prefix != null) {
                    // Empty prefix lambda when prefix is null.
                    Text(
                        prefix,
                        color = MaterialTheme.colorScheme.outlineVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = androidx.compose.foundation.text.KeyboardActions(onAny = {
                keyboard?.hide()
                focusManager.clearFocus(force = true)
                onDone()
            }),
            interactionSource = interactionSource,
            shape = borderShape,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = if (readOnly) Color.Transparent else MaterialTheme.colorScheme.border,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
            ),
        )
        // Error text needs both isError and errorText; its appearance is what animateContentSize
        // animates.
        if (isError && errorText != null) {
            // Indented by the theme's horizontal padding and colored with the scheme's error
            // color, while the border and title use negativeContent.
            Text(
                errorText,
                modifier = Modifier.offset(x = MaterialTheme.spacing.horizontalPadding),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
    // Emitted after the Column in the caller's layout, offset 13dp right and 10dp up, with the
    // same color rule as PikTextField's title.
    if (title != null) {
        Text(
            title,
            modifier = Modifier.offset(13.dp, (-10).dp),
            color = if (isError) MaterialTheme.colorScheme.negativeContent else MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
