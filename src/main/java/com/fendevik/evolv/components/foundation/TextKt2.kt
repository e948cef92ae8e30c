/*
 * Puts theme defaults onto Compose's BasicText and Image. Text works out one color, merges the
 * explicit arguments onto the style and passes the layout options through to BasicText. Icon turns
 * its tint into a color filter for Image. The JvmName sets the class name that Java callers see.
 */
@file:JvmName("TextKt2")

package com.fendevik.evolv.components.foundation

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.fendevik.evolv.foundation.theme.EvolvTheme
import com.fendevik.evolv.foundation.type.LocalTextStyle

/**
 * The design system's text: the given values override the style, which defaults to the theme's
 * text style; without a color from either, the primary content color is used.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // takeOrElse moves on only when a color is Color.Unspecified. The argument wins first, then
    // the style's color, then the theme's primary content color. For example, no color argument
    // and a red style give red.
    val textColor = color.takeOrElse { style.color.takeOrElse { EvolvTheme.colors.content.primary.color } }
    // merge keeps the style's value wherever an argument is unspecified or null, so only what the
    // caller set overrides it. A null textAlign is turned into TextAlign.Unspecified so that it
    // also leaves the style's alignment in place.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.merge(
            color = textColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign ?: androidx.compose.ui.text.style.TextAlign.Unspecified,
            lineHeight = lineHeight,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            fontStyle = fontStyle,
            letterSpacing = letterSpacing,
        ),
        onTextLayout = onTextLayout,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * The design system's icon: the painter drawn tinted with the given color (none when unspecified).
 */
@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = EvolvTheme.colors.content.primary.color,
) {
    // An Unspecified tint draws the painter in its own colors. Any other tint recolors it through
    // ColorFilter.tint, which blends with SrcIn by default.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint),
    )
}
