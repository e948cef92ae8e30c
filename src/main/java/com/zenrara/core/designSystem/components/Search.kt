package com.zenrara.core.designSystem.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable

/**
 * The shop's search field: a search icon, the text (or [placeholder] while the text is empty) and,
 * with [showClearIcon] and some text, a clear icon that calls [onClear]. The keyboard's search key
 * calls [onSearch] with the text. A disabled bar takes no typing; a tap on it calls [onClick], so
 * a screen can show the bar and open the search screen from it. [contentPadding] goes around the
 * outlined bar.
 */
@Suppress("LongParameterList")
@Composable
fun PikSearchBar(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    placeholder: @Composable () -> Unit = {},
    enabled: Boolean = true,
    autoFocus: Boolean = false,
    showClearIcon: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = MaterialTheme.spacing.medium,
        vertical = MaterialTheme.spacing.small,
    ),
    onClick: () -> Unit = {},
    onSearch: (String) -> Unit = {},
    onClear: () -> Unit = {},
) {
    val focusRequester = remember { FocusRequester() }
    // Focus is asked for after the first composition, once the requester is attached below.
    LaunchedEffect(autoFocus) {
        if (autoFocus) focusRequester.requestFocus()
    }
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(contentPadding)
            .border(1.dp, MaterialTheme.colorScheme.border, shape)
            .noRippleClickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(DrawableResources.searchIcon),
            contentDescription = "search icon",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.width(MaterialTheme.spacing.small))
        // The placeholder sits under the field, so it shows through while nothing is typed.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (value.isEmpty()) placeholder()
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                enabled = enabled,
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(value) }),
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            )
        }
        if (showClearIcon && value.isNotEmpty()) {
            Icon(
                painter = painterResource(DrawableResources.closeIcon),
                contentDescription = "clear icon",
                modifier = Modifier
                    .size(20.dp)
                    .noRippleClickable { onClear() },
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * The same bar with a plain text [placeholder], in the outline colour of the shop's fields.
 */
@Suppress("LongParameterList")
@Composable
fun PikSearchBar(
    placeholder: String,
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = true,
    showClearIcon: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = MaterialTheme.spacing.medium,
        vertical = MaterialTheme.spacing.small,
    ),
    onSearch: (String) -> Unit = {},
    onClear: () -> Unit = {},
) {
    PikSearchBar(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        placeholder = {
            Text(
                placeholder,
                color = MaterialTheme.colorScheme.outlineVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        enabled = enabled,
        showClearIcon = showClearIcon,
        contentPadding = contentPadding,
        onSearch = onSearch,
        onClear = onClear,
    )
}
