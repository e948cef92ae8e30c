/*
 * Shows a language picker and applies the chosen language. The stateful overload collects the view
 * model's state and sends each pick as a ChangeLanguage event. It then waits for the state's
 * restartApp flag; when that turns true, it sets the app locales from state.language, restarts the
 * activity task below API 33, and goes back. The stateless overload draws a title row with a close
 * icon, then one selector row per LanguageEntry, and marks the row whose tag equals the current
 * language.
 */
package com.zenrara.account.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import com.zenrara.account.AccountResources
import com.zenrara.account.presentation.data.AccountEvent
import com.zenrara.account.presentation.data.AccountViewState
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.profile.ProfileActions
import kotlinx.coroutines.launch

@Composable
fun ChangeLanguageScreen(
    navigator: ProfileActions,
    viewModel: AccountViewModel
) {
    // A default AccountViewState is shown until the flow emits its first value.
    val state by viewModel.stateFlow.collectAsState(initial = AccountViewState())
    val scope = rememberCoroutineScope()
    // The cast throws ClassCastException if this composable is hosted by a context that is not an
    // Activity.
    val activity = LocalContext.current as Activity

    // Keyed on restartApp, so this runs again only when that flag changes, and does nothing
    // while it is false.
    LaunchedEffect(state.restartApp) {
        if (state.restartApp) {
            // launch returns without waiting for its body, so navigator.onBack() below does not
            // wait for the locale change or the restart.
            scope.launch {
                // The tag from state comes from LanguageEntry.toString, so for example "ar" gives
                // a one-entry locale list.
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(state.language)
                )
                // Below API 33 the activity is restarted manually
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    with(activity) {
                        // The restart intent clears the current task and starts the activity that
                        // launched it again, so screens are rebuilt under the new locale.
                        val intent = Intent.makeRestartActivityTask(intent?.component) // Create the restart intent
                        startActivity(intent)
                    }
                }
            }
            navigator.onBack()
        }
    }

    // A pick does not change the locale here; it only sends an event, and the locale is applied
    // later when restartApp becomes true.
    ChangeLanguageScreen(
        viewState = state,
        onLanguageSelection = { viewModel.handleEvent(AccountEvent.ChangeLanguage(it)) },
        onDismissSheet = navigator::onBack
    )
}

@Composable
fun ChangeLanguageScreen(
    viewState: AccountViewState,
    onLanguageSelection: (String) -> Unit,
    onDismissSheet: () -> Unit
) {
    // Modifier order matters: the 24dp padding applies first, then 16dp more at the bottom (40dp
    // in total), then the safe-drawing insets inside that.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .padding(bottom = 16.dp)
            .safeDrawingPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the free width, which pushes the close icon to the
            // end of the row.
            Text(
                stringResource(AccountResources.title),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge
            )
            // Closing only calls onDismissSheet and leaves the state unchanged.
            Icon(
                painter = painterResource(DrawableResources.close),
                contentDescription = "Close",
                modifier = Modifier
                    .noRippleClickable { onDismissSheet.invoke() },
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Rows follow enum declaration order, EN then AR.
            LanguageEntry.entries.forEach {
                // With language "ar" only AR is selected; a language that matches no tag leaves
                // every row unselected.
                val selected = it.toString() == viewState.language
                PikSelector(
                    modifier = Modifier.fillMaxWidth(),
                    selected = selected,
                    onClick = { onLanguageSelection.invoke(it.toString()) },
                    content = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(it.icon),
                                contentDescription = it.toString()
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = stringResource(it.label),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyLarge
                            )
                            // The check mark appears only on the row that matches the current
                            // language.
                            if (selected) {
                                Icon(
                                    painter = painterResource(DrawableResources.check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}
