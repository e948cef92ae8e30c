/*
 * Draws a full-screen white panel for the no-network case, with a message above a retry button in
 * one centred column. The caller owns the retry logic: onRetryClicked runs on tap. The enabled
 * flag passes straight to the button, so the caller decides when taps are accepted.
 */
package com.zenrara.core.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.ui.R

@Composable
fun NoInternetConnection(onRetryClicked: () -> Unit, enabled: Boolean){
    // Arrangement.Center centres the whole group, spacers included, so the spacers move the text
    // and button relative to each other and to the centre.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This leading space belongs to the centred group. Content starts 18dp below the group's
        // top, so the text and button sit 9dp below true centre.
        Spacer(Modifier.height(18.dp))
        Text(
            text = stringResource(R.string.there_is_no_Internet_connection),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )

        // Fixed 71dp gap between the message and the retry button.
        Spacer(Modifier.height(71.dp))
        PikTextButton(
            Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.retry),
            enabled = enabled,
            onClick = onRetryClicked
        )
    }
}
