/*
 * Draws a bordered text input with an optional leading icon, a placeholder, an optional trailing
 * text or icon, and an error row underneath. The text argument seeds a remembered state that
 * resets whenever text changes. Each accepted edit updates that state and is passed on through
 * onValueChange. A local focused flag, written by onFocusChanged, picks the border colour and
 * decides whether the placeholder shows. requestFocus and clearFocus let the caller move real
 * focus through the FocusRequester it passes in, and any IME action hides the keyboard and then
 * calls onDone.
 */
package net.fendevik.myaccount.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily as appFontFamily
import net.fendevik.core.theme.ThemeColors.borderColor
import net.fendevik.core.theme.ThemeColors.errorColor
import net.fendevik.core.theme.AppColors.focusedBorderColor
import net.fendevik.core.theme.AppColors.hintText
import net.fendevik.core.theme.AppColors.primaryColor
import net.fendevik.core.theme.ThemeColors.rippleColor
import net.fendevik.core.theme.ThemeColors.textColor

/**
 * iconHeight and iconWidth replace iconSize only when both are set. The trailing icon needs both
 * onTrailingClick and showTrailingIcon. onClick fires only while enabled is false.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    iconSize: Dp = 20.dp,
    iconHeight: Dp? = null,
    iconWidth: Dp? = null,
    isPassword: Boolean = false,
    placeholder: String? = null,
    // A password field may be created with neither text nor placeholder
    text: String? = null,
    error: String? = null,
    contentPadding: PaddingValues = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
    focusRequester: FocusRequester? = null,
    isPhone: Boolean = false,
    isDecimal: Boolean = false,
    maxLength: Int? = null,
    enabled: Boolean = true,
    @DrawableRes trailingIcon: Int? = null,
    trailingIconTint: Color = primaryColor(),
    trailingText: String? = null,
    showTrailingIcon: Boolean = false,
    trailingTextEndPadding: Dp? = null,
    onTrailingClick: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
    onClick: (() -> Unit)? = null,
    requestFocus: Boolean = false,
    textStyle: TextStyle = TextStyle(
        color = textColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 16.sp
    ),
    trailingTextStyle: TextStyle = TextStyle(
        color = primaryColor(),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 14.sp
    ),
    clearFocus: Boolean? = null,
    backgroundColor: Color = Color.Unspecified,
    iconTint: Color? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    fieldHeight: Dp = 44.dp,
    singleLine: Boolean = true,
) {
    // Keyed on text, so a new text from the caller throws away local edits and starts again from
    // it; a null text starts from an empty string.
    val textState = remember(text) { mutableStateOf(text ?: "") }
    // Not keyed, so the focus flag survives recompositions and text changes; only onFocusChanged
    // and the clearFocus effect write it.
    val focusedState = remember { mutableStateOf(false) }
    // Keyed on error, so the message row below follows each new error argument.
    val errorState = remember(error) { mutableStateOf(error) }
    var focused by focusedState
    // Decimal fields always show the text handed in by the caller
    val currentText = if (isDecimal) text ?: "" else textState.value
    // The keyboard controller may be null, which is why it is only reached through safe calls.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Checked on every composition: a field that is not a password field and has neither text nor
    // placeholder throws. Only null is tested.
    if (text == null && placeholder == null && !isPassword) {
        throw IllegalArgumentException("CustomTextField must have either a text or a placeholder.")
    }

    // Runs again each time clearFocus changes value. It clears real focus and hides the keyboard
    // when this field is focused, and does nothing unless a focusRequester was passed.
    LaunchedEffect(clearFocus) {
        if (clearFocus == true && focusRequester != null) {
            if (focused) {
                keyboardController?.hide()
                focusManager.clearFocus()
            }
            // Reset even when the field was not focused, so the border and placeholder go back to
            // their unfocused look as soon as clearFocus becomes true.
            focused = false
        }
    }

    // Requests focus once, when the field first enters the composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, so setting requestFocus to true later does nothing, and without a
        // focusRequester this step has no effect.
        if (requestFocus) {
            focusRequester?.requestFocus()
        }
    }

    // An error outranks focus. An unfocused field without an error gets borderColor, a focused one
    // gets focusedBorderColor, and any non-null error gives errorColor whether or not the field is
    // focused.
    val fieldBorderColor = if (error == null && !focused) {
        borderColor
    } else if (focused && error == null) {
        focusedBorderColor()
    } else {
        errorColor
    }

    // IntrinsicSize.Min sizes the column to its content's minimum intrinsic height; contentPadding
    // is applied outside the bordered field.
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(contentPadding)
    ) {
        // Every edit goes into textState, but a decimal field displays currentText, which ignores
        // that state. Typed input therefore only shows up once the caller passes it back as text.
        // Password masking is applied only while textState is not empty.
        BasicTextField(
            value = currentText,
            onValueChange = { newText ->
                if (maxLength == null || newText.length <= maxLength) {
                    // Reached only when maxLength is null or the new length fits. With maxLength =
                    // 4, a fifth character is dropped, the field keeps its four characters and
                    // onValueChange is not called.
                    textState.value = newText
                    onValueChange(newText)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(fieldHeight)
                .border(1.dp, fieldBorderColor, RoundedCornerShape(8.dp))
                .background(backgroundColor)
                .focusRequester(
                    focusRequester ?: FocusRequester.Default
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        bounded = true,
                        color = if (onClick != null) rippleColor else Color.Transparent
                    ),
                    // The click action only applies while the field is disabled
                    onClick = {
                        if (!enabled && onClick != null) {
                            // Reached only when the field is disabled and onClick is set. The
                            // ripple shows only for fields with an onClick.
                            onClick()
                        }
                    }
                )
                .onFocusChanged {
                    // The single source of the focused flag used by the border colour, the
                    // placeholder check and the clearFocus effect.
                    focused = it.isFocused
                },
            enabled = enabled,
            readOnly = false,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isPhone) {
                    // isPhone is checked before isDecimal, so a field with both flags gets the
                    // phone keyboard.
                    KeyboardType.Phone
                } else if (isDecimal) {
                    KeyboardType.Decimal
                } else {
                    KeyboardType.Text
                },
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onAny = {
                keyboardController?.hide()
                onDone()
            }),
            singleLine = singleLine,
            visualTransformation = if (isPassword && textState.value.isNotEmpty()) PasswordVisualTransformation() else VisualTransformation.None,
            cursorBrush = SolidColor(primaryColor()),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Drawn only when an icon resource is given. Its content description reuses
                    // text, or the placeholder when text is null.
                    icon?.let {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = text ?: placeholder,
                            modifier = if (iconHeight != null && iconWidth != null) {
                                // The explicit height and width are used only when both are
                                // non-null; otherwise the icon is a square of iconSize.
                                Modifier
                                    .padding(start = 12.dp)
                                    .height(iconHeight)
                                    .width(iconWidth)
                            } else {
                                Modifier
                                    .padding(start = 12.dp)
                                    .size(iconSize)
                            },
                            colorFilter = iconTint?.let { tint -> ColorFilter.tint(tint) }
                        )
                    }

                    // Takes the row width left over by the icons. The 12dp start inset is dropped
                    // for centred content, so centred text stays in the middle.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = if (contentAlignment == Alignment.Center) 0.dp else 12.dp)
                            .fillMaxWidth(),
                        contentAlignment = contentAlignment
                    ) {
                        // The placeholder sits in the same Box as the input. It shows only while
                        // textState is empty, the field is unfocused and a placeholder exists;
                        // otherwise this Text is drawn with an empty string.
                        Text(
                            text = if (textState.value.isEmpty() && !focused && placeholder != null) placeholder else "",
                            modifier = Modifier.wrapContentHeight(),
                            style = TextStyle(
                                color = hintText(),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                lineHeight = 16.sp
                            )
                        )
                        // Drawn after the placeholder, so the input lies on top of it within the
                        // Box.
                        innerTextField()
                    }

                    // The trailing area is built when there is non-empty trailing text, a trailing
                    // click handler, or showTrailingIcon. It reacts to clicks only when
                    // onTrailingClick is set.
                    if (!trailingText.isNullOrEmpty() || onTrailingClick != null || showTrailingIcon) {
                        Row(
                            modifier = Modifier
                                .padding(start = 5.dp, end = 10.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false, radius = 20.dp),
                                    enabled = onTrailingClick != null,
                                    onClick = { onTrailingClick?.invoke() }
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Text made only of spaces passes the check above and opens the
                            // trailing area, but this check skips drawing it.
                            if (trailingText != null && !trailingText.isBlank()) {
                                Text(
                                    text = trailingText,
                                    modifier = if (trailingTextEndPadding == null) {
                                        Modifier
                                    } else {
                                        Modifier.padding(end = trailingTextEndPadding)
                                    },
                                    style = trailingTextStyle
                                )
                            }
                            // Needs both a handler and showTrailingIcon, so showTrailingIcon alone
                            // opens an empty trailing row. When trailingIcon is null, the default
                            // trailing drawable is used.
                            if (onTrailingClick != null && showTrailingIcon) {
                                Icon(
                                    painter = painterResource(id = trailingIcon ?: R.drawable.ic_text_field_trailing),
                                    contentDescription = text ?: placeholder,
                                    modifier = Modifier.size(16.dp),
                                    tint = trailingIconTint
                                )
                            }
                        }
                    }
                }
            }
        )
        // The row appears only for a non-null, non-empty message, while the border above turns red
        // for any non-null error.
        if (!errorState.value.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 16dp icon with a 10dp start inset and a 5dp gap before the message; its
                // content description repeats the message.
                Icon(
                    painter = painterResource(id = R.drawable.ic_text_field_error),
                    contentDescription = errorState.value ?: "Error",
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .size(16.dp),
                    tint = errorColor
                )
                // Drawn in errorColor with the same size and line height as the input text, but in
                // a medium weight.
                Text(
                    text = errorState.value ?: "Error",
                    style = TextStyle(
                        color = errorColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}
