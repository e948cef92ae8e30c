/*
 * Renders a section as one full-width card, padded 20 dp on each side, built from its first page's
 * title, image and enabled flag.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.explore.domain.model.Section

@Composable
fun OneImageSection(
    section: Section,
    onClick: () -> Unit
) {
    // Only pages[0] is read, so pages must hold at least one entry, and any further pages are
    // ignored.
    Section(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        onClick = { onClick() },
        title = section.pages[0].title,
        image = section.pages[0].image,
        enabled = section.pages[0].enabled
    )
}
