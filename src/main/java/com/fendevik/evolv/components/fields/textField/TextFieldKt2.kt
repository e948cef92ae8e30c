/*
 * Draws a text field as a BasicTextField with a custom decoration: a bordered, tinted box holding
 * an optional label, the placeholder or the typed text, and an animated clear icon, with an
 * animated hint row beneath it. TextField works out the line limits, text color and interaction
 * source, then passes a DecorationBox to BasicTextField. DecorationBox emits two children tagged
 * "innerContent" and "hint", and TextFieldLayoutPolicy finds and stacks them by those ids. The one
 * interaction source is shared by the input and the decoration, so focus seen by the clear icon is
 * the input's focus. TextArea forwards to TextField with single-line turned off and a minimum
 * height.
 */
package com.fendevik.evolv.components.fields.textField

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import com.fendevik.evolv.AppDrawables
import com.fendevik.evolv.components.cursorBrush
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Round clickable clear icon; clip comes before clickable, so the press indication is drawn inside
 * the circle.
 */
@Composable
private fun ClearAction(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Icon(
        painter = painterResource(AppDrawables.ic_clear),
        contentDescription = "Clear field",
        modifier = modifier
            .clip(CircleShape)
            .size(TextFieldProperties.TrailingIconSize)
            .clickable { onClick() },
        tint = TextFieldProperties.Colors.clearIcon,
    )
}

/**
 * Builds the decoration around innerTextField as two layout children whose ids must match the
 * strings TextFieldLayoutPolicy looks up; renaming either makes its `first` call throw
 * NoSuchElementException.
 */
@Composable
private fun DecorationBox(
    text: String,
    innerTextField: @Composable () -> Unit,
    placeholder: String,
    enabled: Boolean,
    label: String?,
    hint: TextFieldHint?,
    interactionSource: MutableInteractionSource,
    onClearClick: () -> Unit,
) {
    // Focus is read from the same source TextField gives BasicTextField, so it tracks the input's
    // focus and not the decoration's.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val measurePolicy = remember { TextFieldLayoutPolicy }
    Layout(
        content = {
            Column(
                modifier = Modifier
                    .layoutId("innerContent")
                    .clip(TextFieldProperties.Shape)
                    .border(
                        width = TextFieldProperties.borderWidth,
                        color = TextFieldProperties.borderColor(isActive = enabled),
                        shape = TextFieldProperties.Shape,
                    )
                    .background(
                        color = TextFieldProperties.containerColor(isActive = enabled),
                        shape = TextFieldProperties.Shape,
                    )
                    .padding(TextFieldProperties.ContentPadding),
                verticalArrangement = Arrangement.spacedBy(TextFieldProperties.contentSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // With no label the row is not emitted, and the Column's spacing then applies only
                // between the children that remain.
                if (label != null) {
                    Label(text = label, enabled = enabled)
                }
                Row {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = EvolvTheme.spacing.xSmall),
                    ) {
                        // The placeholder shares the Box with the input and shows only while the
                        // raw value is empty; it checks the value, not the visually transformed
                        // text.
                        if (text.isEmpty()) {
                            Placeholder(
                                text = placeholder,
                                enabled = enabled,
                            )
                        }
                        // Emitted after the placeholder, so the input is drawn on top of it.
                        innerTextField()
                    }
                    // Qualified so the unscoped overload is used rather than the RowScope one
                    androidx.compose.animation.AnimatedVisibility(
                        visible = TextFieldProperties.isHintVisible(
                            isFocused = isFocused,
                            isHintVisible = enabled,
                            text = text,
                        ),
                        modifier = Modifier.offset(y = -EvolvTheme.spacing.xxSmall),
                        enter = scaleIn(),
                        exit = scaleOut(),
                        label = "Clear icon animation",
                    ) {
                        // Clicks go to the lambda built in TextField, which clears the value
                        // unless the field is read-only.
                        ClearAction(onClick = onClearClick)
                    }
                }
            }
            AnimatedContent(
                targetState = TextFieldProperties.isActive(enabled) && hint != null,
                modifier = Modifier.layoutId("hint"),
                transitionSpec = { TextFieldProperties.contentTransform },
                label = "Hint animation",
            ) { isVisible ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The spacer is composed in both states, so the hint slot keeps at least
                    // xSmall height even when no hint is shown.
                    Spacer(modifier = Modifier.height(EvolvTheme.spacing.xSmall))
                    // When the target state is false or hint is null, TextFieldHint.empty is
                    // rendered instead of leaving the slot empty.
                    Hint((if (isVisible) hint else null) ?: TextFieldHint.empty)
                }
            }
        },
        measurePolicy = measurePolicy,
    )
}

