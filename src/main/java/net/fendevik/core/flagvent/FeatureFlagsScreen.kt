/*
 * Shows the feature-flag list in a bottom sheet driven by FlagventViewModel state.
 * FeatureFlagsScreen collects the state, sends AllergensContent once on entry and hands the state
 * to HandleState, which shows a loading indicator, reports a dismiss result, or draws the sheet
 * content. Flag changes go back through viewModel::onEvent. The Boolean given to
 * onDismissRequested comes either from the state's shouldRestart or is false when the user closes
 * the sheet.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.loading.Loading
import org.koin.androidx.compose.koinViewModel

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
internal fun ColumnScope.EmptyView() {
    Spacer(modifier = Modifier.height(EvolvTheme.spacing.medium))

    Text(
        text = stringResource(StringResIds.emptyFlags),
        modifier = Modifier.align(Alignment.CenterHorizontally),
    )
}

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
private fun HandleScreenContent(
    list: List<FeatureFlagState>,
    text: String,
    flag: FlagValueSerializerHolder?,
    onEvent: (FlagValueBase) -> Unit,
    onSheetDismiss: (Boolean) -> Unit,
) {
    // A user dismissal always reports false, so a true result can reach the caller only through
    // state.shouldRestart in HandleState.
    FendevikBottomSheet(
        containerColor = EvolvTheme.colors.surface.primary.color,
        onDismissRequest = {
            onSheetDismiss(false)
        },
        content = {
            FeatureFlagsSheetContent(
                flags = list,
                searchText = text,
                filter = flag,
                onFlagValueChange = onEvent,
            )
        },
    )
}

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
private fun HandleState(
    state: FeatureFlagsState,
    onEvent: (FlagValueBase) -> Unit,
    onDismissRequest: (Boolean) -> Unit,
) {
    // Branch order sets priority. While loading is true nothing else is shown, even if flags are
    // present, and a non-null shouldRestart ends the screen before any flags are drawn. With
    // loading false and both other fields null, nothing is composed.
    when {
        state.loading -> {
            Loading()
        }

        state.shouldRestart != null -> onDismissRequest(state.shouldRestart)
        state.flags != null -> HandleScreenContent(
            list = state.flags,
            text = state.searchText,
            flag = state.filter,
            onEvent = onEvent,
            onSheetDismiss = onDismissRequest,
        )
    }
}

@Suppress("UnusedPrivateMember", "FunctionNaming")
@Composable
internal fun FeatureFlagsScreen(
    viewModel: FlagventViewModel = koinViewModel(),
    onDismissRequested: (Boolean) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, the effect runs once when the screen enters composition and not on later
    // recompositions, so the start event is sent once each time the screen appears; onDispose has
    // nothing to release.
    DisposableEffect(Unit) {
        viewModel.onEvent(AllergensContent)
        onDispose {}
    }

    HandleState(
        state = state,
        onEvent = viewModel::onEvent,
        onDismissRequest = onDismissRequested,
    )
}
