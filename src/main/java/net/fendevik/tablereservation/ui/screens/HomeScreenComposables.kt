/*
 * Holds prebuilt composable lambdas for the home screen search bar, lazy list items, a text button
 * and animated content, so callers can pass a ready-made slot instead of writing the block inline.
 * Each lambda is a val on a singleton object, so it is created once when the object is first used
 * and then reused at every call site and recomposition. Lambdas with a LazyItemScope, RowScope or
 * AnimatedVisibilityScope receiver can only be passed where that scope is supplied. Text colors
 * and typography come from TableReservationColors and MaterialTheme.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.ui.shared.loadingIndicator
import net.fendevik.tablereservation.ui.theme.TableReservationColors

internal object HomeScreenComposables {

    val titleTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResourceIds.searchBarPlaceholder),
            color = TableReservationColors.colorSwatch13,
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * With contentDescription set to null, accessibility services treat this icon as decorative
     * and skip it.
     */
    val leadingIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.searchBarLeadingIcon),
            contentDescription = null,
        )
    }

    /**
     * Unlike the leading icon, this one has a localized description because it is the clickable
     * content of SearchIconButtonContent.
     */
    val labeledIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.searchBarActionIcon),
            contentDescription = stringResource(StringResourceIds.searchBarActionDescription),
        )
    }

    internal val homeSectionLambda: @Composable LazyItemScope.() -> Unit = {
        showEmptyRestaurants()
    }

    /**
     * The three section-title lambdas differ only in the string resource they pass to
     * showAdvancedFilterSectionTitle.
     */
    internal val resourceIconItem10Lambda: @Composable LazyItemScope.() -> Unit = {
        showAdvancedFilterSectionTitle(stringResource(StringResourceIds.advancedFilterFirstSectionTitle))
    }

    internal val reusableItemLambda: @Composable LazyItemScope.() -> Unit = {
        loadingIndicator()
    }

    internal val resourceIconItem11Lambda: @Composable LazyItemScope.() -> Unit = {
        showAdvancedFilterSectionTitle(stringResource(StringResourceIds.advancedFilterSecondSectionTitle))
    }

    internal val resourceIconItem12Lambda: @Composable LazyItemScope.() -> Unit = {
        showAdvancedFilterSectionTitle(stringResource(StringResourceIds.advancedFilterThirdSectionTitle))
    }

    /**
     * Row measures the unweighted label first and splits the remaining width equally between the
     * two weighted dividers. For example, a 300dp row with a 100dp label and two 2dp gaps gives
     * each divider 98dp.
     */
    val dividedTextColumnLambda: @Composable LazyItemScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Divider(
                modifier = Modifier.weight(1f),
                color = TableReservationColors.colorSwatch18,
            )
            Text(
                text = stringResource(StringResourceIds.dividedSectionLabel),
                modifier = Modifier.wrapContentWidth(),
                color = TableReservationColors.colorSwatch13,
                style = MaterialTheme.typography.body1,
            )
            Divider(
                modifier = Modifier.weight(1f),
                color = TableReservationColors.colorSwatch18,
            )
        }
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons.
     */
    val textButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.textButtonLabel),
            color = TableReservationColors.colorSwatch03,
            style = MaterialTheme.typography.button,
        )
    }

    val spacer16dpAnimatedLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(Modifier.size(16.dp))
    }

    /**
     * The Spacer has no size of its own, so the vertical padding alone makes it 16dp tall and zero
     * wide.
     */
    val spacer8dpAnimatedLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(
            modifier = Modifier.padding(
                vertical = 8.dp,
            )
        )
    }
}
