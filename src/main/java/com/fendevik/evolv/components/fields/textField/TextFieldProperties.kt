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

/**
 * Values that read EvolvTheme are composable getters, so they resolve against the theme in scope
 * at each call. borderWidth and contentTransform are fixed.
 */
object TextFieldProperties {
    val Shape
        @Composable get() = EvolvTheme.shapes.field

    val borderWidth = 1.dp

    //spacing
    val contentSpacing
        @Composable get() = EvolvTheme.spacing.contentGap

    val ContentPadding
        @Composable get() = PaddingValues(
            horizontal = EvolvTheme.spacing.horizontalInset,
            vertical = EvolvTheme.spacing.verticalInset
        )

    // icon sizes
    val TrailingIconSize
        @Composable get() = EvolvTheme.iconSizes.trailing

    val HintIconSize
        @Composable get() = EvolvTheme.iconSizes.hint

    //typography
    val TextStyle
        @Composable get() = EvolvTheme.typography.body.medium

    val HintTextStyle
        @Composable get() = EvolvTheme.typography.body.small

    val LabelTextStyle
        @Composable get() = EvolvTheme.typography.body.small

    /**
     * When inactive, text, label and placeholder all use unfocusedText. Only the active state
     * tells them apart.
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
     * focusedBorder and unfocusedBorder are both border.standard, so the border colour does not
     * change with focus.
     */
    @Composable
    fun borderColor(isActive: Boolean) =
        if (!isActive) Colors.unfocusedBorder else Colors.focusedBorder

    //state
    fun isActive(isFocused: Boolean) = isFocused

    /**
     * The hint shows only when all three hold, so empty text hides it even when it is flagged
     * visible.
     */
    fun isHintVisible(isFocused: Boolean, isHintVisible: Boolean, text: String): Boolean =
        isFocused && isHintVisible && text.isNotEmpty()

    //animation
    val contentTransform: ContentTransform =
        (expandVertically(expandFrom = Alignment.CenterVertically) + fadeIn()) togetherWith (shrinkVertically() + fadeOut())

    /**
     * Builds a new instance on every read from the current theme, so it follows theme changes.
     */
    val Colors: TextFieldColors
        @Composable get() =
            TextFieldColors(
                focusedText = EvolvTheme.colors.content.primary.default,
                focusedHint = EvolvTheme.colors.content.primary.default,
                focusedPlaceholder = EvolvTheme.colors.content.placeholder.default,
                focusedLabel = EvolvTheme.colors.content.primary.default,
                focusedContainer = EvolvTheme.colors.background.container.default,
                focusedBorder = EvolvTheme.colors.border.standard,
                unfocusedContainer = EvolvTheme.colors.background.container.default,
                unfocusedText = EvolvTheme.colors.content.secondary,
                unfocusedBorder = EvolvTheme.colors.border.standard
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
        val unfocusedBorder: Color
    )

    /**
     * toColor and toIcon use exhaustive when expressions, so a new state fails to compile until
     * both map it.
     */
    enum class HintState {
        Negative, Positive, Info
    }

    @Composable
    fun HintState.toColor() =
        when (this) {
            HintState.Negative -> EvolvTheme.colors.content.negative
            HintState.Positive -> EvolvTheme.colors.content.positive
            HintState.Info -> EvolvTheme.colors.content.info.default
        }

    /**
     * Returns a drawable resource ID, not a painter.
     */
    @DrawableRes
    @Composable
    fun HintState.toIcon() =
        when (this) {
            HintState.Negative -> R.drawable.ic_alert_fill_24dp
            HintState.Positive -> R.drawable.ic_tick_fill_24dp
            HintState.Info -> R.drawable.ic_question_mark_filled_24dp
        }
}
