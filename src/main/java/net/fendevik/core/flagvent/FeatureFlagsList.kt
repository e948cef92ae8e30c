/*
 * Renders the feature-flag screen as a lazy list of cards, one per FeatureFlagState, followed by a
 * footer. Every card and the footer report user changes through the same FlagValueBase callback.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
internal fun FeatureFlagsList(
    flags: List<FeatureFlagState>,
    onEvent: (FlagValueBase) -> Unit,
) {
    Spacer(
        modifier = Modifier.height(EvolvTheme.spacing.medium),
    )
    LazyColumn {
        // Items are addressed by index without keys, so each card's remembered state stays with
        // its position rather than with its flag.
        items(flags.size) { item ->
            FeatureFlagItemView(
                item = flags[item],
                onAction = onEvent,
            )
        }
        // The footer is the last lazy item, so it scrolls into view after every flag.
        item {
            FeatureFlagsListFooter(
                onAction = onEvent
            )
        }
    }
}

@Composable
internal fun FeatureFlagItemView(
    item: FeatureFlagState,
    onAction: (FlagValueBase) -> Unit,
) {
    // Cards start collapsed, and expansion lives only in composition, so it resets when a card
    // scrolls out and is composed again.
    val expanded = remember {
        mutableStateOf(false)
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(EvolvTheme.spacing.medium),
        colors = CardDefaults.cardColors(
            containerColor = EvolvTheme.colors.surface.primary.color
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = EvolvTheme.spacing.xSmall
        )
    ) {
        FeatureFlagItem(
            item = item,
            expanded = expanded,
            onOptionSelected = FlagValueChangeListener(onAction, item),
        )
    }
}
