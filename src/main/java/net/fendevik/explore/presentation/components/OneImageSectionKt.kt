package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.explore.domain.model.ImageSection

@Composable
fun OneImageSection(section: ImageSection, onClick: () -> Unit) {
    // Only the first item is shown and any others are ignored; an empty items list throws on
    // indexing.
    Section(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),

        onClick = { onClick() },

        title = section.items[0].title,
        image = section.items[0].image,
        isEnabled = section.items[0].isEnabled,
    )
}
