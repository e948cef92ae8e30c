/*
 * Renders a card row by reusing a general bordered text-field composable in its disabled state.
 * CardListItem fixes the sizes, styles and trailing-icon settings, then hands everything to
 * CardItemTextField. That field keeps three pieces of local state: its text, its error and whether
 * it has focus. Each edit passes through an optional length filter before the text state and the
 * caller's onValueChange are updated. Focus drives both the border colour and whether the
 * placeholder shows, and the error message is drawn in a row under the field.
 */
package net.fendevik.paymentmethods.v2.presentation.components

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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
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
import net.fendevik.DrawableIds
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

/**
 * showTrailingIcon follows trailingIcon, but the icon is drawn only when onTrailingClick is also
 * non-null. With the default trailingIcon and no onTrailingClick, the trailing Row is still laid
 * out, holding only the subtitle and its 25 dp end padding.
 */
@Composable
fun CardListItem(
    title: String,
    @DrawableRes icon: Int? = null,
    subtitle: String? = null,
    @DrawableRes trailingIcon: Int? = DrawableIds.cardTrailingIcon,
    onTrailingClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The title is the field's own text, so this style replaces the field's default text style.
    // The subtitle style is passed as trailingTextStyle.
    val titleStyle = TextStyle(
        color = ThemeColors.onSurface,
        fontSize = 14.sp,
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Normal,
        lineHeight = 19.sp
    )

    val subtitleStyle = TextStyle(
        color = ThemeColors.textMuted,
        fontSize = 12.sp,
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    )

    // The item is a disabled field: its text is the title and the subtitle sits in the trailing slot.
    CardItemTextField(
        icon = icon,
        iconHeight = 25.dp,
        iconWidth = 35.dp,
        text = title,
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 12.dp),
        enabled = false,
        trailingIcon = trailingIcon,
        trailingIconTint = ThemeColors.accent,
        trailingText = subtitle,
        showTrailingIcon = trailingIcon != null,
        trailingTextEndPadding = 25.dp,
        onTrailingIconClick = onTrailingClick,
        onClick = onClick,
        textStyle = titleStyle,
        trailingTextStyle = subtitleStyle
    )
}

/**
 * Default parameters are evaluated in order, so text's default can read isPassword and
 * placeholder. For example, with isPassword = true and no placeholder, text becomes "hidden
 * field". An explicitly passed null still overrides that default.
 */
