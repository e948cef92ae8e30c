/*
 * Shows a full-width image above a centered block that holds a two-part title, two description
 * paragraphs and one main button, all inset from the system bars. The only interaction is the
 * button, which sends HidePrimePopup to the view model and then calls onLoading on the navigator.
 * Every text comes from ResourceIds, so wording changes belong in the resources, not here.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.home.HomeView
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.core.designSystem.DrawableResources

/**
 * Takes both the navigator and the view model because the button's click handler needs each of
 * them; the composable keeps no state of its own.
 */
@Composable
fun PrimePopup(
    navigator: HomeView,
    viewModel: HomeViewModel
) {
    // systemBarsPadding insets everything, the image included, so nothing is drawn under the
    // status or navigation bars.
    Column(
        modifier = Modifier.systemBarsPadding(),
    ) {
        Column {
            Box {
                LoadImage(
                    resourceId = DrawableResources.primePopupImage,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Center alignment together with TextAlign.Center keeps both short and wrapped lines
            // centered, and the horizontal inset comes from the theme's contentPadding.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(horizontal = MaterialTheme.spacing.contentPadding)

            ) {
                // Both texts call alignByBaseline, so the plain and highlighted parts sit on one
                // text baseline even if their heights differ, with 4dp between them.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = stringResource(ResourceIds.primePopupTitle),
                        modifier = Modifier.alignByBaseline(),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Center
                    )
                    // No color is set here; instead, a linear gradient brush between two fixed
                    // colors paints the glyphs rather than a solid theme color.
                    Text(
                        text = stringResource(ResourceIds.primePopupTitleHighlight),
                        modifier = Modifier.alignByBaseline(),
                        style = MaterialTheme.typography.titleLarge.copy(
                            brush = Brush.linearGradient(
                                listOf(Color(0xFF8034DB), Color(0xFFA982D8))
                            )
                        )
                    )
                }

                Text(
                    text = stringResource(ResourceIds.primePopupDescriptionFirst),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )

                Text(
                    text = stringResource(ResourceIds.primePopupDescriptionSecond),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(12.dp))
                // The order is as written: the popup is first hidden through the view model's
                // event, and only then is the navigator's onLoading called.
                PikMainButton(
                    text = stringResource(ResourceIds.primePopupButton),
                    onClick = {
                        viewModel.onEvent(HomeEvent.HidePrimePopup)
                        navigator.onLoading()
                    }
                )
            }
        }
    }
}
