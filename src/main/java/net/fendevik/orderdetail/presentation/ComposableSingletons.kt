/*
 * Holds ready-made composable lambdas for list headers and button labels. Each is a val of a
 * Kotlin object, so it is built once, on first access to the object, and every caller reuses that
 * same lambda instance.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

internal object ComposableSingletons {
    /**
     * The LazyItemScope receiver lets this be passed straight in as the content of an item in a
     * lazy list. The label is read with stringResource each time it composes, so it follows the
     * current locale.
     */
    val listTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.listTitle),
            color = EvolvTheme.colors.content.secondary.color,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Start,
        )
    }

    val listSecondaryTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.listSecondaryTitle),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Start
        )
    }

    /**
     * Unlike the two title items, this uses bold weight and sets no textAlign, so alignment falls
     * back to the Text default.
     */
    val listSectionItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.listSectionTitle),
            color = EvolvTheme.colors.content.secondary.color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons. Both outlined variants
     * share one style and differ only in their string resource.
     */
    val primaryOutlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.primaryOutlinedButtonLabel),
            color = EvolvTheme.colors.content.primary.color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )
    }

    val secondaryOutlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.secondaryOutlinedButtonLabel),
            color = EvolvTheme.colors.content.primary.color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )
    }

    /**
     * Sets no color or font family, so Text takes both from the surrounding content color and text
     * style, such as those a Material button provides.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.textButtonLabel),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }

    /**
     * Same size and weight as the other button labels, but drawn in ThemeColors.red.
     */
    val highlightedTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.highlightedTextButtonLabel),
            color = ThemeColors.red,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )
    }

    /**
     * Emits nothing, and can fill a required composable slot with no content. The three lambdas
     * below act the same but are separate instances.
     */
    val emptyContentFirst: @Composable () -> Unit = {}

    val emptyContentSecond: @Composable () -> Unit = {}

    val emptyContentThird: @Composable () -> Unit = {}

    val emptyContentFourth: @Composable () -> Unit = {}
}