@Composable
private fun Hint(hint: TextFieldHint) {
    // The start padding indents the hint row away from the field's outer edge.
    Row(
        modifier = Modifier.padding(start = EvolvTheme.spacing.xSmall),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When hint.visible is false the row holds no children and takes up only its padding.
        if (hint.visible) {
            // A custom icon on the hint takes precedence; otherwise the drawable comes from the
            // hint state, and toIcon and toColor are member extensions of TextFieldProperties, so
            // they need a with block.
            Icon(
                painter = hint.icon ?: painterResource(with(TextFieldProperties) { hint.state.toIcon() }),
                contentDescription = hint.text,
                modifier = Modifier.size(TextFieldProperties.HintIconSize),
                tint = with(TextFieldProperties) { hint.state.toColor() },
            )
            Text(
                text = hint.text,
                color = with(TextFieldProperties) { hint.state.toColor() },
                style = TextFieldProperties.HintTextStyle,
            )
        }
    }
}

/**
 * Because softWrap is off, only explicit line breaks can start the second allowed line, and long
 * lines are ellipsized.
 */
@Composable
private fun Label(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = TextFieldProperties.labelColor(isActive = enabled),
        style = TextFieldProperties.LabelTextStyle,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 2,
    )
}

/**
 * Uses the same TextStyle as the input, so placeholder text lines up with typed text, but it is
 * cut to one ellipsized line.
 */
@Composable
private fun Placeholder(
    text: String,
    enabled: Boolean,
) {
    Text(
        text = text,
        color = TextFieldProperties.placeholderColor(isActive = enabled),
        style = TextFieldProperties.TextStyle,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}

/**
 * Public single-line-by-default field; every visual part is drawn by DecorationBox around
 * BasicTextField's own editing area.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: TextFieldHint? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // Falls back to a remembered source, so focus can still be shared between the input and the
    // decoration when the caller passes none.
    val finalInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // singleLine overrides both limits; for example, singleLine = true with minLines = 3 and
    // maxLines = 5 gives 1 and 1.
    val finalMinLine = if (singleLine) 1 else minLines
    val finalMaxLine = if (singleLine) 1 else maxLines
    // Only the color changes with enabled; every other style attribute comes from the shared
    // TextStyle.
    val textStyle = TextFieldProperties.TextStyle.copy(
        color = TextFieldProperties.textColor(enabled)
    )
    // The raw value goes to DecorationBox as text, so placeholder and clear-icon visibility follow
    // the value and not the transformed display; clearing sends "" through onValueChange.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = finalMaxLine,
        minLines = finalMinLine,
        visualTransformation = visualTransformation,
        interactionSource = finalInteractionSource,
        cursorBrush = cursorBrush(),
        decorationBox = { innerTextField ->
            DecorationBox(
                text = value,
                innerTextField = innerTextField,
                placeholder = placeholder,
                enabled = enabled,
                label = label,
                hint = hint,
                interactionSource = finalInteractionSource,
                onClearClick = { if (!readOnly) onValueChange("") }
            )
        },
    )
}

/**
 * The multi-line field: the same field as [TextField], never single-line, at least
 * [TextAreaDefaults.getMinHeight] dp tall; a missing placeholder shows none.
 */
@Composable
fun TextArea(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String?,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: TextFieldHint? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
) {
    // A null placeholder becomes "", so an empty Placeholder Text is still composed while the
    // value is empty; the minimum height is read as dp and appended after the caller's modifier.
    TextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = placeholder ?: "",
        modifier = modifier.heightIn(min = TextAreaDefaults.instance.minHeight.dp),
        label = label,
        hint = hint,
        readOnly = readOnly,
        enabled = enabled,
        maxLines = maxLines,
        minLines = minLines,
        singleLine = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        visualTransformation = visualTransformation,
    )
}
