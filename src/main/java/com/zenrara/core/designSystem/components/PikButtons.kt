package com.zenrara.core.designSystem.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.theme.disabledContent

/**
 * Primary button for main actions.
 *
 * @param modifier Modifier to be applied to the button
 * @param containerColor Background color (defaults to primary color)
 * @param contentColor Text/icon color on top of container (defaults to onPrimary)
 * @param padding Internal padding values (default: 12dp)
 * @param enabled Whether the button is clickable
 * @param onClick Click callback
 * @param content Content to be displayed inside the button
 */
@Composable
fun PikMainButton(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    padding: PaddingValues = PaddingValues(12.dp),
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = MaterialTheme.colorScheme.disabledContent,
            disabledContentColor = MaterialTheme.colorScheme.background,
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        contentPadding = padding
    ) {
        content()
    }
}

/**
 * Primary button with text, optional badge count and icon, and a loading state.
 *
 * @param modifier Modifier to be applied to the button
 * @param containerColor Background color (defaults to primary color)
 * @param contentColor Text/icon color on top of container (defaults to onPrimary)
 * @param badgeColor Background color of the badge (defaults to onPrimary)
 * @param padding Internal padding values (default: 12dp)
 * @param enabled Whether the button is clickable
 * @param text Main button text
 * @param badgeCount Optional count to display after text
 * @param iconRes Optional icon resource shown after the text
 * @param isLoading Whether a loading indicator replaces the content
 * @param onClick Click callback
 */
@Composable
fun PikMainButton(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    badgeColor: Color = MaterialTheme.colorScheme.onPrimary,
    padding: PaddingValues = PaddingValues(12.dp),
    enabled: Boolean = true,
    text: String,
    badgeCount: Int? = null,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    PikMainButton(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        padding = padding,
        enabled = enabled,
        onClick = onClick
    ) {
        // The Box takes the full button width so that the indicator and the label stay centered on
        // the same point while PikCrossfade swaps between them.
        Box(
            modifier = Modifier.Companion.fillMaxWidth(),
            contentAlignment = Alignment.Companion.Center
        ) {
            PikCrossfade(targetState = isLoading) { loading ->
                if (loading) {
                    // The indicator takes the content color so it stays visible on the container.
                    PikLoadingIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = contentColor
                    )
                } else {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = text, color = contentColor)
                        badgeCount?.let { count ->
                            Spacer(Modifier.width(8.dp))
                            // Colors are swapped for the badge: the count is drawn in the
                            // container color on a badgeColor pill. Any non-null count is shown,
                            // including 0. Only null hides the badge.
                            Text(
                                text = count.toString(),
                                color = containerColor,
                                modifier = Modifier
                                    .background(badgeColor, CircleShape)
                                    .padding(horizontal = 6.dp)
                            )
                        }
                        iconRes?.let { icon ->
                            Spacer(Modifier.width(8.dp))
                            Icon(
                                painter = painterResource(id = icon),
                                contentDescription = null,
                                tint = contentColor
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Outlined button with text content and a loading state.
 *
 * @param modifier Modifier to be applied to the button
 * @param text Button text
 * @param textStyle Text style (default: labelLarge)
 * @param borderColor Border color (default: primary)
 * @param contentColor Text color (default: border color)
 * @param containerColor Background color (default: background)
 * @param enabled Whether the button is clickable
 * @param shape Button shape (default: circle shape)
 * @param borderWidth Border thickness (default: 1dp)
 * @param padding Internal padding values (default: 12dp)
 * @param isLoading Whether a loading indicator replaces the text
 * @param onClick Click callback
 */
@Composable
fun PikOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = borderColor,
    containerColor: Color = MaterialTheme.colorScheme.background,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    borderWidth: Dp = 1.dp,
    padding: PaddingValues = PaddingValues(12.dp),
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // containerColor is always passed on, so this variant uses the background color and the base
    // variant's surface default is never applied from here.
    PikOutlinedButton(
        modifier = modifier,
        borderColor = borderColor,
        containerColor = containerColor,
        contentColor = contentColor,
        enabled = enabled,
        shape = shape,
        borderWidth = borderWidth,
        padding = padding,
        onClick = onClick
    ) {
        Box(
            modifier = Modifier.Companion.fillMaxWidth(),
            contentAlignment = Alignment.Companion.Center
        ) {
            PikCrossfade(targetState = isLoading) { loading ->
                if (loading) {
                    // The indicator is drawn in the border color, not contentColor.
                    PikLoadingIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = borderColor
                    )
                } else {
                    Text(
                        text = text,
                        modifier = Modifier.align(Alignment.Center),
                        style = textStyle,
                        color = contentColor
                    )
                }
            }
        }
    }
}

/**
 * Base outlined button component with custom content.
 * The minimum interactive size is not enforced.
 *
 * @param modifier Modifier to be applied to the button
 * @param borderColor Border color (default: primary)
 * @param containerColor Background color (default: surface)
 * @param contentColor Content color (default: border color)
 * @param enabled Whether the button is clickable
 * @param shape Button shape (default: circle shape)
 * @param borderWidth Border thickness (default: 1dp)
 * @param padding Internal padding values (default: 12dp)
 * @param onClick Click callback
 * @param content Button content
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikOutlinedButton(
    modifier: Modifier = Modifier,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = borderColor,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    borderWidth: Dp = 1.dp,
    padding: PaddingValues = PaddingValues(12.dp),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Turning off minimum-size enforcement lets this button be laid out smaller than the usual
    // 48dp touch target when a caller gives it a small size or padding.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = containerColor,
                contentColor = contentColor
            ),
            border = BorderStroke(borderWidth, borderColor),
            contentPadding = padding
        ) {
            content()
        }
    }
}

/**
 * Text-only button for subtle actions.
 *
 * @param modifier Modifier to be applied to the button
 * @param enabled Whether the button is clickable
 * @param contentColor Content color (default: primary)
 * @param onClick Click callback
 * @param content Button content
 */
@Composable
fun PikTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = contentColor
        )
    ) {
        content()
    }
}

