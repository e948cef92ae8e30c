/*
 * Shows a full-size column with a title, then a primary button that calls askForPermission and a
 * text button below it that calls setLocation. The caller supplies both callbacks and decides what
 * they do, and this composable keeps no state of its own.
 */
package com.zenrara.core.ui.common.components.noLocation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.ResourceIds

@Composable
fun NoLocationContent(
    modifier: Modifier = Modifier,
    setLocation: () -> Unit,
    askForPermission: () -> Unit
) {
    // The caller's modifier gets fillMaxSize added, so the column fills whatever space the parent
    // gives it, and children stack from the top, centred horizontally.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(ResourceIds.noLocationTitle),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // A fixed 71 dp gap separates the title from the buttons.
        Spacer(Modifier.height(71.dp))

        // This button spans the full width minus the theme's horizontal padding on each side,
        // unlike the text button below, which is only as wide as its label.
        PikMainButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            text = stringResource(ResourceIds.askPermissionLabel),
            onClick = askForPermission
        )
        Spacer(Modifier.height(12.dp))
        PikTextButton(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = MaterialTheme.spacing.horizontalPadding),
            text = stringResource(ResourceIds.setLocationLabel),
            onClick = setLocation
        )
    }
}
