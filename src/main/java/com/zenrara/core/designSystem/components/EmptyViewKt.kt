/*
 * Renders an empty-state placeholder: a title, an optional text line ending in an inline edit icon
 * and, in one overload, a tappable action label. Both overloads build the title and icon line the
 * same way. They differ in sizing, background and whether an action is shown. The icon is placed
 * by matching an inline-content id in the annotated string to the same key in the inlineContent
 * map.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrara.core.designSystem.utils.noRippleClickable

/**
 * Variant with an action label; it always fills the available size and paints the theme
 * background.
 */
@Composable
fun PikEmptyView(
    modifier: Modifier = Modifier,
    title: String,
    icon: String? = null,
    action: String,
    onClick: () -> Unit = {},
){
    // The caller's modifier comes first, so its constraints apply before fillMaxSize, the
    // background and the 32.dp side padding.
    Column(
        modifier = modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Pushes the title down by a fraction of the height the column offers, not a fixed amount.
        Spacer(Modifier.fillMaxHeight(0.2f))
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        // Runs only when icon is non-null; with a null icon only the title and the action are
        // shown.
        @OptIn(ExperimentalTextApi::class)
        icon?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = buildAnnotatedString {
                    append(it)
                    // This id must equal the inlineContent key below, or the icon is not drawn in
                    // the placeholder; "[icon]" is the placeholder's alternate text.
                    appendInlineContent("iconPlaceHolder", "[icon]")
                },
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                inlineContent = mapOf(
                    "iconPlaceHolder" to InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 20.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        // The image is always the edit icon, whatever the icon text says; a null
                        // contentDescription marks it as decorative.
                        Icon(
                            imageVector = Icons.Default.Edit, contentDescription = null
                        )
                    }
                )
            )
        }
        Spacer(Modifier.fillMaxHeight(0.2f))
        // Tapping runs onClick without a ripple; the default onClick does nothing.
        Text(
            action,
            modifier = Modifier.noRippleClickable(onClick = onClick),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelMedium,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Variant without an action; when fullWidth is false, the column spans the width but is only as
 * tall as its content.
 */
@Composable
fun PikEmptyView(
    modifier: Modifier = Modifier,
    title: String,
    icon: String? = null,
    fullWidth: Boolean = false
) {
    // The size modifier comes before the caller's modifier, the reverse of the other overload, and
    // no background is drawn.
    Column(
        modifier = (if (fullWidth) Modifier.fillMaxSize() else Modifier.fillMaxWidth())
            .then(modifier).padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top spacer is added only in the full-size layout, so the compact layout starts
        // directly with the title.
        if (fullWidth)
            Spacer(Modifier.fillMaxHeight(0.2f))
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        @OptIn(ExperimentalTextApi::class)
        icon?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = buildAnnotatedString {
                    append(it)
                    appendInlineContent("iconPlaceHolder", "[icon]")
                },
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                inlineContent = mapOf(
                    "iconPlaceHolder" to InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 20.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit, contentDescription = null
                        )
                    }
                )
            )
        }
    }
}