/**
 * Text button with label and optional trailing loading indicator.
 *
 * @param modifier Modifier to be applied to the button
 * @param enabled Whether the button is clickable
 * @param text Button text
 * @param contentColor Color of the text
 * @param textStyle Style for the button text
 * @param isLoading Whether to display a trailing loading indicator
 * @param onClick Click callback
 */
@Composable
fun PikTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    contentColor: Color = MaterialTheme.colorScheme.primary,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // animateContentSize is added after the caller's modifier, so the width changes smoothly when
    // the trailing indicator appears or disappears. isLoading does not disable clicks.
    PikTextButton(
        modifier = modifier.animateContentSize(),
        enabled = enabled,
        contentColor = contentColor,
        onClick = onClick
    ) {
        Text(
            text,
            style = textStyle
        )
        // The indicator is added after the text, so the label stays in place and the button only
        // grows to the right by 8dp plus 16dp.
        if (isLoading) {
            Spacer(Modifier.width(8.dp))
            PikLoadingIndicator(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Underlined "View All" label that reacts to clicks.
 *
 * @param modifier Modifier to be applied to the component
 * @param label Button label text
 * @param textColor Color of the text (primary color by default)
 * @param onClick Click callback
 */
@Composable
fun ViewAllButton(
    modifier: Modifier = Modifier,
    label: String,
    textColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    // The whole Row is the click target, so any padding the caller adds through the modifier can
    // also be tapped.
    Row(
        modifier = modifier
            .clickable { onClick() },
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Text(
            text = label,
            color = textColor,
            style = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * Builds an annotated string with multiple highlighted parts.
 * Each highlighted part is tagged with a string annotation whose tag and value are the part itself.
 *
 * @param text Original text
 * @param textsToHighlight List of substrings to highlight
 * @param highlightColor Color for highlighted text
 * @param fontWeight Optional font weight for highlighted text
 * @return AnnotatedString with highlighted portions
 */
fun buildHighlightedTexts(
    text: String,
    textsToHighlight: List<String>,
    highlightColor: Color,
    fontWeight: FontWeight?,
): AnnotatedString = buildAnnotatedString {
    val style = SpanStyle(
        color = highlightColor,
        fontWeight = fontWeight
    )

    var start = 0
    // The search position is shared by all entries and never reset, so each entry is only looked
    // for after the end of the last match of the entries before it. This keeps appended pieces in
    // text order and never overlapping. For example, text "b a" with highlights ["a", "b"] styles
    // "a" at index 2, then searches for "b" from index 3 and finds nothing.
    textsToHighlight.forEach { highlight ->
        while (text.indexOf(highlight, start, ignoreCase = true) != -1 &&
            highlight.isNotBlank()
        ) {
            val index = text.indexOf(highlight, start, ignoreCase = true)
            // end is exclusive and points just past the match. It becomes the next start, so the
            // next search cannot find the same occurrence again.
            val end = index + highlight.length
            // Add the text before the highlighted word
            append(text.substring(start, index))

            // Apply annotation and style to the highlighted word
            pushStringAnnotation(tag = highlight, annotation = highlight)
            withStyle(style) {
                append(text.substring(index, end))
            }
            // pop closes the annotation pushed above, so the annotation covers exactly the styled
            // span and the following plain text stays unannotated.
            pop()

            // Update the starting position after the highlighted word
            start = end
        }
    }

    // Add any remaining text after the last highlighted word
    append(text.substring(start, text.length))
}

/**
 * Builds an annotated string with a single highlighted part.
 * Each occurrence is tagged with a string annotation whose tag and value are the highlighted text.
 *
 * @param text Original text
 * @param textToHighlight Single substring to highlight
 * @param highlightColor Color for highlighted text
 * @return AnnotatedString with highlighted portion
 */
fun buildHighlightedText(
    text: String,
    textToHighlight: String,
    highlightColor: Color,
): AnnotatedString = buildAnnotatedString {
    val style = SpanStyle(color = highlightColor)

    var start = 0
    // The blank check stops the loop on an empty pattern: indexOf("") returns start itself, so end
    // would equal start and the loop would never advance. Whitespace-only patterns are skipped as
    // well, and then the whole text is appended unstyled.
    while (text.indexOf(textToHighlight, start, ignoreCase = true) != -1 &&
        textToHighlight.isNotBlank()
    ) {
        val index = text.indexOf(textToHighlight, start, ignoreCase = true)
        // A case-insensitive match compares character by character, so the matched span has the
        // pattern's length. With "Hello World" and "world", index 6 plus 5 gives end 11, and the
        // original "World" is appended with the style applied.
        val end = index + textToHighlight.length
        // Add the text before the highlighted word
        append(text.substring(start, index))

        // Apply annotation and style to the highlighted word
        pushStringAnnotation(tag = textToHighlight, annotation = textToHighlight)
        withStyle(style) {
            append(text.substring(index, end))
        }
        // pop closes the annotation so that it covers only this match.
        pop()

        // Update the starting position after the highlighted word
        start = end
    }

    // Add any remaining text after the last highlighted word
    append(text.substring(start, text.length))
}

/**
 * Clickable text with highlighted portion.
 *
 * @param text Full text content
 * @param textColor Base text color (default: outline)
 * @param textStyle Text style configuration (default: bodyMedium)
 * @param highlightText Text portion to make clickable/highlighted
 * @param highlightColor Color for the clickable portion
 * @param textAlign Alignment of the text
 * @param onClick Callback invoked when the highlighted portion is clicked
 */
@Composable
fun PikClickableText(
    text: String,
    textColor: Color = MaterialTheme.colorScheme.outline,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    highlightText: String,
    highlightColor: Color,
    textAlign: TextAlign,
    onClick: () -> Unit,
) {
    val annotated = buildHighlightedText(text, highlightText, highlightColor)
    ClickableText(
        text = annotated,
        style = textStyle.copy(color = textColor, textAlign = textAlign),
        onClick = { offset ->
            val annotation = annotated
                .getStringAnnotations(highlightText, offset, offset)
                .firstOrNull()
            if (annotation?.item == highlightText) onClick()
        }
    )
}

/**
 * Floating action button with icon and optional text
 *
 * @param modifier Modifier to be applied to the button
 * @param iconRes Resource ID for the icon
 * @param text Optional text to display next to icon
 * @param contentColor Color of icon and text (defaults to onPrimary)
 * @param containerColor Background color (defaults to primary)
 * @param onClick Click callback
 */
@Composable
fun PikFloatingButton(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    text: String? = null,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    PikFloatingButton(
        modifier = modifier,
        onClick = onClick,
        contentColor = contentColor,
        containerColor = containerColor
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "Get current location",
            )
            text?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Base circular floating action button
 *
 * @param modifier Modifier to be applied to the button
 * @param onClick Click callback
 * @param contentColor Color of content (defaults to onPrimary)
 * @param containerColor Background color (defaults to primary)
 * @param content Button content (icon/text)
 */
@Composable
fun PikFloatingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    content: @Composable () -> Unit,
) = FloatingActionButton(
    onClick = onClick,
    modifier = modifier,
    shape = CircleShape,
    containerColor = containerColor,
    contentColor = contentColor
) {
    content()
}

/**
 * Circular clickable icon with background
 *
 * @param modifier Modifier to be applied to the icon
 * @param iconRes Resource ID for the icon
 * @param tint Color of the icon (defaults to primary)
 * @param backgroundColor Background color (defaults to half-transparent background color)
 * @param contentDescription Accessibility description
 * @param onClick Click callback
 */
@Composable
fun PikIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    tint: Color = MaterialTheme.colorScheme.primary,
    backgroundColor: Color = MaterialTheme.colorScheme.background.copy(alpha = 0.5f),
    contentDescription: String? = null,
    onClick: () -> Unit = {},
) {
    // Modifier order sets the look. clip comes before clickable so the ripple is cut to the
    // circle, and background is drawn inside that clip. Padding is applied before size, so the
    // whole tappable circle measures 6 + 16 + 6 = 28dp.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = contentDescription,
        modifier = modifier
            .clip(CircleShape)
            .clickable { onClick() }
            .background(backgroundColor)
            .padding(6.dp)
            .size(16.dp),
        tint = tint
    )
}
