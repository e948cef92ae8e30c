@file:JvmName("TypographyKt")

package com.fendevik.evolv.foundation.type

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.fendevik.evolv.FontResources

/**
 * Seven font resources, each paired with its own weight. Declared first because the typography
 * initializer reads it.
 */
private val fontFamily = FontFamily(
    Font(FontResources.font1, FontWeight.Light),
    Font(FontResources.font2, FontWeight.ExtraBold),
    Font(FontResources.font3, FontWeight.SemiBold),
    Font(FontResources.font4, FontWeight.Normal),
    Font(FontResources.font5, FontWeight.Medium),
    Font(FontResources.font6, FontWeight.Black),
    Font(FontResources.font7, FontWeight.Bold),
)

private fun style(size: androidx.compose.ui.unit.TextUnit, weight: FontWeight, lineHeight: androidx.compose.ui.unit.TextUnit) =
    TextStyle(fontSize = size, fontWeight = weight, fontFamily = fontFamily, lineHeight = lineHeight)

/**
 * Must sit after fontFamily and before defaultTextStyle, or it reads null. Every style varies
 * only in size, weight and line height. Headings use Bold and labels Medium. Each paragraph size
 * pairs a Normal style with a Bold one.
 */
private val typography = Typography(
    Typography.Heading(
        style(FontSizes.fontSize40, FontWeight.Bold, LineHeights.lineHeight52),
        style(FontSizes.fontSize36, FontWeight.Bold, LineHeights.lineHeight44),
        style(FontSizes.fontSize32, FontWeight.Bold, LineHeights.lineHeight40),
        style(FontSizes.fontSize28, FontWeight.Bold, LineHeights.lineHeight36),
        style(FontSizes.fontSize24, FontWeight.Bold, LineHeights.lineHeight32),
        style(FontSizes.fontSize20, FontWeight.Bold, LineHeights.lineHeight28),
    ),
    Typography.Label(
        style(FontSizes.fontSize18, FontWeight.Medium, LineHeights.lineHeight24),
        style(FontSizes.fontSize16, FontWeight.Medium, LineHeights.lineHeight20),
        style(FontSizes.fontSize14, FontWeight.Medium, LineHeights.lineHeight16),
        style(FontSizes.fontSize12, FontWeight.Medium, LineHeights.lineHeight16),
    ),
    Typography.Paragraph(
        Typography.Paragraph.ParagraphLarge(
            style(FontSizes.fontSize18, FontWeight.Normal, LineHeights.lineHeight24),
            style(FontSizes.fontSize18, FontWeight.Bold, LineHeights.lineHeight24),
        ),
        Typography.Paragraph.ParagraphMedium(
            style(FontSizes.fontSize16, FontWeight.Normal, LineHeights.lineHeight20),
            style(FontSizes.fontSize16, FontWeight.Bold, LineHeights.lineHeight20),
        ),
        Typography.Paragraph.ParagraphSmall(
            style(FontSizes.fontSize14, FontWeight.Normal, LineHeights.lineHeight16),
            style(FontSizes.fontSize14, FontWeight.Bold, LineHeights.lineHeight16),
        ),
        Typography.Paragraph.ParagraphXSmall(
            style(FontSizes.fontSize12, FontWeight.Normal, LineHeights.lineHeight16),
            style(FontSizes.fontSize12, FontWeight.Bold, LineHeights.lineHeight16),
        ),
    ),
)

/**
 * Reads from typography, so it must stay below it.
 */
private val defaultTextStyle = typography.paragraph.medium.regular

/**
 * Both locals fall back to the cached objects above, never new ones.
 */
val LocalTypography = staticCompositionLocalOf { typography }
val LocalTextStyle = staticCompositionLocalOf { defaultTextStyle }
