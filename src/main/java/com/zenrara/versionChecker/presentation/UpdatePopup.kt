/*
 * Draws an update prompt as one centered column: an icon, a title, a body message, a full-width
 * update button and, optionally, a cancel text button. It holds no state. The caller supplies both
 * click handlers and decides through showCancelButton whether the prompt offers a way to dismiss
 * it.
 */
package com.zenrara.versionChecker.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.versionChecker.VersionCheckStrings

@Composable
fun UpdatePopup(
    onUpdateClick: () -> Unit,
    onCancelClick: () -> Unit,
    showCancelButton: Boolean
) {
    // Padding of 16dp at the sides and 32dp at the top and bottom frames every child, and each
    // child is centered horizontally within that space.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableResources.update_icon),
            contentDescription = ""
        )
        // Fixed spacers set the vertical gaps: 12dp under the icon and 16dp between the other
        // items.
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = stringResource(VersionCheckStrings.update_bottom_sheet_title),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.size(16.dp))
        // Only this body text sets center alignment, so a long message wraps into centered lines
        // while the title keeps its default alignment.
        Text(
            text = stringResource(VersionCheckStrings.update_version_text),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The update button is always shown and spans the full width left inside the column
        // padding.
        PikMainButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(VersionCheckStrings.update_bottom_sheet_update_button_text),
            onClick = onUpdateClick
        )
        // When false, both the spacer and the cancel button are left out, so the column ends
        // directly after the update button.
        if (showCancelButton){
            Spacer(modifier = Modifier.size(16.dp))
            PikTextButton(
                text = stringResource(VersionCheckStrings.update_bottom_sheet_cancel_button_text),
                contentColor = MaterialTheme.colorScheme.primary,
                textStyle = MaterialTheme.typography.titleLarge,
                onClick = onCancelClick
            )
        }
    }
}
