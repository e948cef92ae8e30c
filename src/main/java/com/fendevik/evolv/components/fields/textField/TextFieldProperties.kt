/*
 * Centralises text-field design tokens. Shape, spacing, icon sizes, text styles and colours are
 * read from EvolvTheme through @Composable getters, so they can only be read during composition
 * and follow the current theme. The colour functions take an isActive flag, which isActive derives
 * directly from focus, and choose between the focused and unfocused entries of Colors. The
 * HintState extensions give a hint both a tint and a drawable, and contentTransform is the
 * enter/exit animation for content that appears or disappears.
 */
package com.fendevik.evolv.components.fields.textField

import androidx.annotation.DrawableRes
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.R
import com.fendevik.evolv.foundation.theme.EvolvTheme

object TextFieldProperties {
    val Shape
        @Composable get() = EvolvTheme.shapes.earth

    /**
     * This is a fixed value rather than a theme read, so it can be used outside composition.
     */
    val borderWidth = 1.dp

    //spacing
    val contentSpacing
        @Composable get() = EvolvTheme.spacing.xSmall

    val ContentPadding
        @Composable get() = PaddingValues(
            horizontal = EvolvTheme.spacing.medium,
            vertical = EvolvTheme.spacing.small
        )

    // icon sizes
    val TrailingIconSize
        @Composable get() = EvolvTheme.iconSizes.medium

    val HintIconSize
        @Composable get() = EvolvTheme.iconSizes.large

    //typography
    val TextStyle
        @Composable get() = EvolvTheme.typography.paragraph.medium.regular

    val HintTextStyle
        @Composable get() = EvolvTheme.typography.paragraph.small.regular

    val LabelTextStyle
        @Composable get() = EvolvTheme.typography.paragraph.small.regular

    /**
     * An inactive field uses unfocusedText here, and labelColor and placeholderColor fall back to
     * that same colour. Only focused fields tell text, label and placeholder apart.
     */
    @Composable
    fun textColor(isActive: Boolean) =
        if (!isActive) Colors.unfocusedText else Colors.focusedText

    @Composable
    fun labelColor(isActive: Boolean) =
        if (!isActive) Colors.unfocusedText else Colors.focusedLabel

    @Composable
    fun placeholderColor(isActive: Boolean) =
        if (!isActive) Colors.unfocusedText else Colors.focusedPlaceholder

    @Composable
    fun containerColor(isActive: Boolean) =
        if (!isActive) Colors.unfocusedContainer else Colors.focusedContainer

    /**
     * focusedBorder and unfocusedBorder are both border.base, so the border colour does not
     * change with focus.
     */
    @Composable
    fun borderColor(isActive: Boolean) =
        if (!isActive) Colors.unfocusedBorder else Colors.focusedBorder

    //state
    fun isActive(isFocused: Boolean) = isFocused

    /**
     * All three conditions must hold. For example, a focused field with a visible hint but empty
     * text returns false, and so does non-empty text while unfocused.
     */
    fun isHintVisible(isFocused: Boolean, isHintVisible: Boolean, text: String): Boolean =
        isFocused && isHintVisible && text.isNotEmpty()

    //animation
    val contentTransform: ContentTransform =
        (expandVertically(expandFrom = Alignment.CenterVertically) + fadeIn()) togetherWith (shrinkVertically() + fadeOut())

    /**
     * The getter builds a new TextFieldColors from the theme on every read. Each colour function
     * therefore reflects the theme in force where it is called.
     */
    val Colors: TextFieldColors
        @Composable get() =
            TextFieldColors(
                focusedText = EvolvTheme.colors.content.primary.color,
                focusedHint = EvolvTheme.colors.content.primary.color,
                focusedPlaceholder = EvolvTheme.colors.content.hint,
                focusedLabel = EvolvTheme.colors.content.primary.color,
                focusedContainer = EvolvTheme.colors.bg.container,
                focusedBorder = EvolvTheme.colors.border.base,
                unfocusedContainer = EvolvTheme.colors.bg.container,
                unfocusedText = EvolvTheme.colors.content.secondary.color,
                unfocusedBorder = EvolvTheme.colors.border.base,
                clearIcon = EvolvTheme.colors.content.secondary.color
            )

    @Stable
    class TextFieldColors(
        val focusedText: Color,
        val focusedHint: Color,
        val focusedPlaceholder: Color,
        val focusedLabel: Color,
        val focusedContainer: Color,
        val focusedBorder: Color,
        val unfocusedContainer: Color,
        val unfocusedText: Color,
        val unfocusedBorder: Color,
        val clearIcon: Color
    )

    enum class HintState {
        Negative, Positive, Info
    }

    /**
     * Negative and Positive take surface colours, while Info takes the primary accent content
     * colour. Info is also the default state of TextFieldHint.
     */
    @Composable
    fun HintState.toColor() =
        when (this) {
            HintState.Negative -> EvolvTheme.colors.surface.negative.color
            HintState.Positive -> EvolvTheme.colors.surface.positive.color
            HintState.Info -> EvolvTheme.colors.content.accent.primary
        }

    @DrawableRes
    @Composable
    fun HintState.toIcon() =
        when (this) {
            HintState.Negative -> R.drawable.ic_alert_fill_24dp
            HintState.Positive -> R.drawable.ic_tick_fill_24dp
            HintState.Info -> R.drawable.ic_question_mark_filled_24dp
        }
}