@Composable
private fun CardItemTextField(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    iconSize: Dp = 20.dp,
    iconHeight: Dp? = null,
    iconWidth: Dp? = null,
    isPassword: Boolean = false,
    placeholder: String? = null,
    text: String? = if (isPassword && placeholder.isNullOrBlank()) "hidden field" else null,
    error: String? = null,
    contentPadding: PaddingValues = PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
    focusRequester: FocusRequester? = null,
    isNumber: Boolean = false,
    isDecimal: Boolean = false,
    maxLength: Int? = null,
    enabled: Boolean = true,
    @DrawableRes trailingIcon: Int? = null,
    trailingIconTint: Color = ThemeColors.contentColor,
    trailingText: String? = null,
    showTrailingIcon: Boolean = false,
    trailingTextEndPadding: Dp? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
    onImeAction: () -> Unit = {},
    onClick: (() -> Unit)? = null,
    autoFocus: Boolean = false,
    textStyle: TextStyle = TextStyle(
        color = ThemeColors.textMuted,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        lineHeight = 16.sp
    ),
    trailingTextStyle: TextStyle = TextStyle(
        color = ThemeColors.contentColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        lineHeight = 14.sp
    ),
    clearFocus: Boolean? = null,
    backgroundColor: Color = Color.White,
    iconTint: Color? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    fieldHeight: Dp = 44.dp,
    singleLine: Boolean = true
) {
    // The check runs during composition, so a caller that gives no text, no placeholder and no
    // password flag fails on the first frame. A password field passes even if text ends up null.
    if (text == null && placeholder == null && !isPassword) {
        throw IllegalArgumentException("CustomTextField must have either a text or a placeholder.")
    }

    // The state is keyed on text, so a new text from the caller replaces whatever the user typed.
    // errorState follows error the same way.
    val textState = remember(text) { mutableStateOf(text ?: "") }
    val errorState = remember(error) { mutableStateOf(error) }
    // Focus is not keyed on any input, so it survives recompositions. It changes only through
    // onFocusChanged and the clearFocus effect.
    val isFocused = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // This effect re-runs whenever clearFocus changes. It only resets the local flag, which
    // restores the idle border and placeholder, and it acts only when a focusRequester was
    // supplied.
    LaunchedEffect(clearFocus) {
        if (clearFocus == true && focusRequester != null) {
            isFocused.value = false
        }
    }

    // Keyed on Unit, so it runs once when the field enters composition. Switching autoFocus on
    // later has no effect, and nothing happens without a focusRequester.
    LaunchedEffect(Unit) {
        if (autoFocus) {
            focusRequester?.requestFocus()
        }
    }

    // Min intrinsic height sizes the column to its content: the field, plus the error row when one
    // is present.
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(contentPadding)
    ) {
        // An error outranks focus. With a non-null error the border uses the error colour whether
        // or not the field is focused. Accent appears only when focused with no error.
        val borderColor = if (error == null && !isFocused.value) {
            ThemeColors.border
        } else if (isFocused.value && error == null) {
            ThemeColors.accent
        } else {
            ThemeColors.error
        }

        // The clip comes before clickable, so the bounded ripple stays inside the 8 dp rounded
        // shape. When onClick is null the ripple colour is transparent, so taps give no visible
        // feedback.
        val fieldModifier = modifier
            .fillMaxWidth()
            .height(fieldHeight)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .focusRequester(focusRequester ?: FocusRequester.Default)
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = if (onClick != null) ThemeColors.ripple else Color.Transparent
                )
            ) {
                // Clicks are only forwarded while the field itself is disabled.
                if (!enabled) onClick?.invoke()
            }
            .onFocusChanged { isFocused.value = it.isFocused }

        // Decimal fields show the caller's text rather than textState. The field is then fully
        // controlled: a typed character appears only after the caller recomposes with the new
        // text.
        val value = if (isDecimal) text.toString() else textState.value

        // isNumber is tested first, so a field flagged as both number and decimal gets the Number
        // keyboard.
        val keyboardType = if (isNumber) {
            KeyboardType.Number
        } else if (isDecimal) {
            KeyboardType.Decimal
        } else {
            KeyboardType.Text
        }

        // Every IME action, here always Done, first hides the software keyboard and then calls
        // onImeAction. A failed keyboard lookup only skips the hide.
        BasicTextField(
            value = value,
            onValueChange = {
                if (maxLength != null) {
                    // A change that exceeds maxLength is dropped whole, not trimmed. With
                    // maxLength 4 and "1234" showing, typing "5" leaves "1234". A pasted
                    // six-character string is likewise ignored, and onValueChange is not called.
                    if (it.length <= maxLength) {
                        textState.value = it
                        onValueChange(it)
                    }
                } else {
                    textState.value = it
                    onValueChange(it)
                }
            },
            modifier = fieldModifier,
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = {
                keyboardController?.hide()
                onImeAction()
            }),
            singleLine = singleLine,
            visualTransformation = if (isPassword && textState.value.isNotEmpty()) {
                // Masking applies only once the local text is non-empty. An empty password field
                // shows no mask, which leaves room for the placeholder overlay.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            cursorBrush = SolidColor(ThemeColors.contentColor),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A custom icon size needs both iconHeight and iconWidth. If either is
                    // missing, the icon falls back to a square of iconSize. CardListItem passes 25
                    // by 35 dp. The text or placeholder doubles as the icon's content description.
                    if (icon != null) {
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = text ?: placeholder,
                            modifier = if (iconHeight != null && iconWidth != null) {
                                Modifier
                                    .padding(start = 12.dp)
                                    .height(iconHeight)
                                    .width(iconWidth)
                            } else {
                                Modifier
                                    .padding(start = 12.dp)
                                    .size(iconSize)
                            },
                            colorFilter = if (iconTint != null) ColorFilter.tint(iconTint) else null
                        )
                    }

                    // weight(1f) gives the text area all the width left between the leading icon
                    // and the trailing row. Centred content drops the 12 dp start gap so it
                    // centres across that whole area.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = if (contentAlignment == Alignment.Center) 0.dp else 12.dp)
                            .fillMaxWidth(),
                        contentAlignment = contentAlignment
                    ) {
                        // The placeholder is drawn in the same Box just before innerTextField, so
                        // the input paints over it. It shows only when the text is empty, the
                        // field is unfocused and a placeholder exists. Otherwise an empty string
                        // keeps the Text in the layout.
                        Text(
                            text = if (textState.value.isEmpty() && !isFocused.value && placeholder != null) {
                                placeholder
                            } else {
                                ""
                            },
                            modifier = Modifier.wrapContentSize(),
                            style = TextStyle(
                                color = ThemeColors.placeholder,
                                fontSize = 12.sp,
                                fontFamily = AppFonts.fontFamily,
                                lineHeight = 16.sp
                            )
                        )
                        innerTextField()
                    }

                    // The row appears when any one of three conditions holds. The text inside it
                    // is checked with isNullOrBlank, so whitespace-only trailing text still
                    // creates the row but draws no text.
                    if (!trailingText.isNullOrEmpty() || onTrailingIconClick != null || showTrailingIcon) {
                        Row(
                            modifier = Modifier.padding(start = 5.dp, end = 10.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (!trailingText.isNullOrBlank()) {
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

                            // Both a click handler and showTrailingIcon are required. A null
                            // trailingIcon falls back to DrawableIds.fieldTrailingIcon. The
                            // unbounded 20 dp ripple extends past the 16 dp icon.
                            if (onTrailingIconClick != null && showTrailingIcon) {
                                Icon(
                                    painter = painterResource(id = trailingIcon ?: DrawableIds.fieldTrailingIcon),
                                    contentDescription = text ?: placeholder,
                                    modifier = Modifier
                                        .size(16.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(bounded = false, radius = 20.dp)
                                        ) {
                                            onTrailingIconClick()
                                        },
                                    tint = trailingIconTint
                                )
                            }
                        }
                    }
                }
            }
        )

        // The message comes from errorState, which is reset from error on every change of that
        // parameter. The border colour above reads error directly.
        if (!errorState.value.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.errorIcon),
                    contentDescription = errorState.value ?: "Error",
                    modifier = Modifier
                        .padding(start = 10.dp, end = 5.dp)
                        .size(16.dp),
                    tint = ThemeColors.error
                )
                Text(
                    text = errorState.value ?: "Error",
                    style = TextStyle(
                        color = ThemeColors.error,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}
