/*
 * Draws one tappable contact option: a full-width card with 12 dp inner padding, holding a row of
 * the icon, a 12 dp gap and the label. A tap anywhere on the card calls action, which does nothing
 * by default. icon must be a drawable resource id, since it goes to painterResource.
 */
package com.zenrara.contactUs.presentation.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikCard

@Composable
fun ContactUsListItem(icon: Int, text: String, action: () -> Unit = { }) {
    PikCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        onClick = { action() },
        padding = PaddingValues(12.dp)
    ) { Row {
        // The label doubles as the icon's content description. The icon is centered vertically
        // against the text and tinted with the theme's primary color.
        Icon(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
    } }
}
