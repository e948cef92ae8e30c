/*
 * Shows the sign-out confirmation sheet and turns its two outcomes into navigation. SignOutSheet
 * holds no state and only reports taps: the sign-out button calls onSignOut, while the close icon
 * and the cancel button both call onDismissSheet. SignOutScreen wires these to ProfileActions. On
 * dismiss it goes back; on sign-out it changes the Braze user and sets a saved flag that a
 * LaunchedEffect turns into onLogout.
 */
package com.zenrara.profile.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braze.Braze
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.ProfileResourceIds

/**
 * Runs the sign-out step and then the logout, or goes back when the sheet is dismissed.
 */
@Composable
fun SignOutScreen(navigator: ProfileActions) {
    // Read during composition because a CompositionLocal cannot be read inside the plain click
    // lambda below.
    val context = LocalContext.current
    // Saved across recreation, so once sign-out is tapped the logout still happens
    // after the screen is rebuilt.
    var isLoading by rememberSaveable { mutableStateOf(false) }
    // Both steps run inside the tap, so the Braze user is changed before the effect calls onLogout
    // after the next recomposition. A second tap repeats changeUser but leaves isLoading true, so
    // the effect is not restarted.
    SignOutSheet(
        onSignOut = { isLoading = true; Braze.getInstance(context).changeUser("-") },
        onDismissSheet = { navigator.onBack() }
    )
    // Runs from composition rather than from the click, once after isLoading becomes true.
    LaunchedEffect(isLoading) {
        // With the initial false value the effect body does nothing, so opening the sheet never
        // logs out by itself.
        if (isLoading) navigator.onLogout()
    }
}

/**
 * The opt-in covers combinedClickable, which the close icon uses.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SignOutSheet(onSignOut: () -> Unit, onDismissSheet: () -> Unit) {
    // Padding is applied before safeDrawingPadding, so the 24 dp margin sits outside the
    // system-bar insets and the two add up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .safeDrawingPadding()
    ) {
        Icon(
            painter = painterResource(DrawableResources.icClose),
            contentDescription = "Close",
            modifier = Modifier
                .align(Alignment.End)
                .composed {
                    // Click handling without a ripple indication
                    val interactionSource = remember { MutableInteractionSource() }
                    // A long press is accepted but does nothing, so only a tap dismisses. remember
                    // keeps one interaction source per composed instance across recompositions.
                    combinedClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onLongClick = {},
                        onClick = { onDismissSheet() }
                    )
                },
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The title is drawn in the theme's error colour, centred across the full width.
        Text(
            text = stringResource(ProfileResourceIds.signOutTitle),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The buttons stretch to full width and sit 14 dp apart, with sign-out first.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Only this button triggers onSignOut; it uses the negative container and content
            // colours.
            PikMainButton(
                modifier = Modifier.fillMaxWidth(),
                containerColor = MaterialTheme.colorScheme.negativeContainer,
                contentColor = MaterialTheme.colorScheme.negativeContent,
                text = stringResource(ProfileResourceIds.signOut),
                onClick = onSignOut
            )

            // Shares onDismissSheet with the close icon, so cancelling and closing both end in
            // navigator.onBack().
            PikTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(ProfileResourceIds.cancel),
                contentColor = MaterialTheme.colorScheme.onSurface,
                textStyle = MaterialTheme.typography.bodyLarge,
                onClick = onDismissSheet,
            )
        }
    }
}
