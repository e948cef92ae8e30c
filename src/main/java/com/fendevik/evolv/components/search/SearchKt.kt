/*
 * Builds a single-line search field in Compose: SearchBar wraps BasicTextField and hands the inner
 * text field to DecorationBox, which draws the surface, a leading search icon, an optional
 * placeholder and an animated clear icon. Colours, shape, padding and sizes come from
 * SearchProperties, chosen by the enabled flag, style and size. The caller owns the text through
 * value and onValueChange, and clearing goes through the same callback with an empty string. One
 * interaction source is shared between the text field and its decoration so that focus drives icon
 * colours and the placeholder image.
 */
package com.fendevik.evolv.components.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import com.fendevik.evolv.R
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.clearFocusOnKeyboardDismiss
import com.fendevik.evolv.components.withSurface

/**
 * Wraps the foundation Icon and animates its tint over 300 ms toward the content colour for the
 * enabled and active flags. The whole sized icon is clickable, so the leading search icon, which
 * keeps the empty default onClick, still takes clicks but does nothing with them.
 */
@Composable
private fun Icon(
    icon: Int,
    enabled: Boolean,
    isActive: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The colour eases toward each new target rather than jumping, so a quick focus toggle blends
    // between colours instead of flashing.
    val iconColor by animateColorAsState(
        targetValue = SearchProperties.contentColor(enabled, isActive),
        animationSpec = tween(durationMillis = 300),
        label = "Icon color animation"
    )
    Icon(
        painterResource(icon),
        "Search Icon",
        modifier.size(SearchProperties.IconSize).clickable {
            onClick()
        },
        iconColor
    )
}

/**
 * Stateless search field: it shows value and reports edits through onValueChange. onSearch runs
 * when the keyboard's Search action fires.
 */
@Composable
fun SearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    placeholderImage: Painter? = null,
    enabled: Boolean = true,
    style: SearchProperties.Style = SearchProperties.Style.Default,
    size: SearchProperties.Size = SearchProperties.Size.Regular,
    onSearch: () -> Unit = {},
) {
    // Remembered so the same source survives recomposition; BasicTextField emits focus into it and
    // DecorationBox reads focus back from it, so both must receive this one instance.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.clearFocusOnKeyboardDismiss(),
        enabled = enabled,
        textStyle = SearchProperties.TextStyle,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            onSearch()
            keyboardController?.hide()
        }),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(SearchProperties.Colors.focusedContentColor),
        decorationBox = @Composable { innerTextField ->
            DecorationBox(
                value,
                innerTextField,
                style,
                size,
                enabled,
                placeholder,
                placeholderImage,
                interactionSource,
                onClear = { onValueChange("") }
            )
        })
}

/**
 * Lays out the field's chrome around innerTextField and decides when the placeholder, its image
 * and the clear icon appear.
 */
@Composable
private fun DecorationBox(
    value: String,
    innerTextField: @Composable () -> Unit,
    style: SearchProperties.Style,
    size: SearchProperties.Size,
    enabled: Boolean,
    placeholder: String?,
    placeholderImage: Painter?,
    interactionSource: InteractionSource,
    onClear: () -> Unit,
) {
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Seeded from the current inputs so the first frame already has the right icon colour before
    // the effect below has run.
    var isActive by remember {
        mutableStateOf(SearchProperties.isSearchActive(enabled, isFocused, value))
    }
    // Recompute the active state whenever the text or the focus changes
    LaunchedEffect(value, isFocused) {
        isActive = SearchProperties.isSearchActive(enabled, isFocused, value)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .withSurface(
                SearchProperties.Shape,
                with(SearchProperties) { style.containerColor(enabled) },
                BorderStroke(SearchProperties.borderThickness, with(SearchProperties) { style.borderColor(enabled) }),
                with(SearchProperties) { style.elevation() }
            )
            .padding(with(SearchProperties) { size.contentPadding() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(R.drawable.ic_search, enabled, isActive)
        Spacer(Modifier.width(SearchProperties.ItemSpacing))
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // Blank means empty or whitespace only, so text such as "  " still shows the
            // placeholder. It is drawn before innerTextField in the same Box, so the text field is
            // laid over it.
            if (value.isBlank() && placeholder != null) {
                // The image shows only when one was given and the field is not focused; focusing
                // hides it with an animation while the text stays.
                Placeholder(placeholder, placeholderImage, placeholderImage != null && !isFocused, enabled)
            }
            innerTextField()
        }
        Spacer(Modifier.width(SearchProperties.ItemSpacing))
        // Uses the same blank test as the placeholder, so whitespace-only text shows no clear
        // icon.
        AnimatedVisibility(
            visible = value.isNotBlank(),
            enter = scaleIn(),
            exit = scaleOut(),
            label = "Clear icon animation"
        ) {
            // Clicking calls onClear, which passes an empty string to the caller's onValueChange.
            Icon(R.drawable.ic_clear, enabled, isActive, Modifier.weight(1f), onClear)
        }
    }
}

/**
 * Draws the placeholder text on one line, ellipsized, in the inactive content colour, followed by
 * an optional image. When image is null no image slot is composed at all; otherwise showImage
 * animates the image in and out.
 */
@Composable
private fun Placeholder(text: String, image: Painter?, showImage: Boolean, enabled: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = SearchProperties.contentColor(enabled, false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SearchProperties.TextStyle
        )

        if (image != null) {
            AnimatedVisibility(
                visible = showImage
            ) {
                Image(
                    painter = image,
                    "Placeholder Image"
                )
            }
        }
    }
}
